/*
 * Plain JUnit checks of phone-number validation and of how server times, given in seconds, are
 * formatted. The default time zone is set to Asia/Shanghai before each test and put back
 * afterwards, since the expected strings are in that zone's local time.
 */
package com.tencent.qqxianwu.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.qqxianwu.common.util.PhoneNumberValidator;
import com.tencent.qqxianwu.common.util.TimeFormatUtil;
import com.tencent.qqxianwu.common.util.TimeUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.TimeZone;

/** Rules the address, phone-verification and refund screens rest on. */
public class FormatRulesTest {

    /**
     * Zone in force before the test, restored in tearDown so later tests are not left in
     * Asia/Shanghai.
     */
    private TimeZone saved;

    @Before
    public void setUp() {
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void phoneNumberValidation() {
        // Eleven digits starting with 1 pass, here with 13 and 19 as the first two digits. Ten or
        // twelve digits, 12 at the start, a leading 2, a letter, the empty string and null all
        // fail.
        assertTrue(PhoneNumberValidator.isValid("13812345678"));
        assertTrue(PhoneNumberValidator.isValid("19912345678"));
        assertFalse(PhoneNumberValidator.isValid("1381234567"));
        assertFalse(PhoneNumberValidator.isValid("138123456789"));
        assertFalse(PhoneNumberValidator.isValid("12812345678"));
        assertFalse(PhoneNumberValidator.isValid("23812345678"));
        assertFalse(PhoneNumberValidator.isValid("1381234567a"));
        assertFalse(PhoneNumberValidator.isValid(""));
        assertFalse(PhoneNumberValidator.isValid(null));
    }

    @Test
    public void serverTimesAreSecondsShownInLocalTime() {
        // 2016-05-04 05:08:00 UTC
        long seconds = 1462338480L;
        // Shanghai is UTC+8, so 05:08 UTC becomes 13:08 on the same day in both formats; the input
        // is in seconds, not milliseconds.
        assertEquals("05-04 13:08", TimeFormatUtil.formatMonthDayTime(seconds));
        assertEquals("2016-05-04 13:08", TimeUtil.formatTime(seconds));
    }
}
