/*
 * Maps a fixed set of category ids to display names and returns "未知" for any id that is zero or
 * below, or not in the map.
 */
package com.tencent.qqxianwu.business.publish.recycle;

import java.util.HashMap;

public class ClassifyNames {
    private static HashMap<Integer, String> classifyNames = new HashMap<>();
    static {
        classifyNames.put(1, "手机");
        classifyNames.put(6, "平板电脑");
        classifyNames.put(5, "笔记本");
        classifyNames.put(23, "单反相机");
        classifyNames.put(24, "数码相机");
        classifyNames.put(25, "镜头");
        classifyNames.put(26, "微单相机");
        classifyNames.put(3, "智能数码");
    }

    public static String getClassifyName(int classifyId) {
        String ret =  "未知";
        // E.g. 6 gives "平板电脑", while 2 and -1 give "未知".
        if (classifyId > 0) {
            if (classifyNames.containsKey(classifyId)) {
                ret = classifyNames.get(classifyId);
            }
        }
        return ret;
    }
}
