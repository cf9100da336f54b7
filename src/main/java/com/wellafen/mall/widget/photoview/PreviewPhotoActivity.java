/*
 * Shows a list of image addresses as swipeable full-size pages, opening at a chosen position and,
 * if asked, writing the page number over the total into the title bar's right text. startIt packs
 * the title, the addresses, the start position and the index flag into intent extras. initView
 * reads them into fields, and setData then attaches the adapter, jumps to the start page and
 * writes the first index. The page-change listener rewrites the index after each swipe.
 */
package com.wellafen.mall.widget.photoview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.util4.ImageLoader;

/**
 * Full-screen browsing of a goods' pictures (addresses), one a page, starting at the tapped one.
 */
public class PreviewPhotoActivity extends BaseActivity {

    /**
     * Keys shared by startIt and the reads in initView and setData, so renaming one side alone
     * loses that value.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_SHOW_INDEX = "showIndex";

    private ViewPager viewPager;
    private ArrayList<String> images;
    private boolean showIndex;

    /**
     * Opens the pictures at position under title; showIndex adds "current/total" at the top
     * right. A context that is not an Activity starts the page in a new task.
     */
    public static void startIt(Context context, String title, ArrayList<String> images, int position, boolean showIndex) {
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_SHOW_INDEX, showIndex);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image_preview);
        viewPager = findViewById(R.id.vp_preview);
        baseLayout.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        // The adapter and showIndex both read images, so it must be set before setData attaches
        // the adapter.
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        showIndex = getIntent().getBooleanExtra(EXTRA_SHOW_INDEX, false);
    }

    @Override
    public void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
    }

    @Override
    public void setData() {
        viewPager.setAdapter(new PhotoPagerAdapter());
        // ViewPager clamps an out-of-range position into 0..count-1.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
        // Reads the pager's actual page rather than the extra, so the index matches a clamped
        // position. Writing it here also means the first page's index does not depend on a
        // page-change callback.
        showIndex(viewPager.getCurrentItem());
    }

    /**
     * With showIndex the top right reads "current/total", e.g. "2/5".
     */
    private void showIndex(int index) {
        if (showIndex) {
            // The pager's index counts from 0, so it is shown plus one.
            baseLayout.setRightText((index + 1) + "/" + images.size());
        }
    }

    /**
     * Builds one ImageView per page when the pager needs it and removes it when the pager discards
     * it. The view itself is the page's key object, which is why isViewFromObject compares
     * identity.
     */
    private class PhotoPagerAdapter extends PagerAdapter {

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
            // FIT_CENTER scales the whole picture to fit inside the page and keeps its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader.loadDefault(container.getContext(), images.get(position), imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
