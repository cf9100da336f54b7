/*
 * Bottom-anchored dialog fragment that lets the user pick one item from a wheel. newInstance packs
 * the items, title and default index into the arguments, and onViewCreated reads them back and
 * fills the wheel through BottomItemWheelAdapter. As the wheel scrolls, selectedItem follows it.
 * Confirm dismisses the dialog, then hands selectedItem to the callback set by setDialogAction.
 * The callback lives in a field rather than the arguments, so a recreated fragment has none until
 * setDialogAction is called again.
 */
package com.wellafen.mall.widget.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogBottomSelectBinding
import app.util4.DisplayUtil
import com.lljjcoder.style.citypickerview.widget.wheel.adapters.AbstractWheelTextAdapter
import com.wellafen.mall.R

class BottomSelectDialog : DialogFragment() {
    /**
     * Invoked with a safe call, so if it is still null, confirm only dismisses.
     */
    private var checkReasonAction: ((BottomItem?) -> Unit)? = null
    // binding
    private val binding: DialogBottomSelectBinding by lazy {
        // Inflated on first access, which is onCreateView, and reused after that.
        DialogBottomSelectBinding.inflate(layoutInflater)
    }
    // 选中的
    private var selectedItem: BottomItem? = null

    companion object {
        private const val KEY_BOTTOM_SELECT_DATA = "data"
        private const val KEY_BOTTOM_SELECT_TITLE = "title"
        private const val KEY_BOTTOM_SELECT_DEFAULT_INDEX = "defaultIndex"
        /**
         * 创建BottomSelectDialog
         */
        fun newInstance(
            list: Array<BottomItem>,
            title: String,
            defaultIndex: Int,
        ): BottomSelectDialog {
            val args = Bundle()
            args.putParcelableArray(KEY_BOTTOM_SELECT_DATA, list)
            args.putString(KEY_BOTTOM_SELECT_TITLE, title)
            args.putInt(KEY_BOTTOM_SELECT_DEFAULT_INDEX, defaultIndex)
            val fragment = BottomSelectDialog()
            fragment.arguments = args
            return fragment
        }

        /**
         * Parcel layout is int, string, string; the parcel constructor must read the fields in the
         * same order that writeToParcel writes them.
         */
        data class BottomItem(var index: Int, var code: String?, var text: String?): Parcelable {

            constructor(parcel: Parcel) : this(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            ) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(index)
                parcel.writeString(code)
                parcel.writeString(text)
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Parcelable needs this CREATOR so getParcelableArray can rebuild the items from the
             * arguments.
             */
            companion object CREATOR : Parcelable.Creator<BottomItem> {
                override fun createFromParcel(parcel: Parcel): BottomItem {
                    return BottomItem(parcel)
                }

                override fun newArray(size: Int): Array<BottomItem?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style must be set before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialogFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is shown, so sizing happens in onStart: full
        // width, 294dp high, pinned to the bottom; assigning attributes back applies them.
        dialog?.window?.run window@{
            attributes.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = DisplayUtil.dp2px(294f)
                gravity = Gravity.BOTTOM
                this@window.attributes = this
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            //取消操作
            btnCancel.setOnClickListener {
                dismissAllowingStateLoss()
            }
            //确认选择
            btnConfirm.setOnClickListener {
                // Dismisses first, then reports the item current at that moment, which may be
                // null.
                dismissAllowingStateLoss()
                checkReasonAction?.invoke(selectedItem)
            }

            //获取title值，默认空
            val title = arguments?.getString(KEY_BOTTOM_SELECT_TITLE) ?: ""
            //设置title值
            tvTitle.text = title
            //获取数据源
            val parcelableArray: Array<Parcelable>? =
                arguments?.getParcelableArray(KEY_BOTTOM_SELECT_DATA)

            // Without a data array the wheel stays empty and selectedItem stays null.
            if (parcelableArray != null) {
                val bottomItemWheelAdapter =
                    BottomItemWheelAdapter(context, parcelableArray.asList() as List<BottomItem>)
                wvSelectOptions.run {
                    //线条颜色
                    setLineColorStr("#EDEDEE")
                    //线粗细
                    if (context != null) {
                        setLineWidth(DisplayUtil.dp2px(1f))
                    }
                    //填充适配器
                    setViewAdapter(bottomItemWheelAdapter)
                    //设置三种颜色
                    setShadowColor(Color.parseColor("#efffffff"), Color.parseColor("#cfffffff"),
                        Color.parseColor("#3fffffff"))
                    //滑动监听
                    addChangingListener { wheel, oldValue, newValue ->
                        //选择数据
                        selectedItem = parcelableArray[newValue] as BottomItem
                    }
                }

                bottomItemWheelAdapter.run {
                    setItemResource(R.layout.item_bottom_select_option)
                    // 获取传过来显示需要的值
                    setItemTextResource(R.id.tv_option_content)
                }
                //设置默认值
                wvSelectOptions.setCurrentItem(arguments?.getInt(KEY_BOTTOM_SELECT_DEFAULT_INDEX) ?: 0)
                //初始化选中项目
                selectedItem = parcelableArray[arguments?.getInt(KEY_BOTTOM_SELECT_DEFAULT_INDEX) ?: 0] as BottomItem
            }
        }
    }

    /**
     * Replaces any earlier callback; passing null clears it.
     */
    fun setDialogAction(checkReasonAction: ((BottomItem?) -> Unit)?) {
        this.checkReasonAction = checkReasonAction
    }
    class BottomItemWheelAdapter(var context: Context?, var items: List<BottomItem>) :
        AbstractWheelTextAdapter(context) {
        /**
         * Returns null for a position outside the list; for example, with 3 items, index 3 gives
         * null.
         */
        override fun getItemText(index: Int): CharSequence? {
            if (index in 0 until items.size)
                return items[index].text
            return null
        }

        override fun getItemsCount(): Int {
            return items.size
        }

    }
}
