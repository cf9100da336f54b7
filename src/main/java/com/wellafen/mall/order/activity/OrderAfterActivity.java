/*
 * Lets the user choose an after-sale service type and a return way for one order item, then
 * continue to the next step. initView reads the order passed in by start, fills the item header
 * through bindOrderDetail, and asks the presenter for the choices once the main thread is idle.
 * showAfterSaleTypes, and also setData with a fixed list, builds two tag groups in llContainer.
 * The tag listeners record the chosen codes in serviceTypeCode and backTypeCode, where -1 means
 * nothing is chosen, and enable Next only when both are set. onClick checks both codes again
 * before opening OrderAfterInfoActivity.
 */
package com.wellafen.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.AfterSaleTypeResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.flowlayout.FlowLayout;
import com.wellafen.mall.widget.flowlayout.TagAdapter;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

import aftersale.AfterSaleTypeView;

import mall.presenter.AfterSaleTypePresenter;

import app.util4.CommonUtils;
import app.util4.ImageLoader;
import app.util4.XLog;
import app.util4.StringUtils;

public class OrderAfterActivity extends BaseActivity2 implements AfterSaleTypeView {

  /**
   * Created in initView and used by the idle callback there to request the after-sale choices.
   */
  private AfterSaleTypePresenter presenter;

  //售后方式
  private int serviceTypeCode = -1;
  /**
   * Set to -1 whenever nothing is chosen. Next is enabled, and onClick goes ahead, only when this
   * code and serviceTypeCode are both different from -1.
   */
  private int backTypeCode = -1;

  /**
   * Taken from the order's skuInfo and passed to both loadAfterSaleTypes and start4. It stays null
   * if the order has no skuInfo.
   */
  private String skuCode;
  private OrderDetailResponse orderDetail;
  /**
   * The order number from the intent extra. It stays null when the extra is missing, and it is
   * still passed to the presenter in that case.
   */
  private String orderNo;
  //图片显示
  @BindView(R.id.iv_picture)
  ImageView ivGoods;
  //商品名称
  @BindView(R.id.tv_name)
  TextView tvName;
  //商品规格
  @BindView(R.id.tv_goods_specs)
  TextView tvGoodsSpecs;
  //商品数量
  @BindView(R.id.tv_quantity)
  TextView tvQuantity;
  //商品售价
  @BindView(R.id.tv_sale_price)
  TextView tvSalePrice;
  /**
   * Its enabled state is switched with setClickEnabled by the tag listeners, showAfterSaleTypes
   * and isSubmitEnabled.
   */
  @BindView(R.id.tv_next)
  ClickEnabledTextView tvNext;
  /**
   * Holds the two option groups. The container is emptied before each rebuild so the groups are
   * never added twice.
   */
  @BindView(R.id.ll_container)
  LinearLayout llContainer;

  private int orderType;
  /**
   * Built as srcIp + "/" + src. For example, srcIp "host" and src "p/1.jpg" give "host/p/1.jpg".
   */
  private String imageUrl;

  /**
   * Inflates one titled section with a TagFlowLayout whose tags show each option's name, then
   * appends it to llContainer. Because the section goes to the end, calling this before
   * addBackTypes places service types above return ways. Every caller passes -1 as checkIndex.
   */
  private void addServiceTypes(int checkIndex, String title, ArrayList<AfterSaleTypeResponse.afterTypes> list) {
    View inflate = View.inflate(mBaseContext, R.layout.sv_specification_item, null);
    final TagFlowLayout tagLayout = (TagFlowLayout) inflate.findViewById(R.id.tf_specification);
    TextView tv_param = inflate.findViewById(R.id.tv_param);
    tv_param.setText(title);
    TagAdapter<AfterSaleTypeResponse.afterTypes> adapter = new TagAdapter<AfterSaleTypeResponse.afterTypes>(list) {
      @Override
      public View getView(FlowLayout parent, int position, AfterSaleTypeResponse.afterTypes s) {
        // The tag is inflated against tagLayout so it gets that parent's layout params.
        // attachToRoot is false because the flow layout adds the returned view itself.
        View rootView = LayoutInflater.from(mBaseContext).inflate(R.layout.flowlayout_params_item, tagLayout, false);
        TextView textView = rootView.findViewById(R.id.tvTag);
        textView.setText(s.name);
        return rootView;
      }
    };
    adapter.setSelectedList(checkIndex);
    tagLayout.setAdapter(adapter);
    //服务类型点击监听
    tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, boolean selected,FlowLayout parent) {
        XLog.debug(position + "--name-->" + list.get(position).name + "--code->" + list.get(position).code);
        // The tapped code is stored when selected and cleared when deselected. Next is enabled
        // only if a return way is also set.
        serviceTypeCode = selected ? list.get(position).code : -1;
        if (backTypeCode == -1 || serviceTypeCode == -1){
          tvNext.setClickEnabled(false);
        }else{
          tvNext.setClickEnabled(true);
        }
        return false;
      }
    });
    tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
      @Override
      public void onSelected(Set<Integer> selectPosSet) {
      }
    });
    // Appended to the end of llContainer.
    llContainer.addView(inflate);
  }

  /**
   * Mirrors addServiceTypes for return ways, except that its tag listener writes backTypeCode
   * instead of serviceTypeCode.
   */
  private void addBackTypes(int checkIndex,String title, ArrayList<AfterSaleTypeResponse.backTypes> list) {
    View inflate = View.inflate(mBaseContext, R.layout.sv_specification_item, null);
    final TagFlowLayout tagLayout = (TagFlowLayout) inflate.findViewById(R.id.tf_specification);
    TextView tv_param = inflate.findViewById(R.id.tv_param);
    tv_param.setText(title);
    TagAdapter<AfterSaleTypeResponse.backTypes> adapter = new TagAdapter<AfterSaleTypeResponse.backTypes>(list) {
      @Override
      public View getView(FlowLayout parent, int position, AfterSaleTypeResponse.backTypes s) {
        View rootView = LayoutInflater.from(mBaseContext).inflate(R.layout.flowlayout_params_item, tagLayout, false);
        TextView textView = rootView.findViewById(R.id.tvTag);
        textView.setText(s.name);
        return rootView;
      }
    };
    adapter.setSelectedList(checkIndex);
    tagLayout.setAdapter(adapter);
    //售后方式点击监听
    tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, boolean selected, FlowLayout parent) {
        XLog.debug(position + "--name-->" + list.get(position).name + "--code->" + list.get(position).code);
        // Stored when selected, cleared when deselected. Next is enabled only if a service type is also set.
        backTypeCode = selected ? list.get(position).code : -1;
        if (serviceTypeCode == -1 || backTypeCode == -1){
          tvNext.setClickEnabled(false);
        }else{
          tvNext.setClickEnabled(true);
        }
        return false;
      }
    });
    tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
      @Override
      public void onSelected(Set<Integer> selectPosSet) {
      }
    });
    // Appended after the service-type section.
    llContainer.addView(inflate);
  }

  //检测是否可以提交
  private boolean isSubmitEnabled() {
    // Disables Next first so that after this call the button's state always matches the return
    // value. For example, backTypeCode 40 with serviceTypeCode -1 leaves Next disabled and returns
    // false.
    tvNext.setClickEnabled(false);
    if (backTypeCode == -1) {
      return false;
    }
    if (serviceTypeCode == -1) {
      return false;
    }
    tvNext.setClickEnabled(true);
    return true;
  }

  private void bindOrderDetail(OrderDetailResponse orderDetail){
    // Stored for later use, but only orderType 0 shows the quantity below. When skuInfo is null,
    // nothing else runs and the header views keep their layout defaults.
    orderType = orderDetail.orderType;
    OrderDetailResponse.SkuInfoBean skuInfo = orderDetail.skuInfo;
    if (skuInfo != null) {
      //加载图片
      if (StringUtils.isNotEmpty(skuInfo.src) && StringUtils.isNotEmpty(orderDetail.skuInfo.srcIp)) {
        imageUrl = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
        if (orderType==0){
          ImageLoader.loadDefault(mBaseContext, imageUrl, ivGoods);
        }else {
          ImageLoader.loadDefault(mBaseContext, orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src, ivGoods);
        }
      }
      //商品名称
      tvName.setText(orderDetail.skuInfo.name);
      //商品规格
      if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
        // Each spec is added as alias, a full-width colon, the value, then two spaces. For
        // example, Color/Red and Size/L give "Color：Red  Size：L  ".
        String specs = "";
        for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecsBean : orderDetail.skuInfo.goodsSpecs) {
          specs += goodsSpecsBean.specAlias + "：" + goodsSpecsBean.specValue + "  ";
        }
        tvGoodsSpecs.setText(specs);
      } else {
        // INVISIBLE rather than GONE, so the empty specs line still takes up its space in the
        // layout.
        tvGoodsSpecs.setVisibility(View.INVISIBLE);
      }
      //商品价格
      CommonUtils.setPriceTextColor(tvSalePrice, "¥ ", StringUtils.formatPrice(orderDetail.skuInfo.salePrice), "", 19, 13, R.color.color_474747,R.color.color_474747);
      //商品个数
      if (orderDetail.orderType == 0 && StringUtils.isNotEmpty(orderDetail.skuInfo.quantity)) {
        tvQuantity.setVisibility(View.VISIBLE);
        tvQuantity.setText("×" + orderDetail.skuInfo.quantity);
      } else {
        tvQuantity.setVisibility(View.GONE);
      }
      skuCode = orderDetail.skuInfo.skuCode;
    }
  }

  /**
   * Passes the order under the key "orderDetail", which initView reads back with
   * getSerializableExtra, so the two keys must stay the same.
   */
  public static void start(Context from, OrderDetailResponse orderDetail) {
    Intent starter = new Intent(from, OrderAfterActivity.class);
    starter.putExtra("orderDetail", orderDetail);
    from.startActivity(starter);
  }

  @Override
  public void showAfterSaleTypes(AfterSaleTypeResponse response) {
    //售后类型
    llContainer.removeAllViews();
    serviceTypeCode = -1;
    backTypeCode = -1;
    tvNext.setClickEnabled(false);
    addServiceTypes(-1,"服务类型",response.after_sale_types);
    addBackTypes(-1,"售后方式",response.backToJD_types);
  }

  @Override
  protected Presenter[] initPresenters() {
    return new Presenter[]{presenter};
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_order_after);
    baseLayout.setTitle("售后申请");
    presenter = new AfterSaleTypePresenter(this);
    //获取订单详情的数据
    orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");
    if (orderDetail != null) {
      if (orderDetail.skuInfo != null) {
        skuCode = orderDetail.skuInfo.skuCode;
      }
      orderNo = orderDetail.orderNo;
      bindOrderDetail(orderDetail);
    }
    //主线程空闲时加载售后类型
    Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
      @Override
      public boolean queueIdle() {
        XLog.debug("skuCode-->" + skuCode + "--orderNo-->" + orderNo);
        presenter.loadAfterSaleTypes(orderNo,skuCode);
        return false;
      }
    });
  }

  @Override
  @OnClick({R.id.tv_next})
  public void onClick(View view){
    super.onClick(view);
    switch (view.getId()) {
      //下一步
      case R.id.tv_next:
        if (isSubmitEnabled()) {
          OrderAfterInfoActivity.start4(mBaseContext,orderNo, serviceTypeCode, backTypeCode, skuCode);
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void setData() {
    ArrayList<AfterSaleTypeResponse.afterTypes> afterTypes = new ArrayList<>();
    AfterSaleTypeResponse.afterTypes afterTypes1 = new AfterSaleTypeResponse.afterTypes();
    afterTypes1.code = 10;
    afterTypes1.name = "退货";
    afterTypes.add(afterTypes1);
    AfterSaleTypeResponse.afterTypes afterTypes2 = new AfterSaleTypeResponse.afterTypes();
    afterTypes2.code = 20;
    afterTypes2.name = "换货";
    afterTypes.add(afterTypes2);

    ArrayList<AfterSaleTypeResponse.backTypes> backTypes = new ArrayList<>();
    AfterSaleTypeResponse.backTypes backTypes1 = new AfterSaleTypeResponse.backTypes();
    backTypes1.code = 40;
    backTypes1.name = "客户发货";
    backTypes.add(backTypes1);
    AfterSaleTypeResponse.backTypes backTypes2 = new AfterSaleTypeResponse.backTypes();
    backTypes2.code = 4;
    backTypes2.name = "上门取件";
    backTypes.add(backTypes2);

    new AfterSaleTypeResponse(afterTypes,backTypes);
    //售后类型
    llContainer.removeAllViews();
    addServiceTypes(-1,"服务类型",afterTypes);
    addBackTypes(-1,"售后方式",backTypes);
  }

}
