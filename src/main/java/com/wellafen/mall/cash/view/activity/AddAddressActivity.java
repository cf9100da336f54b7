/*
 * Collects a receiver's name, phone, a region picked in a city dialog and a detail address, and
 * saves them through MallApi as a new address or as an update of the address handed in. initView
 * reads the "address" extra and builds the dialog; setListener hooks the dialog and relies on
 * initView having run first, since cityDialog is created there. setData fills the form in edit
 * mode. The four region parts live in fields shared by the dialog callback, the edit prefill,
 * showRegion and submit. The "保存" title action runs submit, which validates, builds a fresh
 * AddressListResponse and closes the screen with RESULT_OK once the server accepts it.
 */
package com.wellafen.mall.cash.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.dialog.ChooseCityDialog;

import api.MallApi;
import app.toast.Toaster;
import app.util4.StringUtils;
import app.util4.UserManager;

/**
 * 新增 / 编辑收货地址。The "address" extra (Serializable) is the address to edit; without it a
 * new address is added. A saved address ends the screen with RESULT_OK.
 */
public class AddAddressActivity extends BaseActivity {

    @BindView(R.id.et_receiving_name)
    EditView etReceivingName;
    @BindView(R.id.et_receiving_phone)
    EditView etReceivingPhone;
    @BindView(R.id.et_detail_address)
    EditText etDetailAddress;
    @BindView(R.id.cb_default)
    CheckBox cbDefault;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    /**
     * Created in initView with street level on, so each confirm reports four parts.
     */
    private ChooseCityDialog cityDialog;
    /**
     * The address being edited, or null when adding.
     */
    private AddressListResponse editAddress;
    /**
     * Filled by the dialog or by the edited address; validateInput requires province and city,
     * while region and street may stay null and are saved as they are.
     */
    private String province;
    private String city;
    private String region;
    private String street;

    /**
     * address null opens the empty form for a new address.
     */
    public static void startForResult(Activity activity, AddressListResponse address, int requestCode) {
        Intent intent = new Intent(activity, AddAddressActivity.class);
        intent.putExtra("address", address);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_address);
        // Null when the extra is missing or startForResult was given null, which is what selects
        // add mode everywhere below.
        editAddress = (AddressListResponse) getIntent().getSerializableExtra("address");
        baseLayout.setTitle(editAddress == null ? "新增收货地址" : "编辑收货地址");
        baseLayout.setRightTextColor(R.color.color_434343);
        baseLayout.setRightTextWithListener("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        cityDialog = new ChooseCityDialog(mBaseContext);
        // Asks the dialog for the street level too, so onConfirm carries a fourth part that ends
        // up in address.street.
        cityDialog.setNeedStreet(true);
    }

    @Override
    public void setListener() {
        super.setListener();
        cityDialog.setOnConfirmListener(new ChooseCityDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String province, String city, String area, String street) {
                AddAddressActivity.this.province = province;
                AddAddressActivity.this.city = city;
                AddAddressActivity.this.region = area;
                AddAddressActivity.this.street = street;
                showRegion();
            }
        });
    }

    @Override
    public void setData() {
        // Edit mode fills the form with the address handed in.
        if (editAddress != null) {
            etReceivingName.setText(editAddress.custName);
            etReceivingPhone.setText(editAddress.phone);
            etDetailAddress.setText(editAddress.address);
            // Only the exact string "1" checks the box; any other value, null included, leaves it
            // unchecked, matching the "1"/"0" that submit writes back.
            cbDefault.setChecked("1".equals(editAddress.isDefault));
            province = editAddress.province;
            city = editAddress.city;
            region = editAddress.region;
            street = editAddress.street;
            showRegion();
        }
    }

    private void showRegion() {
        // Each part is passed through StringUtils.formatName and the four are joined with single
        // spaces, e.g. province, city, region and street give "P C R S".
        tvAddress.setText(StringUtils.formatName(province) + " " + StringUtils.formatName(city) + " "
                + StringUtils.formatName(region) + " " + StringUtils.formatName(street));
    }

    /**
     * Checks run in screen order and stop at the first failure, which is toasted.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(StringUtils.textOf(etReceivingName))) {
            Toaster.showLongToast("请输入收货人姓名");
            return false;
        }
        // Unlike the other checks, no toast is shown on this line when the phone is rejected.
        if (!StringUtils.checkPhone(StringUtils.textOf(etReceivingPhone), true)) {
            return false;
        }
        // Region and street are not checked, so an address can be saved with only province and
        // city chosen.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            Toaster.showLongToast("请选择所在地区");
            return false;
        }
        if (TextUtils.isEmpty(StringUtils.textOf(etDetailAddress))) {
            Toaster.showLongToast("请输入详细地址");
            return false;
        }
        return true;
    }

    private void submit() {
        if (!validateInput()) {
            return;
        }
        // A fresh object is sent instead of changing editAddress, so a failed update leaves the
        // passed-in address untouched; in add mode the id stays null.
        AddressListResponse address = new AddressListResponse();
        address.id = editAddress == null ? null : editAddress.id;
        address.custName = StringUtils.textOf(etReceivingName);
        address.phone = StringUtils.textOf(etReceivingPhone);
        address.province = province;
        address.city = city;
        address.region = region;
        address.street = street;
        address.address = StringUtils.textOf(etDetailAddress);
        address.isDefault = cbDefault.isChecked() ? "1" : "0";

        BaseRequestAgent.ResponseListener<BaseBean> listener = new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                Toaster.showLongToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(BaseBean error) {
                // The form keeps its input so the user can retry.
                Toaster.showLongToast(error.message);
            }
        };
        // The same listener serves both calls; only the presence of editAddress picks add or
        // update.
        if (editAddress == null) {
            MallApi.addAddress(mBaseContext, address, UserManager.getInstance().getToken(), listener);
        } else {
            MallApi.updateAddress(mBaseContext, address, UserManager.getInstance().getToken(), listener);
        }
    }

    @Override
    @OnClick({R.id.ll_choose_address})
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.ll_choose_address) {
            // The picked region comes back through the OnConfirmListener set in setListener, not
            // from show().
            cityDialog.show();
        }
    }
}
