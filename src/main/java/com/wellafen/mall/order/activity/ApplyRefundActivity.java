/*
 * Collects a refund explanation and optional images for one order item, then submits the refund
 * request. launch passes an OrderDetailResponse as an extra, and initView reads it back to fill
 * the product image, name, specs and price, and caps the explanation at 100 characters. On commit
 * the explanation is checked, and any selected images are re-saved as JPEGs on a background thread
 * and uploaded through UploadPresenter. showUploadResult then joins the returned URLs and calls
 * submitComment, while without images submitComment is called at once. Storage permission is asked
 * first and camera permission after it is granted, and a permanently declined permission shows a
 * dialog leading to the app's settings page.
 */
package com.wellafen.mall.order.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;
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
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.dialog.PermissionDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.imageselect.ImageItem;
import com.wellafen.mall.widget.imageselect.ImagesSelectViewStyleNew;

import java.util.ArrayList;

import aftersale.UploadView;
import app.dialog2.PermissionDialog2;
import mall.presenter.UploadPresenter;
import app.toast.Toaster;
import app.util4.BitmapUtils;
import app.util4.CacheFileUtil;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import app.util4.XLog;

public class ApplyRefundActivity extends BaseActivity2 implements UploadView {

    @BindView(R.id.image_select)
    ImagesSelectViewStyleNew imageSelect;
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
    @BindView(R.id.et_apply_explain)
    EditText etApplyExplain;
    /**
     * Added to the typed length for the counter; nothing shown here changes it from 0, so the
     * counter shows the text length alone.
     */
    private int baseWordCount = 0;
    /**
     * Built only once the main looper goes idle (see initView); onPermissionReallyDeclined shows
     * it.
     */
    private PermissionDialog permissionDialog;
    private UploadPresenter presenter;
    /**
     * Holds the paths of the re-saved JPEG copies handed to uploadFiles; created in
     * initPermissionDialog, not at construction.
     */
    private ArrayList<String> imagePaths;

    private OrderDetailResponse orderDetail;
    /**
     * Set by validateExplain right before either submit path, so it always holds the text as it
     * was at commit time.
     */
    String explain;
    /**
     * Null when submitting without images; otherwise built by showUploadResult, with a trailing
     * comma after each URL.
     */
    String imageUrls;



    /**
     * TextUtils.isEmpty checks only for zero length, so text of spaces alone passes and is stored
     * in explain.
     */
    private boolean validateExplain() {
        if (TextUtils.isEmpty(etApplyExplain.getText().toString())) {
            Toaster.showLongToast("请填写申请说明");
            return false;
        } else {
            explain = etApplyExplain.getText().toString();
            return true;
        }
    }


    /**
     * Also creates imagePaths and the temporary image folder, so it must run before any commit
     * that has images.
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
                // Cancelling closes the whole screen, since images cannot be added without the
                // permission.
                finish();
            }

            @Override
            public void confirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI with this app's package name makes the settings intent open this
                // app's own details page.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                permissionDialog.dismiss();
            }
        });
        // Runtime permissions exist only from API 23 (M); below that, no permission listener is
        // set on the selector.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageSelect.setOnPermissionListener(new ImagesSelectViewStyleNew.OnPermissionListener() {
                @Override
                public void requestPermission() {
                    requestStoragePermission(111);
                }
            });
        }
    }

    /**
     * The extra key "orderDetail" must match the one read with getSerializableExtra in initView.
     */
    public static void launch(Context context, OrderDetailResponse orderDetail) {
        Intent intent = new Intent(context, ApplyRefundActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    public void showSuccess(BaseBean baseBean) {
        // 跳转退货详情页
        ReturnGoodsDetailActivity.start(mBaseContext,orderDetail);
        finish();

    }

    @Override
    public void showError(BaseBean baseBean) {
        CommonLoadingView.showErrorToast(baseBean);
    }

    @Override
    public void showUploadResult(UploadFilesResponse baseBean) {
        // Builds imgSrc + "/" + content + "," for each uploaded file; with imgSrc "h" and contents
        // "a" and "b", imageUrls becomes "h/a,h/b,". A null response or an empty list submits
        // nothing.
        if (baseBean!=null && ((UploadFilesResponse) baseBean.data).imgUrls.size()>0){
            imageUrls = "";
            for(int i=0;i<((UploadFilesResponse) baseBean.data).imgUrls.size();i++){
                imageUrls += ((UploadFilesResponse) baseBean.data).imgSrc +"/"+ ((UploadFilesResponse) baseBean.data).imgUrls.get(i).content+",";
                XLog.debug(imageUrls + "---->");
            }
            presenter.submitComment(orderDetail.orderNo,orderDetail.skuInfo.skuCode,explain,imageUrls);
        }
    }

    @Override
    public void setData() {

    }

    /**
     * Records which request started the permission chain; 111 marks a request from the image
     * selector and is checked once the camera is granted.
     */
    private int permission_request_action = -1;

    /**
     * On confirm, storage permission is requested; the result arrives in onPermissionGranted,
     * which then chains the camera request.
     */
    public void requestStoragePermission(int action) {
        permission_request_action = action;
        new PermissionDialog2(this, 2, new PermissionDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                checkPermissions(false, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        }).showIfNeeded();
    }

    @Override
    protected Presenter[] initPresenters() {
        // The array holds presenter as it is when this runs; presenter is assigned in initView.
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apply_refund);
        baseLayout.setTitle("申请退款");
        presenter = new UploadPresenter(this);
        // Without this extra, orderDetail stays null: the product views stay empty and onClick
        // ignores the commit button.
        orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");

        if (orderDetail != null) {
            int orderType = orderDetail.orderType;
            if (orderDetail.skuInfo != null) {
                if (StringUtils.isNotEmpty(orderDetail.skuInfo.src) && StringUtils.isNotEmpty(orderDetail.skuInfo.srcIp)) {
                    String path = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
                    if (orderType == 0) {
                        ImageLoader.loadDefault(mBaseContext, path, ivGoods);
                    } else
                        ImageLoader.loadDefault(mBaseContext, orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src, ivGoods);
                }
                tvGoodsName.setText(orderDetail.skuInfo.name);
                // Each spec adds "alias：value" plus two spaces; color/red and size/L give
                // "color：red  size：L  ". Without specs the view goes INVISIBLE, which keeps its
                // layout space.
                if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
                    String specs = "";
                    for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean specsBean : orderDetail.skuInfo.goodsSpecs) {
                        specs += specsBean.specAlias
                                + "："
                                + specsBean.specValue
                                + "  ";
                    }
                    tvGoodsSpecs.setText(specs);
                } else
                    tvGoodsSpecs.setVisibility(View.INVISIBLE);
                tvPriceNum.setText(CommonUtils.formatPriceWithDecimal(orderDetail.realPaidAmount, DisplayUtil.sp2px(14.0F), DisplayUtil.sp2px(16.0F), DisplayUtil.sp2px(14.0F)));
            }
        }

        etApplyExplain.addTextChangedListener(new TextWatcher() {
            // Set in onTextChanged to the full text after each change; afterTextChanged compares
            // its length with the limit.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows baseWordCount plus the current length, e.g. 37 characters show "37/100".
                int number = baseWordCount;
                number += editable.length();
                tvWordsNumber.setText(number + "/100");
                selectionStart = etApplyExplain.getSelectionStart();
                selectionEnd = etApplyExplain.getSelectionEnd();
                // temp is the whole text after the change. Above 100 characters, the characters
                // over the limit before the cursor, or the last ones when the cursor lies before
                // them, are removed, and the text is reset with the cursor placed where the
                // removed characters began.
                if (temp.length() > 100) {
                    // Worked case: pasting 10 characters at the end of 95 gives 105, so over is 5,
                    // and the cursor at 105 gives deleteEnd 105 and deleteStart 100. With the
                    // cursor at 3, which is below 5, the last five characters, 100 to 105, are
                    // removed instead.
                    int over = editable.length() - 100;
                    int deleteEnd = selectionEnd >= over ? selectionEnd : editable.length();
                    int deleteStart = deleteEnd - over;
                    editable.delete(deleteStart, deleteEnd);
                    int tempSelection = deleteStart;
                    // setText runs this watcher again with 100 characters, which updates the
                    // counter to 100/100 and removes nothing more.
                    etApplyExplain.setText(editable);
                    etApplyExplain.setSelection(tempSelection);
                }

            }
        });
        // Defers initPermissionDialog until the main queue is idle; returning false removes the
        // handler, so it runs only once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initPermissionDialog();
                return false;
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.debug("--->"+resultCode + "--->" + requestCode + "--->"+data);
        // Only a successful result with request code 200 reaches the selector; requestLayout lets
        // it resize for the added images.
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            if(imageSelect!=null){
                imageSelect.doResult(requestCode, resultCode, data);
                imageSelect.requestLayout();
            }
        }
    }

    @Override
    @OnClick({R.id.btn_commit})
    public void onClick(final View v) {
        super.onClick(v);
        // validateExplain is checked last, so its toast appears only when the order and item
        // details are present.
        if (v.getId() == R.id.btn_commit && orderDetail != null && orderDetail.skuInfo != null && validateExplain()) {
            // Each selected image is decoded and re-saved as a JPEG off the main thread, then
            // uploaded. Submission follows in showUploadResult. Without images, imageUrls is reset
            // to null.
            if (imageSelect != null && imageSelect.getSelectImages().size() != 0) {
                imagePaths.clear();
                // Disabled while images are re-saved so a second tap cannot start another thread;
                // re-enabled on the UI thread.
                v.setEnabled(false);
                final ArrayList<String> paths = new ArrayList<>();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (ImageItem imageItem : imageSelect.getSelectImages()) {
                            // The timestamp and the index paths.size() keep file names apart
                            // within a batch, even inside one millisecond.
                            String savePath = CacheFileUtil.tempSaleImagePath + "/qk1" + "_" + System.currentTimeMillis() + "_" + paths.size() + ".jpg";
                            CacheFileUtil.saveImageToPath(BitmapUtils.decodeBitmapOrDefault(mBaseContext, imageItem.loadPath), savePath);
                            paths.add(savePath);
                        }
                        // Back on the main thread, because imagePaths, the button, the loading
                        // view and the presenter are all used there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                v.setEnabled(true);
                                imagePaths.clear();
                                imagePaths.addAll(paths);
                                showLoading();
                                presenter.uploadFiles(imagePaths);
                            }
                        });
                    }
                }).start();
            } else {
                imageUrls = null;
                presenter.submitComment(orderDetail.orderNo,orderDetail.skuInfo.skuCode,explain,imageUrls);
            }

        }
    }

    @Override
    public void onPermissionGranted(String[] permissins) {
        super.onPermissionGranted(permissins);
        for (String s : permissins) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(s)) {
                new PermissionDialog2(this, 1, new PermissionDialog2.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        checkPermissions(false, new String[]{Manifest.permission.CAMERA});
                    }
                }).showIfNeeded();
                break;
            }
        }
        for (String s : permissins) {
            if (Manifest.permission.CAMERA.equals(s)) {

                if(permission_request_action == 111){
                    if(imageSelect!=null){
                        imageSelect.skipForResult();
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onPermissionReallyDeclined(String permission) {
        super.onPermissionReallyDeclined(permission);
        String permissionName = "";
        // Chooses the label for storage or camera; any other permission leaves the label empty.
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permissionName = "存储";
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            permissionName = "相机";
        }
        permissionDialog.setPermissionStr("添加图片需要" + permissionName + "权限才可正常使用");
        // Confirm opens the app's settings page and cancel finishes this screen, as set up in
        // initPermissionDialog.
        permissionDialog.show();
    }
}
