/*
 * Response type for phone verification that adds nothing to XWBaseRsp and inherits all its fields.
 */
package com.tencent.qqxianwu.function.manager.data.verify;

import com.tencent.qqxianwu.function.manager.data.net.XWBaseRsp;

public class VerifyPhoneNumberRsp extends XWBaseRsp {
}
