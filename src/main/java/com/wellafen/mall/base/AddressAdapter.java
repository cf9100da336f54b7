/*
 * Shows a list of cities in a RecyclerView with one marked as chosen, and lets a tap move the
 * choice. The adapter works directly on the caller's list. Binding reads each item's chosen flag
 * to set the check icon and the text color. A tap rewrites those flags, redraws the whole list and
 * then tells the optional listener the chosen city's name, code and position.
 */
package com.wellafen.mall.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.Item;

import java.util.ArrayList;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    private Context context;
    private ArrayList<Item> items;
    private OnCityChooseListener chooseListener;

    public AddressAdapter(Context context, ArrayList<Item> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.rv_item_address, parent, false);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.cityText.setText(items.get(position).cityName);
        // Both branches set the icon and the color, because a recycled holder keeps whatever state
        // the row it showed before had.
        if (items.get(position).isChoose) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.color_00bbc0));
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            holder.cityText.setTextColor(ContextCompat.getColor(context, R.color.color_4a4a4a));
        }

        // The listener captures the position from bind time; the whole list is rebound after each
        // tap, so every row gets a listener with its current position.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                    items.get(position).isChoose = true;
                    // Clears only the first other item still marked chosen, matched by a different
                    // city name, and then stops. If one item was chosen beforehand, exactly one is
                    // chosen afterwards. Items sharing the tapped city's name are never cleared.
                    for (Item item : items) {
                        if(!item.cityName.equals(items.get(position).cityName)) {
                            if (item.isChoose) {
                                item.isChoose = false;
                                break;
                            }
                        }
                    }
                    // Refreshes every row, since both the old and the new chosen rows change.
                    notifyDataSetChanged();
                    if (chooseListener != null) {
                        chooseListener.onCityChosen(items.get(position).cityName, items.get(position).code, position);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Optional; when it is unset, a tap still moves the choice but nothing is notified.
     */
    public void setOnCityChooseListener(OnCityChooseListener listener) {
        chooseListener = listener;
    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView cityText;
        public ImageView checkIcon;

        public View getItemView() {
            return itemView;
        }

        public AddressViewHolder(View itemView) {
            super(itemView);
            cityText = (TextView) itemView.findViewById(R.id.tv_address);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
        }
    }

    public interface OnCityChooseListener {
        void onCityChosen(String cityName, String code, int position);
    }
}
