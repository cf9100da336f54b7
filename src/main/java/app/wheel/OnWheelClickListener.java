package app.wheel;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;

/**
 * Wheel clicked listener interface.
 */
public interface OnWheelClickListener {
    /**
     * Callback method to be invoked when current item clicked
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
