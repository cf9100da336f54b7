package com.wellafen.mall.widget.imageselect;

import java.util.ArrayList;

/**
 * The picture selection shared with the picker and preview pages: the select view fills it
 * before opening them and reads it back from their result.
 */
public class ImageInfo {

    /** The pictures selected so far. */
    public static ArrayList<ImageItem> selectImageItems = new ArrayList<>();
    /** How many pictures may be selected. */
    public static int MAX_SELECT_SIZE = 9;

    /**
     * Empties the selection.
     */
    public static void reSetSelect() {
        selectImageItems.clear();
    }
}
