/*
 * Holds a root FrameLayout in a final field, set once from the constructor's rootView argument.
 */
package app.binding2;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FrameBinding {
    @NonNull
    public final FrameLayout root;

    public FrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame) {
        this.root = rootView;
    }
}
