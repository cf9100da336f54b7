/*
 * Connects CreditCardEntranceView's annotated fields to views in its layout and sends clicks on
 * them to onViewClicked. The constructor looks up each required id, casts it to the field's type,
 * attaches a debouncing listener and keeps its own reference to the view. unbind later clears the
 * fields and detaches the listeners. Each instance can be unbound only once.
 */
package com.wellafen.mall.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CreditCardEntranceView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark the binding as already
   * cleared.
   */
  private CreditCardEntranceView target;

  /**
   * Kept only so unbind can detach their listeners after it has nulled the target's fields.
   */
  private View moreView;

  private View card0101View;

  private View card0102View;

  private View card0103View;

  private View card0201View;

  private View card0202View;

  private View card0203View;

  private View secondView;

  public CreditCardEntranceView_ViewBinding(CreditCardEntranceView target) {
    // Searches the target view itself, which works because the layout is inflated directly into
    // this FrameLayout.
    this(target, target);
  }

  public CreditCardEntranceView_ViewBinding(final CreditCardEntranceView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_credit_card_more, "field 'mLlCreditCardMore' and method 'onViewClicked'");
    // castView checks the found view against the field's type and fails with a similar message on
    // a mismatch.
    target.mLlCreditCardMore = Utils.castView(view, R.id.ll_credit_card_more, "field 'mLlCreditCardMore'", LinearLayout.class);
    moreView = view;
    // The debouncing listener ignores a repeat click that comes before the current one has
    // finished being handled, so a quick double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credit_card_0101, "field 'mIvCreditCard0101' and method 'onViewClicked'");
    target.mIvCreditCard0101 = Utils.castView(view, R.id.iv_credit_card_0101, "field 'mIvCreditCard0101'", ImageView.class);
    card0101View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credit_card_0102, "field 'mIvCreditCard0102' and method 'onViewClicked'");
    target.mIvCreditCard0102 = Utils.castView(view, R.id.iv_credit_card_0102, "field 'mIvCreditCard0102'", ImageView.class);
    card0102View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credit_card_0103, "field 'mIvCreditCard0103' and method 'onViewClicked'");
    target.mIvCreditCard0103 = Utils.castView(view, R.id.iv_credit_card_0103, "field 'mIvCreditCard0103'", ImageView.class);
    card0103View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credit_card_0201, "field 'mIvCreditCard0201' and method 'onViewClicked'");
    target.mIvCreditCard0201 = Utils.castView(view, R.id.iv_credit_card_0201, "field 'mIvCreditCard0201'", ImageView.class);
    card0201View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credit_card_0202, "field 'mIvCreditCard0202' and method 'onViewClicked'");
    target.mIvCreditCard0202 = Utils.castView(view, R.id.iv_credit_card_0202, "field 'mIvCreditCard0202'", ImageView.class);
    card0202View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_credit_card_0203, "field 'mIvCreditCard0203' and method 'onViewClicked'");
    target.mIvCreditCard0203 = Utils.castView(view, R.id.iv_credit_card_0203, "field 'mIvCreditCard0203'", ImageView.class);
    card0203View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second-row container is bound both for the visibility switch in refreshView and for
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_credit_card_second, "field 'mLlCreditCardSecond' and method 'onViewClicked'");
    target.mLlCreditCardSecond = Utils.castView(view, R.id.ll_credit_card_second, "field 'mLlCreditCardSecond'", LinearLayout.class);
    secondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreditCardEntranceView target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the fields are nulled.
    this.target = null;

    // Once these fields are null, refreshView's null check skips its image and row updates.
    target.mLlCreditCardMore = null;
    target.mIvCreditCard0101 = null;
    target.mIvCreditCard0102 = null;
    target.mIvCreditCard0103 = null;
    target.mIvCreditCard0201 = null;
    target.mIvCreditCard0202 = null;
    target.mIvCreditCard0203 = null;
    target.mLlCreditCardSecond = null;

    // Detaching each listener drops the anonymous class's hold on target, so the view is no longer
    // reachable through its children.
    moreView.setOnClickListener(null);
    moreView = null;
    card0101View.setOnClickListener(null);
    card0101View = null;
    card0102View.setOnClickListener(null);
    card0102View = null;
    card0103View.setOnClickListener(null);
    card0103View = null;
    card0201View.setOnClickListener(null);
    card0201View = null;
    card0202View.setOnClickListener(null);
    card0202View = null;
    card0203View.setOnClickListener(null);
    card0203View = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
