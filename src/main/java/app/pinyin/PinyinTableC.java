package app.pinyin;

/**
 * 汉字拼音下标表的第三段（U+4E00 之后 14000 到 U+9FA5）（见 PinyinStrings）。
 */
final class PinyinTableC {

    static final byte[] flags = PinyinStrings.flags[2];
    static final byte[] values = PinyinStrings.values[2];

    private PinyinTableC() {
    }
}
