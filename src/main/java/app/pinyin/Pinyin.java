/*
 * Converts single Chinese characters to pinyin by looking up an index in one of three packed
 * tables and using it to pick a syllable from PinyinStrings.pinyinStrings. Whole strings are
 * passed to PinyinFormatter together with the static dictionary, extras and formatter fields.
 */
package app.pinyin;

import app.dictionary.WordDictionary;

import java.util.List;

/**
 * 汉语言拼音
 */
public final class Pinyin {

    static WordDictionary dictionary;
    static SpellOptions formatter;
    static List<Object> extras;

    // 查表得到汉字ch对应的拼音下标
    private static int pinyinIndex(char ch) {
        byte[] flags;
        byte[] values;
        // Offset from U+4E00, the first CJK Unified Ideograph. Each table covers 7000 characters,
        // so offset 7010 reads entry 10 of table B. Callers must pass a character from U+4E00 to
        // U+9FA5, which isHanzi checks before calling this.
        int codePoint = ch - 19968;
        if (codePoint >= 0 && codePoint < 7000) {
            flags = PinyinTableA.flags;
            values = PinyinTableA.values;
        } else if (7000 <= codePoint && codePoint < 14000) {
            flags = PinyinTableB.flags;
            values = PinyinTableB.values;
            codePoint -= 7000;
        } else {
            flags = PinyinTableC.flags;
            values = PinyinTableC.values;
            codePoint -= 14000;
        }
        int byteIndex = codePoint / 8;
        int bitIndex = codePoint % 8;
        // values holds the low 8 bits of the index, and one flag bit per character supplies bit 8,
        // giving indexes from 0 to 511. Entry 10 reads flag byte 1, bit 2.
        int extra = (flags[byteIndex] & PinyinStrings.bitMasks[bitIndex]) != 0 ? 0x100 : 0;
        return values[codePoint] & 0xFF | extra;
    }

    /**
     * 判断字符ch是否为可以转换为拼音的汉字
     */
    public static boolean isHanzi(char ch) {
        // Index 0 means no pinyin, so an in-range character with a zero entry does not count. 〇
        // lies outside the range and is accepted separately.
        return (ch >= '\u4E00' && ch <= '\u9fa5' && pinyinIndex(ch) > 0) || ch == '〇';
    }

    public static String toPinyin(char ch) {
        return isHanzi(ch) ? (ch == '〇' ? "LING" : PinyinStrings.pinyinStrings[pinyinIndex(ch)]) : String.valueOf(ch);
    }

    /**
     * 将source中的汉字转换为拼音, 其中非汉字和不认识的汉字不做转换,
     * 每个字符之间使用separator分割
     */
    public static String toPinyinString(String source, String separator) {
        return PinyinFormatter.spellWithSeparator(source, dictionary, extras, separator, formatter);
    }


}
