/*
 * Backs a chat ListView by turning each ChatMessageInfo into one of 14 row kinds. The layout for
 * that kind is inflated once and its views are cached in a ChatViewHolder stored as the view's
 * tag. A show* method then fills that holder according to the element type. The time header of a
 * row depends on the previous message's timestamp, so rows read the list by position and not only
 * their own message. Image, location and sound rows attach helper objects from this package, and
 * these reach back into activity, saveFile, progressDialog, playingIcon, playingAnimation,
 * soundPlaying and the static currentPlayer. That makes those fields state shared with the helper
 * classes.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMFileElem;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemGroupInfo;
import com.tencent.TIMGroupTipsGroupInfoType;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMImageType;
import com.tencent.TIMLocationElem;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.qqxianwu.MainApplication;
import com.tencent.qqxianwu.R;
import com.tencent.qqxianwu.common.util.storage.CacheManager;
import com.tencent.qqxianwu.function.im.data.ChatMessageInfo;
import com.tencent.qqxianwu.function.im.data.XBChatTypeEnum;
import com.tencent.qqxianwu.function.im.user.UserInfoManager;
import com.tencent.qqxianwu.function.im.utils.EmojiManager;
import com.tencent.qqxianwu.function.im.utils.ImConfig;
import com.tencent.qqxianwu.function.im.utils.TimeUtils;
import com.tencent.qqxianwu.function.manager.data.login.LoginUserInfo;
import com.tencent.qqxianwu.function.photopicker.util2.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter{

    private static String TAG = ChatMessageAdapter.class.getSimpleName();
    /**
     * Holds the caller's list by reference, so callers must call notifyDataSetChanged after
     * changing it. getCount and getItem tolerate null, but getItemViewType and getView index it
     * without a check, so it must be non-null once rows are drawn.
     */
    private List<ChatMessageInfo> messages = null;
    private LayoutInflater inflater;
    /**
     * Package-private so the click listeners and load callbacks can start activities, show dialogs
     * and post to the UI thread through it.
     */
    Activity activity;
    /**
     * Set by SoundPlayRunnable when playback starts and read by SoundClickListener and
     * stopPlaying. stopPlaying dereferences playingIcon and playingAnimation without a check, so
     * it may only run after one playback has been started.
     */
    ImageView playingIcon;
    AnimationDrawable playingAnimation;
    boolean soundPlaying = false;
    private LoginUserInfo loginUserInfo;
    private String faceUrl;
    private int avatarSize;

    public ChatMessageAdapter(Activity activity, List<ChatMessageInfo> messages){
        this.messages = messages;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        // Looks up the cached object stored under key "kUserInfo"; the cast throws if a non-null
        // object of another type is stored there.
        loginUserInfo = (LoginUserInfo)CacheManager.getInstance(activity).get("kUserInfo");

        avatarSize = ScreenUtils.dpToPx(activity, 40.0F);

    }

    /**
     * A null or empty URL is ignored and the previous value is kept; a non-empty one forces every
     * visible row to rebind.
     */
    public void setFaceUrl(String faceUrl) {
        if (TextUtils.isEmpty(faceUrl)) {
            return;
        }

        this.faceUrl = faceUrl;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages != null? messages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return messages != null? messages.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so the ids of later rows shift when a message is inserted
        // earlier in the list.
        return i;
    }

    @Override
    public int getItemViewType(int position){
        ChatMessageInfo message = messages.get(position);
        int type = -1;
        if (message.getChatType() == XBChatTypeEnum.CHAT_TYPE_FAKE) {
            type = 12;
        } else {
            TIMElemType msgType = message.getElem().getType();
            if (msgType == TIMElemType.Text || msgType == TIMElemType.SNSTips) {
                type = message.isRevoked() ? 0 : 1;
            } else if (msgType == TIMElemType.Image) {
                type = message.isRevoked() ? 2 : 3;
            } else if (msgType == TIMElemType.File) {
                type = message.isRevoked() ? 4 : 5;
            } else if (msgType == TIMElemType.Sound) {
                type = message.isRevoked() ? 6 : 7;
            } else if (msgType == TIMElemType.GroupTips) {
                type = 8;
            } else if (msgType == TIMElemType.Location) {
                type = message.isRevoked() ? 9 : 10;
            } else if (msgType == TIMElemType.Custom) {
                // Among Custom elements only the warning chat type gets its own code, 13; every
                // other Custom message shares code 11.
                if (message.getChatType() == XBChatTypeEnum.CHAT_TYPE_WARNING) {
                    type = 13;
                } else {
                    type = 11;
                }
            }
        }

        return type;
    }

    @Override
    public int getViewTypeCount(){
        // Must stay one above the largest code getItemViewType returns (13), because ListView uses
        // these codes as indexes into its recycle bins.
        return 14;
    }

    /**
     * Inflates with a null parent, so the root's layout params from XML are not resolved against
     * the list. Code -1 lands in default and gets the text_right layout.
     */
    private View inflateItemView(int position){
        View v = null;
        int type = getItemViewType(position);
        switch (type){
            case 0:
                v = inflater.inflate(R.layout.im_chat_item_text_right, null);
                break;
            case 1:
                v = inflater.inflate(R.layout.im_chat_item_text_left, null);
                break;
            case 2:
                v = inflater.inflate(R.layout.im_chat_item_pic_right, null);
                break;
            case 3:
                v = inflater.inflate(R.layout.im_chat_item_pic_left, null);
                break;
            case 4:
                v = inflater.inflate(R.layout.im_chat_item_file_right, null);
                break;
            case 5:
                v = inflater.inflate(R.layout.im_chat_item_file_left, null);
                break;
            case 6:
                v =inflater.inflate(R.layout.im_chat_item_ptt_right, null);
                break;
            case 7:
                v =inflater.inflate(R.layout.im_chat_item_ptt_left, null);
                break;
            case 8:
                v = inflater.inflate(R.layout.im_chat_item_group_tips, null);
                break;
            case 9:
                v = inflater.inflate(R.layout.im_chat_item_loc_right, null);
                break;
            case 10:
                v = inflater.inflate(R.layout.im_chat_item_loc_left, null);
                break;
            case 11:
                v = inflater.inflate(R.layout.im_chat_item_tips, null);
                break;
            case 12:
                v = inflater.inflate(R.layout.im_chat_item_fake_msg, null);
                break;
            case 13:
                v = inflater.inflate(R.layout.im_chat_item_warning_msg, null);
                break;
            default:
                v = inflater.inflate(R.layout.im_chat_item_text_right, null);
                break;
        }
        return v;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ChatMessageInfo message = messages.get(position);
        final TIMElem elem = message.getElem();
        final TIMElemType msgType = elem.getType();
        ChatViewHolder viewHolder = null;
        if(view == null){
            view = inflateItemView(position);
            viewHolder = new ChatViewHolder();
            // tv_sendtime is bound to nameTv, and nameTv serves as the time header further down.
            viewHolder.nameTv = (TextView) view.findViewById(R.id.tv_sendtime);
            // These four kinds use single-text layouts. timeTv, progressBar and imageIv are never
            // bound for them and stay null, which is why later steps guard on the same conditions.
            if (msgType == TIMElemType.GroupTips || msgType == TIMElemType.Custom || message.getChatType() == XBChatTypeEnum.CHAT_TYPE_FAKE|| message.getChatType() == XBChatTypeEnum.CHAT_TYPE_WARNING) {
                viewHolder.contentTv = (TextView) view.findViewById(R.id.tv_msg_content);
            } else {
                viewHolder.timeTv = (TextView) view.findViewById(R.id.tv_username);
                viewHolder.progressBar = (ProgressBar)view.findViewById(R.id.pb_status);
                // iv_msg_status is bound only for revoked rows. For all others imageIv stays null,
                // which the status-icon step below checks before use.
                if (message.isRevoked()) {
                    viewHolder.imageIv = (ImageView)view.findViewById(R.id.iv_msg_status);
                }

                if (msgType == TIMElemType.Text) {
                    viewHolder.contentTv = (TextView) view.findViewById(R.id.tv_chatcontent);
                } else if (msgType == TIMElemType.Image) {
                    viewHolder.avatarIv = (ImageView) view.findViewById(R.id.iv_chat_item_content);
                    viewHolder.voiceContainer = (RelativeLayout)view.findViewById(R.id.rl_pic_new_content);
                } else if (msgType == TIMElemType.File) {
                    viewHolder.contentTv = (TextView) view.findViewById(R.id.tv_file_name);
                    viewHolder.statusTv = (TextView) view.findViewById(R.id.tv_file_size);
                    viewHolder.imageContainer = (RelativeLayout)view.findViewById(R.id.rl_chat_item_content);
                    // retryTv exists only for non-revoked file rows; showFileMessage touches it
                    // only when revoke is false.
                    if (!message.isRevoked()) {
                        viewHolder.retryTv = (TextView) view.findViewById(R.id.tv_state);
                    }
                } else if (msgType == TIMElemType.Sound) {
                    viewHolder.contentTv = (TextView) view.findViewById(R.id.tv_total_time);
                    viewHolder.avatarIv = (ImageView)view.findViewById(R.id.iv_chat_item_content);
                    viewHolder.textContainer = (RelativeLayout)view.findViewById(R.id.rl_chat_item_content);
                } else if (msgType == TIMElemType.SNSTips) {
                    viewHolder.contentTv = (TextView) view.findViewById(R.id.tv_chatcontent);
                }else if (msgType == TIMElemType.Location) {
                    viewHolder.durationTv = (TextView) view.findViewById(R.id.loc_title);
                    viewHolder.unreadTv = (TextView) view.findViewById(R.id.loc_address);
                    viewHolder.voiceContainer = (RelativeLayout)view.findViewById(R.id.loc_content);
                }
            }

            // Storing the holder in the tag lets recycled views skip every findViewById call
            // above.
            view.setTag(viewHolder);
        }else{
            viewHolder = (ChatViewHolder)view.getTag();
        }


        //首条消息，或与上一条消息时间间隔较大时，展示时间
        if (position == 0) {
            viewHolder.nameTv.setText(TimeUtils.formatMessageTime(message.getTimestamp()));
            viewHolder.nameTv.setVisibility(View.VISIBLE);
        } else {
            // Needs the previous message, so the header of a row can change when messages are
            // inserted or removed before it.
            if (TimeUtils.isGapOverFiveMinutes(message.getTimestamp(), messages.get(position - 1).getTimestamp())) {
                viewHolder.nameTv.setText(TimeUtils.formatMessageTime(message.getTimestamp()));
                viewHolder.nameTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.nameTv.setVisibility(View.GONE);
            }
        }

        // Overrides the header decision above: fake and warning rows never show a time, even at
        // position 0.
        if (message.getChatType() == XBChatTypeEnum.CHAT_TYPE_FAKE || message.getChatType() == XBChatTypeEnum.CHAT_TYPE_WARNING) {
            viewHolder.nameTv.setVisibility(View.GONE);
        }

        // Mirrors the binding branch, because timeTv (the tv_username view) is bound only for
        // these kinds. For them the view is hidden on every bind.
        if (msgType != TIMElemType.GroupTips && msgType != TIMElemType.Custom && message.getChatType() != XBChatTypeEnum.CHAT_TYPE_FAKE && message.getChatType() != XBChatTypeEnum.CHAT_TYPE_WARNING) {
            viewHolder.timeTv.setVisibility(View.GONE);
        }

        //发送失败时显示状态图标
        if (viewHolder.imageIv !=null && message.getStatus() == TIMMessageStatus.SendFail){
            viewHolder.imageIv.setVisibility(View.VISIBLE);
        }else if (viewHolder.imageIv != null){
            viewHolder.imageIv.setVisibility(View.GONE);
        }

        //显示对应的item
        if (message.getChatType() == XBChatTypeEnum.CHAT_TYPE_FAKE) {
            showFakeMessage(elem, viewHolder);
        } else if (message.getChatType() == XBChatTypeEnum.CHAT_TYPE_WARNING){
            showWarningMessage(elem, viewHolder);
        } else  if (msgType == TIMElemType.Text) {
            showTextMessage(elem, viewHolder, position, message.getStatus());
        } else if (msgType == TIMElemType.Image) {
            showImageMessage(elem, message.isRevoked(), message.getStatus(), viewHolder, position);
        } else if (msgType == TIMElemType.File) {
            showFileMessage(elem, message.isRevoked(), viewHolder, position, message.getStatus());
        } else if (msgType == TIMElemType.Sound) {
            showSoundMessage(elem, message.isRevoked(), viewHolder, position, message.getStatus());
        } else if (msgType == TIMElemType.GroupTips) {
            showGroupTips(elem, viewHolder, position);
        } else if (msgType == TIMElemType.SNSTips) {
            showAddFriendTips(elem, viewHolder, position);
        }else if (msgType == TIMElemType.Location) {
            showLocationMessage(message.getStatus(), viewHolder, position);
        }else if (msgType == TIMElemType.Custom){
            showCustomMessage(elem,viewHolder);
        }

        return view;
    }

    /**
     * Sets text only for the add-friend subtype; other subtypes leave contentTv as the previous
     * bind left it.
     */
    private void showAddFriendTips(TIMElem elem, ChatViewHolder viewHolder, int position) {
        TIMSNSSystemElem systemElem = (TIMSNSSystemElem)elem;
        if (systemElem.getSubType() == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND) {
            viewHolder.contentTv.setText("我" + "通过了你的好友验证请求，现在我们可以开始聊天了");
        }
    }

    private void showTextMessage(TIMElem elem, ChatViewHolder viewHolder, int position, TIMMessageStatus status) {
        TIMTextElem textElem = (TIMTextElem)elem;
        // Converts emoji codes in the text into image spans via EmojiManager before display.
        SpannableString spn = EmojiManager.getInstance().getSpannable(activity, textElem.getText());
        viewHolder.contentTv.setText(spn);

        // The spinner shows only while sending; sent and failed messages both hide it.
        if (status == TIMMessageStatus.Sending){
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        }else {
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Prefers the data payload, decoded with the platform default charset, over desc. It falls
     * back to desc when data is null or decodes to an empty string; a zero-length byte array, for
     * example, shows desc.
     */
    private void showCustomMessage(TIMElem elem, ChatViewHolder viewHolder) {
        TIMCustomElem customElem = (TIMCustomElem) elem;
        String desc = customElem.getDesc();

        if (customElem.getData() == null){
            viewHolder.contentTv.setText(desc);
        } else {
            String text = new String(customElem.getData());
            if (TextUtils.isEmpty(text)){
                viewHolder.contentTv.setText(desc);
            } else {
                viewHolder.contentTv.setText(text);
            }
        }
    }

    private void showFakeMessage(TIMElem elem, ChatViewHolder viewHolder) {
        TIMTextElem textElem = (TIMTextElem)elem;
        String desc = textElem.getText();
        viewHolder.contentTv.setText(desc);
    }

    /**
     * Sets text only when the payload is present and decodes to a non-empty string; otherwise
     * contentTv keeps whatever text it had.
     */
    private void showWarningMessage(TIMElem elem, ChatViewHolder viewHolder) {
        TIMCustomElem customElem = (TIMCustomElem) elem;
        if (customElem.getData() == null){
            return;
        } else {
            String text = new String(customElem.getData());
            if (!TextUtils.isEmpty(text)){
                viewHolder.contentTv.setText(text);
            }
        }
    }

    /**
     * Builds one sentence from the operator's display name and the affected users, whose names are
     * joined by commas. A Join by A inviting B and C gives "A邀请B,C加入了群聊". Kick leaves out the
     * operator. ModifyGroupInfo appends one phrase plus its new content for each change, with no
     * separator between changes. A tip type not listed leaves text as the empty string created at
     * the start.
     */
    private void showGroupTips(TIMElem elem, ChatViewHolder viewHolder, int position){
        TIMGroupTipsElem groupTips = (TIMGroupTipsElem)elem;
        String text = new String();
        String who = null;
        who = UserInfoManager.getInstance().getDisplayName(groupTips.getOpUser());
        if (groupTips.getTipsType() == TIMGroupTipsType.Join){
            String names = who;
            names += "邀请";
            for (int i = 0; i < groupTips.getUserList().size(); ++i){
                names += UserInfoManager.getInstance().getDisplayName(groupTips.getUserList().get(i));
                // Adds a comma between names only, never after the last one; an empty user list
                // adds no names at all.
                if (i != groupTips.getUserList().size() - 1)
                    names += ",";

            }
            names += "加入了群聊";

            text = names;
        }else if (groupTips.getTipsType() == TIMGroupTipsType.ModifyGroupInfo){
            String tips = who;
            for (int i = 0; i < groupTips.getGroupInfoList().size(); ++i){
                TIMGroupTipsElemGroupInfo tipsElemGroupInfo = groupTips.getGroupInfoList().get(i);

                if (tipsElemGroupInfo.getType() == TIMGroupTipsGroupInfoType.ModifyName) {
                    tips += "修改群名称为";
                }else if (tipsElemGroupInfo.getType() == TIMGroupTipsGroupInfoType.ModifyIntroduction){
                    tips += "修改群简介为";
                }else if (tipsElemGroupInfo.getType() == TIMGroupTipsGroupInfoType.ModifyNotification){
                    tips += "修改群公告为";
                }else {
                    tips += "修改群资料为";
                }
                tips += tipsElemGroupInfo.getContent();
            }

            text = tips;
        }else if (groupTips.getTipsType() == TIMGroupTipsType.Quit) {
            text = who + "退出群聊";
        }else if (groupTips.getTipsType() == TIMGroupTipsType.Kick) {
            // Kick text names only the removed users, never the operator.
            text = "";
            for (int i = 0; i < groupTips.getUserList().size(); ++i){
                text += UserInfoManager.getInstance().getDisplayName(groupTips.getUserList().get(i));
                if (i != groupTips.getUserList().size() - 1)
                    text += ",";
            }
            text += "被踢出群";
        }else if (groupTips.getTipsType() == TIMGroupTipsType.SetAdmin) {
            String names = who;
            names += "设置";
            for (int i = 0; i < groupTips.getUserList().size(); ++i){
                names += UserInfoManager.getInstance().getDisplayName(groupTips.getUserList().get(i));
                if (i != groupTips.getUserList().size() - 1)
                    names += ",";

            }
            names += "为管理员";
            text = names;
        }else if (groupTips.getTipsType() == TIMGroupTipsType.CancelAdmin) {
            String names = who;
            names += "取消";
            for (int i = 0; i < groupTips.getUserList().size(); ++i){
                names += UserInfoManager.getInstance().getDisplayName(groupTips.getUserList().get(i));
                if (i != groupTips.getUserList().size() - 1)
                    names += ",";

            }
            names += "管理员身份";
            text = names;
        }else if (groupTips.getTipsType() == TIMGroupTipsType.ModifyMemberInfo) {
            // Every ModifyMemberInfo tip is rendered with the 禁言 phrase, whatever member field
            // changed.
            String names = who;
            names += "禁言";
            for (int i = 0; i < groupTips.getUserList().size(); ++i){
                names += UserInfoManager.getInstance().getDisplayName(groupTips.getUserList().get(i));
                if (i != groupTips.getUserList().size() - 1)
                    names += ",";

            }
            text = names;
        }
        viewHolder.contentTv.setText(text);
    }

    /**
     * Creates missing parent directories, then writes data over any existing file. IOExceptions
     * are printed and swallowed, so callers carry on and then read whatever is on disk.
     */
    void saveFile(String file, byte[] data){
        FileOutputStream outputStream = null;

        try {
            File desFile = new File(file);
            if (!desFile.getParentFile().exists()) {
                desFile.getParentFile().mkdirs();
            }

            outputStream = new FileOutputStream(desFile);
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the full-size file, then rotates it by the EXIF orientation tag.
     * ORIENTATION_ROTATE_90, for instance, gives 90 degrees and a new bitmap with width and height
     * swapped. Flip and undefined orientations are returned unrotated. When the EXIF data cannot
     * be read, the unrotated bitmap is returned.
     */
    public static Bitmap loadRotatedBitmap(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        String tag = ExifInterface.TAG_ORIENTATION;
        // exif is non-null at this point, since the constructor either succeeded or returned
        // early. The default 0 is ORIENTATION_UNDEFINED, which leaves degree at 0.
        int orientation = exif != null ? exif.getAttributeInt(tag, 0) : 0;
        int degree = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        if (degree != 0) {
            Matrix m = new Matrix();
            m.postRotate(degree);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * Visibility and click listener are reset first because the holder may still carry state from
     * another message. Sending and failed images show the placeholder and get no click handler.
     * For other images the first Thumb entry is used. A cached file is shown at once; otherwise
     * ImageLoadCallback downloads it to the same path and avatarIv stays hidden until it returns.
     * The thumbnail click opens the original picture.
     */
    private void showImageMessage(TIMElem elem, boolean revoke, TIMMessageStatus status, final ChatViewHolder viewHolder, int position) {
        final TIMImageElem imageElem = (TIMImageElem)elem;
        viewHolder.avatarIv.setVisibility(View.GONE);
        viewHolder.avatarIv.setOnClickListener(null);
        if (status == TIMMessageStatus.Sending) {
            viewHolder.avatarIv.setVisibility(View.VISIBLE);
            viewHolder.avatarIv.setImageResource(R.drawable.im_default_pic);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        }else if (status == TIMMessageStatus.SendFail) {
            viewHolder.avatarIv.setVisibility(View.VISIBLE);
            viewHolder.avatarIv.setImageResource(R.drawable.im_default_pic);
            viewHolder.progressBar.setVisibility(View.GONE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            for (final TIMImage image:imageElem.getImageList()){
                if(image.getType() == TIMImageType.Thumb){
                    // Path is the app cache dir + ImConfig.thumbImageDir + uuid + ".jpg".
                    // OrgPicClickListener builds original-image paths the same way with
                    // originalImageDir.
                    String picPath = MainApplication.getInstance().getCacheDir().getAbsolutePath()+ ImConfig.thumbImageDir+image.getUuid()+".jpg";
                    File thumbImageFile = new File(picPath);
                    final String path = picPath;
                    if (thumbImageFile.exists()){
                        viewHolder.avatarIv.setVisibility(View.VISIBLE);
                        viewHolder.avatarIv.setImageBitmap(loadRotatedBitmap(path));
                    }else {
                        image.getImage(new ImageLoadCallback(this, viewHolder, path));
                    }
                    // Only the first Thumb entry is used; any later ones are skipped.
                    break;
                }
            }
            viewHolder.avatarIv.setClickable(true);
            viewHolder.avatarIv.setOnClickListener(new OrgPicClickListener(this, imageElem));
        }
    }

    /**
     * Created and dismissed by OrgPicClickListener and OrgPicLoadCallback; holds only the most
     * recently shown dialog.
     */
    ProgressDialog progressDialog;

    /**
     * Reads the message again by position and skips the row when the index is out of range or the
     * element is missing. The description is split on '#' into title and address, so "A#B" shows
     * title A and address B. A description without '#' shows whole as the title and leaves the
     * address view unchanged. The map click is attached only once the message is sent.
     */
    private void showLocationMessage(final TIMMessageStatus status, final ChatViewHolder holder, final int position){
        if (position < messages.size()) {
            ChatMessageInfo msg = messages.get(position);
            if (msg == null || msg.getElem() == null) {
                return;
            }
            TIMLocationElem locationElem = (TIMLocationElem) msg.getElem();
            // Keeps the unsplit description, with its '#', for the map screen.
            final String des = locationElem.getDesc();
            String title = locationElem.getDesc();
            String addr = null;
            if (!TextUtils.isEmpty(title)) {
                String[] strs = title.split("#");
                if (strs.length > 1) {
                    title = strs[0];
                    addr = strs[1];
                }
            }
            if (!TextUtils.isEmpty(title)) {
                holder.durationTv.setText(title);
            }
            if (!TextUtils.isEmpty(addr)) {
                holder.unreadTv.setText(addr);
            }

            final double longitude = locationElem.getLongitude();
            final double latitude = locationElem.getLatitude();
            // Clears any listener left from a previous bind, so sending and failed rows are not
            // clickable.
            holder.voiceContainer.setOnClickListener(null);
            if (status == TIMMessageStatus.Sending){
                holder.progressBar.setVisibility(View.VISIBLE);
            }else if (status == TIMMessageStatus.SendFail){
                holder.progressBar.setVisibility(View.GONE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                holder.voiceContainer.setClickable(true);
                holder.voiceContainer.setOnClickListener(new LocationClickListener(this, des, longitude, latitude));
            }
        }
    }

    /**
     * "Saved" means a file named by the uuid exists under ImConfig.fileDir. The size uses integer
     * division by 1024, so 1500 bytes shows "1k" and anything under 1024 bytes shows "0k".
     */
    private void showFileMessage(TIMElem elem, boolean revoke, ChatViewHolder viewHolder, int position, TIMMessageStatus status) {
        final TIMFileElem fileElem = (TIMFileElem)elem;

        if (!revoke){
            File file = new File(ImConfig.fileDir+fileElem.getUuid());
            if (file.exists()){
                viewHolder.retryTv.setText("已保存");
            }else{
                viewHolder.retryTv.setText("未保存");
            }
        }

        viewHolder.statusTv.setText(String.valueOf(fileElem.getFileSize() / 1024 + "k"));
        viewHolder.contentTv.setText(fileElem.getFileName());

        if (status == TIMMessageStatus.Sending){
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so one player is shared by every adapter instance. It is set by SoundPlayRunnable
     * and released by stopPlaying or SoundCompletionListener.
     */
    public static MediaPlayer currentPlayer = null;


    /**
     * Stops and releases the shared player if there is one, then stops the animation. It resets
     * playingIcon to the last frame of the right-hand (isSelf) or left-hand speaker icon and
     * clears soundPlaying.
     */
    void stopPlaying(boolean isSelf){
        if(currentPlayer!=null){
            currentPlayer.stop();
            currentPlayer.release();
            currentPlayer = null;
        }
        playingAnimation.stop();
        if(isSelf) {
            playingIcon.setImageResource(R.drawable.im_soundright4);
        }else{
            playingIcon.setImageResource(R.drawable.im_soundleft4);
        }
        soundPlaying = false;
    }

    /**
     * Shows the duration followed by a ” mark. The listener is rebuilt on every bind so it
     * captures this row's icon and element. isSelf here receives the revoked flag from getView,
     * the same flag that picked the _right layout.
     */
    private void showSoundMessage(TIMElem elem, final boolean isSelf, final ChatViewHolder viewHolder, int position, final TIMMessageStatus status){
        final TIMSoundElem sound = (TIMSoundElem)elem;
        viewHolder.contentTv.setText(sound.getDuration()+"”");
        final ImageView icon = viewHolder.avatarIv;
        viewHolder.textContainer.setOnClickListener(new SoundClickListener(this, icon, isSelf, sound));
        if (status == TIMMessageStatus.Sending){
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        }else {
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }
}
