/*
 * Wraps one inflated timeline item and holds its icon and description views, so a caller can set
 * both before adding the root view to a parent.
 */
package com.tencent.qqxianwu.common.widget.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqxianwu.R;

public class TimelineCell {

    private View            rootView;
    private ImageView       imageView;
    private TextView        descView;

    public TimelineCell(Context context) {
        // Inflated with no parent, so the caller must add getView() to a container itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.item_status_timeline, null);
        imageView = (ImageView)rootView.findViewById(R.id.itemImageView);
        descView = (TextView)rootView.findViewById(R.id.itemDescTextView);
    }

    public void setDesc(String desc){
        descView.setText(desc);
    }

    public void setImageRes(int imageRes){
        imageView.setImageResource(imageRes);
    }

    public View getView(){return rootView;}
}
