/*
 * Wraps the dialog_bottom_change_bank layout so callers reach its three text views and two plain
 * views through typed fields instead of repeated id lookups. inflate builds the view tree and
 * hands it to bind, which resolves each child in a fixed order and either returns a filled holder
 * or throws, naming the first id it could not find. All fields are final and set once in the
 * private constructor, so an instance exists only after every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.wellafen.mall.R;

public final class DialogBottomChangeBankBinding {
    public final TextView btnChangeDefault;
    public final TextView btnChangePhone;
    public final TextView btnSigningBank;
    public final View viewLine1;
    public final View viewLine2;
    private final ConstraintLayout rootView;

    private DialogBottomChangeBankBinding(
            ConstraintLayout rootView,
            TextView btnChangeDefault,
            TextView btnChangePhone,
            TextView btnSigningBank,
            View viewLine1,
            View viewLine2
    ) {
        this.rootView = rootView;
        this.btnChangeDefault = btnChangeDefault;
        this.btnChangePhone = btnChangePhone;
        this.btnSigningBank = btnSigningBank;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    /**
     * The root is cast to ConstraintLayout only after all five lookups pass, so a root of another
     * type fails with ClassCastException rather than with the missing-view message.
     */
    public static DialogBottomChangeBankBinding bind(View view) {
        int id;
        // Each lookup records its id first so a missing view can be reported by name.
        missingId: {
            id = R.id.btn_change_default;
            TextView btnChangeDefault = ViewBindings.findChildViewById(view, id);
            if (btnChangeDefault == null) {
                break missingId;
            }
            id = R.id.btn_change_phone;
            TextView btnChangePhone = ViewBindings.findChildViewById(view, id);
            if (btnChangePhone == null) {
                break missingId;
            }
            id = R.id.btn_signing_bank;
            TextView btnSigningBank = ViewBindings.findChildViewById(view, id);
            if (btnSigningBank == null) {
                break missingId;
            }
            id = R.id.view_line1;
            View viewLine1 = ViewBindings.findChildViewById(view, id);
            if (viewLine1 == null) {
                break missingId;
            }
            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(view, id);
            if (viewLine2 == null) {
                break missingId;
            }
            return new DialogBottomChangeBankBinding((ConstraintLayout) view,
                    btnChangeDefault,
                    btnChangePhone,
                    btnSigningBank,
                    viewLine1,
                    viewLine2);
        }
        // Reached only by a break, with id still holding the failed lookup. If view_line1 is
        // absent, the message ends with that id's full resource name and view_line2 is never
        // checked.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogBottomChangeBankBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so that inflate returns this layout's own root, which bind
        // needs; with true it would return parent instead, and attaching is done by hand below.
        View root = inflater.inflate(R.layout.dialog_bottom_change_bank, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
