/*
 * Stand-in for the AT Internet SDK's custom-variable list of a hit.
 */
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.List;

public class CustomVars {

    private final List<CustomVar> vars = new ArrayList<>();

    public CustomVar add(int varId, String value, CustomVar.CustomVarType type) {
        CustomVar customVar = new CustomVar(varId, value, type);
        vars.add(customVar);
        return customVar;
    }

    @Override
    public String toString() {
        return vars.toString();
    }
}
