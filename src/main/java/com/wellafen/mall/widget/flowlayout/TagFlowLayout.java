package com.wellafen.mall.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of single-choice tags built by a TagAdapter. A tap selects the tag (and deselects the
 * others); tapping the selected tag deselects it unless setCanSelectEmpty(false). Each item view
 * sits in a checkable frame and shares its checked and selected state, so selector drawables show
 * the choice.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private boolean canSelectEmpty = true;
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        onChanged();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /**
     * Whether tapping the selected tag may leave the group with no selection.
     */
    public void setCanSelectEmpty(boolean canSelectEmpty) {
        this.canSelectEmpty = canSelectEmpty;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /**
     * Rebuilds the tag views from the adapter, keeping the current selection.
     */
    public void notifyDataSetChange() {
        changeAdapter();
    }

    /**
     * Clears the selection and rebuilds the tag views.
     */
    public void resetView() {
        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * New data or preset: the selection becomes the adapter's preset positions.
     */
    @Override
    public void onChanged() {
        mSelectedView.clear();
        if (mTagAdapter != null) {
            mSelectedView.addAll(mTagAdapter.getPreCheckedList());
        }
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        if (mTagAdapter == null) {
            return;
        }
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            View tagView = mTagAdapter.getView(this, i, mTagAdapter.getItem(i));
            TagView frame = new TagView(getContext());
            tagView.setDuplicateParentStateEnabled(true);
            // The frame takes the item's size and margins; the item fills the frame.
            LayoutParams lp = tagView.getLayoutParams();
            if (lp == null) {
                lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            frame.addView(tagView, new FrameLayout.LayoutParams(lp.width, lp.height));
            addView(frame, generateLayoutParams(lp));
            frame.setChecked(mSelectedView.contains(i));
            final int position = i;
            frame.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(position);
                }
            });
        }
    }

    /**
     * Tells the click listener the tag's new state first; unless it returns true, the layout then
     * applies the choice and reports the selected positions.
     */
    private void onTagClicked(int position) {
        boolean wasSelected = mSelectedView.contains(position);
        boolean selected = !wasSelected || !canSelectEmpty;
        if (mOnTagClickListener != null) {
            // The listener may rebuild the tags, so the child is looked up again afterwards.
            View tagView = ((TagView) getChildAt(position)).getTagView();
            if (mOnTagClickListener.onTagClick(tagView, position, selected, this)) {
                return;
            }
        }
        if (selected == wasSelected) {
            return;
        }
        mSelectedView.clear();
        if (selected) {
            mSelectedView.add(position);
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(mSelectedView.contains(i));
        }
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        /**
         * @param selected the state the tag gets from this tap
         * @return true when the tap is handled and the layout must not change the selection
         */
        boolean onTagClick(View view, int position, boolean selected, FlowLayout parent);
    }

    /**
     * Checkable frame around one item view.
     */
    static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
        private boolean isChecked;

        TagView(Context context) {
            super(context);
        }

        View getTagView() {
            return getChildAt(0);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (isChecked()) {
                mergeDrawableStates(states, CHECK_STATE);
            }
            return states;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.isChecked != checked) {
                this.isChecked = checked;
                refreshDrawableState();
            }
            setSelected(checked);
        }

        @Override
        public boolean isChecked() {
            return isChecked;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked);
        }
    }
}
