/*
 * Public-field holder for one comment: its cid, content text, the creator's XWUserInfoModel, the
 * cited fields and a long create_time.
 */
package com.tencent.qqxianwu.function.manager.data.goods;

import com.tencent.qqxianwu.function.manager.data.user.XWUserInfoModel;

public class XWComment {
    public String cid;
    public String content;
    public XWUserInfoModel creator;
    public String cited;
    public long create_time;
    public String cited_name;
}
