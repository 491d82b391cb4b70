/*
 * Return codes for phone-number verification: VERIFY_PASS is 0, and -4001 to -4008 each name one
 * other outcome, from unverified and wrong or expired codes through rate limits to already
 * verified.
 */
package com.tencent.qqxianwu.function.manager.data.verify;

public class VerifyPhoneNumberRet {
    /**
     * Only VERIFY_PASS is zero; every other listed code is negative, so a ret == 0 check separates
     * it from all the rest.
     */
    public static final int VERIFY_PASS = 0;// 验证通过
    public static final int NOT_VERIFIED = -4001;// 未验证
    public static final int VERIFY_CODE_ERROR = -4002;// 验证码错误
    public static final int VERIFY_CODE_EXPIRED = -4003;// 验证码过于久远
    public static final int VERIFY_CODE_ERROR_TIMES_EXCEEDED = -4004;// 验证码错误次数太多
    public static final int VERIFY_FREQUENCY_EXCEEDED = -4005;// 频繁操作
    public static final int VERIFY_SEND_TIMES_EXCEEDED = -4006;// 发送验证次数太多
    public static final int VERIFY_SEND_PHONES_EXCEEDED = -4007;// 手机号发送验证码太多
    public static final int HAS_VERIFIED = -4008;// 已验证
}
