package com.nornenix.wifi160.util;

import com.nornenix.wifi160.model.KeyValue;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonConverter {

    /**
     * Expects an object with string fields c (name) and d (value); returns null if either is
     * missing or the text is not JSON.
     */
    public static KeyValue parseInfo(final String info) {
        KeyValue keyValue = new KeyValue();
        try {
            JSONObject jo = new JSONObject(info);
            keyValue.setName(jo.getString("c"));
            keyValue.setValue(jo.getString("d"));
        } catch (JSONException e) {
            e.printStackTrace();
            keyValue = null;
        }
        return keyValue;
    }

    /**
     * Returns null if the JSON library rejects a value.
     */
    public static String toJson(final KeyValue keyValue) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("c", keyValue.getName());
            jo.put("d", keyValue.getValue());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return jo.toString();
    }

}
