package com.tencent.qqxianwu.business.profile.mypublish.model;

import com.tencent.qqxianwu.business.profile.mypublish.type.MyPublishType;
import com.tencent.qqxianwu.function.manager.data.goods.XWGoodsDetail;

/**
 * One row of the old my-published list: a goods item and the list it belongs to.
 */
public class MyPublishItem {
    public XWGoodsDetail goods;
    public MyPublishType type;
}
