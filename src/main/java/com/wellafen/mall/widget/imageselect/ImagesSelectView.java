package com.wellafen.mall.widget.imageselect;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The photo picker grid of the after-sale page: an ImagesSelectViewStyleNew whose picker result
 * comes back under REQUEST_CODE_SELECT_PHOTO (200).
 */
public class ImagesSelectView extends ImagesSelectViewStyleNew {

    public ImagesSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
