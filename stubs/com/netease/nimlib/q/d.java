// Stand-in for an internal of the NetEase NIM SDK (not served by any registry), written from what
// com.netease.nimlib.m.c.b.b calls: JSON helpers that give null instead of throwing.
package com.netease.nimlib.q;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class d {
    /** Parses a JSON array; null when the text is not one. */
    public static JSONArray b(String text) {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The element at index as a string; null when absent. */
    public static String a(JSONArray array, int index) {
        try {
            return array.getString(index);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The array under key; null when the key is missing or holds no array. */
    public static JSONArray g(JSONObject json, String key) {
        return json.optJSONArray(key);
    }
}
