/*
 * Stores values in the private preferences file "wx" through one shared instance. Primitives go
 * straight in, while lists and objects are written as Gson JSON and read back by walking the JSON
 * with reflection. Every put commits synchronously through the one editor created up front. Reads
 * of a missing key return a fixed default (empty string, 0, false). Whenever a list or object
 * cannot be rebuilt, the read returns null and the exception is only printed.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil mSharedPreferencesUtil;
    private SharedPreferences mSharePreferences;
    private SharedPreferences.Editor mEditor;

    private SharedPreferencesUtil(Context context) {
        mSharePreferences = context.getSharedPreferences("wx", Context.MODE_PRIVATE);
        // This editor is reused by every put method, and each put ends with commit, which writes
        // before returning.
        mEditor = mSharePreferences.edit();
    }

    public static SharedPreferencesUtil newInstance(Context context) {
        if (mSharedPreferencesUtil == null) {
            // The application context is kept instead of the caller's, so the instance does not
            // hold on to an Activity. Later calls return this instance and ignore their context
            // argument.
            mSharedPreferencesUtil = new SharedPreferencesUtil(context.getApplicationContext());
        }
        return mSharedPreferencesUtil;
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value).commit();
    }

    public String getString(String key) {
        return mSharePreferences.getString(key, "");
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value).commit();
    }

    public int getInt(String key) {
        return mSharePreferences.getInt(key, 0);
    }

    public void putFloat(String key, float value) {
        mEditor.putFloat(key, value).commit();
    }

    public float getFloat(String key) {
        return mSharePreferences.getFloat(key, 0.00f);
    }

    public void putBoolean(String key, boolean value) {
        mEditor.putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return mSharePreferences.getBoolean(key, false);
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value).commit();
    }

    public long getLong(String key) {
        return mSharePreferences.getLong(key, 0L);
    }

    /**
     * 保存集合
     *
     * @param key  保存的key
     * @param list 要保存的集合
     */
    public <T> void putList(String key, List<T> list) {
        try {
            Gson gson = new Gson();
            String jsonList = gson.toJson(list);
            // Elements are serialized with Gson's default field mapping, which getList later
            // reverses by matching field names to JSON keys.
            mEditor.putString(key, jsonList).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取保存的集合
     *
     * @param key            保存的key
     * @param collectionName 需要转换的实体类
     * @return
     */
    public <T> List<T> getList(String key, Class<T> collectionName) {
        List<T> list = null;
        try {
            // Returns null when the key is absent, the class is null, or the stored text is not a
            // JSON array.
            if (mSharePreferences.contains(key) && collectionName != null) {
                String jsonList = mSharePreferences.getString(key, null);
                JSONArray jsonArray = new JSONArray(jsonList);
                list = getList(jsonArray, collectionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Fills each element by reflection: a declared field whose name is a JSON key gets the raw
     * JSON value, converted through Gson when it does not fit the field type. Needs a public
     * no-arg constructor.
     */
    private <T> List<T> getList(JSONArray jsonArray, Class<T> collectionName) {
        // An empty array also gives null, so a saved empty list reads back as null rather than as
        // an empty list.
        if (jsonArray != null && jsonArray.length() != 0 && collectionName != null) {

            try {
                Field[] fields = collectionName.getDeclaredFields();
                if (fields != null) {

                    List<T> list = new ArrayList<T>();
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        // Each element is a new instance from the no-arg constructor; fields whose
                        // names are not keys in that JSON object keep their constructor values.
                        T item = collectionName.newInstance();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        for (Field field : fields) {
                            // Synthetic fields are skipped, and only the class's own declared
                            // fields are filled, not inherited ones.
                            if (!field.isSynthetic() && jsonObject.has(field.getName())) {
                                field.setAccessible(true);
                                String fieldType = field.getType().getName();

                                // The match is on the exact declared type name, so a field
                                // declared as ArrayList takes the other branch.
                                if ("java.util.List".equals(fieldType)) {
                                    // A nested List field is filled with elements of the list's
                                    // own declared type.
                                    field.set(item, new Gson().fromJson(jsonObject.getJSONArray(field.getName()).toString(), field.getGenericType()));
                                } else {
                                    // A JSON value whose type differs from the field type is
                                    // converted to the field type through Gson.
                                    Object value = jsonObject.get(field.getName());
                                    try {
                                        field.set(item, value);
                                    } catch (IllegalArgumentException mismatch) {
                                        // Example: a stored 2.5 comes back from org.json as a
                                        // Double, which cannot be set on a float field, so "2.5"
                                        // goes through Gson and 2.5f is set. Strings are quoted
                                        // first so that Gson reads them as JSON strings.
                                        field.set(item, new Gson().fromJson(value instanceof String ? JSONObject.quote((String) value) : value.toString(), field.getGenericType()));
                                    }
                                }
                            }
                        }
                        list.add(item);
                    }
                    return list;
                }
            } catch (Exception e) {
                // Any failure on any element, such as a missing no-arg constructor or an element
                // that is not a JSON object, discards the whole list and returns null.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 保存一个实体类
     *
     * @param key
     * @param clazz
     * @param <T>
     */

    public <T> void putObject(String key, T clazz) {
        Gson gson = new Gson();
        String jsonObj = gson.toJson(clazz);
        // Stored as Gson JSON; getObject(String, Class) reads it back with the reflective
        // getObject below.
        mEditor.putString(key, jsonObj).commit();
    }

    /**
     * 获取一个mJavaBean
     *
     * @param jsonObject
     * @param collectionName
     * @return
     */
    public <T> T getObject(JSONObject jsonObject, Class<T> collectionName) {
        if (jsonObject != null && collectionName != null) {
            try {
                // Needs an accessible no-arg constructor; without one, newInstance throws and the
                // method returns null.
                T t = collectionName.newInstance(); //获取对象
                Field[] fields = collectionName.getDeclaredFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        if (!field.isSynthetic() && jsonObject.has(field.getName())) {
                            field.setAccessible(true);
                            String fieldType = field.getType().getName();
                            if ("java.util.List".equals(fieldType)) {
                                field.set(t, getList(jsonObject.getJSONArray(field.getName()), collectionName));
                            } else {
                                // Raw org.json values are set directly with no Gson fallback. A
                                // type mismatch, such as a Double for a float field, therefore
                                // throws, and the whole object comes back null.
                                field.set(t, jsonObject.get(field.getName()));
                            }
                        }
                    }
                }
                return t;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取一个实体类
     *
     * @param key
     * @param collectionName
     * @return
     */
    public <T> T getObject(String key, Class<T> collectionName) {
        try {
            if (mSharePreferences.contains(key)) {
                String jsonObj = mSharePreferences.getString(key, null);
                // A key holding an empty string yields null without any parsing.
                if (!TextUtils.isEmpty(jsonObj)) {
                    return getObject(new JSONObject(jsonObj), collectionName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
