/*
 * Plain holder linking a goods id to the image shown for it on the message page.
 */
package com.tencent.qqxianwu.function.manager.data.message;

/**
 * @Description:  消息页面 商品图片
 */
public class XWGoodsPhotoEntity {
    public String gid;
    public String image;
}
