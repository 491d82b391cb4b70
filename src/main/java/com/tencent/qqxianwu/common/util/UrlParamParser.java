/*
 * Parses an "&"-separated parameter string that must begin with "open" into a key-value map.
 */
package com.tencent.qqxianwu.common.util;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * url参数解析工具
 */

public class UrlParamParser {
    public static HashMap<String, String> parseOpenParams(String param) {
        if (TextUtils.isEmpty(param)
                || !param.startsWith("open")) {
            // Empty input, input without the prefix, and input with no usable pair all return null
            // rather than an empty map.
            return null;
        }
        String[] params = param.split("&");
        if (params.length == 0) {
            return null;
        }
        HashMap<String, String> fields = new HashMap<>();
        for (String item : params) {
            String[] keyValue = item.split("=");
            String key = keyValue[0];
            if (TextUtils.isEmpty(key)) continue;
            // Every "key=" in the item is removed, so "a=b=c" maps a to "b=c". Empty keys or
            // values are skipped, and a repeated key keeps its last value.
            String value = item.replace(key + "=", "");
            if (TextUtils.isEmpty(value)) continue;
            fields.put(key, value);
        }

        return fields.size() == 0 ? null : fields;
    }
}
