/*
 * Stand-in for the sign-in SDK's GSObject: the parameter and answer object of every request, a
 * JSON object underneath. Only the members the app and the GSAPI stand-in use.
 */
package com.gigya.socialize;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A mutable JSON object. Nested GSObjects are copied when put, so a builder may reuse or change
 * its own object afterwards without touching the parent.
 */
public class GSObject {

    private final JsonObject json;

    public GSObject() {
        this.json = new JsonObject();
    }

    /**
     * Parses a JSON object text; the GSAPI stand-in builds its answers this way.
     */
    public GSObject(String jsonText) {
        this.json = JsonParser.parseString(jsonText).getAsJsonObject();
    }

    public void put(String key, String value) {
        json.addProperty(key, value);
    }

    public void put(String key, int value) {
        json.addProperty(key, value);
    }

    public void put(String key, boolean value) {
        json.addProperty(key, value);
    }

    public void put(String key, GSObject value) {
        json.add(key, value.json.deepCopy());
    }

    /**
     * The whole object as JSON text; the app reads answers from it with Gson.
     */
    public String toJsonString() {
        return json.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
