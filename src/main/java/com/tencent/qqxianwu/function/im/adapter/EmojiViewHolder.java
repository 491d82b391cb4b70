/*
 * Holds the face icon of one emoji cell, along with the EmojiAdapter that created it.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.widget.ImageView;

class EmojiViewHolder {
    public ImageView icon;
    final EmojiAdapter owner;

    EmojiViewHolder(EmojiAdapter emojiAdapter) {
        owner = emojiAdapter;
    }
}
