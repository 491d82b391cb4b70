/*
 * Public-field holder for one page of comments: the total, the list of XWComment, the page number
 * and per.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import java.util.ArrayList;

/**
 * 获取更多评价结果
 */

public class XWMoreComment {
    public int total;
    public ArrayList<XWComment> list;
    public int page;
    public int per;
}
