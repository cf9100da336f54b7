/*
 * Contract for one row type: say whether an item matches, give its layout, and bind it.
 */
package ui.adapter;

public interface ItemViewDelegate<T> {
    boolean isForViewType(T item, int position);

    int getItemViewLayoutId();

    void convert(CommonViewHolder holder, T t, int position);
}
