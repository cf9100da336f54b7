package app.pinyin;

/**
 * 汉字拼音下标表的第二段（U+4E00 之后 7000 到 13999）（见 PinyinStrings）。
 */
final class PinyinTableB {

    static final byte[] flags = PinyinStrings.flags[1];
    static final byte[] values = PinyinStrings.values[1];

    private PinyinTableB() {
    }
}
