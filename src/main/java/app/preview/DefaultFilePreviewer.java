/*
 * Picks a previewer by file type: only names that FileUtils classifies as images go to
 * imagePreviewer. Every other type, or a null imagePreviewer, returns false so the caller can fall
 * back.
 */
package app.preview;

import android.content.Context;
import android.view.ViewGroup;

import com.rensavex.fm.FileType;

import java.io.File;

import app.util2.FileUtils;

public class DefaultFilePreviewer implements FilePreviewer {
    public FilePreviewer imagePreviewer = new ImagePreviewer();


    @Override
    public boolean preview(Context context, File file, ViewGroup container) {
        FileType fileType = FileUtils.getFileType(file.getName());
        if (fileType == FileType.IMG && imagePreviewer != null) {
            return imagePreviewer.preview(container.getContext(), file, container);
        }
        return false;
    }
}
