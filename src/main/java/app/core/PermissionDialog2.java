/*
 * Two-button dialog fragment with a title and a message. newInstance stores the texts in the
 * fragment arguments so they survive recreation. onCreate copies the arguments into fields,
 * onViewCreated binds the views and applies any non-empty text, and onStart sizes the window. Each
 * button click is reported to the listener given to setListener, and also to the host activity
 * when it implements Listener, so both can receive the same click.
 */
package app.core;

import android.app.Dialog;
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

public class PermissionDialog2 extends DialogFragment {

  public String titleText;
  public String leftText;
  public String rightText;
  public String contentText;
  public TextView titleView;
  public TextView leftButton;
  public TextView rightButton;
  public TextView contentView;
  /**
   * Not stored in the arguments, so it is null after the fragment is recreated; the host-activity
   * route still delivers clicks then.
   */
  public Listener listener;

  public static PermissionDialog2 newInstance(String title, String message, String leftText,
      String rightText) {
    PermissionDialog2 dialog = new PermissionDialog2();
    Bundle bundle = new Bundle();
    bundle.putString("titleText", title);
    bundle.putString("leftText", leftText);
    bundle.putString("rightText", rightText);
    bundle.putString("contentText", message);
    // The fragment manager keeps the arguments across recreation, unlike plain fields.
    dialog.setArguments(bundle);
    return dialog;
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  private void onLeftClicked(View view) {
    if (listener != null) {
      listener.onLeft();
    }
    // Both routes can fire for one click. Neither handler dismisses the dialog here.
    if (getActivity() instanceof Listener) {
      ((Listener) getActivity()).onLeft();
    }
  }

  private void onRightClicked(View view) {
    if (listener != null) {
      listener.onRight();
    }
    if (getActivity() instanceof Listener) {
      ((Listener) getActivity()).onRight();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      // A missing or null key reads as an empty string, which onViewCreated skips, leaving the
      // layout's own text in place.
      titleText = getArguments().getString("titleText", "");
      leftText = getArguments().getString("leftText", "");
      rightText = getArguments().getString("rightText", "");
      contentText = getArguments().getString("contentText", "");
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // Only outside touches are blocked from cancelling; the back key can still cancel the dialog.
    dialog.setCanceledOnTouchOutside(false);
    // A window feature has to be requested before content is set, so it is requested here, before
    // the fragment's view is attached.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.ss_permission_dialog, container, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    window.setBackgroundDrawableResource(R.drawable.ss_bg_light_dialog_bg);
    // Removes the decor view's padding so the layout can use the full width set below.
    window.getDecorView().setPadding(0, 0, 0, 0);
    // The width comes from 294 dp passed through DisplayUtils.dipToPx. The window is centred
    // horizontally and its height wraps the content.
    attributes.width = (int) DisplayUtils.dipToPx(getContext(), 294.0F);
    attributes.gravity = Gravity.CENTER_HORIZONTAL;
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(attributes);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    titleView = view.findViewById(R.id.title);
    leftButton = view.findViewById(R.id.btnLeft);
    rightButton = view.findViewById(R.id.btnRight);
    contentView = view.findViewById(R.id.content);
    if (!TextUtils.isEmpty(titleText)) {
      titleView.setText(titleText);
    }
    if (!TextUtils.isEmpty(leftText)) {
      leftButton.setText(leftText);
    }
    if (!TextUtils.isEmpty(rightText)) {
      rightButton.setText(rightText);
    }
    if (!TextUtils.isEmpty(contentText)) {
      contentView.setText(contentText);
    }
    leftButton.setOnClickListener(this::onLeftClicked);
    rightButton.setOnClickListener(this::onRightClicked);
  }

  public interface Listener {

    void onLeft();

    void onRight();
  }
}
