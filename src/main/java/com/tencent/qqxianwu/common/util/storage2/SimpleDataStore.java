/*
 * Provides a process-wide key-value store backed by one SharedPreferences file. init must run with
 * a Context before getInstance, which otherwise throws; later init calls keep the first instance.
 * put and get choose the typed SharedPreferences call from the runtime class of the value or
 * default, covering Integer, Boolean, String, Float and Long.
 */
package com.tencent.qqxianwu.common.util.storage2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

public class SimpleDataStore
{
    private static SimpleDataStore instance;
    /**
     * This field is static, yet it is assigned only by the constructor, which init calls once.
     */
    private static SharedPreferences prefs;

    private SimpleDataStore(Context appContext)
    {
        prefs = appContext.getSharedPreferences("xb_simple_data", Context.MODE_PRIVATE);
    }

    /**
     * 初始化对象
     */
    public static synchronized void init(Context context)
    {
        if (instance == null)
        {
            // The first Context passed is the one used; later calls leave the existing instance
            // unchanged.
            instance = new SimpleDataStore(context);
        }
    }

    /**
     * 获得对象
     */
    public static synchronized SimpleDataStore getInstance()
    {
        if (instance == null)
        {
            throw new RuntimeException("class should init!");
        }
        return instance;
    }

    /**
     * 获取所有存储key-value
     */
    public Map<String, ?> getAll()
    {
        return prefs == null ? null : prefs.getAll();
    }

    /**
     * 是否包含某个key
     */
    public boolean contains(String key)
    {
        return !TextUtils.isEmpty(key) && prefs != null && prefs.contains(key);
    }

    public void remove2(String key)
    {
        if (!TextUtils.isEmpty(key) && prefs != null)
        {
            if (prefs.contains(key))
            {
                // apply saves the removal in the background; an absent key is skipped without
                // opening an editor.
                prefs.edit().remove(key).apply();
            }
        }
    }

    /**
     * 简单数据存储
     * @param value	只支持Integer,Boolean,String,Float,Long类型的数据存储
     */
    public void put(String key, Object value)
    {
        // The value must be non-null, or getClass throws NullPointerException. A type outside the
        // five leaves the editor empty, so apply stores nothing.
        String type = value.getClass().getSimpleName();
        SharedPreferences.Editor edit = prefs.edit();

        if ("Integer".equals(type))
        {
            edit.putInt(key, ((Integer) value).intValue());
        }
        else if ("Boolean".equals(type))
        {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        }
        else if ("String".equals(type))
        {
            edit.putString(key, ((String) value));
        }
        else if ("Float".equals(type))
        {
            edit.putFloat(key, ((Float) value).floatValue());
        }
        else if ("Long".equals(type))
        {
            edit.putLong(key, ((Long) value).longValue());
        }
        edit.apply();
    }

    /**
     * 简单数据获取，调用前需要判断是否包含存储键值key,否则获取到的参数指不一定和put（）中的参数一致
     */
    public Object get(String key, Object defValue)
    {
        Object retObject = null;
        // An unsupported default type returns null. If the key holds another type, the typed
        // getter throws ClassCastException; for example, get("k", 1) throws on a stored Long.
        String type = defValue.getClass().getSimpleName();
        if ("Integer".equals(type))
        {
            retObject = prefs.getInt(key, ((Integer) defValue).intValue());
        }
        else if ("Boolean".equals(type))
        {
            retObject = prefs.getBoolean(key, ((Boolean) defValue).booleanValue());
        }
        else if ("String".equals(type))
        {
            retObject = prefs.getString(key, (String) defValue);
        }
        else if ("Float".equals(type))
        {
            retObject = prefs.getFloat(key, ((Float) defValue).floatValue());
        }
        else if ("Long".equals(type))
        {
            retObject = prefs.getLong(key, ((Long) defValue).longValue());
        }
        return retObject;
    }
}
