package app.wheel;

/**
 * A run of consecutive item numbers: count items from first. WheelViewRecycler keeps the views of
 * the items it contains.
 */
public class ItemFilter {
    private final int first;
    private final int count;

    public ItemFilter(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return first;
    }

    /**
     * The last item number; first - 1 when the run is empty.
     */
    public int getLast() {
        return first + count - 1;
    }

    /**
     * True when index lies in the run.
     */
    public boolean contains(int index) {
        return index >= first && index <= getLast();
    }
}
