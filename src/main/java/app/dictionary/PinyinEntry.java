package app.dictionary;

/**
 * A dictionary word found in a text: where it starts and how many chars it covers.
 */
public class PinyinEntry {

    private final int start;
    private final int length;

    public PinyinEntry(int start, int length) {
        this.start = start;
        this.length = length;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }
}
