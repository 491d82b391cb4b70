/*
 * Holds the part of a goods-detail response that is not the shared base: the XWGoodsBasic item,
 * its comment list and three counters. Fields are public; comment_num has no accessors, and the
 * getters return the stored references.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import java.util.ArrayList;

/**
 *  商品详情的网络请求的返回的非公共基础内容
 */

public class XWGoodsDetail {
    public XWGoodsBasic basic;
    public ArrayList<XWComment> comment;
    public int bookmark_num;
    public int comment_num;
    public int visit_num;

    public XWGoodsBasic getBasic() {
        return basic;
    }

    public void setBasic(XWGoodsBasic basic) {
        this.basic = basic;
    }

    public int getBookmark_num() {
        return bookmark_num;
    }

    public void setBookmark_num(int bookmark_num) {
        this.bookmark_num = bookmark_num;
    }
    public ArrayList<XWComment> getComment() {
        return comment;
    }

    public void setComment(ArrayList<XWComment> comment) {
        this.comment = comment;
    }

    public int getVisit_num() {
        return visit_num;
    }

    public void setVisit_num(int visit_num) {
        this.visit_num = visit_num;
    }


}
