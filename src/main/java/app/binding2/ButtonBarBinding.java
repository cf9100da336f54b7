/*
 * Pairs a button bar's LinearLayout with its Button as final fields set once in the constructor;
 * WebBinding nests one of these.
 */
package app.binding2;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ButtonBarBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Button button;

    public ButtonBarBinding(@NonNull LinearLayout container, @NonNull Button button) {
        this.container = container;
        this.button = button;
    }
}
