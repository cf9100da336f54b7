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
        // Ignores heightSpec and copies the parent's current height, which is 0 before the parent
        // has been laid out once.
        val mHeight = parentView.height
        setMeasuredDimension(mWidth, mHeight)
    }

}
