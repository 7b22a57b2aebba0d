package org.cocos2dx.cpp;

import org.json.JSONObject;

/**
 * An A/B config that goes to Lua as it came from the server.
 */
public class LuaABBean {
    private final JSONObject json;

    public LuaABBean(JSONObject json) {
        // Keeps the object itself, so later changes to it show through.
        this.json = json;
    }

    public JSONObject toJSON() {
        return json;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
