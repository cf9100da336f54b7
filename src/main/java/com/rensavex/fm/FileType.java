package com.rensavex.fm;

/**
 * Kind of a stored file, from its extension (FileUtils.getFileType); it picks the file's icon and
 * whether it is previewed inside the app.
 */
public enum FileType {
    NONE, OTHER, DOC, JSON, XLS, CSV, PDF, IMG, ZIP
}
