/*
 * Feeds system messages to an Android list widget, choosing one of three row layouts from each
 * message's type. getView builds a row through createItemView only when no recycled row is
 * offered. It caches that row's widgets in a SystemMessageViewHolder kept as the view tag, then
 * fills the texts and, for picture types, the image through Picasso. setMessages swaps the shared
 * list and asks the widget to redraw.
 */
package com.tencent.qqxianwu.business.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.type.XWSystemMessageType;
import com.tencent.qqxianwu.common.util.TimeUtils;
import com.tencent.qqxianwu.function.manager.data.message.XWSystemMessageEntity;

import java.util.ArrayList;

public class SystemMessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<XWSystemMessageEntity> messages;
    private LayoutInflater inflater;

    public SystemMessageAdapter(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        inflater = layoutInflater;
        // Starts empty, so getCount is zero before any setMessages call.
        messages = new ArrayList<>();
    }

    public void setMessages(ArrayList<XWSystemMessageEntity> messages) {
        // A null or empty list is ignored, and the previously shown messages stay displayed.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Keeps the caller's list object itself, so later edits to it appear on the next redraw.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The list widget requires the type value to lie between 0 and getViewTypeCount minus one,
        // so the three types must map to 0, 1 and 2.
        XWSystemMessageType type = messages.get(position).getType();
        return type.getValue();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        SystemMessageViewHolder viewHolder = null;

        XWSystemMessageEntity messageEntity = messages.get(position);
        XWSystemMessageType type = messageEntity.getType();

        // The widget recycles rows only within the same view type, so a recycled holder matches
        // this message's layout.
        if (convertView == null) {
            view = createItemView(position);
            if (view == null) {
                // A type with no layout produces no row.
                return null;
            }

            viewHolder = new SystemMessageViewHolder(this);
            viewHolder.titleText = (TextView) view.findViewById(R.id.title_tv);
            viewHolder.infoText = (TextView) view.findViewById(R.id.info_tv);
            viewHolder.timeText = (TextView) view.findViewById(R.id.time_tv);
            // picImage is looked up only for picture types and stays null otherwise; the binding
            // below applies the same test before using it.
            if (type != XWSystemMessageType.XW_SYSTEM_MESSAGE_NO_PIC) {
                viewHolder.picImage = (ImageView) view.findViewById(R.id.pic_iv);
            }
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (SystemMessageViewHolder) view.getTag();
        }

        viewHolder.titleText.setText(messageEntity.getTitle());
        viewHolder.infoText.setText(messageEntity.getSubInfo());
        viewHolder.timeText.setText(TimeUtils.formatRelativeDateTime(messageEntity.getTimestamp()));
        if (type != XWSystemMessageType.XW_SYSTEM_MESSAGE_NO_PIC) {
            // Cancels any pending load for this reused view so the previous message's image cannot
            // land in it late.
            Picasso.with(context).cancelRequest(viewHolder.picImage);
            if (!TextUtils.isEmpty(messageEntity.getPicUrl())) {
                // Tagging with the context lets all requests from that context be paused or
                // cancelled together.
                Picasso.with(context).load(messageEntity.getPicUrl()).tag(context).into(viewHolder.picImage);
            } else {
                // Clears the picture left over from the recycled row.
                viewHolder.picImage.setImageDrawable(null);
            }
        }
        return view;
    }

    private View createItemView(int position) {
        View view = null;
        // Maps the integer view type back to the enum so the switch can pick a layout.
        XWSystemMessageType type = XWSystemMessageType.valueToIntegerEnum(getItemViewType(position));
        switch (type) {
            case XW_SYSTEM_MESSAGE_NO_PIC:
                view = inflater.inflate(R.layout.cell_system_message_no_pic_item, null);
                break;
            case XW_SYSTEM_MESSAGE_SMALL_PIC:
                view = inflater.inflate(R.layout.cell_system_message_small_pic_item, null);
                break;
            case XW_SYSTEM_MESSAGE_BIG_PIC:
                view = inflater.inflate(R.layout.cell_system_message_big_pic_item, null);
                break;
            // Any other type leaves the view null, which getView returns as a null row.
            default:
                break;
        }
        return view;
    }
}
