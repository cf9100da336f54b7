/*
 * Single-layout base for the multi-type adapter. The constructor registers one delegate that
 * matches every item and inflates layoutId, and that delegate forwards binding to the abstract
 * convert that subclasses implement.
 */
package ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * 描述：common adapter
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {

    //attr
    protected LayoutInflater inflater;

    protected int layoutId;

    /**
     * Same list reference as the parent's data field, so changes made through either are seen by
     * both.
     */
    protected List<T> data2;

    protected Context context2;


    //创建一个通用的构造方法
    public CommonAdapter(Context context, final int layoutId, List<T> data) {
        super(context, data);
        this.context2 = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data2 = data;

        // As the first delegate added, this one gets view type 0.
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because every item matches, all rows share view type 0 and the one layout.
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    //定义一个抽象方法使子类实现
    protected abstract void convert(CommonViewHolder holder, T t, int position);

}
