/*
 * Provides the list's end-line row. create inflates its layout and bind changes nothing, so the
 * row shows the same static content for any section.
 */
package app.home.holder;

import android.view.View;
import android.view.ViewGroup;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

public class EndLineHolder extends IndexHolder {

    public EndLineHolder(View itemView) {
        super(itemView);
    }

    public static EndLineHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder990endline);
        return new EndLineHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean section) {
        //nothing to bind
    }
}
