/*
 * Input filter that caps an editable text at maxLength chars. It cuts an insertion down to the
 * room left and shows a toast, with the given message or a default, whenever text is cut or
 * refused.
 */
package com.tencent.qqxianwu.business.publish.textlimit;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

public class LengthLimitFilter implements InputFilter {

    private int maxLength;
    private Context context;
    private String message;



    public LengthLimitFilter(Context activity, int maxLength,String message){
        this.maxLength = maxLength;
        context = activity;
        this.message=message;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Room left once the replaced range is removed. For example, with max 10, 8 chars present,
        // nothing replaced and 5 typed, keep is 2, so only the first 2 typed chars are inserted.
        final int keep = maxLength - (dest.length() - (dend - dstart));

        if (keep < end - start) {
            if (TextUtils.isEmpty(this.message)) {
              Toast.makeText(context, "不能超过" + maxLength + "字符", Toast.LENGTH_SHORT)
                  .show();
            } else {
              Toast.makeText(context, this.message, Toast.LENGTH_SHORT).show();
            }

        }

        if (keep <= 0) {
            // With no room left, the whole insertion is dropped.
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            // Keeps at most the first keep chars of the inserted text, never splitting a surrogate pair.
            int cut = start + keep;
            if (Character.isHighSurrogate(source.charAt(cut - 1))) {
                cut--;
                if (cut == start) {
                    return "";
                }
            }
            return source.subSequence(start, cut);
        }

    }
}
