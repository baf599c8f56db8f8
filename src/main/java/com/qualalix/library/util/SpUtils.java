/*
 * Wraps one private SharedPreferences file, named after the app's package, for storing, reading
 * and removing single values. put picks the editor method from the runtime type of value, and get
 * picks the getter from the runtime type of defaultValue, so both calls must agree on a key's
 * type.
 */
package com.qualalix.library.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.qualalix.library.AppContext;

import java.util.Set;

/**
 * Function: SharedPreference工具类封装
 */
public final class SpUtils {
    /**
     * Read once when the class loads, so AppContext must already hold a context before SpUtils is
     * first touched.
     */
    private static final String packageName = AppContext.getContext().getPackageName();

    /**
     * 存储数据
     *
     * @param key   存储的键
     * @param value 存储的值
     */
    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        Context context = AppContext.getContext();
        SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        
        // A null value matches no branch and throws, as does any unsupported type such as Double.
        if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            // The cast is unchecked; the set must hold only Strings.
            edit.putStringSet(key, (Set<String>) value);
        } else {
            throw new RuntimeException("未知类型,无法存储");
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();
    }

    /**
     * 获取SharePreferences内保存的数据
     *
     * @param key          获取键
     * @param defaultValue 默认值
     * @return 返回值
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        Context context = AppContext.getContext();
        SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return (T) preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            // If the key holds another type, the getter throws ClassCastException, as with
            // get("n", 0) after put("n", "x").
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Set) {
            return (T) preferences.getStringSet(key, (Set<String>) defaultValue);
        }
        // A null default, or one of an unsupported type, reaches this line and returns null
        // without reading the key.
        return null;
    }

    /**
     * 移除存储的数据
     *
     * @param key 指定键
     */
    public static void remove(String key) {
        Context context = AppContext.getContext();
        SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
