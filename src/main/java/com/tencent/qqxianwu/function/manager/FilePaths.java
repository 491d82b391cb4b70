/*
 * Builds absolute paths for the app's persisted data files, each a fixed file name placed directly
 * under the context's internal files directory, for example <files dir>/user_profile.data.
 */
package com.tencent.qqxianwu.function.manager;

import android.content.Context;

import java.io.File;

public class FilePaths {

    public static String getUserProfilePath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "user_profile.data";
    }

    public static String getTradeTabListPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "trade_tab_list.data";
    }

    public static String getSellCategoryListPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "sell_category_list.data";
    }

    public static String getSearchHistoryPath(Context context) {
        return getFilePath(context, "search_history.data");
    }

    /**
     * Builds the same path the three methods above build inline; getSearchHistoryPath is its only
     * caller here.
     */
    private static String getFilePath(Context context, String fileName) {
        return context.getFilesDir().getAbsolutePath() + File.separator + fileName;
    }
}
