package com.wellafen.mall.widget.imageselect;

import java.io.Serializable;

/**
 * One picked picture: the address it is shown from (a file path or an http address) and the
 * path of its file.
 */
public class ImageItem implements Serializable {

    /** Where the picture is loaded from for display. */
    public String loadPath;
    /** The picture's file path, for compressing and uploading. */
    public String imagePath;

    public ImageItem(String path) {
        this.loadPath = path;
        this.imagePath = path;
    }
}
