/*
 * Groups a header's views into final fields assigned once by the constructor: a LinearLayout
 * container, an ImageView icon, a Button and a TextView label. Callers reach each of these views
 * through one object.
 */
package app.binding2;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class HeaderBinding {
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView label;

    public HeaderBinding(@NonNull LinearLayout container, @NonNull ImageView icon,
                         @NonNull Button btn, @NonNull TextView label) {
        this.container = container;
        this.icon = icon;
        this.button = btn;
        this.label = label;
    }
}
