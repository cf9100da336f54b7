/*
 * Provides a spacer row for the home list. create inflates the divider layout and bind sets
 * nothing, so the row only adds its layout's space.
 */
package app.home.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

public class DividerHolder extends IndexHolder {

    public Space spacer;

    public DividerHolder(View itemView) {
        super(itemView);
        // This cast needs the inflated root view itself to be a Space.
        spacer = (Space) itemView;
    }

    public static DividerHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder999divider);
        return new DividerHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean section) {
        //nothing to bind
    }
}
