/*
 * Splits strings of the form prefix#number at the first '#'. For "abc#12.6", getPrefix gives "abc"
 * and getNumberAfterHash gives 13.
 */
package com.tencent.qqxianwu.business.publish.hashparse;

public class HashValueParser {

    public static boolean containsHash(String value) {
        if (value == null || value.isEmpty() || !value.contains("#"))
            return false;
        else
            return true;
    }

    /**
     * Returns null for null or empty input or when '#' is the first character, and returns the
     * whole string when it has no '#'.
     */
    public static String getPrefix(String value) {
        String ret = value;
        if (value == null || value.isEmpty()) {
            ret = null;
        } else {
            if (containsHash(value)) {
                ret = value.substring(0, value.indexOf("#"));
                if (ret.isEmpty())
                    ret = null;
            }
        }
        return ret;
    }

    public static int getNumberAfterHash(String value) {
        // -1 also stands for a missing '#', nothing after it, or text that Float cannot parse, so
        // a literal "#-1" cannot be told apart from these cases.
        int ret = -1;
        if (containsHash(value)) {
            String str = value.substring(value.indexOf("#") + 1, value.length());
            if (!str.isEmpty()) {
                try{
                    float f = Float.parseFloat(str);
                    ret = Math.round(f);
                }catch (NumberFormatException ex){
                    ex.printStackTrace();
                }
            }
        }
        return ret;
    }
}
