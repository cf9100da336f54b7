package com.wellafen.mall.widget.imageselect;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

/**
 * The second picker grid of the after-sale page (report pictures): an ImagesSelectViewStyleNew
 * whose picker result comes back under its own request code, 300, so a page can hold it beside
 * an ImagesSelectView.
 */
public class ImagesSelectView2 extends ImagesSelectViewStyleNew {

    public static final int REQUEST_CODE_SELECT_PHOTO2 = 300;

    public ImagesSelectView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void skipForResult() {
        SkipUtils.skipForResult(mContext, mFragment, ImageSelectActivity.class, REQUEST_CODE_SELECT_PHOTO2);
    }

    @Override
    public void doResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SELECT_PHOTO2) {
            requestCode = REQUEST_CODE_SELECT_PHOTO;
        }
        super.doResult(requestCode, resultCode, data);
    }
}
