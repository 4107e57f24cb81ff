/*
 * Converts between JSON text and Java objects through one shared Gson instance, covering single
 * objects, arrays read into a list or set of one element class, and a flat object read into a
 * String-to-Integer map. The list and set readers parse the text into a JsonArray and then map
 * each element with Gson, while the map reader uses org.json instead.
 */
package com.daldatec.cofar.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static Gson mGson;

    static {
        mGson = new Gson();
    }

    private JsonUtils() {

    }

    public static <T> T stringToObject(String jsonString, Class<T> cls) {
        return mGson.fromJson(jsonString, cls);
    }


    public static <T> String objectToString(T object) {
        return mGson.toJson(object);
    }


    public static <T> List<T> stringToList(String jsonString, Class<T> cls) {
        // A null or empty string yields an empty list instead of a parse error; text that is not a
        // JSON array throws at getAsJsonArray.
        if (TextUtils.isEmpty(jsonString)) {
            return new ArrayList<>();
        }
        List<T> list = new ArrayList<>();
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (final JsonElement element : array) {
            list.add(mGson.fromJson(element, cls));
        }
        return list;
    }


    public static <T> Set<T> stringToSet(String jsonString, Class<T> cls) {
        if (TextUtils.isEmpty(jsonString)) {
            return new HashSet<>();
        }
        // Elements that are equal by equals collapse into one entry, so duplicates in the array
        // are dropped.
        Set<T> set = new HashSet<>();
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (final JsonElement element : array) {
            set.add(mGson.fromJson(element, cls));
        }
        return set;
    }


    public static Map<String, Integer> stringToMap(String jsonString) {
        Map<String, Integer> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> iter = jsonObject.keys();
            while (iter.hasNext()) {
                String key = iter.next().toString();
                // Each value is cast to Integer, so a string or fractional value throws
                // ClassCastException; text that org.json cannot parse leaves the map empty.
                Integer value = (Integer) jsonObject.get(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
