/*
 * A form for entering a traveller's ID card, household, passport, name and contact details and
 * saving them through MallApi, in add or edit mode chosen by the integer extra "travelId", where 0
 * or absent means add. In edit mode setData first loads the existing record and copies its
 * non-empty values into the fields. Saving runs validateInput, then fillParam builds a fresh
 * TravelAddParam from the fields plus the stored province and city, and the result is sent. On
 * success the screen returns RESULT_OK and closes. Province and city are shared state, written
 * both by the city dialog's confirm listener and by the loaded detail.
 */
package com.wellafen.mall.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.model.bean.param.TravelAddParam;
import com.wellafen.mall.model.bean.response.TravelAddBean;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.dialog.ChooseCityDialog;

import api.MallApi;

import app.toast.Toaster;

import app.util4.StringUtils;

/**
 * 新增旅客
 */

public class AddTravelActivity extends BaseActivity2 {
    public static int statusCode = 1;
    @BindView(R.id.et_idcard_no)
    EditView etIdCardNo;
    @BindView(R.id.et_vaild_date)
    EditView etVaildDate;
    @BindView(R.id.tv_household_name)
    TextView tvHouseholdName;
    @BindView(R.id.et_passport_no)
    EditView etPassportNo;
    @BindView(R.id.et_chinese_name)
    EditView etChineseName;
    @BindView(R.id.et_english_xing)
    EditView etEnglishXing;
    @BindView(R.id.et_english_name)
    EditView etEnglishName;
    @BindView(R.id.et_sex)
    EditView etSex;
    @BindView(R.id.et_born_date)
    EditView etBornDate;
    @BindView(R.id.et_born_place)
    EditView etBornPlace;
    @BindView(R.id.et_sign_place)
    EditView etSignPlace;
    @BindView(R.id.et_passport_vaild)
    EditView etPassportVaild;
    @BindView(R.id.et_phone_no)
    EditView etPhoneNo;
    @BindView(R.id.btn_next)
    Button btnSave;

    /**
     * Reset to false at the start of every validateInput call and set true only when all checks
     * pass, so it reflects the outcome of the latest validation.
     */
    boolean inputValid = false;
    /**
     * Household city and province stay null until the city dialog confirms or the edit-mode detail
     * supplies both, and validateInput rejects the form while either is empty.
     */
    private String city;

    private String province;

    private ChooseCityDialog cityDialog;
    TravelAddParam travelParam;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_travel);
        // The dialog is built with region and street selection turned off, so only province and
        // city are taken from its confirm callback. setListener attaches that callback and needs
        // this field to be set first.
        cityDialog = new ChooseCityDialog(mBaseContext);
        cityDialog.setNeedRegion(false);
        cityDialog.setNeedStreet(false);

        //设置标题
        baseLayout.setTitle("新增旅客");
        baseLayout.setRightTextColor(R.color.color_434343);
        // The title's right text and the btn_next button both lead to submit, so the two save
        // paths behave the same.
        baseLayout.setRightTextWithListener("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                submit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void submit() {
        // Nothing is sent unless every check passes, and validateInput has already shown any
        // message of its own.
        if (validateInput(true)) {
            // fillParam replaces travelParam with a new object, so travelId must be assigned after
            // it, as below, or it would be lost.
            fillParam();
            // 0 doubles as the no-extra default. start never puts travelId, so it goes to
            // addTravel, while startForEdit(activity, 42, code) gives travelId 42 and routes to
            // updateTravel. An id of 0 passed to startForEdit is also treated as an add.
            if (getIntent().getIntExtra("travelId",0) != 0) {
                travelParam.travelId = getIntent().getIntExtra("travelId",0);
                updateTravel();
            } else {
                addTravel();
            }

        }

    }

    private void addTravel() {
        // Add mode sends travelParam with no travelId set. The server's message is toasted on both
        // error and success, and an error leaves the form open for correction.
        MallApi.updateTravelInfo(mBaseContext, travelParam, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean baseBean) {
                Toaster.showLongToast(baseBean.message);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                setResult(RESULT_OK);
                // finish only schedules the close, so the toast call after it still runs.
                finish();
                Toaster.showLongToast(baseBean.message);
            }
        });
    }

    /**
     * 更新旅客(编辑旅客)
     */
    private void updateTravel() {
        // Edit mode sends travelParam carrying the travelId from the intent, and handles the
        // outcome the same way addTravel does.
        MallApi.saveTravelInfo(mBaseContext, travelParam, new BaseRequestAgent.ResponseListener() {
            @Override
            public void onError(BaseBean baseBean) {
                Toaster.showLongToast(baseBean.message);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                setResult(RESULT_OK);
                finish();
                Toaster.showLongToast(baseBean.message);
            }
        });
    }

    /**
     * 根据输入填充提交参数
     */
    private void fillParam() {
        // Built fresh on every submit from the current field text. Province and city come from the
        // stored fields set by the dialog or the loaded detail, not from tvHouseholdName.
        this.travelParam = new TravelAddParam();
        travelParam.ident = etIdCardNo.getText().toString();
        travelParam.chineseName = etChineseName.getText().toString();
        travelParam.city = city;
        travelParam.dateIdent = etVaildDate.getText().toString();
        travelParam.dateOfBirth = etBornDate.getText().toString();
        travelParam.englishNameIs = etEnglishXing.getText().toString();
        travelParam.lifeWhere = etBornPlace.getText().toString();
        travelParam.passportDate = etPassportVaild.getText().toString();
        travelParam.passportNo = etPassportNo.getText().toString();
        travelParam.phone = etPhoneNo.getText().toString();
        travelParam.placeOfIssue = etSignPlace.getText().toString();
        travelParam.province = province;
        travelParam.sex = etSex.getText().toString();
        travelParam.theEnglishName = etEnglishName.getText().toString();
    }

    /**
     * Checks run in screen order and stop at the first failure, so at most one message comes from
     * here per attempt. The StringUtils checks show no toast in this method. check is passed
     * unchanged to the Chinese-name and phone checks.
     */
    private boolean validateInput(boolean check) {
        inputValid = false;
        // The ID card check runs first, and its second argument is fixed at false regardless of
        // check.
        if (!StringUtils.checkIdCard(etIdCardNo.getText().toString(), false)) {
            return false;
        }
        if (TextUtils.isEmpty(etVaildDate.getText().toString())) {
            Toaster.showLongToast("证件有效期不能为空");
            return false;
        }
        // The household has no text input, only the stored fields, so both province and city must
        // have been set.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            Toaster.showLongToast("户籍不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etPassportNo.getText().toString())) {
            Toaster.showLongToast("护照号不能为空");
            return false;
        }
        if (!StringUtils.checkPassportNo(etPassportNo.getText().toString())) {
            return false;
        }

        if (!StringUtils.checkName(etChineseName.getText().toString(), check)) {
            return false;
        }
        if (!StringUtils.checkEnglishSurname(etEnglishXing.getText().toString())) {
            return false;
        }
        if (!StringUtils.checkEnglishName(etEnglishName.getText().toString())) {
            return false;
        }
        if (TextUtils.isEmpty(etSex.getText().toString())) {
            Toaster.showLongToast("性别不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etBornDate.getText().toString())) {
            Toaster.showLongToast("出生日期不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etBornPlace.getText().toString())) {
            Toaster.showLongToast("出生地点不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etSignPlace.getText().toString())) {
            Toaster.showLongToast("签发地点不能为空");
            return false;
        }
        if (TextUtils.isEmpty(etPassportVaild.getText().toString())) {
            Toaster.showLongToast("证件有效期不能为空");
            return false;
        }
        if (!StringUtils.checkPhone(etPhoneNo.getText().toString(), check)) {
            return false;
        }
        inputValid = true;
        return true;
    }

    @Override
    public void setData() {
        // Runs only in edit mode. In add mode the form starts blank and the title stays as set in
        // initView.
        if (getIntent().getIntExtra("travelId",0) != 0 ) {
            baseLayout.setTitle("编辑旅客");
            MallApi.getTravelDetail(mBaseContext, getIntent().getIntExtra("travelId", 0), new BaseRequestAgent.ResponseListener<TravelAddBean>() {
                @Override
                public void onSuccess(TravelAddBean addBeanBaseResponseGenerateData) {
                    //数据设置
                    if (addBeanBaseResponseGenerateData != null && addBeanBaseResponseGenerateData.data != null) {
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.ident)) {
                            //身份证号
                            etIdCardNo.setText(addBeanBaseResponseGenerateData.data.ident);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.dateIdent)) {
                            //身份证有效期
                            etVaildDate.setText(addBeanBaseResponseGenerateData.data.dateIdent);
                        }
                        // Province and city are taken only as a pair, matching validateInput's
                        // need for both. The label shows them joined, so "A" and "B" display as
                        // "AB", in the same colour the dialog's confirm uses.
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.province) && !TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.city)) {
                            //户籍
                            province=addBeanBaseResponseGenerateData.data.province;
                            city=addBeanBaseResponseGenerateData.data.city;
                            tvHouseholdName.setText(addBeanBaseResponseGenerateData.data.province + addBeanBaseResponseGenerateData.data.city);
                            tvHouseholdName.setTextColor(getResources().getColor(R.color.color_434343));
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.passportNo)) {
                           //护照编号
                            etPassportNo.setText(addBeanBaseResponseGenerateData.data.passportNo);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.chineseName)) {
                            //中文名
                            etChineseName.setText(addBeanBaseResponseGenerateData.data.chineseName);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.englishNameIs)) {
                            //英文姓
                            etEnglishXing.setText(addBeanBaseResponseGenerateData.data.englishNameIs);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.theEnglishName)) {
                            //英文名
                            etEnglishName.setText(addBeanBaseResponseGenerateData.data.theEnglishName);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.sex)) {
                            //性别
                            etSex.setText(addBeanBaseResponseGenerateData.data.sex);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.dateOfBirth)) {
                            //出生日期
                            etBornDate.setText(addBeanBaseResponseGenerateData.data.dateOfBirth);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.lifeWhere)) {
                            //出生地点
                            etBornPlace.setText(addBeanBaseResponseGenerateData.data.lifeWhere);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.placeOfIssue)) {
                            //签发地点
                            etSignPlace.setText(addBeanBaseResponseGenerateData.data.placeOfIssue);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.passportDate)) {
                            //证件有效期
                            etPassportVaild.setText(addBeanBaseResponseGenerateData.data.passportDate);
                        }
                        if (!TextUtils.isEmpty(addBeanBaseResponseGenerateData.data.phone)) {
                            //联系电话
                            etPhoneNo.setText(addBeanBaseResponseGenerateData.data.phone);
                        }
                    }
                }

                @Override
                public void onError(BaseBean baseBean) {
                    Toaster.showLongToast(baseBean.message);
                    // The screen closes after the message instead of staying open as an empty edit
                    // form.
                    finish();
                }
            });
        }
    }

    /**
     * The generated binding routes both views here through debouncing listeners.
     */
    @OnClick({R.id.btn_next,R.id.ll_household})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_household:
                cityDialog.show();

                break;
            case R.id.btn_next:
                submit();

                break;
        }
    }


    @Override
    public void setListener() {
        super.setListener();
        // Confirming a choice overwrites province and city, including values loaded in edit mode,
        // and recolours the label. This is the only way the household check can pass in add mode.
        cityDialog.setOnConfirmListener(new ChooseCityDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String province, String city, String region, String street) {
                AddTravelActivity.this.province = province;
                AddTravelActivity.this.city = city;
                tvHouseholdName.setText(province + city);
                tvHouseholdName.setTextColor(getResources().getColor(R.color.color_434343));
            }
        });
    }

    /**
     * Opens in add mode. After a successful save the caller gets RESULT_OK in onActivityResult
     * under requestCode.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddTravelActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Opens in edit mode for the given traveller id. A non-zero id is what setData and submit test
     * for.
     */
    public static void startForEdit(Activity activity, int id, int requestCode) {
        Intent intent = new Intent(activity, AddTravelActivity.class);
        intent.putExtra("travelId", id);
        activity.startActivityForResult(intent, requestCode);
    }
}
