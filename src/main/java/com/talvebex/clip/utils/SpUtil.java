/*
 * Stores strings and string lists in one private preferences file named config, which sp() reopens
 * on each call. A list is written as JSON array text under its key and parsed back element by
 * element.
 */
package com.talvebex.clip.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Small settings store in SharedPreferences. Lists are kept as a JSON array string.
 */
public class SpUtil {
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as the empty string.
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static List<String> getList(Context context, String key) {
        List<String> list = new ArrayList<>();
        try {
            // A missing key parses as "[]", which gives an empty list. Text that is not a JSON
            // array is logged and also gives an empty list.
            JSONArray array = new JSONArray(sp(context).getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void putList(Context context, String key, List<String> list) {
        putString(context, key, new JSONArray(list).toString());
    }
}
