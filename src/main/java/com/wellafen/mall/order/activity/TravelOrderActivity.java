/*
 * Collects contact details and a set of travellers for one product order, then creates a travel
 * order and moves on to order confirmation. start() packs product and payment values into intent
 * extras, and setListener reads them back into fields. The btn_select_travel click opens
 * TravelManageActivity for a result. onActivityResult refills selectedTravels, a list that
 * travelAdapter also holds and draws. On tv_next, validateForm gates MallApi.createTravelOrder. A
 * successful reply passes its orderId, together with the stored extras, to ConfirmOrderAct.
 */
package com.wellafen.mall.order.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.TravelListResponse;
import com.wellafen.mall.model.bean.response.TravelOrderResponse;
import com.wellafen.mall.shopping.confirm02.ConfirmOrderAct;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.dialog.NormalHintDialog;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;
import app.network.AgreementConfig;
import app.dialog.CallPhoneDialog;
import app.toast.Toaster;
import travel.TravelOrderAdapter;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;

public class TravelOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_keyword)
    TextView tvTitleKeyword;
    @BindView(R.id.btn_select_travel)
    Button btnSelectTravel;
    @BindView(R.id.rv_travel)
    RecyclerView rvTravel;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_select_travel)
    TextView tvSelectTravel;
    @BindView(R.id.et_travel_name)
    EditView etTravelName;
    @BindView(R.id.et_phone)
    EditView etPhone;
    @BindView(R.id.et_content)
    EditView etContent;
    @BindView(R.id.et_email)
    EditView etEmail;
    @BindView(R.id.tv_checkbox_desc)
    TextView tvCheckBox;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    /**
     * Shared by reference with travelAdapter. onActivityResult changes this list in place with
     * clear and addAll rather than replacing it, so the adapter keeps showing the current
     * selection after notifyDataSetChanged.
     */
    List<TravelListResponse> selectedTravels;
    TravelOrderAdapter travelAdapter;
    private long idProduct;
    private String skuCode;
    /**
     * Number of travellers the order needs, read from the "quantity" extra, or 0 if the extra is
     * absent. validateForm requires exactly this many selected travellers, and the value is also
     * passed on to the selection screen.
     */
    private int quantity;
    /**
     * downPaymentRate, idProduct, skuCode, paymentType and paymentNum are not used here. They are
     * only carried from the start() extras into ConfirmOrderAct.launchConfirmOrder.
     */
    private int downPaymentRate;
    private int paymentType;
    private int paymentNum;


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_travel_order);
        baseLayout.setTitle("订单填写");

        selectedTravels = new ArrayList<>();
        travelAdapter = new TravelOrderAdapter(mBaseContext, selectedTravels);
        rvTravel.setAdapter(travelAdapter);
        // Gives every row a 21dp right offset.
        rvTravel.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = DisplayUtil.dp2px(21.0F);
            }
        });
        rvTravel.setLayoutManager(new LinearLayoutManager(mBaseContext));

        // Makes the booking-notice title in the agreement line clickable; tapping it opens that
        // agreement page in CustomWebViewActivity.
        CommonUtils.setClickableText(tvCheckBox, false, "阅读并同意", "《预定须知及注意事项》", R.color.color_696969, R.color.color_eed496, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomWebViewActivity.start(mBaseContext, AgreementConfig.AgreementKeys.bookingNotice, "《预定须知及注意事项》");
            }
        });
    }

    /**
     * Checks run in a fixed order: name, phone, any traveller, exact traveller count, agreement
     * box. The first failure shows its toast and returns false. Email and content are optional.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(etTravelName.getText().toString())) {
            Toaster.showLongToast("请填写联系人姓名");
            return false;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            Toaster.showLongToast("请填写联系人手机号");
            return false;
        }
        if (TextUtils.isEmpty(getTravelIds())) {
            Toaster.showLongToast("请选择旅客");
            return false;
        }
        // The count must match exactly: with quantity 2, one or three travellers both fail. With
        // quantity 0, an empty list already fails the check above, so the form cannot pass.
        if (selectedTravels.size() != quantity) {
            Toaster.showLongToast("请选择" + quantity + "名旅客");
            return false;
        }
        if (!cbAgreement.isChecked()) {
            Toaster.showLongToast("请先勾选用户协议");
            return false;
        }


        return true;
    }

    /**
     * Joins every travelId with commas and no trailing separator. Ids 7, 9 and 12 give "7,9,12";
     * an empty selection gives "".
     */
    private String getTravelIds() {
        String ids = "";
        for (TravelListResponse travel : selectedTravels) {
            if (TextUtils.isEmpty(ids)) {
                ids = ids + travel.travelId;
            } else {
                ids = ids + "," + travel.travelId;
            }
        }
        return ids;
    }

    /**
     * Each argument is stored under the key that setListener reads back. name and adwords only
     * replace the header texts when they are non-empty.
     */
    public static void start(Context context, int downPaymentRate, long idProduct, int paymentNum, int quantity,
                             String skuCode, int paymentType, String name, String adwords) {
        Intent intent = new Intent(context, TravelOrderActivity.class);
        intent.putExtra("downPaymentRate", downPaymentRate);
        intent.putExtra("idProduct", idProduct);
        intent.putExtra("quantity", quantity);
        intent.putExtra("paymentType", paymentType);
        intent.putExtra("skuCode", skuCode);
        intent.putExtra("paymentNum", paymentNum);
        intent.putExtra("name", name);
        intent.putExtra("adwords", adwords);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes only a RESULT_OK reply whose request code is TravelManageActivity.MODE_MANAGE, the
        // value onClick passes as the third argument of startForResult.
        if (resultCode == Activity.RESULT_OK && requestCode == TravelManageActivity.MODE_MANAGE && data != null) {
            selectedTravels.clear();
            // Replaces the earlier selection entirely instead of adding to it.
            selectedTravels.addAll((List<TravelListResponse>) data.getSerializableExtra(TravelManageActivity.EXTRA_RESULT_LIST));
            if (selectedTravels.size() > 0) {
                // Counter text is selected/required; for example, two picked out of three needed
                // shows "2/3".
                tvSelectTravel.setText(selectedTravels.size() + "/" + quantity);
                travelAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads back the extras that start() wrote. The title and keyword texts change only when their
     * extras are non-empty, so the layout text stays otherwise. Missing numbers default to 0.
     */
    @Override
    public void setListener() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            tvTitle.setText(getIntent().getStringExtra("name"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("adwords"))) {
            tvTitleKeyword.setText(getIntent().getStringExtra("adwords"));
        }
        downPaymentRate = getIntent().getIntExtra("downPaymentRate", 0);
        idProduct = getIntent().getLongExtra("idProduct", 0L);
        quantity = getIntent().getIntExtra("quantity", 0);
        paymentType = getIntent().getIntExtra("paymentType", 0);
        paymentNum = getIntent().getIntExtra("paymentNum", 0);
        skuCode = getIntent().getStringExtra("skuCode");
        // Shows the starting counter, such as "0/3", before any traveller is picked.
        tvSelectTravel.setText("0/" + quantity);
    }

    @Override
    public void setData() {

    }

    @OnClick({R.id.btn_select_travel, R.id.tv_next, R.id.tv_limit, R.id.tv_call_phone})
    @Override
    public void onClick(View v) {
        // Calls the base class first so it can handle its own clicks, then runs this activity's
        // cases.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_travel:
                // Opens the traveller screen in select mode and passes the required count.
                TravelManageActivity.startForResult(mBaseContext, TravelManageActivity.MODE_SELECT, TravelManageActivity.MODE_MANAGE, quantity);
                break;
            case R.id.tv_next:
                // The request is sent only after validation; email and content are sent as typed,
                // even if empty.
                if (validateForm()) {
                    MallApi.createTravelOrder(mBaseContext, etTravelName.getText().toString(), etEmail.getText().toString(), etPhone.getText().toString(),
                            etContent.getText().toString(), getTravelIds(), new BaseRequestAgent.ResponseListener<TravelOrderResponse>() {
                                @Override
                                public void onSuccess(TravelOrderResponse travelOrderResponse) {
                                    // A null reply or null data does nothing: no toast and no
                                    // navigation.
                                    if (travelOrderResponse != null && travelOrderResponse.data != null) {
                                        // Moves to confirmation with the orderId from the server
                                        // plus the stored product and payment values; the last two
                                        // arguments are null.
                                        ConfirmOrderAct.launchConfirmOrder(mBaseContext, downPaymentRate, idProduct, paymentNum,
                                                quantity, skuCode, paymentType, travelOrderResponse.data.orderId, null, null);
                                    }
                                }

                                @Override
                                public void onError(BaseBean baseBean) {
                                    Toaster.showLongToast(baseBean.message);
                                }
                            });
                }

                break;
            case R.id.tv_limit:
                // Shows the fixed booking-limit tip string in a one-button dialog.
                NormalHintDialog normalHintDialog = new NormalHintDialog(mBaseContext, getString(R.string.travel_limit_tips));
                normalHintDialog.setTitle("预约限制");
                normalHintDialog.setConfirmStr("我知道了");
                normalHintDialog.showDialog();
                break;
            case R.id.tv_call_phone:
                CallPhoneDialog callPhoneDialog = new CallPhoneDialog(this);
                callPhoneDialog.show();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
