/*
 * Binds a TitleBarFragment's title-bar views from an inflated view tree and sends clicks on four
 * of them to the fragment's single onClick method, in the form of a Butter Knife generated binder.
 * The constructor looks up each view by resource id and casts it into the matching fragment field.
 * It also keeps a private reference to each clickable view. unbind later uses those references to
 * detach the click listeners and null every field. Build one binder per inflated view and call
 * unbind exactly once; after that the binder cannot be reused.
 */
package com.wellafen.mall.index.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.index.widget.ClearEditText;

public class TitleBarFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private TitleBarFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment field holds the same view
     * cast to its type.
     */
    private View leftImageLayoutView;
    private View centerTextView;
    private View rightTextView;
    private View rightImageView;

    public TitleBarFragment_ViewBinding(final TitleBarFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from source; the description string only shows up in that
        // exception's message.
        view = Utils.findRequiredView(source, R.id.fragment_left_image_layout, "field 'rlLeftImageLayout' and method 'onClick'");
        target.rlLeftImageLayout = Utils.castView(view, R.id.fragment_left_image_layout, "field 'rlLeftImageLayout'", RelativeLayout.class);
        leftImageLayoutView = view;
        // All four listeners forward to the same onClick, so the fragment must tell them apart by
        // the clicked view's id; the debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_center_text, "field 'centerText' and method 'onClick'");
        target.centerText = Utils.castView(view, R.id.fragment_center_text, "field 'centerText'", TextView.class);
        centerTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The edit field gets no click listener, so it needs no saved view reference for unbind.
        target.centerEdit = Utils.findRequiredViewAsType(source, R.id.fragment_center_edit, "field 'centerEdit'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.fragment_right_text, "field 'rightText' and method 'onClick'");
        target.rightText = Utils.castView(view, R.id.fragment_right_text, "field 'rightText'", TextView.class);
        rightTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_right_image, "field 'rightImage' and method 'onClick'");
        target.rightImage = Utils.castView(view, R.id.fragment_right_image, "field 'rightImage'", ImageView.class);
        rightImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TitleBarFragment target = this.target;
        // A second call fails here instead of dereferencing the view references that the first
        // call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlLeftImageLayout = null;
        target.centerText = null;
        target.centerEdit = null;
        target.rightText = null;
        target.rightImage = null;

        // Listeners are removed before the references are dropped so the views stop holding the
        // anonymous listeners, which capture the fragment.
        leftImageLayoutView.setOnClickListener(null);
        leftImageLayoutView = null;
        centerTextView.setOnClickListener(null);
        centerTextView = null;
        rightTextView.setOnClickListener(null);
        rightTextView = null;
        rightImageView.setOnClickListener(null);
        rightImageView = null;
    }
}
