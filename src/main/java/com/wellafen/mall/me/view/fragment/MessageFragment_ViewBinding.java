/*
 * Binds the message list, header text and notice button of a MessageFragment by id and clears them
 * on unbind. Each lookup throws if the id is missing or the view has another type.
 */
package com.wellafen.mall.me.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'ptrlv'", PullToRefreshListView.class);
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
    target.btnOpenNotice = Utils.findRequiredViewAsType(source, R.id.btn_open_notice, "field 'btnOpenNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // Only the first unbind clears the fields, because target is nulled first and any later call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
    target.tvHead = null;
    target.btnOpenNotice = null;
  }
}
