/*
 * Shows a cancelable bottom dialog that lists items, where subclasses draw each row in convert2
 * using the currently selected id. The constructor inflates the layout, builds the dialog and
 * binds the views. show records selectedId, shows the dialog and refreshes the adapter so that
 * every row redraws against that id. setTitle and setCancelButton set up the header and footer
 * after construction.
 */
package app.checkout;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;

import java.util.List;

import app.util4.StringUtils;

public abstract class ChooseDialog<T>{

    private ListView listView;
    private TextView titleView;
    private TextView cancelView;
    private CommonAdapter adapter;
    private List<T> items;
    public long selectedId;
    private BaseDialog dialog;
    private Activity activity;
    private ImageView closeView;

    public ChooseDialog(Activity context, List items) {
        View view = View.inflate(context, R.layout.dialog_choose_common_layout, null);
        // activity and items must be set before bindViews, which builds the adapter from both.
        activity =context;
        dialog = new BaseDialog(context, view, R.style.login_error_dialog_Style, Gravity.BOTTOM, true);
        this.items=items;
        bindViews(view);
        // Back press and touches outside the dialog dismiss it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private void bindViews(View view) {
        listView = (ListView) view.findViewById(R.id.dialog_choose_listview);
        adapter = new CommonAdapter<T>(activity,R.layout.dialog_settlement_coupn_item,items) {
            @Override
            protected void convert(ViewHolder holder, T item, int position) {
                // Passes the field's value at bind time, so rows drawn after show see the new id.
                convert2(holder,item,position,selectedId);
            }
        };

        listView.setAdapter(adapter);
        titleView = (TextView) view.findViewById(R.id.dialog_choose_title);
        closeView=(ImageView) view.findViewById(R.id.iv_dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The cancel view has no click listener until setCancelButton is called.
        cancelView = (TextView) view.findViewById(R.id.dialog_choose_cancel);
    }
    public  abstract void convert2(ViewHolder holder,T item,int position,long selectedId) ;

    public void dismiss() {
        dialog.dismiss();
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelView.setText(text);
        cancelView.setOnClickListener(listener);
    }

    public ChooseDialog setTitle(String title) {
        // An empty title hides the header instead of showing blank text.
        if (StringUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    public void show(long selectedId) {
        this.selectedId=selectedId;
        dialog.show();
        // selectedId is set first so that the refresh redraws the rows with it.
        adapter.notifyDataSetChanged();
    }
}
