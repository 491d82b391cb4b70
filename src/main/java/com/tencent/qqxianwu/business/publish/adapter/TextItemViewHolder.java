/*
 * Caches the single text view of a publish text row for reuse.
 */
package com.tencent.qqxianwu.business.publish.adapter;

import android.widget.TextView;

public class TextItemViewHolder {
    public TextView text;
}
