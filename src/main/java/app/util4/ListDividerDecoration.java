/*
 * Draws gaps between the items of a linear RecyclerView. getItemOffsets reserves dividerHeight
 * pixels after each item: below it in vertical lists, and on the right in horizontal ones, or on
 * the left when reversed. onDraw fills those gaps with the theme's listDivider drawable and, when
 * the colour constructor was used, also a solid paint rectangle. With isGridLayout set, the
 * offsets use gridSpacing and onDraw draws nothing.
 */
package app.util4;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * Resolves the theme attribute android:listDivider for the default drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    /**
     * Size in pixels of the reserved gap and of the drawn divider.
     */
    private int dividerHeight = 2;//线条的高度
    private int orientation = LinearLayoutManager.VERTICAL;
    private int gridSpacing = 2;
    private boolean isGridLayout = false;
    private int unusedCount = 1;
    private boolean isReversed; // 横向分割线倒置

    private Paint dividerPaint;

    public ListDividerDecoration(Context context, int orientation) {
        // Any value other than LinearLayoutManager.VERTICAL or HORIZONTAL throws
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        // The drawable can be null if the theme defines none, which is why both draw methods check
        // it before use.
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * This constructor keeps the theme drawable and adds a filled paint. When both exist, the
     * paint rectangle is drawn after the drawable, on top of it.
     */
    public ListDividerDecoration(Context context, int orientation, int dividerHeight, int dividerColor, boolean isReversed) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        this.isReversed = isReversed;
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);//画笔
        dividerPaint.setColor(dividerColor);
        dividerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (isGridLayout) {
            parent.getChildLayoutPosition(view);
            outRect.set(0, 0, gridSpacing, dividerHeight);
        } else {
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // Reversed puts the gap on the item's left edge instead of its right.
                if (isReversed) {
                    outRect.set(dividerHeight, 0, 0, 0);
                } else {
                    outRect.set(0, 0, dividerHeight, 0);
                }
            } else {
                // Every item, including the last, gets a gap below it.
                outRect.set(0, 0, 0, dividerHeight);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (!isGridLayout) {
            // A vertical list has its gaps below the items, a horizontal one beside them.
            if (orientation == LinearLayoutManager.VERTICAL) {
                drawHorizontalDivider(c, parent);
            } else {
                drawVerticalDivider(c, parent);
            }
        }
    }

    private void drawVerticalDivider(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        // The divider spans the parent's height inside its vertical padding.
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        //RecyclerView中的item一个个来遍历，给item右侧画上分割线
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts at the child's right edge plus its right margin. For example,
            // right 300, margin 8 and height 2 give a strip from x = 308 to 310.
            final int tp = child.getRight() + params.rightMargin;
            final int bm = tp + dividerHeight;

            // The drawable and the paint each draw only if present, so a decoration built with the
            // colour constructor draws both.
            if (divider != null) {
                divider.setBounds(tp, top, bm, bottom);
                divider.draw(canvas);
            }

            if(dividerPaint != null){
                canvas.drawRect(tp, top, bm, bottom, dividerPaint);
            }
        }
    }

    private void drawHorizontalDivider(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width inside its horizontal padding.
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //item的下边坐标 + params.bottomMargin + height
            final int tp = child.getBottom() + params.bottomMargin;

            // For example, child bottom 500, bottom margin 0 and height 2 give a strip from y =
            // 500 to 502.
            final int bm = tp + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, tp, right, bm);
                divider.draw(canvas);
            }
            if(dividerPaint != null){
                canvas.drawRect(left, tp, right, bm, dividerPaint);
            }
        }
    }
}
