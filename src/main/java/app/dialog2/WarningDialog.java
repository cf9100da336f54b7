/*
 * Builds a warning dialog with content text and up to two buttons from a fixed layout. The
 * constructor sets the layout, looks up its views, and wires the close button to dismiss and the
 * left and right buttons to onLeftClicked and onRightClicked. Those methods forward to the
 * ButtonClickListener set through setListener, or dismiss the dialog when none is set.
 * setButtonTexts decides which buttons and dividers are visible, and onCreate sets the window
 * width when the dialog is first created.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.wellafen.mall.architecture.R;

public class WarningDialog extends AppCompatDialog {

    /**
     * Each callback receives the dialog because, once a listener is set, button clicks no longer
     * dismiss the dialog on their own.
     */
    public interface ButtonClickListener {
        void onClickLeftButton(Dialog dialog);
        void onClickRightButton(Dialog dialog);
    }

    /**
     * A null listener, the default, makes both buttons simply dismiss.
     */
    ButtonClickListener listener = null;

    View titleBar;
    TextView titleView;
    ImageView closeButton;
    TextView contentView;
    TextView leftButton;
    TextView rightButton;
    View horizontalDivider;
    View verticalDivider;

    public WarningDialog(Context context) {
        super(context, R.style.la_architecture_dialog_warming);
        // The content must be set before the findViewById calls below, since they search this
        // layout by id.
        setContentView(R.layout.la_dialog_warming);
        titleBar = findViewById(R.id.container_title_bar);
        titleView = (TextView) findViewById(R.id.tv_checkout_dialog_title);
        closeButton = (ImageView) findViewById(R.id.iv_checkout_dialog_close);
        contentView = (TextView) findViewById(R.id.tv_content);
        leftButton = (TextView) findViewById(R.id.tv_left);
        rightButton = (TextView) findViewById(R.id.tv_right);
        horizontalDivider = findViewById(R.id.divider_horizontal);
        verticalDivider = findViewById(R.id.divider_vertical);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClicked();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClicked();
            }
        });


        // The title bar starts hidden, and nothing in this class makes it visible again.
        titleBar.setVisibility(View.GONE);
    }

    /**
     * Returning true makes onBackPressed skip the default handling. A subclass that returns false
     * gets the platform's back behaviour.
     */
    protected boolean handleBack() {
        dismiss();
        return true;
    }

    protected void onLeftClicked() {
        if (listener != null) {
            listener.onClickLeftButton(this);
        } else {
            dismiss();
        }
    }

    protected void onRightClicked() {
        if (listener != null) {
            listener.onClickRightButton(this);
        } else {
            dismiss();
        }
    }

    public void setButtonTexts(String leftText, String rightText) {
        // Worked cases: ("", "OK") shows only the right button and the horizontal divider. Two
        // empty texts hide all four views. Two non-empty texts show both buttons and both
        // dividers.
        if (TextUtils.isEmpty(leftText) && TextUtils.isEmpty(rightText)) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            horizontalDivider.setVisibility(View.GONE);
            verticalDivider.setVisibility(View.GONE);
        } else {
            // Both texts are set before visibility is decided, so a hidden button still holds its
            // empty text.
            leftButton.setText(leftText);
            rightButton.setText(rightText);
            horizontalDivider.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(leftText)) {
                verticalDivider.setVisibility(View.GONE);
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
            } else if (TextUtils.isEmpty(rightText)) {
                verticalDivider.setVisibility(View.GONE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
            } else {
                verticalDivider.setVisibility(View.VISIBLE);
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public void setContent(String content) {
        this.contentView.setText(content);
    }

    @Override
    public void onBackPressed() {
        if (!handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform calls onCreate before the first show, so the width below takes effect then,
        // after the constructor's setup.
        super.onCreate(savedInstanceState);
        // Dialog takes 86% of the screen width
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The product is truncated by the int cast; for example, a 1080 px display gives 928.8,
        // stored as 928 px.
        lp.width = 	(int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.86);
        getWindow().setAttributes(lp);
    }

}
