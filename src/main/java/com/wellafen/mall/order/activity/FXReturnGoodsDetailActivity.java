/*
 * Shows one return-goods request for the order handed in through start, and lets the user resubmit
 * it when its status allows. onResume asks ReturnGoodsPresenter for the request detail each time,
 * and showReturnGoodsDetail then shows or hides sections by fxStatus. To resubmit, onClick checks
 * the explanation, then compresses local images on a worker thread. Local images go through
 * uploadFiles, after which showUploadResult swaps in the returned URLs and calls submitReturn;
 * otherwise submitReturn is called straight away. The image selector asks for storage permission
 * first and camera permission second. A permanent refusal opens permissionDialog, which
 * initPermissionDialog builds once the main queue is idle.
 */
package com.wellafen.mall.order.activity;

import app.setting.AppSettings;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.dialog.PermissionDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.imageselect.ImageItem;
import com.wellafen.mall.widget.imageselect.ImagesSelectViewStyleNew;

import java.util.ArrayList;

import aftersale.ReturnGoodsView;

import mall.presenter.ReturnGoodsPresenter;

import app.toast.Toaster;

import app.dialog2.PermissionDialog2;

import app.util4.BitmapUtils;
import app.util4.CacheFileUtil;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.DateUtils;
import app.util4.StringUtils;
import app.util4.XLog;

public class FXReturnGoodsDetailActivity extends BaseActivity2 implements ReturnGoodsView {
    @BindView(R.id.iv_goods_image)
    ImageView ivGoods;
    @BindView(R.id.tv_order_no_title)
    TextView tvOrderNoTitle;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpecs;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_return_goods_price)
    TextView tvReturnGoodsPrice;
    @BindView(R.id.tv_return_goods_state)
    TextView tvReturnGoodsState;
    @BindView(R.id.tv_return_goods_time)
    TextView tvReturnGoodsTime;
    @BindView(R.id.tv_return_goods_reason)
    TextView tvReturnGoodsReason;
    @BindView(R.id.group_order_info)
    Group groupOrderInfo;
    @BindView(R.id.cl_logistics)
    ConstraintLayout clLogistics;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.tv_person_info)
    TextView tvPersonInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cl_apply_explain)
    ConstraintLayout clApplyExplain;
    @BindView(R.id.et_apply_explain)
    EditText etApplyExplain;
    @BindView(R.id.tv_words_number)
    TextView tvWordsNumber;
    @BindView(R.id.cl_upload_voucher)
    ConstraintLayout clUploadVoucher;
    @BindView(R.id.iv_enclosure_img1)
    ImageView ivEnclosureImg1;
    @BindView(R.id.iv_enclosure_img2)
    ImageView ivEnclosureImg2;
    @BindView(R.id.iv_enclosure_img3)
    ImageView ivEnclosureImg3;
    @BindView(R.id.btn_contact_customer_service)
    TextView btnContactCustomerService;
    @BindView(R.id.btn_apply_again)
    TextView btnApplyAgain;
    @BindView(R.id.image_select)
    ImagesSelectViewStyleNew imageSelect;
    @BindView(R.id.btn_apply_platform)
    TextView btnApplyPlatform;
    /**
     * Added to the editor's length for the counter; at 0 the counter shows just the text length.
     */
    private int baseWordCount = 0;
    /**
     * Filled from questionPic only while empty, so repeated detail loads on each onResume do not
     * add the same images again.
     */
    private final ArrayList<ImageItem> questionImages = new ArrayList<>();
    /**
     * Every selected image path in selector order, both remote and local; showUploadResult
     * replaces the local entries with uploaded URLs before they are joined for submission.
     */
    private final ArrayList<String> selectedImagePaths = new ArrayList<>();
    private ReturnGoodsPresenter presenter;
    private OrderDetailResponse orderDetail;
    /**
     * Taken from the loaded detail and passed unchanged to every submitReturn call.
     */
    private String question;
    /**
     * Set only when fxStatus is 113, as name, phone and address on separate lines; btn_copy puts
     * it on the clipboard.
     */
    private String contactInfo;
    /**
     * Makes sure the editor is filled from questionDesc only on the first load, so text the user
     * typed survives later onResume reloads.
     */
    private boolean explainInitialized;

    /**
     * The extra key must match the one initView reads back with getSerializableExtra.
     */
    public static void start(Context context, OrderDetailResponse orderDetail) {
        Intent intent = new Intent(context, FXReturnGoodsDetailActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    public void showSuccess(BaseBean result) {
        // Shows the server's message and closes the screen once a submission succeeds.
        Toaster.showLongToast(result.message);
        finish();

    }

    @Override
    public void showError(BaseBean errorMsg) {
        CommonLoadingView.showErrorToast(errorMsg);
    }

    private PermissionDialog permissionDialog;

    /**
     * Creates uploadPaths and the temporary image folder, so this must run before any submission
     * uses uploadPaths. Cancelling the dialog closes the whole screen. Confirming opens this app's
     * system settings page so the user can grant the permission by hand.
     */
    private void initPermissionDialog() {
        // 图片文件信息缓存
        uploadPaths = new ArrayList<>();
        CacheFileUtil.getOrCreateDir(CacheFileUtil.tempSaleImagePath);

        // 初始化存储与相机权限使用的提示框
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
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                permissionDialog.dismiss();
            }
        });
        // Below API 23, permissions are granted at install, so the selector gets no permission
        // listener there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imageSelect.setOnPermissionListener(new ImagesSelectViewStyleNew.OnPermissionListener() {
                @Override
                public void requestPermission() {
                    requestImagePermission(REQUEST_IMAGE);
                }
            });
        }
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Sets up the screen from the order extra, attaches the word-limit watcher and defers the
        // permission setup.
        setContentView(R.layout.activity_fx_return_goods_detail);
        baseLayout.setTitleBarVisible(false, false);
        baseLayout.divider.setVisibility(View.GONE);
        baseLayout.setTopBarBackgroundColor(R.color.white);
        presenter = new ReturnGoodsPresenter(this);
        // Null when the screen is started without the extra; the header then stays empty and
        // onResume skips the detail load.
        orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");
        if (orderDetail != null) {
            int receiveStatus = orderDetail.orderType;
            tvOrderNoTitle.setText("订单编号：\t" + orderDetail.orderNo);
            tvReturnGoodsPrice.setText("退款金额：\t¥" + orderDetail.realPaidAmount);
            if (orderDetail.skuInfo != null) {
                if (StringUtils.isNotEmpty(orderDetail.skuInfo.src) && StringUtils.isNotEmpty(orderDetail.skuInfo.srcIp)) {
                    // Built only when both the host and the relative path are non-empty; otherwise
                    // the image view keeps its default content.
                    String imageUrl = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
                    if (receiveStatus == 0) {
                        ImageLoader.loadDefault(mBaseContext, imageUrl, ivGoods);
                    } else {
                        ImageLoader.loadDefault(mBaseContext, orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src, ivGoods);
                    }
                }
                tvGoodsName.setText(orderDetail.skuInfo.name);
                if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
                    // Specs are joined with two trailing spaces each: colour red and size L give
                    // "colour：red  size：L  ".
                    String goodsSpecs = "";
                    for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean o : orderDetail.skuInfo.goodsSpecs) {
                        goodsSpecs = goodsSpecs + o.specAlias + "：" + o.specValue + "  ";
                    }
                    tvGoodsSpecs.setText(goodsSpecs);
                } else {
                    tvGoodsSpecs.setVisibility(View.INVISIBLE);
                }
            }
        }
        etApplyExplain.addTextChangedListener(new TextWatcher() {
            private CharSequence previousText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the text reported by onTextChanged; its length is what afterTextChanged
                // compares with 200.
                previousText = s;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the text length plus baseWordCount, out of 200. Above 200
                // characters, the characters over the limit before the cursor, or the last ones
                // when the cursor lies before them, are deleted, the text is set again and the
                // cursor is put back.
                int number = editable.length();
                int textNumber = number + baseWordCount;
                tvWordsNumber.setText(textNumber + "/200");
                selectionStart = etApplyExplain.getSelectionStart();
                selectionEnd = etApplyExplain.getSelectionEnd();
                if (previousText.length() > 200) {
                    // Example: 205 characters with the cursor at 150 gives over 5 and deletes 145
                    // to 150, putting the cursor back at 145. With the cursor at 3, which is below
                    // 5, the last five characters are deleted instead.
                    int over = editable.length() - 200;
                    int deleteEnd = selectionEnd >= over ? selectionEnd : editable.length();
                    int deleteStart = deleteEnd - over;
                    editable.delete(deleteStart, deleteEnd);
                    int tempSelection = deleteStart;
                    // Setting the text fires the watcher again. The text is now exactly 200
                    // characters, so that pass only updates the counter.
                    etApplyExplain.setText(editable);
                    etApplyExplain.setSelection(tempSelection);
                }
            }
        });
        // Returning false removes the handler after one run, so initPermissionDialog runs once,
        // when the main thread's queue is first idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initPermissionDialog();
                return false;
            }
        });
    }

    /**
     * Set by checkExplainInput and read by each submitReturn call.
     */
    String applyExplain;

    /**
     * Only empty text is rejected: TextUtils.isEmpty checks length, so text made only of spaces
     * passes and is kept as it is.
     */
    private boolean checkExplainInput() {
        if (TextUtils.isEmpty(etApplyExplain.getText().toString())) {
            Toaster.showLongToast("请填写申请说明");
            return false;
        }
        applyExplain = etApplyExplain.getText().toString();
        return true;
    }

    @Override
    @OnClick({R.id.iv_back, R.id.btn_contact_customer_service, R.id.btn_copy, R.id.btn_apply_again, R.id.cl_logistics, R.id.btn_apply_platform})
    public void onClick(View v) {
        // Ignores a fast second tap on the same view, so a burst of taps does not start several
        // screens or submissions.
        if (CommonUtils.isRepeatClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_apply_platform:
                FXAppealActivity.start(mBaseContext, orderDetail);
                break;
            case R.id.btn_contact_customer_service:
                CustomWebViewActivity.start(mBaseContext, AppSettings.getCustomerServiceKey(), "");
                break;
            case R.id.btn_copy:
                // contactInfo is filled only for fxStatus 113, which is the only status that shows
                // the logistics and address section.
                StringUtils.copyToClipboard(contactInfo, mBaseContext, "复制成功");
                break;
            case R.id.btn_apply_again:
                if (checkExplainInput()) {
                    // With images selected, local files must be compressed and uploaded first.
                    // Without them, the request is submitted straight away.
                    if (imageSelect != null && imageSelect.getSelectImages().size() != 0){
                        // Blocks a second submission while compression is still running; the
                        // UI-thread callback clears the flag.
                        if (compressingImages) break;
                        compressingImages = true;
                        uploadPaths.clear();
                        selectedImagePaths.clear();
                        // 在子线程中把本地图片压缩保存到临时目录，再回到主线程上传或提交
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Each local path, meaning one not starting with "http", is
                                // decoded and saved as a JPEG in the temporary folder. Its name
                                // uses the time plus its index in uploadPaths, which keeps names
                                // unique within one batch. Remote paths are only recorded.
                                for (ImageItem imageItem : imageSelect.getSelectImages()) {
                                    selectedImagePaths.add(imageItem.loadPath);
                                    if (!imageItem.loadPath.startsWith("http")) {
                                        String path = CacheFileUtil.tempSaleImagePath + "/qk1_" + System.currentTimeMillis() + "_" + uploadPaths.size() + ".jpg";
                                        Bitmap bitmap = BitmapUtils.decodeBitmapOrDefault(mBaseContext, imageItem.loadPath);
                                        CacheFileUtil.saveImageToPath(bitmap, path);
                                        uploadPaths.add(path);
                                    }
                                }
                                // Upload and submission go back to the main thread, since the
                                // presenter and the views are used there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        compressingImages = false;
                                        // No local images means every selected path is already a
                                        // URL, so they are joined directly: A and B give "A,B,"
                                        // with a trailing comma.
                                        if (uploadPaths.isEmpty()) {
                                            if (selectedImagePaths.size() > 0) {
                                                uploadedImageUrls = "";
                                                for (int i = 0; i < selectedImagePaths.size(); i++) {
                                                    uploadedImageUrls += selectedImagePaths.get(i) + ",";
                                                }
                                                // Uses orderDetail.skuInfo, so this path depends on
                                                // the order extra carrying SKU information.
                                                presenter.submitReturn(orderDetail.orderNo, orderDetail.skuInfo.skuCode, applyExplain, uploadedImageUrls, question);
                                            }

                                        } else {
                                            // The loading indicator covers the upload. Submission
                                            // then continues in showUploadResult.
                                            showLoading();
                                            presenter.uploadFiles(uploadPaths);
                                        }

                                    }
                                });
                            }
                        }).start();
                    }else {
                        // With no images selected, uploadedImageUrls is submitted as an empty
                        // string.
                        uploadedImageUrls = "";
                        presenter.submitReturn(orderDetail.orderNo, orderDetail.skuInfo.skuCode, applyExplain, uploadedImageUrls, question);
                    }
                }
                break;
            case R.id.cl_logistics:
                // Opens the logistics editor for this order; onResume then reloads the detail when
                // the user comes back.
                EditLogisticsActivity.start(mBaseContext, orderDetail.orderNo);
                break;
        }
    }

    /**
     * Fills the local entries of selectedImagePaths in order with imgSrc plus "/" plus the next
     * returned content, stopping once the returned URLs run out. For example, [remote A, local 1,
     * local 2] with two results becomes [A, src/u0, src/u1]. This depends on the server returning
     * URLs in the same order as uploadPaths, which were built in selector order. With no data or
     * an empty list, the paths are submitted as they are.
     */
    @Override
    public void showUploadResult(UploadFilesResponse data) {
        int j = 0;
        if (data != null && data.data.imgUrls.size() > 0) {
            // 用上传后的地址依次替换本地图片路径
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                if (!selectedImagePaths.get(i).startsWith("http")) {
                    selectedImagePaths.set(i, data.data.imgSrc + "/" + data.data.imgUrls.get(j).content);
                    j++;
                    if (j >= data.data.imgUrls.size()) {
                        break;
                    }
                }
            }
        }
        if (selectedImagePaths.size() > 0) {
            uploadedImageUrls = "";
            for (int i = 0; i < selectedImagePaths.size(); i++) {
                uploadedImageUrls += selectedImagePaths.get(i) + ",";
            }
            presenter.submitReturn(orderDetail.orderNo, orderDetail.skuInfo.skuCode, applyExplain, uploadedImageUrls, question);
        }
    }

    /**
     * Stored in requestCode so that a camera grant opens the selector only when this screen asked
     * for images.
     */
    private static final int REQUEST_IMAGE = 111;
    private ArrayList<String> uploadPaths;
    /**
     * -1 until requestImagePermission runs, so a camera grant before that does not open the
     * selector.
     */
    private int requestCode = -1;
    private boolean compressingImages;
    String uploadedImageUrls = "";

    /**
     * Records the request code, then on confirmation asks for storage permission.
     * onPermissionGranted carries the chain on to the camera.
     */
    public void requestImagePermission(int code) {
        requestCode = code;
        PermissionDialog2 dialog = new PermissionDialog2(this, 2, new PermissionDialog2.OnConfirmListener() {
            @Override
            public void onConfirm() {
                checkPermissions(false, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            }
        });
        dialog.showIfNeeded();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.debug("--->" + resultCode + "--->"+requestCode+"--->"+data);
        // Only results for request 200 that end with RESULT_OK go to the selector; requestLayout
        // re-measures it after images are added.
        if (resultCode == RESULT_OK && requestCode == 200) {
            if (imageSelect != null) {
                imageSelect.doResult(requestCode, resultCode, data);
                imageSelect.requestLayout();
            }
        }
    }
    /**
     * Two-step chain: a storage grant shows the camera prompt. A camera grant, for an image
     * request, then opens the selector through skipForResult. Each loop stops at its first match.
     */
    @Override
    public void onPermissionGranted(String[] permissions) {
        super.onPermissionGranted(permissions);
        for (String permission : permissions) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                new PermissionDialog2(this, 1,
                        new PermissionDialog2.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                checkPermissions(false, new String[]{Manifest.permission.CAMERA});
                            }
                        }).showIfNeeded();
                break;
            }
        }

        for (String permission : permissions) {
            if (Manifest.permission.CAMERA.equals(permission)) {
                if (requestCode == REQUEST_IMAGE) {
                    if (imageSelect != null) {
                        imageSelect.skipForResult();
                    }
                }
                break;
            }
        }
    }

    /**
     * Names storage or camera in the message; any other permission leaves the name blank.
     * permissionDialog is built in initPermissionDialog, so this needs the idle handler to have
     * run.
     */
    @Override
    public void onPermissionReallyDeclined(String permission) {
        super.onPermissionReallyDeclined(permission);
        String permissionInfo = "";
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            permissionInfo = "存储";
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            permissionInfo = "相机";
        }

        permissionDialog.setPermissionStr("添加图片需要" + permissionInfo + "权限才可正常使用");
        permissionDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (orderDetail != null) {
            // Reloads on every return to the screen, so the status and sections reflect changes
            // made in the logistics or appeal screens.
            presenter.loadReturnDetail(mBaseContext, orderDetail.orderNo);
        }
    }

    /**
     * Status 113 shows address and logistics. Status 112 hides the order info and shows the
     * editable explanation, the voucher selector and the resubmit and platform buttons. Any other
     * status shows up to three read-only attachments and the customer-service button when a
     * service key exists.
     */
    @Override
    public void showReturnGoodsDetail(ReturnGoodsDetailResponse data) {
        question = data.question;
        tvReturnGoodsReason.setText("问题描述：\t" + data.questionDesc);
        tvReturnGoodsTime.setText("申请时间：\t" + DateUtils.formatDate(data.applyTime));
        tvReturnGoodsState.setText(data.fxStatusDesc);
        clAddress.setVisibility(data.fxStatus == 113 ? View.VISIBLE : View.GONE);
        clLogistics.setVisibility(data.fxStatus == 113 ? View.VISIBLE : View.GONE);
        groupOrderInfo.setVisibility(data.fxStatus != 112 ? View.VISIBLE : View.GONE);
        clApplyExplain.setVisibility(data.fxStatus == 112 ? View.VISIBLE : View.GONE);
        clUploadVoucher.setVisibility(data.fxStatus == 112 ? View.VISIBLE : View.GONE);
        if (data.fxStatus == 112) {
            btnApplyAgain.setVisibility(View.VISIBLE);
            btnApplyPlatform.setVisibility(View.VISIBLE);
            btnContactCustomerService.setVisibility(View.GONE);
            if (!explainInitialized) {
                etApplyExplain.setText(data.questionDesc);
                explainInitialized = true;
            }

            // When questionPic is null, the selector still gets an empty list.
            if (questionImages.isEmpty()) {
                String[] paths = null;
                if (data.questionPic != null) {
                    paths = data.questionPic.split(",");
                    for (String path : paths) {
                        ImageItem imageItem = new ImageItem(path);
                        questionImages.add(imageItem);
                    }
                }
                imageSelect.setInitSelectImages(questionImages);
            }

        } else {
            btnApplyAgain.setVisibility(View.GONE);
            btnApplyPlatform.setVisibility(View.GONE);

            // Hidden when no customer-service key is set, because the button opens a page built
            // from that key.
            if(TextUtils.isEmpty(AppSettings.getCustomerServiceKey())) {
                btnContactCustomerService.setVisibility(View.GONE);
            } else {
                btnContactCustomerService.setVisibility(View.VISIBLE);
            }

            // Only the first three comma-separated paths are shown, one per image view; any
            // further ones are ignored.
            String[] paths = null;
            if (data.questionPic != null) {
                paths = data.questionPic.split(",");
                if (paths.length > 0) {
                    ivEnclosureImg1.setVisibility(View.VISIBLE);
                    ImageLoader.loadDefault(this, paths[0], ivEnclosureImg1);
                    // The outline rounds the corners by 4dp; setClipToOutline is what makes the
                    // view actually clip to it.
                    ivEnclosureImg1.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
                        }
                    });
                    ivEnclosureImg1.setClipToOutline(true);
                    if (paths.length > 1) {
                        ivEnclosureImg2.setVisibility(View.VISIBLE);
                        ImageLoader.loadDefault(this, paths[1], ivEnclosureImg2);
                        ivEnclosureImg2.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
                            }
                        });
                        ivEnclosureImg2.setClipToOutline(true);
                        if (paths.length > 2) {
                            ivEnclosureImg3.setVisibility(View.VISIBLE);
                            ImageLoader.loadDefault(this, paths[2], ivEnclosureImg3);
                            ivEnclosureImg3.setOutlineProvider(new ViewOutlineProvider() {
                                @Override
                                public void getOutline(View view, Outline outline) {
                                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
                                }
                            });
                            ivEnclosureImg3.setClipToOutline(true);
                        }
                    }
                }
            }
            if (data.fxStatus == 113) {
                // Each field is filled only when its value is non-empty, so the layout's text
                // stays in place otherwise.
                if(!TextUtils.isEmpty(data.pickwareCustomerContactName)) {
                    tvPersonInfo.setText(data.pickwareCustomerContactName + " " + data.pickwareCustomerTel);
                }
                if(!TextUtils.isEmpty(data.pickwareCustomerAddress)) {
                    tvAddress.setText(data.pickwareCustomerAddress);
                }
                // Joined by line breaks for the copy button.
                contactInfo = data.pickwareCustomerContactName + "\n" + data.pickwareCustomerTel + "\n" + data.pickwareCustomerAddress;
            }
        }
    }

}
