/*
 * Removes a bracketed span from a string, trying ASCII parentheses first and full-width Chinese
 * parentheses only when the ASCII pair is absent.
 */
package com.tencent.qqxianwu.common.util;

public class BracketUtils {
    /**
     * 剔除中英文括号里面的内容
     */
    public static String stripBracketContent(String originString) {
        // Null comes back as null.
        if (originString == null) {
            return originString;
        }
        if (originString.contains(g_EnglishLeftBarcket) && originString.contains(g_EnglishRightBarcket)) {
            int leftIndex = originString.indexOf(g_EnglishLeftBarcket);
            // The span runs from the first opening bracket to the last closing one, so
            // "abc(1)def(2)g" becomes "abcg", dropping the text between the two groups too.
            int rightIndex = originString.lastIndexOf(g_EnglishRightBarcket);
            // A closing bracket that appears only before the opening one, as in ")x(", leaves the
            // string unchanged.
            if (leftIndex > rightIndex) {
                return originString;
            } else {
                if (rightIndex != originString.length()) {
                    originString = originString.substring(0, leftIndex) + originString.substring(rightIndex+1, originString.length());
                } else {
                    originString = originString.substring(0, leftIndex);
                }

            }
        } else if(originString.contains(g_ChineseLeftBarcket) && originString.contains(g_ChineseRightBarcket)) {
            int leftIndex = originString.indexOf(g_ChineseLeftBarcket);
            int rightIndex = originString.lastIndexOf(g_ChineseRightBarcket);
            if (leftIndex > rightIndex) {
                return originString;
            } else {
                if (rightIndex != originString.length()) {
                    originString = originString.substring(0, leftIndex) + originString.substring(rightIndex+1, originString.length());
                } else {
                    originString = originString.substring(0, leftIndex);
                }
            }
        }
        return originString;
    }

    private static final String g_EnglishLeftBarcket = "(";
    private static final String g_EnglishRightBarcket = ")";
    private static final String g_ChineseLeftBarcket = "（";
    private static final String g_ChineseRightBarcket = "）";
}
