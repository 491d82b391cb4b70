package com.tencent.qqxianwu.function.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.tencent.qqxianwu.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat emoji: each is written in text as a bracketed tag such as "[微笑]" and drawn from its
 * picture. emojiMap maps tags to pictures; groups are the pages of the emoji panel, each ending
 * with the delete key.
 */
public class EmojiManager {

    public static final String DELETE_KEY = "EMOJI_DELETE_NAME";
    static final int PAGE_SIZE = 20;
    private static final Pattern TAG = Pattern.compile("\\[[^\\[\\]]+\\]");
    private static final String[] TAGS = {
            "[微笑]", "[撇嘴]", "[色]", "[发呆]", "[得意]", "[流泪]", "[害羞]", "[闭嘴]", "[睡]", "[大哭]",
            "[尴尬]", "[发怒]", "[调皮]", "[呲牙]", "[惊讶]", "[难过]", "[酷]", "[冷汗]", "[抓狂]", "[吐]"};
    private static final int[] PICTURES = {
            R.drawable.im_emoji_01, R.drawable.im_emoji_02, R.drawable.im_emoji_03, R.drawable.im_emoji_04,
            R.drawable.im_emoji_05, R.drawable.im_emoji_06, R.drawable.im_emoji_07, R.drawable.im_emoji_08,
            R.drawable.im_emoji_09, R.drawable.im_emoji_10, R.drawable.im_emoji_11, R.drawable.im_emoji_12,
            R.drawable.im_emoji_13, R.drawable.im_emoji_14, R.drawable.im_emoji_15, R.drawable.im_emoji_16,
            R.drawable.im_emoji_17, R.drawable.im_emoji_18, R.drawable.im_emoji_19, R.drawable.im_emoji_20};

    private static EmojiManager instance;

    public Map<String, Integer> emojiMap;
    public List<List<String>> groups;

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public void init() {
        if (emojiMap == null) {
            Map<String, Integer> map = new LinkedHashMap<String, Integer>();
            for (int i = 0; i < TAGS.length; i++) {
                map.put(TAGS[i], PICTURES[i]);
            }
            emojiMap = map;
        }
    }

    public void loadEmojis() {
        init();
        if (groups == null) {
            List<List<String>> pages = new ArrayList<List<String>>();
            List<String> tags = new ArrayList<String>(emojiMap.keySet());
            for (int start = 0; start < tags.size(); start += PAGE_SIZE) {
                List<String> page = new ArrayList<String>(tags.subList(start, Math.min(start + PAGE_SIZE, tags.size())));
                page.add(DELETE_KEY);
                pages.add(page);
            }
            groups = pages;
        }
    }

    /** The text with each known tag drawn as its picture; null gives an empty text. */
    public SpannableString toSpannable(Context context, String text) {
        init();
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = TAG.matcher(spannable);
        while (matcher.find()) {
            Integer picture = emojiMap.get(matcher.group());
            if (picture != null) {
                spannable.setSpan(new ImageSpan(picture(context, picture), ImageSpan.ALIGN_BOTTOM),
                        matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public SpannableString getSpannable(Context context, String text) {
        return toSpannable(context, text);
    }

    /** The tag drawn as its picture, or null for an unknown tag. */
    public SpannableString getEmojiSpan(Context context, String tag) {
        init();
        if (tag == null || !emojiMap.containsKey(tag)) {
            return null;
        }
        return toSpannable(context, tag);
    }

    private static Drawable picture(Context context, int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
