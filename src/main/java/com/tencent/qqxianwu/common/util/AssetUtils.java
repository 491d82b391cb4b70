/*
 * Reads a whole asset file into one string, line by line.
 */
package com.tencent.qqxianwu.common.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AssetUtils {
    /**
     * Returns null when the asset cannot be opened; the reader decodes with the platform default
     * charset.
     */
    public static String readAssetText(Context context, String path) {
        AssetManager amanager = context.getAssets();
        InputStream input = null;
        String result = null;
        try {
            input = amanager.open(path);
            BufferedReader br =
                    new BufferedReader(new InputStreamReader(input));
            StringBuilder sb = new StringBuilder();

            String str;
            try {
                while ((str = br.readLine()) != null) {
                    // Each line gets '\n' appended, so "a\r\nb" becomes "a\nb\n", with a trailing
                    // newline even when the file had none.
                    sb.append(str).append('\n');
                }
            } catch (IOException e) {
                // A read failure partway through keeps the lines read so far, and those are still
                // returned.
                e.printStackTrace();
            }
            result = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
