/*
 * Builds, when the class loads, one table of pinyin spellings and a 9-bit index for each character
 * from U+4E00 to U+9FA5. It runs each character through ICU Han-Latin and then toneless, and equal
 * spellings share one index.
 */
package app.pinyin;

import android.icu.text.Transliterator;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 拼音表：汉字 U+4E00 到 U+9FA5 的拼音（大写，不带声调，ü 写作 V）和每个汉字的拼音下标，
 * 首次使用时用 Android ICU 的汉字转拉丁字母（Han-Latin）生成。
 * 下标为 9 位：低 8 位在 values 中，第 9 位是 flags 中的一位（bitMasks）；下标 0 表示没有拼音。
 * 汉字分三段，每段 7000 个，对应 PinyinTableA、B、C。
 */
final class PinyinStrings {

    static final byte[] bitMasks = {0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, (byte) 0x80};

    /** 下标对应的拼音，下标 0 为空 */
    static final String[] pinyinStrings;

    /** 三段汉字各自的第 9 位标志和低 8 位 */
    static final byte[][] flags = new byte[3][];
    static final byte[][] values = new byte[3][];

    private static final int FIRST = 0x4E00;
    private static final int LAST = 0x9FA5;
    private static final int PART = 7000;

    static {
        List<String> strings = new ArrayList<>();
        // Slot 0 stays empty, so an index of 0 can mean that a character has no pinyin.
        strings.add("");
        Map<String, Integer> indexes = new HashMap<>();
        int total = LAST - FIRST + 1;
        for (int part = 0; part < 3; part++) {
            // The range holds 20902 characters, so the parts are 7000, 7000 and 6902 long, with
            // one flag bit per character rounded up to bytes (875, 875, 863).
            int size = Math.min(PART, total - part * PART);
            flags[part] = new byte[(size + 7) / 8];
            values[part] = new byte[size];
        }
        Transliterator hanLatin = Transliterator.getInstance("Han-Latin");
        for (int offset = 0; offset < total; offset++) {
            String hanzi = String.valueOf((char) (FIRST + offset));
            String pinyin = toneless(hanLatin.transliterate(hanzi));
            // An empty result, or the character coming back unchanged, means ICU has no reading
            // for it, and its index stays 0.
            if (pinyin.isEmpty() || pinyin.equals(hanzi)) {
                continue;
            }
            Integer index = indexes.get(pinyin);
            if (index == null) {
                // An index must fit in 9 bits, so at most 511; once 512 strings exist, a character
                // with a new spelling keeps index 0.
                if (strings.size() > 0x1FF) {
                    continue;
                }
                index = strings.size();
                strings.add(pinyin);
                indexes.put(pinyin, index);
            }
            int part = offset / PART;
            int codePoint = offset % PART;
            // For example, index 300 (0x12C) stores 0x2C here and sets bit codePoint % 8 of flags
            // byte codePoint / 8.
            values[part][codePoint] = (byte) (index & 0xFF);
            if (index > 0xFF) {
                flags[part][codePoint / 8] |= bitMasks[codePoint % 8];
            }
        }
        pinyinStrings = strings.toArray(new String[0]);
    }

    private PinyinStrings() {
    }

    /**
     * "lǜ" 变为 "LV"，"zhōng" 变为 "ZHONG"：ü 写作 v，去掉声调，大写。
     */
    private static String toneless(String latin) {
        String text = Normalizer.normalize(latin.trim(), Normalizer.Form.NFD);
        // NFD splits ü into u plus a combining diaeresis, so it is turned into v before the marks
        // are stripped; otherwise it would fold into u.
        text = text.replace("u\u0308", "v").replace("U\u0308", "V");
        text = text.replaceAll("\\p{M}", "");
        return text.toUpperCase(Locale.ROOT);
    }
}
