/*
 * RecyclerView adapter that hands row work to delegates through an ItemViewDelegateManager.
 * getItemViewType asks the manager for an item's type. onCreateViewHolder inflates that type's
 * layout, runs the onViewHolderCreated hook and attaches click listeners. onBindViewHolder binds
 * the item through the manager. At least one delegate must be added before rows are created,
 * because the layout lookup dereferences the delegate for the type.
 */
package ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    protected List<T> data;
    protected OnItemClickListener onItemClickListener;
    protected ItemViewDelegateManager delegateManager;

    public MultiItemTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
        delegateManager = new ItemViewDelegateManager<>();
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        delegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    //数据绑定实现
    public void convert(CommonViewHolder holder, T item) {
        // Delegates receive the holder's current adapter position rather than the bind position,
        // and it can be RecyclerView.NO_POSITION (-1) while the data set is changing.
        delegateManager.convert(holder, item, holder.getAdapterPosition());
    }

    public List<T> getData() {
        return data;
    }


    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {

        convert(holder, data.get(position));
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getDelegate returns null for an unregistered type, which would throw here.
        int layoutId = delegateManager.getDelegate(viewType).getItemViewLayoutId();

        CommonViewHolder holder = CommonViewHolder.create(context, parent, layoutId);

        onViewHolderCreated(holder, holder.getView());

        setListeners(parent, holder, viewType);

        return holder;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegates, the base adapter's type 0 is used.
        if (!useDelegateManager()) return super.getItemViewType(position);
        return delegateManager.getItemViewType(data.get(position), position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected void setListeners(final ViewGroup parent, final CommonViewHolder holder, int viewType) {

        // Subclasses can override isViewTypeEnabled to leave a view type without click handling.
        if (!isViewTypeEnabled(viewType)) return;

        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after the holder was
                // created still fires.
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        holder.getView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int position = holder.getAdapterPosition();
                    return onItemClickListener.onItemLongClick(v, holder, position);
                }
                // Without a listener, the long click is not consumed.
                return false;
            }
        });

    }

    protected boolean useDelegateManager() {
        return delegateManager.getDelegateCount() > 0;
    }

    protected boolean isViewTypeEnabled(int viewType) {
        return true;
    }

    /**
     * Hook run once for each new holder, after inflation and before listeners are attached; empty
     * by default.
     */
    public void onViewHolderCreated(CommonViewHolder holder, View itemView) {

    }
}
