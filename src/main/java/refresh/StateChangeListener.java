/*
 * Notified when dragging starts or stops on the header or footer.
 */
package refresh;

public interface StateChangeListener {
    void onDragStateChanged(boolean isDragging,boolean isHeader);
}
