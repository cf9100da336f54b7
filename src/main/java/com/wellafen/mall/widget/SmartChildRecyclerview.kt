package com.wellafen.mall.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * 高度自动高度
 */
class SmartChildRecyclerview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {

    //高度取父布局的高度
    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val parentView = getParent() as ViewGroup? ?: return
        val mWidth = getDefaultSize(getSuggestedMinimumWidth(), widthSpec)
        // Copies the parent's current height; before the parent has been laid out once (height 0),
        // falls back to heightSpec.
        val mHeight = if (parentView.height > 0) parentView.height
        else getDefaultSize(getSuggestedMinimumHeight(), heightSpec)
        setMeasuredDimension(mWidth, mHeight)
    }

}
