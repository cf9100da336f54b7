/*
 * Bottom dialog for choosing a package condition, where three independent CheckBoxes act as one
 * single-choice group: 0 means no packaging, 10 intact packaging and 20 damaged packaging.
 * showSelected checks the box for the current code and opens the dialog. Tapping a row or its box
 * clears all boxes, checks the tapped one, reports the code and label to the listener, then closes
 * the dialog. The back icon closes it without reporting. A listener must be set before the user
 * taps, or the choice is lost.
 */
package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

public class SaleTypeDialog {

    private Activity activity;
    private BaseDialog dialog;
    private OnTypeSelectedListener listener;
    private ImageView backView;
    private LinearLayout noPackingLayout;
    private CheckBox noPackageCheck;
    private LinearLayout fullPackageLayout;
    private CheckBox fullPackageCheck;
    private LinearLayout damagedPackageLayout;
    private CheckBox damagedPackageCheck;

    public SaleTypeDialog(Activity activity) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.dialog_sale_type, null);
        dialog = new BaseDialog(activity, view, R.style.login_error_dialog_Style, Gravity.BOTTOM, true);
        // Must run before any show or click, because the listeners and resetChecks use the view
        // fields it assigns.
        bindViews(view);
        // Turns off cancelling with the system back key, so the dialog closes through the back
        // icon or a selection.
        dialog.setCancelable(false);
    }

    private void bindViews(View view) {
        backView = (ImageView) view.findViewById(R.id.iv_back);
        noPackingLayout = (LinearLayout) view.findViewById(R.id.ll_no_packing);
        noPackageCheck = (CheckBox) view.findViewById(R.id.cb_nopackage_check);
        fullPackageLayout = (LinearLayout) view.findViewById(R.id.ll_package_full);
        fullPackageCheck = (CheckBox) view.findViewById(R.id.cb_package_full_check);
        damagedPackageLayout = (LinearLayout) view.findViewById(R.id.ll_package_error);
        damagedPackageCheck = (CheckBox) view.findViewById(R.id.cb_package_error);
        setClickListeners();
    }

    private void setClickListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        noPackingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are forwarded to the box with performClick, so both paths run the same
                // box listener below.
                noPackageCheck.performClick();
            }
        });
        fullPackageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullPackageCheck.performClick();
            }
        });
        damagedPackageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                damagedPackageCheck.performClick();
            }
        });
        noPackageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all three boxes first keeps at most one checked. The setChecked(true)
                // that follows also undoes the uncheck that a click on an already checked box
                // causes.
                resetChecks();
                noPackageCheck.setChecked(true);
                selectType(0, "无包装");
            }
        });
        fullPackageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChecks();
                fullPackageCheck.setChecked(true);
                selectType(10, "包装完整");
            }
        });
        damagedPackageCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetChecks();
                damagedPackageCheck.setChecked(true);
                selectType(20, "包装破损");
            }
        });
    }

    /**
     * Public, so a caller can also report a code directly. The listener is optional, and the
     * dialog closes even when it is null.
     */
    public void selectType(int type, String name) {
        if (listener != null) {
            listener.onTypeSelected(type, name);
        }
        dialog.dismiss();
    }

    public void setListener(OnTypeSelectedListener listener) {
        this.listener = listener;
    }

    public void showSelected(int type) {
        resetChecks();
        // Any other code, for example -1, leaves every box cleared, and the dialog still opens
        // with nothing selected.
        switch (type) {
            case 0:
                noPackageCheck.setChecked(true);
                break;
            case 10:
                fullPackageCheck.setChecked(true);
                break;
            case 20:
                damagedPackageCheck.setChecked(true);
                break;
        }
        dialog.show();
    }

    private void resetChecks() {
        fullPackageCheck.setChecked(false);
        damagedPackageCheck.setChecked(false);
        noPackageCheck.setChecked(false);
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(int type, String name);
    }
}
