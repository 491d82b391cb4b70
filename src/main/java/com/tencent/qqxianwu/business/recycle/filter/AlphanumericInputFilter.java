/*
 * Input filter that accepts an insertion only when its trimmed text is made entirely of ASCII
 * letters and digits. Otherwise it drops the insertion and shows a toast if a message was given.
 */
package com.tencent.qqxianwu.business.recycle.filter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.regex.Pattern;

public class AlphanumericInputFilter implements InputFilter {
    private Context context;
    private String toastMessage;
    public AlphanumericInputFilter(Context context, String toastMessage) {
        this.context = context;
        this.toastMessage = toastMessage;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The whole source is checked after trimming its outer whitespace.
        String result = source.toString().trim();
        if (TextUtils.isEmpty(result)) {
            // An empty result removes the insertion, so empty or whitespace-only input is dropped.
            return "";
        }

        // For example, "ab1" passes, while "ab-1" or "é" is rejected.
        if (!Pattern.compile("^[A-Za-z0-9]+$").matcher(result).matches()) {
            if (!TextUtils.isEmpty(toastMessage)) {
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
            }
            return "";
        }

        // The untrimmed source is returned, so " ab" is kept with its leading space.
        return source;
    }
}
