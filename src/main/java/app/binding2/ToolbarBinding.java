/*
 * Holds a toolbar's root FrameLayout as container, plus its icon ImageView and title TextView, in
 * final fields assigned once by the constructor. The constructor's root argument becomes
 * container.
 */
package app.binding2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarBinding {
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    public ToolbarBinding(@NonNull FrameLayout root, @NonNull ImageView icon,
                          @NonNull FrameLayout btnArea, @NonNull TextView title,
                          @NonNull Toolbar toolbar) {
        this.container = root;
        this.icon = icon;
        this.title = title;
    }
}
