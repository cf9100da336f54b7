package app.pinyin;

/**
 * 汉字拼音下标表的第一段（U+4E00 起 0 到 6999）（见 PinyinStrings）。
 */
final class PinyinTableA {

    static final byte[] flags = PinyinStrings.flags[0];
    static final byte[] values = PinyinStrings.values[0];

    private PinyinTableA() {
    }
}
