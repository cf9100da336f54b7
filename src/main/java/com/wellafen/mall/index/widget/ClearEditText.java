/*
 * An EditText that shows a search icon on the left and, while it has focus and holds text, a clear
 * icon on the right; releasing a touch over that clear icon empties the field. Focus changes and
 * text changes both recompute whether the right icon shows, with focus tracked in the hasFocus
 * flag. Emptying the text notifies an optional OnClearListener. The view registers itself as its
 * own focus listener and text watcher, so any outside setOnFocusChangeListener call replaces the
 * focus handling.
 */
package com.wellafen.mall.index.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.wellafen.mall.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Kept even while hidden, because hiding works by passing null as the right drawable.
     */
    private Drawable clearIcon;
    private Drawable searchIcon;
    /**
     * Mirrors the last focus callback so onTextChanged can skip icon updates while the field is
     * unfocused.
     */
    private boolean hasFocus;
    private OnClearListener clearListener;

    public interface OnClearListener {
        void onClear();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void initDrawables() {
        // Index 2 is the right drawable and index 0 the left; drawables set in XML take priority
        // over the built-in defaults.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.clear);
        }

        // Bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds variant,
        // draws with the drawables' existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        searchIcon = getCompoundDrawables()[0];
        if (searchIcon == null) {
            searchIcon = getResources().getDrawable(R.drawable.shopping_search);
        }

        searchIcon.setBounds(0, 0, searchIcon.getIntrinsicWidth(), searchIcon.getIntrinsicHeight());

        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires whenever the text becomes empty, including when the user deletes the last
        // character, not only after the clear icon is tapped.
        if (s.length() == 0
                && clearListener != null) {
            clearListener.onClear();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;

        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right drawable is non-null only while the clear icon is visible, so a hidden icon
        // cannot be tapped.
        if (event.getAction() == MotionEvent.ACTION_UP
                && getCompoundDrawables()[2] != null) {
            // A release inside the right drawable's area clears the text
            boolean clear;
            // The hit zone covers the drawable and its padding: with width 300, paddingRight 10
            // and total right padding 50, x must fall between 250 and 290.
            clear = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                    (event.getX() < ((getWidth() - getPaddingRight())));
            if (clear) {
                setText("");
                if (clearListener != null) {
                    clearListener.onClear();
                }
            }
        }

        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left slot is always reset to the search icon, while the top and bottom slots keep
        // their current drawables.
        setCompoundDrawables(searchIcon, getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
