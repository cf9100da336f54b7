package com.wellafen.mall.widget.imageselect;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.util4.ImageLoader;

/**
 * Preview of the selected pictures, opened by ImagesSelectViewStyleNew for a filled slot with
 * SkipUtils.Params4 under the extra "params": param1 the position to show, param2 the request
 * code, param3 the selected ImageItems, param4 true for a preview without deleting. Deleting a
 * picture writes the remaining ones to ImageInfo.selectImageItems and sets RESULT_OK, which the
 * select view reads back.
 */
public class Act_ImagePreActivity extends BaseActivity {

    private ViewPager viewPager;
    private final List<ImageItem> images = new ArrayList<>();
    private boolean onlyPreview;
    private int position;

    @Override
    @SuppressWarnings("unchecked")
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_preview);
        viewPager = findViewById(R.id.vp_preview);
        SkipUtils.Params4 params = (SkipUtils.Params4) getIntent().getSerializableExtra(SkipUtils.EXTRA_PARAMS);
        // A copy, so deleting here never touches the caller's list directly.
        images.addAll((List<ImageItem>) params.param3);
        position = (Integer) params.param1;
        onlyPreview = (Boolean) params.param4;
    }

    @Override
    public void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        if (!onlyPreview) {
            baseLayout.setRightTextWithListener("删除", v -> deleteCurrent());
        }
    }

    @Override
    public void setData() {
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(position);
        showIndex(viewPager.getCurrentItem());
    }

    /**
     * The title reads "current/total", e.g. "2/3".
     */
    private void showIndex(int index) {
        baseLayout.setTitle((index + 1) + "/" + images.size());
    }

    /**
     * Removes the shown picture from the selection; the page closes once none is left.
     */
    private void deleteCurrent() {
        int index = viewPager.getCurrentItem();
        if (index >= images.size()) {
            return;
        }
        images.remove(index);
        ImageInfo.selectImageItems.clear();
        ImageInfo.selectImageItems.addAll(images);
        setResult(RESULT_OK);
        if (images.isEmpty()) {
            finish();
            return;
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(Math.min(index, images.size() - 1));
        showIndex(viewPager.getCurrentItem());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadDefault(container.getContext(), images.get(position).loadPath, imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
