/*
 * Shows a grid of up to maxSize image slots where the user picks, previews and deletes photos,
 * with its hint texts, default icon, slot count and side margins read from XML attributes. The
 * constructor inflates the layout and wires each slot, and clicks go to onSelectImageListener,
 * which is ModeDefault unless replaced. ModeDefault opens a preview for a filled slot, and for an
 * empty slot it copies the selection into the shared ImageInfo.selectImageItems and opens the
 * picker. The host must forward its activity results to doResult, which reloads imageSelectList
 * from that shared list and redraws through reSetImage. setUploadImage later turns the selection
 * into downsampled cached files.
 */
package com.wellafen.mall.widget.imageselect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellafen.mall.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.util4.CacheFileUtil;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;

public class ImagesSelectViewStyleNew extends LinearLayout {

    /**
     * Request code for the picker launch, matched in doResult.
     */
    public static final int REQUEST_CODE_SELECT_PHOTO = 200;
    public static final int REQUEST_CODE_BIGIMAGE = 201;

    public Resources resources;

    public String identity_pic = "identity_pic";
    public int default_image;
    public TextView txt1, txt2;
    private String imageTxt1, imageTxt2;
    public static int TYPE_SELECT = -1;

    /**
     * Number of slots wired in initView, so the layout needs ids image1, rl1, delete1 up to this
     * count. It also becomes ImageInfo.MAX_SELECT_SIZE before the picker opens.
     */
    public int maxSize = 9;
    /**
     * Current selection in slot order, so slot i shows imageSelectList.get(i).
     */
    public ArrayList<ImageItem> imageSelectList = new ArrayList<>();
    /**
     * Last slot index shown even while empty: with 0 only the first slot is visible, and with 2
     * slots 0 to 2 are. check also uses it as a minimum count.
     */
    private int divide_index;

    private ImageView ivDefault;

    /**
     * Slot image views in index order. Each carries its container and delete button as view tags.
     */
    public List<ImageView> imageList = new ArrayList<>();
    public OnCheckListener onCheckListener;
    public onSelectImageListener onSelectImageListener;
    private OnPermissionListener onPermissionListener;

    public Activity mContext;
    public Fragment mFragment;
    int leftMargin=0,rightMargin=0;

    public ImagesSelectViewStyleNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast means this view can only be inflated with an Activity context, and any other
        // context throws ClassCastException.
        mContext = (Activity) context;
        LayoutInflater.from(mContext).inflate(R.layout.image_select_view_style_new, this, true);
        init(attrs);
    }

    /**
     * Finds a view id by its resource name so slots can be looked up by numbered name. It returns
     * 0 when no such id exists.
     */
    private int getResId(String str) {
        int resId = resources.getIdentifier(str, "id", mContext.getPackageName());
        return resId;
    }

    private void init(AttributeSet attr) {

        resources = mContext.getResources();
        final TypedArray ta = mContext.obtainStyledAttributes(attr, R.styleable.ImageSelectView);
        final int count = ta.getIndexCount();

        // Only attributes set in XML are visited, so unset ones keep their field defaults; for
        // example, maxSize stays 9.
        for (int i = 0; i < count; i++) {
            int index = ta.getIndex(i);
            switch (index) {
                // Case values are positions in the ImageSelectView styleable array, so they follow
                // the order of the attributes declared there.
                case 0://默认图标
                    default_image = ta.getResourceId(index, -1);
                    break;
                case 1://分隔的位置
                    divide_index = ta.getInteger(index, 0);
                    break;
                case 2://最大的数量
                    maxSize = ta.getInteger(index, 9);
                    break;
                case 3://提示1
                    imageTxt1 = ta.getString(index);
                    break;
                case 4://提示2
                    imageTxt2 = ta.getString(index);
                    break;
                case 5://距离左侧的长度
                    // Margins are read as plain integers and converted from dp in initView.
                    leftMargin = ta.getInteger(index, 0);
                    break;
                case 6://距离右侧的长度
                    rightMargin = ta.getInteger(index, 0);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();
        // initView needs maxSize, divide_index and the margins, so it must run after the
        // attributes are read.
        initView();
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void initView() {
        // Installs the default click behaviour, and a later setOnSelectImageListener call replaces
        // it.
        setOnSelectImageListener(new ModeDefault());
        txt1 = (TextView) findViewById(R.id.txt1);
        txt2 = (TextView) findViewById(R.id.txt2);
        if (StringUtils.isNotEmpty(imageTxt1)) {
            txt1.setText(imageTxt1);
        }
        if (StringUtils.isNotEmpty(imageTxt2)) {
            txt2.setText(imageTxt2);
        }
        ivDefault = findViewById(R.id.image1);
        for (int index = 0; index < maxSize; index++) {

            ImageView iv = (ImageView) findViewById(getResId("image" + (index + 1)));
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();

            // Image side is a third of the screen width less four 10dp gaps and both margins. For
            // example, at 1080px and 3x density with zero margins, (1080 - 120) / 3 = 320px.
            int width = DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(10.0F) * 4 - DisplayUtil.dp2px(leftMargin) - DisplayUtil.dp2px(rightMargin);

            params.height = width / 3;
            params.width = width / 3;
            iv.setLayoutParams(params);

            RelativeLayout rl = (RelativeLayout) findViewById(getResId("rl" + (index + 1)));
            LinearLayout.LayoutParams rl_params = (LayoutParams) rl.getLayoutParams();

            // Container side uses four 15dp gaps and no margins, so on the same screen it is (1080
            // - 180) / 3 = 300px.
            rl_params.height = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(15.0F) * 4) / 3;
            rl_params.width = (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(15.0F) * 4) / 3;
            rl.setLayoutParams(rl_params);

            ImageView delete = (ImageView) findViewById(getResId("delete" + (index + 1)));
            delete.setVisibility(View.INVISIBLE);
            // These tags let reSetImage find the container and delete button from the image view
            // alone.
            iv.setTag(R.id.select_image_rl, rl);
            iv.setTag(R.id.select_image_delete, delete);

            // At first only slots up to divide_index are visible, and later slots stay gone until
            // images are added.
            if (index <= divide_index) {
                rl.setVisibility(View.VISIBLE);
            } else {
                rl.setVisibility(View.GONE);
            }
            iv.setVisibility(View.VISIBLE);

            imageList.add(iv);

            // Per-iteration copy of the index, captured so each listener reports its own slot.
            final int finalIndex = index;
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.hideKeyboard(mContext);
                    if (onSelectImageListener != null) {
                        onSelectImageListener.onSelectImage(finalIndex);
                    }
                }
            });

            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectImageListener != null) {
                        onSelectImageListener.onDeleteImage(finalIndex);
                    }
                }
            });
        }
    }

    //设置默认的图标
    public void setDefault_image(int default_image) {
        // Sets only the first slot's background. The parameter shadows the field, so the
        // default_image field that reSetImage uses stays unchanged.
        ivDefault.setBackgroundResource(default_image);
    }

    public void clearImageFile() {
        // Resets the shared picker selection and this view's list, then deletes the cached image
        // files. clearImageNotDeleteFile does the same but keeps the cache, and neither method
        // redraws the slots.
        ImageInfo.reSetSelect();
        imageSelectList.clear();
        CacheFileUtil.clearImageCache();
    }

    public void clearImageNotDeleteFile() {
        ImageInfo.reSetSelect();
        imageSelectList.clear();
    }

    /**
     * Passes when at least one image is chosen and, if divide_index is above 0, at least
     * divide_index + 1. For example, with divide_index 2, three images are needed.
     */
    public boolean check() {
        if (CommonUtils.isEmptyList(imageSelectList)) {
            return false;
        }
        if (divide_index > 0) {
            if (imageSelectList.size() < (divide_index + 1)) {
                return false;
            }
        }
        return true;
    }

    public void skipForResult() {
        // The fragment from setFragment, which may be null, is passed along with the activity.
        SkipUtils.skipForResult(mContext, mFragment, ImageSelectActivity.class, REQUEST_CODE_SELECT_PHOTO);
    }

    /**
     * Redraws every slot from paths: filled slots show the image and delete button, the next slot
     * shows the default icon as the add slot, and later slots are hidden. For example, with 2
     * paths and 9 slots, slots 0 and 1 show images, slot 2 adds, and slots 3 to 8 are gone.
     */
    public void reSetImage(List<ImageItem> paths) {
        // With no images the slots return to the initial layout, and both hints show again.
        if (paths.isEmpty()) {
            for (int i = 0; i < imageList.size(); i++) {
                RelativeLayout rl_come = (RelativeLayout) imageList.get(i).getTag(R.id.select_image_rl);
                ImageView delete = (ImageView) imageList.get(i).getTag(R.id.select_image_delete);
                if (i <= divide_index) {
                    rl_come.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    // Clearing the image drawable removes any earlier picture so the background
                    // icon shows through.
                    imageList.get(i).setImageResource(0);
                    imageList.get(i).setBackgroundResource(default_image);
                } else {
                    rl_come.setVisibility(View.GONE);
                }
            }
            txt1.setVisibility(View.VISIBLE);
            txt2.setVisibility(View.VISIBLE);
        } else {

            for (int i = 0; i < imageList.size(); i++) {
                RelativeLayout rl_come = (RelativeLayout) imageList.get(i).getTag(R.id.select_image_rl);
                ImageView delete = (ImageView) imageList.get(i).getTag(R.id.select_image_delete);
                if (i < paths.size()) {
                    rl_come.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    ImageLoader.loadDefault(mContext, paths.get(i).loadPath, imageList.get(i));
                    // Clips the loaded picture to a rectangle with 4dp rounded corners.
                    imageList.get(i).setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
                        }
                    });
                    imageList.get(i).setClipToOutline(true);
                } else if (i == paths.size()) {
                    rl_come.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.GONE);
                    imageList.get(i).setImageResource(0);
                    imageList.get(i).setBackgroundResource(default_image);
                } else {
                    rl_come.setVisibility(View.GONE);
                }
            }
            // With one image only txt2 stays visible, and with two or more both hints are hidden.
            if (paths.size() == 1) {
                txt1.setVisibility(View.GONE);
                txt2.setVisibility(View.VISIBLE);
            } else {
                txt1.setVisibility(View.GONE);
                txt2.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Picker and preview both leave their result in ImageInfo.selectImageItems, and data is not
     * read. A non-OK result leaves the selection and slots unchanged.
     */
    public void doResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUEST_CODE_SELECT_PHOTO://选择图片
                if (resultCode == Activity.RESULT_OK) {
                    imageSelectList.clear();
                    imageSelectList.addAll(ImageInfo.selectImageItems);
                    reSetImage(imageSelectList);
                }
                break;
            // 235 is the request code ModeDefault passes when opening the preview.
            case 235://预览图片
                if (resultCode == Activity.RESULT_OK) {
                    imageSelectList.clear();
                    imageSelectList.addAll(ImageInfo.selectImageItems);
                    reSetImage(imageSelectList);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends to the existing selection, so a second call adds the images again. It does not
     * update ImageInfo.selectImageItems.
     */
    public void setInitSelectImages(List<ImageItem> images) {
        imageSelectList.addAll(images);
        reSetImage(imageSelectList);
    }

    /**
     * Returns a new list holding the same ImageItem objects, so the caller can change the list
     * without changing the view's selection.
     */
    public List<ImageItem> getSelectImages() {
        List<ImageItem> mPaths = new ArrayList<>();
        if (!imageSelectList.isEmpty()) {
            for (ImageItem cd : imageSelectList) {
                mPaths.add(cd);
            }
        }
        return mPaths;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        onCheckListener = listener;
    }


    public interface OnCheckListener {
        boolean onCheck();
    }

    //查看图片
    public interface onSelectImageListener {
        void onSelectImage(int position);

        void onDeleteImage(int position);
    }

    public void setOnSelectImageListener(onSelectImageListener onSelectImageListener) {
        this.onSelectImageListener = onSelectImageListener;
    }

    public class ModeDefault implements onSelectImageListener {

        @Override
        public void onSelectImage(int position) {
            // A position below the selection size is a filled slot and opens the preview at that
            // index. Any other position is the add slot.
            if (position < imageSelectList.size()) {
                SkipUtils.skipActivityForResult(mContext, Act_ImagePreActivity.class, SkipUtils.Params4.getInstance(position, 235, imageSelectList, false), 235);
            } else {
                skipForImageSelect();
            }
        }

        @Override
        public void onDeleteImage(int position) {

            // Taps on slots without an image are ignored. After removal the redraw shifts later
            // images down one slot, and the check listener is notified.
            if (!CommonUtils.isEmptyList(imageSelectList) && position < imageSelectList.size()) {
                // The removed item is also taken out of the shared picker list, wherever it sits
                // there.
                ImageItem removed = imageSelectList.remove(position);
                ImageInfo.selectImageItems.remove(removed);
                reSetImage(imageSelectList);

                if (onCheckListener != null) {
                    onCheckListener.onCheck();
                }
            }
        }

    }

    public void setOnPermissionListener(OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
    }

    public interface OnPermissionListener {
        void requestPermission();
    }

    /**
     * Seeds the shared picker state with the limit and the current selection so the picker starts
     * with these images chosen.
     */
    private void skipForImageSelect() {
        ImageInfo.MAX_SELECT_SIZE = maxSize;
        ImageInfo.selectImageItems.clear();
        ImageInfo.selectImageItems.addAll(imageSelectList);
        // When a permission listener is set, the picker is not opened here and launching is left
        // to that listener.
        if (onPermissionListener != null) {
            onPermissionListener.requestPermission();
        } else {
            skipForResult();
        }
    }

    /**
     * 获得上传参数
     *
     * @param mFiles 以文件名为键，存放缩小后保存到缓存的图片文件
     */
    public void setUploadImage(Map<String, File> mFiles) {
        // A null map is ignored, and otherwise its old entries are dropped first.
        if (mFiles == null) {
            return;
        }
        mFiles.clear();
        if (!imageSelectList.isEmpty()) {
            for (ImageItem image : imageSelectList) {
                String imagePath = image.imagePath;
                // Key is the text after the last slash; for example, /sdcard/DCIM/a.jpg gives
                // a.jpg. Two images with the same file name share one key, and the later one wins.
                String mKey = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length());

                try {
                    File imageFile = CacheFileUtil.saveImageToCache(SelectBitmapUtil.revitionImageSize(imagePath), mKey);
                    mFiles.put(mKey, imageFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
