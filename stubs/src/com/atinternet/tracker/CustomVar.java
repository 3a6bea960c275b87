/*
 * Stand-in for the AT Internet SDK's custom variable (index, value, scope).
 */
package com.atinternet.tracker;

public class CustomVar {

    /**
     * Scope of a custom variable; the app only uses screen-scoped ones.
     */
    public enum CustomVarType {
        Screen
    }

    private final int varId;
    private final String value;
    private final CustomVarType type;

    CustomVar(int varId, String value, CustomVarType type) {
        this.varId = varId;
        this.value = value;
        this.type = type;
    }

    @Override
    public String toString() {
        return type + "[" + varId + "]=" + value;
    }
}
