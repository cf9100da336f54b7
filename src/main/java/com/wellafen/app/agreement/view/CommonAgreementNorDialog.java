package com.wellafen.app.agreement.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellafen.app.agreement.data.CommonAgreementChildBean;
import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议组的底部弹窗：列出组内各个协议，点击一项打开该协议的页面。
 */
public class CommonAgreementNorDialog extends Dialog {

  @BindView(R.id.iv_checkout_dialog_close) ImageView mIvCheckoutDialogClose;
  @BindView(R.id.tv_checkout_dialog_title) TextView mTvCheckoutDialogTitle;
  @BindView(R.id.rv_agreement_nor) RecyclerView mRvAgreementNor;

  /**
   * 创建弹窗并列出 agreements 中的协议。
   */
  public CommonAgreementNorDialog(Context context, List<CommonAgreementChildBean> agreements) {
    super(context, R.style.checkout_theme_dialog_nor);
    setContentView(R.layout.common_agreement_dialog_nor);
    ButterKnife.bind(this);
    mTvCheckoutDialogTitle.setText("协议");
    mRvAgreementNor.setLayoutManager(new LinearLayoutManager(context));
    mRvAgreementNor.setAdapter(new LocalAdapter(agreements));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 底部弹出，宽度铺满屏幕
    getWindow().setGravity(Gravity.BOTTOM);
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    getWindow().setAttributes(lp);
  }

  /**
   * 关闭按钮：关闭弹窗。
   */
  @OnClick(R.id.iv_checkout_dialog_close)
  public void onViewClicked() {
    dismiss();
  }

  class LocalAdapter extends RecyclerView.Adapter<LocalAdapter.LocalViewHolder> {
    List<CommonAgreementChildBean> agreements = new ArrayList<>();

    LocalAdapter(List<CommonAgreementChildBean> agreements) {
      if (agreements != null) {
        this.agreements = agreements;
      }
    }

    @Override
    public LocalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_agreement_nor_dialog_item, parent, false);
      return new LocalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalViewHolder holder, int position) {
      holder.bind(agreements.get(position), position == agreements.size() - 1);
    }

    @Override
    public int getItemCount() {
      return agreements.size();
    }

    class LocalViewHolder extends RecyclerView.ViewHolder {
      final TextView mTvAgreement;
      final View mDividerAgreement;

      LocalViewHolder(View itemView) {
        super(itemView);
        mTvAgreement = itemView.findViewById(R.id.tv_agreement);
        mDividerAgreement = itemView.findViewById(R.id.divider_agreement);
      }

      /**
       * 显示协议名称，点击打开协议页面；最后一行不显示分割线。
       */
      void bind(CommonAgreementChildBean agreement, boolean last) {
        mDividerAgreement.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
        mTvAgreement.setText("《" + agreement.protocolElucidation + "》");
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            CustomWebViewActivity.start(getContext(), agreement.protocolUrl, agreement.protocolElucidation);
          }
        });
      }
    }
  }
}
