/*
 * Contract for rendering a file into a container; true means a preview was shown.
 */
package app.preview;

import android.content.Context;
import android.view.ViewGroup;

import java.io.File;

public interface FilePreviewer {
    boolean preview(Context context, File file, ViewGroup container);
}
