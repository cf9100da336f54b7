/*
 * Collects an after-sale request for one order line and submits it through ReviewPresenter. The
 * launch extras pickwareType and customerExpect decide, in a one-time idle setup pass, which
 * address forms are inflated and how validateForm checks them. A saved default address or the city
 * dialog fills the region fields. Pressing commit validates the form, asks for confirmation, then
 * runs a chain: selected main photos and report images are re-saved as temporary JPEGs on worker
 * threads, uploaded in two presenter rounds whose callbacks build a comma-joined URL string in
 * imagesUrlList, and finally submitted with the form fields. Opening either image picker goes
 * through a storage-then-camera permission sequence keyed by pendingPermissionTarget.
 */
package com.wellafen.mall.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.EditView;
import com.wellafen.mall.widget.dialog.ChooseCityDialog;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.dialog.PermissionDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.imageselect.ImageItem;
import com.wellafen.mall.widget.imageselect.ImagesSelectView;
import com.wellafen.mall.widget.imageselect.ImagesSelectView2;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;

import callbacks.PlaceholderPresenter;

import androidx.core.content.ContextCompat;

import aftersale.ReviewView;

import app.dialog.SaleTypeDialog;

import app.dialog2.PermissionDialog2;

import mall.presenter.ReviewPresenter;

import app.toast.Toaster;

import app.util4.BitmapUtils;
import app.util4.CacheFileUtil;
import app.util4.CommonUtils;
import app.util4.UserManager;
import app.util4.XLog;

/**
 * Also serves as the ReviewView, so the presenter reports back through showFirstUploadResult,
 * showSecondUploadResult, showSuccess and showError on this activity.
 */
public class OrderAfterInfoActivity extends BaseActivity2 implements ReviewView {

    //订单号
    String orderNo;
    //销售类型弹窗
    private SaleTypeDialog saleBagPicker;

    /**
     * Created in setupPickers. Both address-row click handlers check it for null because their
     * listeners are bound in initAddressMode, which runs just before setupPickers in the same idle
     * pass.
     */
    private ChooseCityDialog chooseCityDialog;

    //报告图片
    @BindView(R.id.image_select_report)
    ImagesSelectView2 imageSelectReport;
    /**
     * Main photo picker. Its results come back to onActivityResult with request code 200, and the
     * report picker's with 300.
     */
    @BindView(R.id.image_select)
    ImagesSelectView imageSelect;

    /**
     * Paths of the temporary JPEG copies of the main photos. The list is cleared on the UI thread,
     * filled on a worker thread, then handed to uploadFiles as TYPE_FIRST.
     */
    private ArrayList<String> imagePaths;
    /**
     * Paths of the temporary JPEG copies of the report images, filled the same way and uploaded as
     * TYPE_SECOND.
     */
    private ArrayList<String> reportImagePaths;
    @BindView(R.id.ll_sale_bag)
    LinearLayout llSaleBag;
    /**
     * Saved addresses from loadAddressList. refreshAddress looks in this list for the default
     * entry.
     */
    List<AddressListResponse> addressList;
    /**
     * Created lazily the first time a picked contact's cursor has no rows, then reused.
     */
    private PermissionDialog contactsEmptyDialog;
    /**
     * Shared dialog for a permission that was finally declined. Confirm opens this app's system
     * settings page; cancel closes the whole activity.
     */
    private PermissionDialog permissionDialog;
    private boolean permissionDenied;
    /**
     * Created in initView and returned by initPresenters. It handles both file uploads and the
     * final submit.
     */
    private ReviewPresenter presenter;
    /**
     * Comma-joined URLs from the TYPE_FIRST upload, which carries the main photos.
     */
    private String reportUrls;
    /**
     * Comma-joined URLs from the TYPE_SECOND upload, which carries the report images.
     */
    private String uploadUrls;
    /**
     * initView reads these four extras back. The int extras default to 0 when missing, which
     * leaves addressMode at 0, so no address form is shown or checked.
     */
    public static void start4(Activity who, String orderNo, int customerExpect, int pickwareType, String skuCode) {
        Intent intent = new Intent(who, OrderAfterInfoActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("skuCode", skuCode);
        intent.putExtra("customerExpect", customerExpect);
        intent.putExtra("pickwareType", pickwareType);
        who.startActivity(intent);
    }

    /**
     * Prepares both pickers, their path lists, the temp directory that receives the re-saved
     * JPEGs, and the dialog later shown by onPermissionReallyDeclined.
     */
    private void setupImagePickers() {
        imageSelect.setDefault_image(R.drawable.ic_select_pic_photo);
        imageSelectReport.setDefault_image(R.drawable.ic_select_pic_report);
        imagePaths = new ArrayList<>();
        reportImagePaths = new ArrayList<>();
        CacheFileUtil.getOrCreateDir(CacheFileUtil.tempSaleImagePath);
        permissionDialog = new PermissionDialog(mBaseContext);
        permissionDialog.setConfirmStr("去开启");
        permissionDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {

            @Override
            public void confirm() {
                Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                i.setData(uri);
                startActivity(i);
                permissionDialog.dismiss();
                // Clears the flag that onPermissionReallyDeclined sets.
                permissionDenied = false;
            }

            @Override
            public void cancel() {
                permissionDialog.dismiss();
                // Declining to go to settings closes the screen, not just the dialog.
                finish();
            }
        });

        // Runtime permissions exist only from API 23, so below that no permission listener is
        // installed on either picker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageSelect.setOnPermissionListener(new ImagesSelectView.OnPermissionListener() {
                @Override
                public void requestPermission() {
                    // The values 111 and 222 record which picker asked, so onPermissionGranted can
                    // open the right one once the camera grant arrives.
                    requestStoragePermission(111);
                }
            });
            imageSelectReport.setOnPermissionListener(new ImagesSelectView2.OnPermissionListener() {
                @Override
                public void requestPermission() {
                    requestStoragePermission(222);
                }
            });
        }
    }


    //1:仅上门取件地址，2:仅换货地址，3:上门取件地址和换货地址，其他:无需填写地址
    private int addressMode = 0;
    /**
     * 111 targets the pickup address and 222 the exchange address. The value is set just before
     * the city dialog opens.
     */
    private int pendingAddressTarget = -1;
    /**
     * 111 is the main photo picker and 222 the report picker. The value is read when the camera
     * grant arrives.
     */
    private int pendingPermissionTarget = -1;
    /**
     * Pickup address form, inflated only when pickwareType is 4.
     */
    @BindView(R.id.vs_order_door)
    ViewStub vsOrderDoor;
    /**
     * Exchange address form, inflated only when customerExpect is 20.
     */
    @BindView(R.id.vs_order_exchange)
    ViewStub vsOrderExchange;

    /**
     * First step of the picker permission chain. It remembers the picker, shows the explanatory
     * dialog if needed, and on confirm asks for storage. onPermissionGranted then asks for the
     * camera, and the camera grant opens the picker.
     */
    public void requestStoragePermission(int target) {
        this.pendingPermissionTarget = target;
        new PermissionDialog2(this, 2, new PermissionDialog2.OnConfirmListener() {

            @Override
            public void onConfirm() {
                checkPermissions(false, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }).showIfNeeded();
    }
    /**
     * Runs after initAddressMode in the idle pass, so uploadHolder and exchangeHolder already
     * exist when the city dialog's listener writes into them.
     */
    private void setupPickers() {
        setupImagePickers();
        CommonUtils.setPriceText(tvUpPicTitle, "* ", "上传照片", R.color.red, R.color.color_282828);
        CommonUtils.setPriceText(tvDoorTitle, "* ", "问题描述", R.color.red, R.color.color_282828);
        // An existing dialog is reused, but its listener is set again either way.
        if (saleBagPicker == null) {
            saleBagPicker = new SaleTypeDialog(mBaseContext);
        }
        saleBagPicker.setListener(new SaleTypeDialog.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int i, String option) {
                tvSaleBag.setText(option);
                // The stored index is sent as saleBagIndex on submit and preselects the option
                // when the dialog reopens.
                saleBagIndex = i;
            }
        });

        chooseCityDialog = new ChooseCityDialog(mBaseContext);
        chooseCityDialog.setOnConfirmListener(new ChooseCityDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String province, String city, String area, String street) {
                // pendingAddressTarget comes from whichever address row opened the dialog. Any
                // value other than 111 or 222 drops the choice.
                if (pendingAddressTarget == 111) {
                    uploadProvince = province;
                    uploadCity = city;
                    uploadRegion = area;
                    uploadStreet = street;
                    fillAddressText(uploadHolder.addressText, province, city, area, street);
                } else if (pendingAddressTarget == 222) {
                    exchangeProvince = province;
                    exchangeCity = city;
                    exchangeRegion = area;
                    exchangeStreet = street;
                    fillAddressText(exchangeHolder.addressText, province, city, area, street);
                }
            }
        });
    }

    /**
     * Opens the shared city dialog for the pickup form by tagging the target as 111 first.
     */
    private void bindUploadAddressClick() {
        uploadHolder.chooseAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseCityDialog != null) {
                    pendingAddressTarget = 111;
                    chooseCityDialog.show();
                }
            }
        });
    }

    /**
     * Joins the four parts with no separator, so "P", "C", "A" and "S" give "PCAS". It then
     * left-aligns the text and switches it to the dark text colour.
     */
    private void fillAddressText(TextView textView, String province, String city, String area, String street) {
        textView.setText(province + city + area + street);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_282828));
    }

    /**
     * Last gate before submission. Only confirm starts uploadMainImages; cancel leaves the form
     * untouched.
     */
    private void showSubmitConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog(mBaseContext);
        confirmDialog.setContent("售后申请提交后不可修改，确认申请？");
        confirmDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void confirm() {
                uploadMainImages();
                confirmDialog.dismiss();
            }

            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * 上传上门地址的折叠器
     */
    UploadAddressHolder uploadHolder;
    /**
     * 换货地址的折叠器
     */
    ExchangeAddressHolder exchangeHolder;

    /**
     * 客户期望，等于20时需填写换货地址
     */
    int customerExpect;
    /**
     * 拾件方式
     */
    int pickwareType;
    /**
     * 换货方式
     */
    int exchangeType;

    /**
     * Looks up the pickup form's views. It must be built only after vsOrderDoor is inflated,
     * because before that these ids are not in the view hierarchy and findViewById returns null.
     */
    class UploadAddressHolder {
        EditView contactName;
        EditView contactPhone;
        EditView detailAddress;
        TextView addressText;
        LinearLayout chooseAddressLayout;
        TextView titleText;

        public UploadAddressHolder() {
            contactName = findViewById(R.id.et_up_contacts_name);
            contactPhone = findViewById(R.id.et_up_contacts_phone);
            detailAddress = findViewById(R.id.et_up_detail_address);
            addressText = findViewById(R.id.tv_up_address);
            chooseAddressLayout = findViewById(R.id.ll_up_choose_address);
            titleText = findViewById(R.id.tv_up_door_title);
        }
    }

    /**
     * Looks up the exchange form's views. Like the pickup holder, it must be built only after
     * vsOrderExchange is inflated.
     */
    class ExchangeAddressHolder {
        EditView detailAddress;
        TextView addressText;
        EditView contactName;
        EditView contactPhone;
        LinearLayout chooseAddressLayout;

        public ExchangeAddressHolder() {
            detailAddress = findViewById(R.id.et_exchange_detail_address);
            addressText = findViewById(R.id.tv_exchange_address);
            contactName = findViewById(R.id.et_exchange_name);
            contactPhone = findViewById(R.id.et_exchange_phone);
            chooseAddressLayout = findViewById(R.id.ll_exchange_choose_address);
        }
    }

    /**
     * Entered from uploadMainImages when no main photo is selected. imagesUrlList is reset so the
     * final string holds report URLs only. With no report images either, the request is submitted
     * at once with an empty URL string.
     */
    private void uploadReportImagesAndSubmit() {
        hideLoading();
        imagesUrlList = "";

        if (imageSelectReport != null && imageSelectReport.getSelectImages().size() == 0) {
            submitApply(orderNo, skuCode, problemDescription, imagesUrlList, saleBagIndex, customerExpect,
                    pickwareType, exchangeType, uploadContactName, uploadContactPhone, uploadDetailAddress, uploadCity, uploadRegion, uploadProvince, uploadStreet, exchangeDetailAddress, exchangeCity, exchangeRegion, exchangeProvince, exchangeStreet);
        } else {
            // Report images take the same route as main photos. They are re-saved on a worker
            // thread as qk2_ files, then uploaded on the UI thread as TYPE_SECOND, whose callback
            // appends the URLs and submits.
            final List<ImageItem> selectedImages = imageSelectReport.getSelectImages();
            reportImagePaths.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (ImageItem imageItem : selectedImages) {
                        // Using the list's current size as the suffix keeps file names distinct
                        // even when two images are saved within the same millisecond.
                        String path = CacheFileUtil.tempSaleImagePath + "/qk2_" + System.currentTimeMillis() + "_" + reportImagePaths.size() + ".jpg";
                        CacheFileUtil.saveImageToPath(BitmapUtils.decodeBitmapOrDefault(mBaseContext, imageItem.imagePath), path);
                        reportImagePaths.add(path);
                    }
                    // The loading indicator and the upload must run on the UI thread, and only
                    // after every file has been written.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showLoading();
                            presenter.uploadFiles(reportImagePaths, ReviewPresenter.TYPE_SECOND);
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * In mode 3 the pickup contact is validated first, so the exchange name and phone must match
     * it exactly. In mode 2 uploadContactName and uploadContactPhone stay empty, so only presence
     * is checked. The exchange name and phone are compared but not stored; only the detail address
     * is copied out.
     */
    private boolean checkExchangeForm() {
        if (TextUtils.isEmpty(exchangeHolder.contactName.getText().toString())) {
            Toaster.showLongToast("联系人姓名不能为空");
            return false;
        } else {
            if (!TextUtils.isEmpty(uploadContactName)) {
                if (!uploadContactName.equals(exchangeHolder.contactName.getText().toString())) {
                    Toaster.showLongToast("联系人姓名不一致，请重修修改后提交");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(exchangeHolder.contactPhone.getText().toString())) {
            Toaster.showLongToast("联系人手机号不能为空");
            return false;
        } else {
            if (!TextUtils.isEmpty(uploadContactPhone)) {
                if (!uploadContactPhone.equals(exchangeHolder.contactPhone.getText().toString())) {
                    Toaster.showLongToast("联系人电话不一致，请重新修改后提交");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(exchangeHolder.detailAddress.getText().toString())) {
            Toaster.showLongToast("联系人详细地址不能为空");
            return false;
        } else {
            exchangeDetailAddress = exchangeHolder.detailAddress.getText().toString();
        }
        return true;
    }

    /**
     * Checks the pickup name, phone and detail address in that order, stops at the first empty
     * one, and copies each passing value into its field. The region fields come only from the city
     * dialog or the default address and are not checked here.
     */
    private boolean checkUploadForm() {
        if (TextUtils.isEmpty(uploadHolder.contactName.getText().toString())) {
            Toaster.showLongToast("联系人姓名不能为空");
            return false;
        } else {
            uploadContactName = uploadHolder.contactName.getText().toString();
        }

        if (TextUtils.isEmpty(uploadHolder.contactPhone.getText().toString())) {
            Toaster.showLongToast("联系人手机号不能为空");
            return false;
        } else {
            uploadContactPhone = uploadHolder.contactPhone.getText().toString();
        }

        if (TextUtils.isEmpty(uploadHolder.detailAddress.getText().toString())) {
            Toaster.showLongToast("联系人详细地址不能为空");
            return false;
        } else {
            uploadDetailAddress = uploadHolder.detailAddress.getText().toString();
        }
        return true;
    }

    //表单校验
    private boolean validateForm() {
        //问题描述
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            Toaster.showLongToast("请填写问题描述");
            return false;
        } else {
            problemDescription = etInput.getText().toString();
        }
        // In mode 3 the pickup check runs first, so uploadContactName and uploadContactPhone are
        // fresh when checkExchangeForm compares against them. Modes 0 and 4 need only the
        // description.
        if (addressMode == 1) {
            return checkUploadForm();
        } else {
            if (addressMode == 2) {
                return checkExchangeForm();
            } else if (addressMode == 3) {
                if (checkUploadForm()) {
                    return checkExchangeForm();
                } else {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * initView overwrites this with the launch extra, which is null if the caller put none.
     */
    String skuCode = "";
    /**
     * 问题描述
     */
    String problemDescription;
    /**
     * Built up across the upload callbacks: main photo URLs first, then report URLs appended, each
     * followed by a comma.
     */
    String imagesUrlList = "";
    /**
     * 选中的选项下标
     */
    private int saleBagIndex = 0;
    /**
     * 客户联系人信息
     */
    String uploadContactName = "";
    String uploadContactPhone = "";
    /**
     * 上门地址详细地址
     */
    String uploadDetailAddress = "";
    ///上门信息
    String uploadCity = "";
    /**
     * Region parts of the pickup address, set by the city dialog or fillUploadAddress. The
     * exchange set below is filled the same way.
     */
    String uploadRegion = "";
    String uploadProvince = "";
    String uploadStreet = "";
    ///换货信息
    String exchangeDetailAddress = "";
    String exchangeCity = "";
    String exchangeRegion = "";
    String exchangeProvince = "";
    String exchangeStreet = "";
    /**
     * 售后订单提交接口
     *
     * @param orderNo
     * @param skuCode
     * @param problemDescription
     * @param imagesUrlList
     * @param saleBagIndex
     * @param customerExpect
     * @param pickwareType
     * @param exchangeType
     * @param uploadContactName
     * @param uploadContactPhone
     * @param uploadDetailAddress
     * @param uploadCity
     * @param uploadRegion
     * @param uploadProvince
     * @param uploadStreet
     * @param exchangeDetailAddress
     * @param exchangeCity
     * @param exchangeRegion
     * @param exchangeProvince
     * @param exchangeStreet
     */
    private void submitApply(String orderNo, String skuCode, String problemDescription, String imagesUrlList, int saleBagIndex,
                             int customerExpect, int pickwareType, int exchangeType, String uploadContactName, String uploadContactPhone,
                             String uploadDetailAddress, String uploadCity, String uploadRegion, String uploadProvince, String uploadStreet, String exchangeDetailAddress,
                             String exchangeCity, String exchangeRegion, String exchangeProvince, String exchangeStreet) {
        // Only hands the values to the presenter. The outcome arrives later in showSuccess or
        // showError.
        presenter.submitReview(orderNo, skuCode, problemDescription, imagesUrlList, saleBagIndex, customerExpect,
                pickwareType, exchangeType, uploadContactName, uploadContactPhone, uploadDetailAddress, uploadCity,
                uploadRegion, uploadProvince, uploadStreet, exchangeDetailAddress, exchangeCity, exchangeRegion,
                exchangeProvince, exchangeStreet);
    }

    /**
     * Submission chain. Main photos are recompressed and uploaded as TYPE_FIRST. showFirstUploadResult
     * then handles report images (TYPE_SECOND), and showSecondUploadResult submits. With no main
     * photos, the chain starts at uploadReportImagesAndSubmit.
     */
    private void uploadMainImages() {
        // The selection is read on the UI thread before any worker starts.
        final List<ImageItem> selectedImages = imageSelect.getSelectImages();
        if (selectedImages.size() == 0) {
            uploadReportImagesAndSubmit();
        } else {
            if (selectedImages.size() > 0) {
                // Cleared before the worker starts, so a repeated submit does not resend earlier
                // paths.
                imagePaths.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (ImageItem imageItem : selectedImages) {
                            // Each temp file name carries the current time in milliseconds and the
                            // image's position. The prefix "qk1_" is used for main photos and
                            // "qk2_" for report images.
                            String path = CacheFileUtil.tempSaleImagePath + "/qk1_" + System.currentTimeMillis() + "_" + imagePaths.size() + ".jpg";
                            // The path is recorded only after the save call returns for that
                            // image.
                            CacheFileUtil.saveImageToPath(BitmapUtils.decodeBitmapOrDefault(mBaseContext, imageItem.imagePath), path);
                            imagePaths.add(path);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                                presenter.uploadFiles(imagePaths, ReviewPresenter.TYPE_FIRST);
                            }
                        });
                    }
                }).start();
            }
        }

    }

    /**
     * pickwareType 4 with customerExpect 10 gives mode 1 (pickup only), and 4 with 20 gives mode 3
     * (pickup and exchange). 40 with 10 gives mode 4 (no form), and 40 with 20 gives mode 2
     * (exchange only). Any other pair leaves addressMode at 0; with pickwareType 4 the pickup form
     * is still inflated but not validated.
     */
    private void initAddressMode() {
        if (pickwareType == 4) {
            //上门
            vsOrderDoor.inflate();
            uploadHolder = new UploadAddressHolder();
            bindUploadAddressClick();
            if (customerExpect == 10) {
                //仅需上门取件
                addressMode = 1;
            } else if (customerExpect == 20) {
                //上门取件 + 邮寄换新
                exchangeType = 10;
                addressMode = 3;

                vsOrderExchange.inflate();
                exchangeHolder = new ExchangeAddressHolder();
                bindExchangeAddressClick();
            }

        } else if (pickwareType == 40) {
            if (customerExpect == 10) {
                //无需填写地址
                addressMode = 4;
            } else if (customerExpect == 20) {
                //仅填写换货地址
                exchangeType = 10;
                addressMode = 2;
                vsOrderExchange.inflate();
                exchangeHolder = new ExchangeAddressHolder();
                bindExchangeAddressClick();
            }
        }
        // Fetched in every mode. refreshAddress then fills only the forms that match the mode.
        loadAddressList();

    }


    /**
     * Opens the shared city dialog for the exchange form by tagging the target as 222 first.
     */
    private void bindExchangeAddressClick() {
        exchangeHolder.chooseAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseCityDialog != null) {
                    pendingAddressTarget = 222;
                    chooseCityDialog.show();
                }
            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_after_info);
        baseLayout.setTitle("售后申请");
        addressList = new ArrayList<>();
        orderNo = getIntent().getStringExtra("orderNo");
        skuCode = getIntent().getStringExtra("skuCode");
        customerExpect = getIntent().getIntExtra("customerExpect", 0);
        pickwareType = getIntent().getIntExtra("pickwareType", 0);
        presenter = new ReviewPresenter(this);
        // Deferred until the main thread's queue first goes idle after initView. Returning false
        // removes the handler, so this setup runs once.
        MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Commit is enabled in the same pass that creates the holders and dialogs that
                // validateForm and onClick rely on.
                tvCommit.setClickEnabled(true);
                initAddressMode();

                setupPickers();
                return false;
            }
        };
        Looper.myQueue().addIdleHandler(idleHandler);

    }

    @Override
    public void setData() {

    }

    @Override
    public void setListener() {

    }

    /**
     * Only RESULT_OK results are handled. Codes 111 and 222 carry a picked contact for the pickup
     * or exchange phone field; 200 and 300 go to the main and report image pickers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.debug("--->" + resultCode + "--->" + requestCode + "--->" + data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 111 || requestCode == 222) {
                try {
                    ContentResolver resolver = mBaseContext.getContentResolver();
                    Uri contactData = data.getData();
                    Activity activity = mBaseContext;
                    // Queries the picked contact's URI. A null cursor shows a toast; an empty one
                    // shows the contacts-permission dialog.
                    Cursor cursor = activity.managedQuery(contactData, null, null, null, null);
                    if (cursor == null) {
                        Toaster.showLongToast("获取通讯录失败");
                        return;
                    } else if (cursor.getCount() == 0) {
                        if (contactsEmptyDialog == null) {
                            contactsEmptyDialog = new PermissionDialog(mBaseContext);
                            contactsEmptyDialog.setPermissionStr("获取联系人需要通讯录权限才可正常使用");
                            contactsEmptyDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
                                @Override
                                public void confirm() {
                                    contactsEmptyDialog.dismiss();
                                }

                                @Override
                                public void cancel() {
                                    contactsEmptyDialog.dismiss();
                                }
                            });
                        }
                        contactsEmptyDialog.show();
                        return;
                    }
                    cursor.moveToFirst();
                    String contactId = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts._ID));
                    // Looks up every phone-number row for the picked contact's id.
                    Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                    + " = ?", new String[]{contactId}, null);
                    String name = cursor.getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    while (phone != null && phone.moveToNext()) {
                        String mobile = phone.getString(phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Normalises, for example, "+86 139-0000-0000" to "13900000000". Only an
                        // 11-character result is accepted; others show a toast and are skipped.
                        // Each accepted number overwrites the field, so with several numbers the
                        // last one wins.
                        mobile = mobile.replace("+86", "");
                        mobile = mobile.replace("-", "");
                        mobile = mobile.replace(" ", "");
                        StringBuilder sb = new StringBuilder(mobile.replaceAll(" ", ""));
                        if (sb.toString().length() != 11) {
                            Toaster.showLongToast("手机号码格式有误");
                            continue;
                        }
                        if (requestCode == 111) {
                            uploadHolder.contactPhone.setText(sb.toString());
                        } else if (requestCode == 222) {
                            exchangeHolder.contactPhone.setText(sb.toString());
                        }
                    }
                    if (phone != null) {
                        phone.close();
                    }
                } catch (Exception e) {
                    // Any failure, such as a null data intent, is only logged.
                    e.printStackTrace();
                }
            } else if (requestCode == 200) {
                if (imageSelect != null) {
                    imageSelect.doResult(requestCode, resultCode, data);
                }
                imageSelect.requestLayout();
            } else if (requestCode == 300) {
                if (imageSelectReport != null) {
                    imageSelectReport.doResult(requestCode, resultCode, data);
                }
                imageSelectReport.requestLayout();
            }
        }
    }

    /**
     * The sale-type dialog opens preselected on the last chosen index. Commit shows the
     * confirmation only after validateForm passes, and validateForm also copies the form values
     * into the fields sent on submit.
     */
    @Override
    @OnClick({R.id.tv_commit, R.id.ll_sale_bag})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_sale_bag:
                if (saleBagPicker != null) {
                    saleBagPicker.showSelected(saleBagIndex);
                }
                break;
            case R.id.tv_commit:
                if (validateForm()) {
                    showSubmitConfirm();
                }

                break;
        }
    }

    @BindView(R.id.tv_door_title)
    TextView tvDoorTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.tv_up_pic)
    TextView tvUpPicTitle;
    @BindView(R.id.tv_sale_bag)
    TextView tvSaleBag;
    @BindView(R.id.tv_commit)
    ClickEnabledTextView tvCommit;


    /**
     * Clears both pickers' selections when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageSelect != null) {
            imageSelect.clearImageNotDeleteFile();
        }
        if (imageSelectReport != null) {
            imageSelectReport.clearImageNotDeleteFile();

        }
    }

    /**
     * Second and third steps of the chain started in requestStoragePermission. A storage grant
     * prompts for the camera, and a camera grant opens the picker recorded in
     * pendingPermissionTarget. Both loops scan the same array, so a callback granting both
     * permissions performs both steps.
     */
    @Override
    public void onPermissionGranted(String[] permissionNames) {
        super.onPermissionGranted(permissionNames);
        for (String s : permissionNames) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(s)) {
                PermissionDialog2 permissionDialog = new PermissionDialog2(this, 1, new PermissionDialog2.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissions(false, new String[]{Manifest.permission.CAMERA});
                    }
                });
                permissionDialog.showIfNeeded();

                break;
            }
        }


        for (String permissionName : permissionNames) {
            if (Manifest.permission.CAMERA.equals(permissionName)) {
                if (pendingPermissionTarget == 111) {
                    //照片选取
                    if (imageSelect != null) {
                        imageSelect.skipForResult();
                    }
                } else if (pendingPermissionTarget == 222) {
                    //报告图片选取
                    if (imageSelectReport != null) {
                        imageSelectReport.skipForResult();
                    }

                }
                break;
            }
        }
    }

    /**
     * Puts the declined permission's name into the shared dialog's text. A permission other than
     * storage or camera leaves the name empty.
     */
    @Override
    public void onPermissionReallyDeclined(String permissionName) {
        super.onPermissionReallyDeclined(permissionName);
        permissionDenied = true;
        String name = "";
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionName)) {
            name = "存储";
        } else if (Manifest.permission.CAMERA.equals(permissionName)) {
            name = "相机";
        }
        permissionDialog.setPermissionStr("添加图片需要" + name + "权限才可正常使用");
        permissionDialog.show();

    }


    /**
     * Linear scan that returns the first entry whose isDefault is the string "1", or null when
     * there is none.
     */
    public AddressListResponse getDefaultAddress() {
        for (int i = 0; i < addressList.size(); i++) {
            if ("1".equals(addressList.get(i).isDefault)) {
                return addressList.get(i);
            }
        }
        return null;
    }

    /**
     * Runs after each successful address fetch. With no default entry, or in modes 0 and 4, the
     * forms are left as they are.
     */
    public void refreshAddress() {
        XLog.debug("setRefreshAddress--->");
        if (!(addressList == null || addressList.size() <= 0 || getDefaultAddress() == null)) {
            XLog.debug("addressListResponse--->");
            AddressListResponse addressListResponse = getDefaultAddress();
            if (addressMode == 1) {
                fillUploadAddress(addressListResponse);
            } else if (addressMode == 2) {
                fillExchangeAddress(addressListResponse);
            } else if (addressMode == 3) {
                fillUploadAddress(addressListResponse);
                fillExchangeAddress(addressListResponse);
            }
        }
    }

    /**
     * Does nothing when the exchange stub was never inflated. It sets the visible fields and the
     * four region fields sent on submit; the name and phone are still checked by checkExchangeForm
     * at commit.
     */
    public void fillExchangeAddress(AddressListResponse addressListResponse) {
        if (exchangeHolder != null) {
            exchangeHolder.contactPhone.setText(addressListResponse.phone);
            exchangeHolder.contactName.setText(addressListResponse.custName);
            exchangeHolder.detailAddress.setText(addressListResponse.address);
            exchangeCity = addressListResponse.city;
            exchangeRegion = addressListResponse.region;
            exchangeProvince = addressListResponse.province;
            exchangeStreet = addressListResponse.street;
            XLog.debug("exchangeAddressHolder--->->" + uploadProvince + uploadCity + uploadRegion + uploadStreet);
            exchangeHolder.addressText.setText(exchangeProvince + exchangeCity + exchangeRegion + exchangeStreet);

        }

    }

    /**
     * Does nothing when the pickup stub was never inflated. It fills the visible fields and the
     * four pickup region fields used on submit.
     */
    public void fillUploadAddress(AddressListResponse addressListResponse) {
        if (uploadHolder != null) {
            uploadHolder.contactPhone.setText(addressListResponse.phone);
            uploadHolder.contactName.setText(addressListResponse.custName);
            uploadHolder.detailAddress.setText(addressListResponse.address);
            uploadCity = addressListResponse.city;
            uploadRegion = addressListResponse.region;
            uploadProvince = addressListResponse.province;
            uploadStreet = addressListResponse.street;
            XLog.debug("addressListResponse--->->" + uploadProvince + uploadCity + uploadRegion + uploadStreet);
            uploadHolder.addressText.setText(uploadProvince + uploadCity + uploadRegion + uploadStreet);
        }
    }

    /**
     * Requests the user's saved addresses. A null body or null data keeps the current list and
     * skips the refresh; an error only shows a toast.
     */
    public void loadAddressList() {
        MallApi.getAddressList(mBaseContext, UserManager.getInstance().getUserId(), "5",
                new BaseRequestAgent.ResponseListener<AddressListResponse>() {
                    @Override
                    public void onSuccess(AddressListResponse list) {
                        if (list != null && list.data != null) {
                            addressList.clear();
                            addressList.addAll(list.data);
                            refreshAddress();
                        }
                    }

                    @Override
                    public void onError(BaseBean bean) {
                        CommonLoadingView.showErrorToast(bean);
                    }
                });
    }

    /**
     * Callback for the TYPE_FIRST upload. URLs are joined as imgSrc, a slash and content, each
     * followed by a comma: imgSrc "S" with contents "a" and "b" gives "S/a,S/b,". This string
     * replaces imagesUrlList. If no report image is selected, it is submitted at once; otherwise
     * the report images are prepared and uploaded. A null response or empty imgUrls ends the chain
     * here with the loading indicator hidden.
     */
    @Override
    public void showFirstUploadResult(UploadFilesResponse res) {
        hideLoading();
        if (res != null && res.data.imgUrls.size() > 0) {
            reportUrls = "";
            for (int i = 0; i < res.data.imgUrls.size(); i++) {
                reportUrls = reportUrls + res.data.imgSrc + "/" + res.data.imgUrls.get(i).content + ",";
                XLog.debug(reportUrls + "---->");
            }
            imagesUrlList = reportUrls;

            if (imageSelectReport != null && imageSelectReport.getSelectImages().size() == 0) {
                if (!TextUtils.isEmpty(reportUrls)) {
                    submitApply(orderNo, skuCode, problemDescription, imagesUrlList, saleBagIndex, customerExpect,
                            pickwareType, exchangeType, uploadContactName, uploadContactPhone, uploadDetailAddress, uploadCity, uploadRegion, uploadProvince, uploadStreet, exchangeDetailAddress, exchangeCity, exchangeRegion, exchangeProvince, exchangeStreet);

                } else {
                    Toaster.showLongToast("请提供商品图片");
                }
            } else {
                // Same worker-thread re-save as in uploadReportImagesAndSubmit, but imagesUrlList
                // is not reset here, so the report URLs are appended after the main photo URLs.
                final List<ImageItem> selectedImages = imageSelectReport.getSelectImages();
                reportImagePaths.clear();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (ImageItem imageItem : selectedImages) {
                            String path = CacheFileUtil.tempSaleImagePath + "/qk2_" + System.currentTimeMillis() + "_" + reportImagePaths.size() + ".jpg";
                            CacheFileUtil.saveImageToPath(BitmapUtils.decodeBitmapOrDefault(mBaseContext, imageItem.imagePath), path);
                            reportImagePaths.add(path);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showLoading();
                                presenter.uploadFiles(reportImagePaths, ReviewPresenter.TYPE_SECOND);
                            }
                        });
                    }
                }).start();
            }
        }
    }

    private PlaceholderPresenter placeholderPresenter = new PlaceholderPresenter(){

    };

    /**
     * Appends the report URLs to whatever imagesUrlList already holds, so "S/a,S/b," plus "S/c,"
     * gives "S/a,S/b,S/c,", then submits.
     */
    @Override
    public void showSecondUploadResult(UploadFilesResponse res) {
        hideLoading();
        if (res != null && res.data.imgUrls.size() > 0) {
            uploadUrls = "";
            for (int i = 0; i < res.data.imgUrls.size(); i++) {
                uploadUrls = uploadUrls + res.data.imgSrc + "/" + res.data.imgUrls.get(i).content + ",";
                XLog.debug(uploadUrls + "---->");
            }
            imagesUrlList += uploadUrls;
            submitApply(orderNo, skuCode, problemDescription, imagesUrlList, saleBagIndex, customerExpect,
                    pickwareType, exchangeType, uploadContactName, uploadContactPhone, uploadDetailAddress, uploadCity, uploadRegion, uploadProvince, uploadStreet, exchangeDetailAddress, exchangeCity, exchangeRegion, exchangeProvince, exchangeStreet);

        }
    }

    @Override
    public void showSuccess(BaseBean response) {
        // The result screen receives the server message with status 1 here and status 2 from
        // showError.
        OrderAfterResultActivity.start(mBaseContext, response.message, 1);
    }

    @Override
    public void showError(BaseBean bean) {
        OrderAfterResultActivity.start(mBaseContext, bean.message, 2);
    }

    @Override
    protected Presenter[] initPresenters() {
        // Returns the presenter created in initView.
        return new Presenter[]{presenter};
    }

}
