/*
 * Stands alone instead of extending XWBaseRsp, and carries its own int ret and an XWTradeNewData
 * payload.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

/**
 * 获取交易 二手list数据，最新
 */
public class XWGetMoreSaleDataRsp
{
    private int ret;
    private XWTradeNewData data;

    public XWTradeNewData getData()
    {
        return data;
    }

    public int getRet()
    {
        return ret;
    }
}
