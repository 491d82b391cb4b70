/*
 * Caches the child views of one chat message row so they are looked up once and reused when the
 * row is recycled. The text, image and voice containers each hold one kind of message content. The
 * name, time, avatar, status, progress and retry views are shared by every kind.
 */
package com.tencent.qqxianwu.function.im.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ChatViewHolder {
    /**
     * 加载等待
     */
    public ProgressBar progressBar;
    /**
     * 消息状态
     */
    public TextView statusTv;
    /**
     * 名字
     */
    public TextView nameTv;
    /**
     * 时间
     */
    public TextView timeTv;
    /**
     * 内容
     */
    public TextView contentTv;
    /**
     * 发送失败重试
     */
    public TextView retryTv;
    /**
     * 头像
     */
    public ImageView avatarIv;
    /**
     * 文本类型消息
     */
    public RelativeLayout textContainer;
    /**
     * 音频消息未读
     */
    public TextView unreadTv;
    /**
     * 图片类型消息
     */
    public RelativeLayout imageContainer;
    /**
     * 音频类型消息
     */
    public RelativeLayout voiceContainer;
    /**
     * 图片
     */
    public ImageView imageIv;
    /**
     * 音频类型长度
     */
    public TextView durationTv;
}
