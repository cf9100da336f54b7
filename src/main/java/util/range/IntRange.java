/*
 * Integer interval with inclusive bounds, ordered by start then end and equal to any Range with
 * the same bounds.
 */
package util.range;

public class IntRange implements Range {

    private int start;

    private int end;

    public IntRange() {
    }

    public IntRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Both ends count, so 3..5 gives 3; when end is below start the result is zero or negative.
     */
    public int size() {
        return end - start + 1;
    }

    @Override
    public int compareTo(Object obj) {
        // Objects that are not a Range always compare as smaller-than, returning -1.
        if (!(obj instanceof Range)) {
            return -1;
        }

        Range range = (Range) obj;
        int result = this.start - range.getStart();
        return result == 0 ? this.end - range.getEnd() : result;
    }

    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof Range)) {
            return false;
        }

        Range range = (Range) obj;

        return this.start == range.getStart() && this.end == range.getEnd();
    }

    @Override
    public int hashCode() {
        // Equal bounds give equal sums; for example 105:230 hashes to 5 + 30 = 35.
        return start % 100 + end % 100;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(start).append(":").append(end);
        return sb.toString();
    }
}
