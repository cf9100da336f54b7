/*
 * Holds the file preview page's root, toolbar, title, share and page-option buttons, and the
 * container that hosts the preview.
 */
package app.binding2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Non-null handles to the views of the file preview page (ss_fragment_file_preview).
 */
public final class PreviewViews {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final ImageView btnPageOpt;

    @NonNull
    public final ImageView btnShare;

    @NonNull
    public final FrameLayout filePreviewContainer;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Does no lookups and no checks of its own: it keeps the views it is given, so the caller must
     * find each one on the page.
     */
    public PreviewViews(@NonNull FrameLayout root, @NonNull ImageView btnPageOpt, @NonNull ImageView btnShare,
                        @NonNull FrameLayout filePreviewContainer, @NonNull TextView title, @NonNull Toolbar toolbar) {
        this.root = root;
        this.btnPageOpt = btnPageOpt;
        this.btnShare = btnShare;
        this.filePreviewContainer = filePreviewContainer;
        this.title = title;
        this.toolbar = toolbar;
    }
}
