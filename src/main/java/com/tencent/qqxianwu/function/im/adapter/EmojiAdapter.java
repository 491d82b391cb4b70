/*
 * Feeds a grid of emoji keys and draws each cell as an icon. getView recycles cells through the
 * EmojiViewHolder kept in each view's tag. It picks the image from the key: a delete button, a
 * blank cell, or a resource looked up in EmojiManager's map.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.function.im.utils.EmojiManager;

import java.util.List;

public class EmojiAdapter extends BaseAdapter {
    /**
     * 存储表情的list
     */
    private List<String> items;
    /**
     * list的长度
     */
    private int count = 0;
    private LayoutInflater inflater;

    /**
     * The item count is fixed here from the list size, or 0 for a null list, so getCount does not
     * change if the list is changed later.
     */
    public EmojiAdapter(Context context, List<String> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        if (items != null) {
            count = items.size();
        }
    }

    public int getCount() {
        return count;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        EmojiViewHolder viewHolder = null;
        String tag = items.get(position);
        if (convertView == null) {
            viewHolder = new EmojiViewHolder(EmojiAdapter.this);
            convertView = inflater.inflate(R.layout.im_emoji_item, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_iv_face);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EmojiViewHolder) convertView.getTag();
        }
        // The literal key "EMOJI_DELETE_NAME" marks the delete button, and an empty key gives a
        // cell with no image.
        if(tag.equals("EMOJI_DELETE_NAME")){
            viewHolder.icon.setImageResource(R.drawable.im_btn_delete);
        } else if (TextUtils.isEmpty(tag)) {
            viewHolder.icon.setImageDrawable(null);
        } else {
            // Keeps the key on the icon view. An image resource is set only when EmojiManager's
            // map is loaded and contains that key.
            viewHolder.icon.setTag(tag);
            if (EmojiManager.getInstance().emojiMap != null && EmojiManager.getInstance().emojiMap.containsKey(tag)) {
                int resId = EmojiManager.getInstance().emojiMap.get(tag);
                viewHolder.icon.setImageResource(resId);
            }
        }
        return convertView;
    }
}
