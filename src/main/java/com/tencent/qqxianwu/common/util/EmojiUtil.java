package com.tencent.qqxianwu.common.util;

/**
 * Tells whether text holds emoji characters (pictographs, symbols and their joiners), which the
 * no-emoji input fields refuse.
 */
public class EmojiUtil {

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF)    // pictographs, emoticons, transport, flags
                || (cp >= 0x2600 && cp <= 0x27BF)  // miscellaneous symbols, dingbats
                || (cp >= 0x2300 && cp <= 0x23FF)  // technical symbols such as the watch
                || (cp >= 0x2B05 && cp <= 0x2B55)  // arrows, stars, circles
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;
    }
}
