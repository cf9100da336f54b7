/*
 * Shows installment repayment rows using the shopping_item_repayment layout, reusing
 * InstallmentAdapter's items and InstallmentViewHolder. While collapsed, the list is capped at
 * three rows.
 */
package app.shoppingorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;

import app.checkout.InstallmentAdapter;

public class RepaymentItemAdapter extends InstallmentAdapter {

    private boolean collapsed = true;

    /**
     * Changes only the count that getItemCount reports. It does not notify the adapter itself.
     */
    public void setCollapsed(boolean flag) {
        collapsed = flag;
    }


    @Override
    public int getItemCount() {
        // For example, 2 items always show 2 rows, while 5 items show 3 rows when collapsed and 5
        // rows when expanded.
        if (items.size() <= 3) {
            return items.size();
        } else {
            if (collapsed) {
                return 3;
            }
            return items.size();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_item_repayment, parent, false);
        return new InstallmentViewHolder(view);
    }
}
