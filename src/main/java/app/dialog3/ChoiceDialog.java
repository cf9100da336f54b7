/*
 * Shows a cancelable list dialog whose rows a subclass draws through convert3, which also receives
 * the current selected tag. The constructor inflates the layout, wraps it in a BaseDialog and
 * binds the list adapter over the supplied items. showWithSelection stores a tag, shows the dialog
 * and rebinds the rows so the subclass can mark the matching one. updateItems swaps in new
 * content, and the title view also works as a close control.
 */
package app.dialog3;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;

import java.util.List;

import app.util4.CommonUtils;
import app.util4.StringUtils;

public abstract class ChoiceDialog<T> {

    private Activity activity;

    private BaseDialog dialog;

    private List<T> items;

    private ListView listView;

    private CommonAdapter adapter;

    private TextView titleView;

    /**
     * Read on every row bind; change it through showWithSelection so the rows are redrawn after it
     * changes.
     */
    public long selectedTag;

    public ChoiceDialog(Activity activity, List items) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.dialog_choose_common_layout, null);
        this.dialog = new BaseDialog(activity, view, R.style.login_error_dialog_Style, 80, true);
        this.items = items;
        // bindViews needs items already assigned, because the adapter is built over that list
        // object.
        bindViews(view);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
    }

    private void bindViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.dialog_choose_listview);
        this.listView.setAdapter(adapter = new CommonAdapter<T>(this.activity, R.layout.dialog_choose_common_item, items) {
            @Override
            protected void convert(ViewHolder viewHolder, T o, int position) {
                convert3(viewHolder, o, position, selectedTag);
            }
        });

        titleView = (TextView) view.findViewById(R.id.dialog_choose_title);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public abstract void convert3(ViewHolder viewHolder, T t, int position, long selectedTag);

    public void updateItems(List<T> list) {
        // Only a list that CommonUtils.isNotEmptyList accepts replaces the rows; otherwise the
        // current items and adapter stay as they are.
        if (CommonUtils.isNotEmptyList(list)) {
            this.items.clear();
            this.items.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTitle(String title) {
        if (StringUtils.isBlank(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void showWithSelection(long selectedTag) {
        this.selectedTag = selectedTag;
        this.dialog.show();
        adapter.notifyDataSetChanged();
    }

    public void dismiss() {
        this.dialog.dismiss();
    }
}
