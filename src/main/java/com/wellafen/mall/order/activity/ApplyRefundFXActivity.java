/*
 * Lets a user apply for a refund on one order item. It shows the item's image, name, specs and
 * paid amount from the OrderDetailResponse passed in the intent, and collects a required
 * explanation capped at 200 characters, an optional reason picked from a bottom dialog, and
 * optional images. On commit with no images, the presenter's submitRefund runs at once. With
 * images, they are decoded and saved to a temp folder on a worker thread, uploaded through
 * uploadFiles, and showUploadResult joins the returned URLs and then submits. Storage and then
 * camera permission are asked for in turn before the image picker opens, and a permanent denial
 * shows a dialog that leads to app settings.
 */
package com.wellafen.mall.order.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;
import com.wellafen.mall.widget.dialog.BottomSelectDialog;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.dialog.PermissionDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.imageselect.ImageItem;
import com.wellafen.mall.widget.imageselect.ImagesSelectViewStyleNew;

import java.util.ArrayList;

import kotlin.Unit;

import app.toast.Toaster;

import app.dialog2.PermissionDialog2;

import app.util4.CacheFileUtil;
import app.util4.BitmapUtils;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import app.util4.XLog;

import mall.presenter.UploadPresenter;

import aftersale.UploadView;

public class ApplyRefundFXActivity extends BaseActivity2 implements UploadView {
    /**
     * Holds the text copied by checkExplain, which is the value sent by both submit paths, so
     * checkExplain must succeed before either one runs.
     */
    String explain;
    @BindView(R.id.image_select)
    ImagesSelectViewStyleNew imageSelect;

    /**
     * Paths of the saved image copies written by the worker thread; the list is created in
     * initPermissionDialog, so it stays null until that idle-time setup has run.
     */
    private ArrayList<String> imagePaths;
    private PermissionDialog permissionDialog;
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_specs)
    TextView tvGoodsSpecs;
    @BindView(R.id.tv_price_num)
    TextView tvPriceNum;
    @BindView(R.id.tv_words_number)
    TextView tvWordsNumber;
    /**
     * Added to the field's length when the counter is drawn; nothing in this class changes it from
     * 0.
     */
    private int wordCount = 0;
    @BindView(R.id.et_apply_explain)
    EditText etApplyExplain;
    @BindView(R.id.btn_check_refund_reason)
    TextView btnCheckRefundReason;

    /**
     * Set by checkStoragePermission; a camera grant opens the image picker in onPermissionGranted
     * only when this is 111.
     */
    private int requestCode = -1;
    private UploadPresenter presenter;
    /**
     * True while a worker thread is saving images, so a second commit tap during that time does
     * nothing.
     */
    private boolean compressingImages;
    private OrderDetailResponse orderDetail;

    /**
     * Comma-separated image URLs sent with the refund; it is reset to empty before each submit.
     */
    String imageUrls = "";
    /**
     * Reason choices for the bottom dialog, picked in initView by supplier code; it stays null
     * when no order detail was passed.
     */
    private BottomSelectDialog.Companion.BottomItem[] reasonItems;
    /**
     * The reason last picked; its text is sent on submit (null when none was picked), and its
     * index sets the dialog's starting row.
     */
    private BottomSelectDialog.Companion.BottomItem selectedReason;

    @Override
    public void setData() {
    }

    /**
     * Runs once from the idle handler set in initView. It prepares the path list and temp folder
     * and builds the dialog shown on permanent denial, and on Android 6.0 and later it makes the
     * image picker ask for permission through checkStoragePermission(111). Cancelling that dialog
     * closes the whole screen; confirming opens this app's system details page.
     */
    private void initPermissionDialog() {
        imagePaths = new ArrayList<>();
        CacheFileUtil.getOrCreateDir(CacheFileUtil.tempSaleImagePath);
        permissionDialog = new PermissionDialog(mBaseContext);
        permissionDialog.setConfirmStr("去开启");
        permissionDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                permissionDialog.dismiss();
                finish();
            }

            @Override
            public void confirm() {
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI built from this app's own name makes the settings screen open on
                // this app.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                permissionDialog.dismiss();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageSelect.setOnPermissionListener(new ImagesSelectViewStyleNew.OnPermissionListener() {
                @Override
                public void requestPermission() {
                    checkStoragePermission(111);
                }
            });
        }
    }

    /**
     * Returns false and shows a long toast when the explanation is empty; otherwise it copies the
     * text into explain for the submit calls.
     */
    private boolean checkExplain() {
        if (TextUtils.isEmpty(etApplyExplain.getText().toString())) {
            Toaster.showLongToast("请填写申请说明");
            return false;
        }
        explain = etApplyExplain.getText().toString();
        return true;
    }

    /**
     * Passes the order as a Serializable extra under the key that initView reads back.
     */
    public static void start2(Context context, OrderDetailResponse orderDetail) {
        Intent intent = new Intent(context, ApplyRefundFXActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * Callback for the reason dialog: stores the pick and shows its text on the button, returning
     * null for the Kotlin Unit return type.
     */
    private Unit onReasonSelected(BottomSelectDialog.Companion.BottomItem item) {
        selectedReason = item;
        btnCheckRefundReason.setText(item.getText());
        return null;
    }

    /**
     * Once the presenter reports success, it opens the YYT return-goods detail screen when the
     * supplier code equals YYT, and the FX one otherwise, including when the order detail is null.
     * It then finishes this screen, so going back does not land on the filled form.
     */
    @Override
    public void showSuccess(BaseBean data) {
        if (orderDetail != null && "YYT".equals(orderDetail.supplierCode)) {
            YYTReturnGoodsDetailActivity.start(mBaseContext, orderDetail);
        } else {
            FXReturnGoodsDetailActivity.start(mBaseContext, orderDetail);
        }
        finish();
    }

    @Override
    public void showError(BaseBean error) {
        CommonLoadingView.showErrorToast(error);
    }

    /**
     * Builds imageUrls as imgSrc, a slash and each content, followed by a comma, then submits. For
     * imgSrc S and contents a and b, it gives "S/a,S/b," with a trailing comma. A null response or
     * an empty URL list submits nothing.
     */
    @Override
    public void showUploadResult(UploadFilesResponse data) {
        if (data != null && data.data.imgUrls.size() > 0) {

            // Cleared first so that URLs from an earlier upload are not carried into this one.
            imageUrls = "";
            for (int i = 0; i < data.data.imgUrls.size(); i++) {
                imageUrls = imageUrls + data.data.imgSrc + "/" + data.data.imgUrls.get(i).content + ",";
                XLog.debug(imageUrls + "---->");
            }

            presenter.submitRefund(orderDetail.orderNo, orderDetail.skuInfo.skuCode, explain, imageUrls, selectedReason == null ? null : selectedReason.getText());
        }
    }

    /**
     * Gives the base class the upload presenter made in initView.
     */
    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_refund_fx);
        baseLayout.setTitle("申请退款");

        // Null when the screen was started without the extra; the goods card and reason list are
        // then left unset.
        orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");
        presenter = new UploadPresenter(ApplyRefundFXActivity.this);

        if (orderDetail != null) {
            if ("YYT".equals(orderDetail.supplierCode)) {
                // Each item is built from an index, a code and a label; submit sends the item's
                // getText value, and the index sets the dialog's starting row.
                reasonItems = new BottomSelectDialog.Companion.BottomItem[]{
                        new BottomSelectDialog.Companion.BottomItem(0, "8", "七天无理由退货退款"),
                        new BottomSelectDialog.Companion.BottomItem(1, "10", "质量问题"),
                        new BottomSelectDialog.Companion.BottomItem(2, "20", "货品不对"),
                        new BottomSelectDialog.Companion.BottomItem(3, "21", "少件/漏发"),
                        new BottomSelectDialog.Companion.BottomItem(4, "22", "假冒产品"),
                        new BottomSelectDialog.Companion.BottomItem(5, "24", "其他")
                };
            } else {
                reasonItems = new BottomSelectDialog.Companion.BottomItem[]{
                        new BottomSelectDialog.Companion.BottomItem(0, "101", "多买/错买"),
                        new BottomSelectDialog.Companion.BottomItem(1, "102", "商品与页面描述不符"),
                        new BottomSelectDialog.Companion.BottomItem(2, "103", "尺寸/规格不符"),
                        new BottomSelectDialog.Companion.BottomItem(3, "104", "颜色/款式/包装与商品描述不符"),
                        new BottomSelectDialog.Companion.BottomItem(4, "105", "收到商品少件/破损/变形等"),
                        new BottomSelectDialog.Companion.BottomItem(5, "106", "其他")
                };
            }
            int orderType = orderDetail.orderType;
            OrderDetailResponse.SkuInfoBean skuInfoBean = orderDetail.skuInfo;
            if (skuInfoBean != null) {
                // An image loads only when both srcIp and src are non-empty, and both order-type
                // branches join them with a slash in the same way.
                if (StringUtils.isNotEmpty(skuInfoBean.src) && StringUtils.isNotEmpty(skuInfoBean.srcIp)) {
                    String imgPath = skuInfoBean.srcIp + "/" + skuInfoBean.src;
                    if (orderType == 0) {
                        ImageLoader.loadDefault(mBaseContext, imgPath, ivGoods);
                    } else {
                        imgPath = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
                        ImageLoader.loadDefault(mBaseContext, imgPath, ivGoods);
                    }
                }

                tvGoodsName.setText(orderDetail.skuInfo.name);
                if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
                    String specs = "";
                    // Builds one line of alias：value pairs, each followed by two spaces; for
                    // color/red and size/L it gives "color：red  size：L  ".
                    for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean bean : orderDetail.skuInfo.goodsSpecs) {
                        specs = specs + bean.specAlias + "：" + bean.specValue + "  ";
                    }
                    tvGoodsSpecs.setText(specs);
                } else {
                    // INVISIBLE rather than GONE keeps the row's space, so the layout below does
                    // not shift.
                    tvGoodsSpecs.setVisibility(View.INVISIBLE);
                }

                // Formats the paid amount, passing three text sizes (14, 16 and 14 sp) converted
                // to pixels.
                tvPriceNum.setText(CommonUtils.formatPriceWithDecimal(orderDetail.realPaidAmount, DisplayUtil.sp2px(14.0F), DisplayUtil.sp2px(16.0F), DisplayUtil.sp2px(14.0F)));
            }
        }

        // After each edit, keeps the counter showing length/200 and trims anything past 200
        // characters.
        etApplyExplain.addTextChangedListener(new TextWatcher() {
            private int selectionStart, selectionEnd;
            private CharSequence previousText;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the text given to onTextChanged, which already holds the change;
                // afterTextChanged tests its length.
                previousText = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int number = editable.length() + wordCount;
                tvWordsNumber.setText(number + "/200");
                selectionStart = etApplyExplain.getSelectionStart();
                selectionEnd = etApplyExplain.getSelectionEnd();
                // Past 200 characters, the characters over the limit before the cursor, or the
                // last ones when the cursor lies before them, are removed. It then reapplies the
                // text and places the cursor where the deleted range began.
                if (previousText.length() > 200) {
                    // Example: after ten characters are pasted at position 50 into 200, the length
                    // is 210 and the cursor is at 60, so over is 10 and characters 50 to 60 are
                    // removed. With the cursor at 5, fewer than over, the last ten (200 to 210) go
                    // instead.
                    int over = editable.length() - 200;
                    int deleteEnd = selectionEnd >= over ? selectionEnd : editable.length();
                    int deleteStart = deleteEnd - over;
                    editable.delete(deleteStart, deleteEnd);
                    int tempSelection = deleteStart;
                    // Resetting the text runs this watcher again, but the length is then at most
                    // 200, so no further trimming happens.
                    etApplyExplain.setText(editable);
                    etApplyExplain.setSelection(tempSelection);
                }
            }
        });

        // Defers initPermissionDialog until the main thread's queue first goes idle; returning
        // false removes the handler, so it runs only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initPermissionDialog();
                return false;
            }
        });
    }

    /**
     * Records which caller asked, then shows the storage explanation dialog when it is needed;
     * confirming it requests READ_EXTERNAL_STORAGE, and a grant continues in onPermissionGranted.
     */
    public void checkStoragePermission(int requestCode) {

        this.requestCode = requestCode;
        PermissionDialog2 storageDialog = new PermissionDialog2(this, 2, new PermissionDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                checkPermissions(false, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        });
        storageDialog.showIfNeeded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.debug("--->" + resultCode + "--->" + requestCode + "--->" + data);
        // Only a successful result for request 200 is handed to the image picker, which is then
        // re-laid out.
        if (resultCode == RESULT_OK && requestCode == 200) {
            if (this.imageSelect != null) {
                this.imageSelect.doResult(requestCode, resultCode, data);
                this.imageSelect.requestLayout();
            }
        }
    }

    @Override
    @OnClick({R.id.btn_commit, R.id.btn_check_refund_reason})
    public void onClick(View view) {
        // Ignores the click when CommonUtils.isRepeatClick flags it for this view id.
        if (CommonUtils.isRepeatClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_commit:
                // Submitting needs the order number and SKU code, so without them the tap does
                // nothing.
                if (orderDetail == null || orderDetail.skuInfo == null) {
                    break;
                }
                if (checkExplain()) {
                    // With no images, the application is submitted at once. Otherwise images are
                    // decoded and saved off the main thread, uploaded, and showUploadResult
                    // submits.
                    if (imageSelect == null || imageSelect.getSelectImages().size() == 0) {
                        imageUrls = "";
                        presenter.submitRefund(orderDetail.orderNo, orderDetail.skuInfo.skuCode, explain, imageUrls, selectedReason == null ? null : selectedReason.getText());
                    } else {
                        if (compressingImages) break;
                        compressingImages = true;
                        // Emptied before each run so that paths from an earlier attempt are not
                        // uploaded again.
                        imagePaths.clear();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                for (ImageItem imageItem : imageSelect.getSelectImages()) {
                                    // Names are made unique by the current millisecond time and
                                    // the image's position in this run.
                                    String path = CacheFileUtil.tempSaleImagePath + "/qk1_" + System.currentTimeMillis() + "_" + imagePaths.size() + ".jpg";
                                    CacheFileUtil.saveImageToPath(BitmapUtils.decodeBitmapOrDefault(
                                            mBaseContext, imageItem.loadPath), path);
                                    imagePaths.add(path);
                                }
                                // Clears the guard flag and starts the upload on the main thread,
                                // where the presenter and views are used.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        compressingImages = false;
                                        showLoading();
                                        presenter.uploadFiles(imagePaths);
                                    }
                                });
                            }
                        }).start();
                    }

                }
                break;
            case R.id.btn_check_refund_reason:
                BottomSelectDialog.Companion companion = BottomSelectDialog.Companion;
                BottomSelectDialog.Companion.BottomItem[] bottomItemArr = reasonItems;
                BottomSelectDialog.Companion.BottomItem bottomItem = selectedReason;
                // Opens at the previously picked row, or at row 0 when nothing has been picked
                // yet.
                BottomSelectDialog dialog = companion.newInstance(bottomItemArr, "请选择退款原因", bottomItem != null ? bottomItem.getIndex() : 0);
                dialog.setDialogAction(item -> onReasonSelected(item));
                dialog.show(getSupportFragmentManager(), "refundReason");
                break;
        }
    }

    /**
     * Chains the permissions. A storage grant shows the camera explanation dialog, whose
     * confirmation requests CAMERA, and a camera grant opens the image picker when the request
     * came from checkStoragePermission(111). The first loop stops at the storage entry, so the
     * camera dialog is shown at most once per call.
     */
    @Override
    public void onPermissionGranted(String[] permissionArr) {
        super.onPermissionGranted(permissionArr);
        for (String permission : permissionArr) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                PermissionDialog2 cameraDialog = new PermissionDialog2(this, 1, new PermissionDialog2.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissions(false, new String[]{Manifest.permission.CAMERA});
                    }
                });
                cameraDialog.showIfNeeded();
                break;
            }
        }

        for (String permission : permissionArr) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                if (this.requestCode == 111 && this.imageSelect != null) {
                    this.imageSelect.skipForResult();
                }
                return;
            }
        }
    }

    /**
     * Names the storage or camera permission in the dialog's message and shows it; its buttons
     * lead to app settings or close this screen.
     */
    @Override
    public void onPermissionReallyDeclined(String permission) {
        String content = "";
        super.onPermissionReallyDeclined(permission);
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            content = "存储";
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            content = "相机";
        }

        permissionDialog.setPermissionStr("添加图片需要" + content + "权限才可正常使用");
        permissionDialog.show();
    }
}
