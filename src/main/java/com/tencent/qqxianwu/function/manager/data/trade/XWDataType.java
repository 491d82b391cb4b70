/*
 * Holds string constants for section types, each equal to its own name; banner, for example, is
 * "banner".
 */
package com.tencent.qqxianwu.function.manager.data.trade;

public class XWDataType {
    public static final String banner = "banner";
    public static final String theme = "theme";
    public static final String person = "person";
    public static final String tags = "tags";
    public static final String auction = "auction";
    public static final String newest = "newest";
    public static final String recommend = "recommend";
    public static final String recycle = "recycle";
}
