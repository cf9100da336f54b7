/*
 * Handles the two buttons of a VdiFragment's exit confirmation dialog. The left button dismisses
 * the dialog, closes the controller with dialogConfirm and finishes the session. The right button
 * reports a cancel to the controller and only dismisses the dialog.
 */
package app.vdi;

import app.ui.ConfirmDialogFragment;

import com.rensavex.common.vdi.VdiControl;

public class ConfirmDialogListener implements ConfirmDialogFragment.Listener {

    public final ConfirmDialogFragment dialog;

    public final VdiFragment host;

    public ConfirmDialogListener(VdiFragment host, ConfirmDialogFragment dlg) {
        this.host = host;
        dialog = dlg;
    }

    @Override
    public void onLeftClick() {

        //点击确认按钮
        dialog.dismiss();
        //关闭
        host.controller.close(VdiControl.CloseType.dialogConfirm);
        host.finishVdi();
    }

    @Override
    public void onRightClick() {
        host.controller.onExitDialogCancel();
        dialog.dismiss();
    }
}
