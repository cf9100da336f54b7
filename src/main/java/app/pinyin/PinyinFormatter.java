/*
 * Builds a separated pinyin string by converting each character through Pinyin.toPinyin, and
 * provides a comparator that orders PinyinEntry matches.
 */
package app.pinyin;

import app.dictionary.PinyinEntry;
import app.dictionary.WordDictionary;

import java.util.Comparator;
import java.util.List;

final class PinyinFormatter {


    // 比较器
    static final HanziComparator comparator = new HanziComparator();

    static final class HanziComparator implements Comparator<PinyinEntry> {

        @Override
        public int compare(PinyinEntry o1, PinyinEntry o2) {
            if (o1.getStart() == o2.getStart()) {
                // With the same start, the longer entry sorts first: (start 2, length 3) comes
                // before (start 2, length 1). Otherwise the lower start comes first.
                return o1.getLength() < o2.getLength() ? 1 : (o1.getLength() == o2.getLength() ? 0 : -1);
            } else {
                return o1.getStart() < o2.getStart() ? -1 : (o1.getStart() == o2.getStart() ? 0 : 1);
            }
        }
    }

    /**
     * 将source中的汉字转换为拼音, 其他字符不变, 每个字符之间使用指定字符分割
     */
    static String spellWithSeparator(String source, WordDictionary dictionary, List<Object> multiPinyinRecognizers, String separator,
                                            SpellOptions options) {
        // Null or empty input is returned unchanged.
        if (source == null || source.length() == 0) {
            return source;
        }

        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            final char ch = source.charAt(i);
            sb.append(Pinyin.toPinyin(ch));
            // The separator goes only between characters, so "a中" with "-" gives a, then the
            // separator, then that character's syllable, with nothing trailing.
            if (i != source.length() - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }
}
