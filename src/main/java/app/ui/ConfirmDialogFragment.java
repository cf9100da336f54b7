/*
 * Shows a confirm dialog with two text buttons and a message. The factory methods store the texts,
 * colors and layout id in the arguments Bundle, onCreate reads them back into fields, onCreateView
 * picks the layout and onViewCreated applies the texts and colors and wires the buttons. Each
 * click goes first to the listener set through setListener, then to the host activity if it
 * implements Listener. onStart then sizes the window to a fixed width.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.rensavex.R;

import app.util2.DisplayUtils;

public class ConfirmDialogFragment extends DialogFragment {

    /**
     * Found by id in onViewCreated, so the layout used must contain btnLeft, btnRight and content
     * views.
     */
    public TextView leftButton;
    public TextView rightButton;
    public TextView contentView;

    /**
     * Not stored in the arguments, so it holds only what setListener set on this instance.
     */
    public Listener listener;

    public String leftText;
    public String leftTextColor;
    public String rightText;
    public String rightTextColor;
    public String contentText;
    /**
     * -1 means no custom layout, and onCreateView then falls back to the default dialog layout.
     */
    public int layoutResource = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        leftButton = view.findViewById(R.id.btnLeft);
        rightButton = view.findViewById(R.id.btnRight);
        contentView = view.findViewById(R.id.content);

        // Empty text leaves whatever the layout already shows.
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
        // Color.parseColor throws on an unparsable string; both colors share this try, so a bad
        // left color also skips the right color and only the stack trace is printed.
        try {
            if (!TextUtils.isEmpty(leftTextColor)) {
                leftButton.setTextColor(Color.parseColor(leftTextColor));
            }
            if (!TextUtils.isEmpty(rightTextColor)) {
                rightButton.setTextColor(Color.parseColor(rightTextColor));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }

        // Both the set listener and a Listener activity are notified, in that order; the handler
        // itself does not dismiss the dialog.
        leftButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClick();
            }
            if (getActivity() instanceof Listener) {
                ((Listener) getActivity()).onLeftClick();
            }
        });

        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
            if (getActivity() instanceof Listener) {
                ((Listener) getActivity()).onRightClick();
            }
        });
    }

    /**
     * Colors and layout id are not stored here, so onCreate falls back to empty colors and layout
     * -1.
     */
    public static ConfirmDialogFragment newInstance(String contentText, String leftText, String rightText) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("leftText", leftText);
        args.putString("rightText", rightText);
        args.putString("contentText", contentText);
        fragment.setArguments(args);
        return fragment;
    }

    public static ConfirmDialogFragment newInstanceWithColors(String contentText, String leftText, String leftTextColor,
                                                              String rightText, String rightTextColor, int layoutId) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putString("leftText", leftText);
        args.putString("leftTextColor", leftTextColor);
        args.putString("rightText", rightText);
        args.putString("rightTextColor", rightTextColor);
        args.putString("contentText", contentText);
        // Pass -1 to use the default layout.
        args.putInt("layoutResource", layoutId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getString with a default also returns "" for a null value, so a null text passed to
            // a factory method ends up as "" and is skipped in onViewCreated.
            leftText = getArguments().getString("leftText", "");
            rightText = getArguments().getString("rightText", "");
            contentText = getArguments().getString("contentText", "");
            leftTextColor = getArguments().getString("leftTextColor", "");
            rightTextColor = getArguments().getString("rightTextColor", "");
            layoutResource = getArguments().getInt("layoutResource", -1);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title bar is removed before the content is set, so only the inflated layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // For example, a factory call with layoutId -1 inflates ss_bg_dialog here.
        if (layoutResource != -1) {
            return inflater.inflate(layoutResource, container, false);
        } else {
            return inflater.inflate(R.layout.ss_bg_dialog, container, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the dialog exists; getDialog would be null if this fragment were not shown as
        // a dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setBackgroundDrawableResource(R.drawable.ss_bg_light_dialog_bg);
        // Clearing the decor padding lets the background drawable and content span the full set
        // width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window is 294dp wide, converted to pixels for the current screen, and wraps its
        // content in height.
        params.width = (int) DisplayUtils.dipToPx(getContext(), 294.0F);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Either the object passed to setListener or the host activity can implement this to receive
     * the button clicks.
     */
    public interface Listener {
        void onLeftClick();
        void onRightClick();
    }
}
