/*
 * Response type that adds no fields or methods to XWBaseRsp.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class XWSellListRsp extends XWBaseRsp {
}
