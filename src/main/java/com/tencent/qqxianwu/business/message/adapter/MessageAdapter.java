package com.tencent.qqxianwu.business.message.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.business.message.type.XWMessageType;
import com.tencent.qqxianwu.function.im.utils.EmojiManager;
import com.tencent.qqxianwu.function.manager.data.message.XWMessageEntity;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.util.ArrayList;

/**
 * List adapter for the message list. IM rows use the round-item layout; every other known type
 * uses the square-item layout.
 */
public class MessageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<XWMessageEntity> messages;
    private LayoutInflater inflater;
    private int avatarSize;

    public MessageAdapter(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        inflater = layoutInflater;
        messages = new ArrayList<>();
        // Width and height, in pixels, that avatar loads are resized to: 54 dp converted by
        // ScreenUtils.
        avatarSize = ScreenUtils.dpToPx(context, 54.0F);
        // Initialised here, before any getView call converts IM content with toSpannable.
        EmojiManager.getInstance().init();
    }

    /**
     * The given list is held as is; a null list shows zero rows.
     */
    public void setMessages(ArrayList<XWMessageEntity> messages) {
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
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the C2C type when position is past the list, so a type value is always
        // returned.
        XWMessageType type = XWMessageType.XW_MESSAGE_IM_C2C;
        if (messages != null && messages.size() > position) {
            XWMessageEntity messageEntity = messages.get(position);
            type = messageEntity.getType();
        }
        return type.getValue();
    }

    @Override
    public int getViewTypeCount() {
        // Android requires each view type to lie in 0..count-1, so every message type value must
        // stay below 8.
        return 8;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = null;
        MessageViewHolder viewHolder = null;
        if (messages != null && messages.size() > position) {
            XWMessageEntity messageEntity = messages.get(position);
            XWMessageType type = messageEntity.getType();
            // A recycled convertView always comes from a row of the same view type, so its holder
            // matches this layout.
            if (convertView == null) {
                view = createItemView(position);
                if (view == null) {
                    // A type with no layout in createItemView produces no row view.
                    return null;
                }
                viewHolder = new MessageViewHolder();
                viewHolder.mainImage = (ImageView) view.findViewById(R.id.my_message_main_iv);
                viewHolder.redDot = (ImageView) view.findViewById(R.id.my_message_red_dot);
                viewHolder.titleText = (TextView) view.findViewById(R.id.my_message_title_tv);
                viewHolder.contentText = (TextView) view.findViewById(R.id.my_message_content_tv);
                viewHolder.dateText = (TextView) view.findViewById(R.id.my_message_date_tv);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (MessageViewHolder) view.getTag();
            }
            // Drops any image load still pending for the row this view showed before, so it cannot
            // land on the new row.
            Picasso.with(context).cancelRequest(viewHolder.mainImage);

            switch (type) {
                case XW_MESSAGE_COMMENT:
                    viewHolder.mainImage.setImageResource(R.drawable.chaticon_comment);
                    break;
                case XW_MESSAGE_LOGISTICS:
                    viewHolder.mainImage.setImageResource(R.drawable.chaticon_express);
                    break;
                case XW_MESSAGE_SYSTEM:
                case XW_MESSAGE_KEFU:
                    viewHolder.mainImage.setImageResource(R.drawable.chaticon_system);
                    break;
                case XW_MESSAGE_RECYCLE:
                    viewHolder.mainImage.setImageResource(R.drawable.setting_recovermsg);
                    break;
                case XW_MESSAGE_IM_GROUP:
                case XW_MESSAGE_IM_C2C: {
                        String avatar = messageEntity.getAvatar();
                        if (TextUtils.isEmpty(avatar)) {
                            // tag(context) groups the load so Picasso can pause or cancel all
                            // loads for this context together.
                            Picasso.with(context).load(R.drawable.im_noportrait).tag(context).into(viewHolder.mainImage);
                        } else {
                            Picasso.with(context).load(avatar).tag(context).resize(avatarSize, avatarSize).into(viewHolder.mainImage);
                        }
                    }
                    break;
                case XW_MESSAGE_GOODS:{
                    String goodsPicUrl = messageEntity.getGoodsPicUrl();
                    if (!TextUtils.isEmpty(goodsPicUrl)) {
                        Picasso.with(context).load(goodsPicUrl).tag(context).into(viewHolder.mainImage);
                    } else {
                        Picasso.with(context).cancelRequest(viewHolder.mainImage);
                        viewHolder.mainImage.setImageDrawable(null);
                    }
                    break;
                }
                default:
                    break;

            }
            viewHolder.titleText.setText(messageEntity.getTitle());
            // Only IM content is parsed for emoji; other types show their text unchanged.
            if (type == XWMessageType.XW_MESSAGE_IM_C2C || type == XWMessageType.XW_MESSAGE_IM_GROUP) {
                SpannableString spannableString = EmojiManager.getInstance().toSpannable(context, messageEntity.getMessageContent());
                viewHolder.contentText.setText(spannableString);
            } else {
                viewHolder.contentText.setText(messageEntity.getMessageContent());
            }
            viewHolder.dateText.setText(messageEntity.getDate());
            if (messageEntity.isHasNew()) {
                viewHolder.redDot.setVisibility(View.VISIBLE);
            } else {
                // Hidden explicitly so a recycled row does not keep the dot from an earlier
                // message.
                viewHolder.redDot.setVisibility(View.GONE);
            }
        } else {
            // Past the end of the list, an empty placeholder view is returned instead of a row.
            view = new View(context);
        }
        return view;
    }

    private View createItemView(int position) {
        View view = null;
        // Maps the integer view type back to its enum, so the layout choice always follows
        // getItemViewType.
        XWMessageType type = XWMessageType.valueToIntegerEnum(getItemViewType(position));
        switch (type) {
            case XW_MESSAGE_COMMENT:
            case XW_MESSAGE_LOGISTICS:
            case XW_MESSAGE_SYSTEM:
            case XW_MESSAGE_KEFU:
            case XW_MESSAGE_RECYCLE:
            case XW_MESSAGE_GOODS:
                // Inflated without a parent, so no container layout params are applied to the item
                // root.
                view = inflater.inflate(R.layout.cell_my_message_square_item, null);
                break;
            case XW_MESSAGE_IM_GROUP:
            case XW_MESSAGE_IM_C2C:
                view = inflater.inflate(R.layout.cell_my_message_round_item, null);
                break;
            default:
                break;
        }
        return view;
    }

}
