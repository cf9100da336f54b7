/*
 * Shows service entries, each an icon and a title from item_my_service. Click behaviour comes
 * ready-made from each ServiceItem's onClickListener. The list passed to the constructor is held
 * by reference and may be null, which shows an empty list.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.me.data.ServiceItem;

import java.util.ArrayList;

/**
 * 服务栏适配器
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {

    private FragmentActivity context;
    private ArrayList<ServiceItem> services;

    public ServiceAdapter(FragmentActivity context, ArrayList<ServiceItem> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the stored activity rather than the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_service, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        ServiceItem item = services.get(position);

        holder.title.setText(item.serviceText);
        holder.icon.setImageResource(item.resId);
        // The item's own listener is attached as it is; a null one removes whatever listener the
        // recycled view had.
        holder.itemView.setOnClickListener(item.onClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return services == null ? 0 : services.size();
    }

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once when the holder is created and reused on every bind.
            icon = (ImageView) itemView.findViewById(R.id.img_service);
            title = (TextView) itemView.findViewById(R.id.tv_service);
        }
    }

}
