/*
 * Request type that adds nothing to XWBaseReq.
 */
package com.tencent.qqxianwu.function.manager.data.trade;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseReq;

public class XWSellListReq extends XWBaseReq {
}
