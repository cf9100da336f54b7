/*
 * Shows a looping image carousel in a ViewPager. Its pages are image views built from a URL list,
 * with one extra copy page at each end. A swipe past the last or first page lands on a copy and is
 * then jumped silently back to the real page it mirrors. setImages stores the URLs and count;
 * start clears the indicator, and createBanner builds the pages, the dot, picture or number
 * indicator and the adapter, so setImages must come before start. Page callbacks keep currentItem,
 * lastPosition and the indicator in step, a posted Runnable advances pages when auto play is on,
 * and touches pause it. In arc mode, dominant colours sampled from each image's top strip are kept
 * per page in pixels and posted on EventBus, blended while dragging.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellafen.mall.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util4.ColorUtils;
import app.util4.DisplayUtil;
import app.util4.EventBus;
import app.util4.StringUtils;
import app.util4.XLog;

import androidx.palette.graphics.Palette;

public class Banner2 extends FrameLayout implements ViewPager.OnPageChangeListener {

    private String TAG = Banner2.class.getSimpleName();

    private int mIndicatorWidth;

    /**
     * Indicator indexes (0..count-1) saved by onPageSelected so createBanner can restore the
     * selected dot after a rebuild; -1 means no page change has happened yet.
     */
    private int cacheLastIndicatorPosition=-1;
    private int cacheCurrentIndicatorPosition;

    private int mIndicatorHeight;

    private int mIndicatorMargin;


    private List<String> urls;
    private List<ImageView> imageViews;
    private List<ImageView> indicatorImages;
    /**
     * Pager index, not URL index: 1..count are the real pages, 0 and count+1 the wrap copies.
     */
    private int currentItem;
    /**
     * Pager index of the previously selected page, used to unselect its dot.
     */
    private int lastPosition;
    /**
     * Styled value 0..6 mapped by setScaleType; any other value leaves the ImageView default.
     */
    private int scaleType;
    private int count;//圆点个数
    private boolean isAutoPlay;
    private int delayTime;
    /**
     * True while the auto-play task is queued; it keeps startAutoPlay from queueing twice and
     * stopAutoPlay from acting when nothing is queued.
     */
    private boolean isPlayState;

    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private LinearLayout indicator;
    private TextView tvPageNo;
    private NoScrollViewPager viewPager;
    private BannerPagerAdapter adapter;
    private WeakHandler handler = new WeakHandler();
    private Context mBaseContext;
    private int scrollTime = 800;
    private int mIndicatorTextColor;
    /**
     * When true, initImageView reloads every image even if its URL is unchanged.
     */
    private boolean forceRefreshImage;
    /**
     * Set between ACTION_DOWN and release, and only while auto play is on; it decides between
     * immediate and animated colour updates.
     */
    private boolean isFingerPress;
    private BannerScroller mScroller;


    private final int INDICATOR_NONE = 0;

    private final int INDICATOR_DOT = 1;

    private final int INDICATOR_NUMBER = 2;

    private final int INDICATOR_PIC = 3;

    private int bannerStyle;
    private int mCurrentTextSize;
    private int mTotalTextSize;
    private int mIndicatorNumberRadius;
    private int mNumberBackground;
    /**
     * Dominant colour per pager index, count+2 long; 0 marks a page not yet sampled.
     */
    private int[] pixels = null;
    /**
     * Colour last sent for the arc, used as the start of the next animated change.
     */
    private int currentColor;
    /**
     * Fractions of the bitmap size that bound the Palette sample region: the full width and the
     * top tenth of the height.
     */
    private final float PALETTE_REGION_TOP = 0f;
    private final float PALETTE_REGION_BOTTOM = 0.1f;
    private final float PALETTE_REGION_LEFT = 0f;
    private final float PALETTE_REGION_RIGHT = 1f;
    /**
     * Enables colour sampling and the EventBus colour events.
     */
    private boolean isWithArc;
    private int mIndicatorSelectedResId;
    private int mIndicatorUnselectedResId;

    public Banner2(Context context) {
        this(context, null);
    }

    public Banner2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lists are created before initView, which only reads attributes and inflates the layout;
     * no pages exist until start is called.
     */
    public Banner2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBaseContext = context;
        imageViews = new ArrayList<>();
        indicatorImages = new ArrayList<>();
        urls = new ArrayList<>();
        initView(attrs);
    }


    /**
     * Builds the pages and the indicator from urls; it relies on resetView having emptied the
     * indicator first, as start does, since the indicator methods only add views.
     */
    private void createBanner() {
        // With no URLs the image views are dropped and the adapter is notified, so the pager shows
        // no pages.
        if (urls == null || urls.isEmpty()) {
            imageViews.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            return;
        }
        // Index 0 is the wrap copy, so a first build lands on the first real page.
        if (currentItem == 0) {
            currentItem = 1;
        }

        initImageView(urls);
        if (bannerStyle == INDICATOR_DOT) {
            tvPageNo.setVisibility(GONE);
            createIndicator();
        } else if (bannerStyle == INDICATOR_NUMBER) {
            if (urls.size() > 1) {
                tvPageNo.setVisibility(View.VISIBLE);
                SpannableString spannableString = StringUtils.pageNumberSpan("1", "/" + count, mCurrentTextSize, mTotalTextSize);
                tvPageNo.setText(spannableString);
            } else {
                tvPageNo.setVisibility(GONE);
            }
        } else if (bannerStyle == INDICATOR_PIC) {
            tvPageNo.setVisibility(GONE);
            createIndicatorPic();
        } else if (bannerStyle == INDICATOR_NONE) {
            tvPageNo.setVisibility(GONE);
        }

        // The adapter and this page listener are attached once; later rebuilds only notify, and
        // POSITION_NONE makes the pager re-instantiate every page.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentItem);
        // createIndicator marks dot 0 selected, so after a rebuild on a page other than the first
        // the cached dots are set again; the bounds checks skip this while the cache is unset (-1)
        // or the new list is shorter.
        if (currentItem != 1 && indicatorImages.size() > 0
                && cacheLastIndicatorPosition >= 0 && cacheLastIndicatorPosition < indicatorImages.size()
                && cacheCurrentIndicatorPosition < indicatorImages.size()) {
            indicatorImages.get(cacheLastIndicatorPosition).setImageResource(mIndicatorUnselectedResId);
            indicatorImages.get(cacheCurrentIndicatorPosition).setImageResource(mIndicatorSelectedResId);
        }

        // With a single image the pager cannot be swiped.
        if (count > 1) {
            viewPager.setScrollDisabled(false);
        } else {
            viewPager.setScrollDisabled(true);
        }

    }


    /**
     * Adds one dot per URL with the styled size and margins, the first one selected;
     * indicatorImages and the indicator layout grow in step, so an index names the same dot in
     * both.
     */
    private void createIndicator() {

        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(mBaseContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorWidth, mIndicatorHeight);
            params.leftMargin = params.rightMargin = mIndicatorMargin;
            if (i == 0) {
                imageView.setImageResource(mIndicatorSelectedResId);
            } else {
                imageView.setImageResource(mIndicatorUnselectedResId);
            }
            indicatorImages.add(imageView);
            indicator.addView(imageView, params);
        }
    }

    /**
     * Same as createIndicator, but the images keep their own size and nothing is added for a
     * single image.
     */
    private void createIndicatorPic() {
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(mBaseContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = params.rightMargin = mIndicatorMargin;
                if (i == 0) {
                    imageView.setImageResource(mIndicatorSelectedResId);
                } else {
                    imageView.setImageResource(mIndicatorUnselectedResId);
                }
                indicatorImages.add(imageView);
                indicator.addView(imageView, params);
            }
        }
    }

    /**
     * Reads styled attributes by raw index into R.styleable.banner, so these numbers must follow
     * the attribute order there; without attrs every field keeps its Java default (bannerStyle 0
     * meaning no indicator, delayTime 0).
     */
    private void handleTypedArray(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray ta = mBaseContext.obtainStyledAttributes(attrs, R.styleable.banner);
        mIndicatorTextColor = ta.getColor(9, mBaseContext.getResources().getColor(R.color.white));

        mIndicatorWidth = ta.getDimensionPixelSize(10, DisplayUtil.dp2px(4));
        mIndicatorHeight = ta.getDimensionPixelSize(6, DisplayUtil.dp2px(4));
        mIndicatorMargin = ta.getDimensionPixelSize(7, DisplayUtil.dp2px(2));
        mIndicatorNumberRadius = ta.getDimensionPixelSize(8, DisplayUtil.dp2px(40));
        mIndicatorSelectedResId = ta.getResourceId(4, R.drawable.shape_dot_blue);
        mIndicatorUnselectedResId = ta.getResourceId(5, R.drawable.shape_dot_grey);
        // pageNumberSpan takes dp, so a dimension from the layout is turned back into dp.
        float density = getResources().getDisplayMetrics().density;
        // With density 3 and a 54px dimension this yields 18; the defaults give 18 and 13.
        mCurrentTextSize = Math.round(ta.getDimension(1, 18 * density) / density);
        mTotalTextSize = Math.round(ta.getDimension(13, 13 * density) / density);
        bannerStyle = ta.getInt(0, INDICATOR_DOT);
        mNumberBackground = ta.getResourceId(12, R.drawable.shape_dot_shallow_grey);
        // The default 1 selects CENTER_CROP in setScaleType; delayTime is in milliseconds for
        // postDelayed.
        scaleType = ta.getInt(3, 1);
        delayTime = ta.getInt(2, 2000);
        isAutoPlay = ta.getBoolean(11, false);

        ta.recycle();
    }


    /**
     * Reuses ImageViews by page index, appends new ones and drops those past the last page. pixels
     * is reallocated, so all sampled colors are lost on every rebuild.
     */
    private void initImageView(List<String> urls) {
        // Index i is a pager page: 0 shows the last URL, count+1 the first, and any other i shows
        // urls[i-1]. For example, count 3 gives the pages u2, u0, u1, u2, u0.
        pixels = new int[count + 2];
        for (int i = 0; i <= count + 1; i++) {
            ImageView imageView;
            if (imageViews.size() < i + 1) {
                imageView = new ImageView(mBaseContext);
                setScaleType(imageView);
                imageView.setClickable(true);
                imageViews.add(imageView);
            } else {
                imageView = imageViews.get(i);
            }

            String url = null;
            if (i == 0)
                url = urls.get(count - 1);
            else if (i == count + 1)
                url = urls.get(0);
            else
                url = urls.get(i - 1);

            // The content description holds the URL the view last loaded, so an unchanged URL is
            // not fetched again unless forceRefreshImage is set.
            if (imageView.getContentDescription() == null || !imageView.getContentDescription().toString().equals(url) || forceRefreshImage) {
                imageView.setContentDescription(url);
                if (imageLoader != null) {
                    // Only the page shown first samples its colour at load time; the others are
                    // sampled in onPageSelected from the drawable they already hold.
                    if (i == currentItem) {
                        if (isWithArc) {
                            imageLoader.loadImageWithListener(url, imageView, bitmap -> {
                                // sample the dominant color from the top strip of the image
                                new Palette.Builder(bitmap)
                                        .setRegion((int) (bitmap.getWidth() * PALETTE_REGION_LEFT), (int) (bitmap.getHeight() * PALETTE_REGION_TOP), (int) (bitmap.getWidth() * PALETTE_REGION_RIGHT), (int) (bitmap.getHeight() * PALETTE_REGION_BOTTOM))
                                        .generate(palette -> {
                                            // The palette arrives asynchronously and is stored at
                                            // the currentItem of that moment rather than at i.
                                            if (palette != null && palette.getDominantSwatch() != null) {
                                                int defaultColor = Color.parseColor("#D09E54");
                                                int color = palette.getDominantColor(defaultColor);
                                                pixels[currentItem] = color;
                                                currentColor = color;
                                                updateArc(color);
                                            }
                                        });
                            });
                        } else {
                            imageLoader.loadImage(url, imageView);
                        }
                    } else {
                        imageLoader.loadImage(url, imageView);
                    }
                } else {
                    Log.e(TAG, "请设置加载图片的方式");
                }
            }

        }
        // Drops the views beyond count+2 that a longer earlier list left behind.
        while (imageViews.size() > count + 2) {
            imageViews.remove(imageViews.size() - 1);
        }
    }


    /**
     * Attributes are read before inflating so the page-number view can take its size, background
     * and colour; the one styled size is used for both width and height.
     */
    private void initView(AttributeSet attrs) {
        handleTypedArray(attrs);
        View view = View.inflate(mBaseContext, R.layout.layout_banner2, this);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.bannerViewPager2);
        tvPageNo = (TextView) view.findViewById(R.id.tv_page_no);
        viewPager.setScrollDisabled(false);
        viewPager.setPageMargin(DisplayUtil.dp2px(9));
        initViewPagerScroll();
        indicator = (LinearLayout) view.findViewById(R.id.circleIndicator);
        tvPageNo.getLayoutParams().height = mIndicatorNumberRadius;
        tvPageNo.getLayoutParams().width = mIndicatorNumberRadius;
        tvPageNo.setBackgroundResource(mNumberBackground);
        tvPageNo.setTextColor(mIndicatorTextColor);
    }

    /**
     * Replaces ViewPager's private mScroller by reflection so animated page changes use
     * BannerScroller's fixed duration; if the field cannot be set, the exception is printed and
     * the default scroller stays.
     */
    private void initViewPagerScroll() {
        try {
            Field mField;
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            mScroller = new BannerScroller(viewPager.getContext());
            mScroller.setDuration(scrollTime);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the indicator views and list together; the image views are kept for reuse by
     * initImageView.
     */
    private void resetView() {
        indicatorImages.clear();
        indicator.removeAllViews();
        tvPageNo.setVisibility(GONE);
    }


    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * set image loader
     *
     * @param loader
     */
    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }


    /**
     * apply the configured ScaleType to the image view
     *
     * @param imageView
     */
    private void setScaleType(ImageView imageView) {
        switch (scaleType) {
            case 0:
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                break;
            case 1:
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case 2:
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                break;
            case 3:
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case 4:
                imageView.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case 5:
                imageView.setScaleType(ImageView.ScaleType.FIT_START);
                break;
            case 6:
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                break;
        }
    }


    /**
     * get real item position
     *
     * @return the index in the image list
     */
    public int toRealPosition(int position) {
        // Shifts past the leading copy and wraps: with count 3, position 0 gives -1 % 3 = -1, then
        // +3 = 2, and position 4 gives 3 % 3 = 0. count must be above zero.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only with auto play on, a press pauses the task and marks the finger down, and release
        // or cancel restarts it; the event is passed on in every case.
        if (isAutoPlay) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    isFingerPress = false;
                    startAutoPlay();
                    break;
                case MotionEvent.ACTION_DOWN:
                    isFingerPress = true;
                    stopAutoPlay();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Payload posted on EventBus for an immediate arc colour.
     */
    public static class ColorEvent {
        public int color;

        public ColorEvent(int color) {
            this.color = color;
        }
    }

    /**
     * Payload posted on EventBus for an animated change from startColor to endColor.
     */
    public static class ColorAnimEvent {
        public int startColor;
        public int endColor;

        public ColorAnimEvent(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }
    }


    /**
     * 设置背景色
     *
     * @param color
     */
    private void updateArc(int color) {
        if (isWithArc) {
            EventBus.post(new ColorEvent(color));
        }

    }

    /**
     * Posts only in arc mode; onPageSelected uses it when a page is reached without a finger down.
     */
    private void updateArcWithAni(int startColor, int endColor) {
        if (isWithArc) {
            EventBus.post(new ColorAnimEvent(startColor, endColor));
        }


    }


    /**
     * ViewPagerAdapter
     */
    public class BannerPagerAdapter extends PagerAdapter {

        /**
         * Counts the built views: count+2 after a build, 0 when the list is empty.
         */
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Views are reused across instantiations, so one already in the container is detached
         * first to avoid adding the child twice. The click listener reports the URL index through
         * toRealPosition, and no listener is set if none was registered at that time.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView view = imageViews.get(position);
            if (container == view.getParent()) {
                container.removeView(view);
            }
            container.addView(view);
            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (count > 0)
                            listener.onBannerClick(toRealPosition(position));
                    }
                });
            }
            return view;
        }

        /**
         * Makes notifyDataSetChanged rebuild every page so the reused views show the new content.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * start play banner
     */
    public void startAutoPlay() {
        // The isPlayState check keeps a second call from queueing a second task; after
        // stopOnPageDestroy the null handler means nothing is posted.
        if (isPlayState) return;
        if (handler != null) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, delayTime);
            isPlayState = true;
        }
    }

    /**
     * stop play banner
     */
    public void stopAutoPlay() {
        if (!isPlayState) return;
        handler.removeCallbacks(task);
        isPlayState = false;
    }


    /**
     * State 0 is idle and 1 is dragging. Settling on a wrap copy, or starting a drag from one,
     * jumps without animation to the real page it mirrors. With count 3, index 0 becomes 3 and
     * index 4 becomes 1, so the loop never reaches a pager edge.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        currentItem = viewPager.getCurrentItem();
        switch (state) {
            case 0://No operation
                if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case 1://start Sliding
                if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
        }
    }

    /**
     * During a finger drag, blends the current page's sampled colour with its neighbour's. A
     * position below currentItem means the previous page is coming in and 1 - offset is passed;
     * otherwise the next page comes in and offset is passed, so in both cases the ratio grows as
     * the neighbour moves into view. The ends of pixels wrap to the other end.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionOffset != 0 && isFingerPress) {
            XLog.error("position = " + position + ",positionOffset = " + positionOffset);
            if (position != currentItem) {
                if (currentItem == 0) {
                    currentColor = ColorUtils.blendColor(
                            pixels[currentItem], pixels[pixels.length - 1], 1 - positionOffset);
                } else {
                    currentColor = ColorUtils.blendColor(
                            pixels[currentItem], pixels[currentItem - 1], 1 - positionOffset);
                }
            } else {
                if (currentItem == pixels.length - 1) {
                    currentColor = ColorUtils.blendColor(
                            pixels[currentItem], pixels[0], positionOffset);
                } else {
                    currentColor = ColorUtils.blendColor(
                            pixels[currentItem], pixels[currentItem + 1], positionOffset);
                }
            }
            updateArc(currentColor);
        }

    }

    /**
     * Sends the arc colour of the new page. A page with no sample yet has its drawable sampled
     * asynchronously, and that drawable must be a BitmapDrawable; a cached colour is sent
     * directly. With a finger down the colour is set at once, otherwise it is animated from
     * currentColor.
     */
    @Override
    public void onPageSelected(int position) {
        if (position >= 0 && position < pixels.length) {
            if (pixels[position] == 0) {
                View view = imageViews.get(position);
                if (view instanceof ImageView) {
                    ImageView iv = (ImageView) view;
                    Drawable drawable = iv.getDrawable();
                    if (drawable != null) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();

                        new Palette.Builder(bitmap)
                                .setRegion((int) (bitmap.getWidth() * PALETTE_REGION_LEFT), (int) (bitmap.getHeight() * PALETTE_REGION_TOP), (int) (bitmap.getWidth() * PALETTE_REGION_RIGHT), (int) (bitmap.getHeight() * PALETTE_REGION_BOTTOM))
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        if (palette != null && palette.getDominantSwatch() != null) {
                                            int defaultColor = Color.parseColor("#D09E54");
                                            int color = palette.getDominantColor(defaultColor);
                                            pixels[position] = color;
                                            if (isFingerPress) {
                                                updateArc(color);
                                            } else {
                                                updateArcWithAni(currentColor, color);
                                                currentColor = color;
                                            }
                                        }
                                    }
                                });
                    }
                }
            } else {
                if (isFingerPress) {
                    updateArc(pixels[position]);
                } else {
                    updateArcWithAni(currentColor, pixels[position]);
                    currentColor = pixels[position];
                }
            }
        }
        // Indicator updates need at least two pages.
        if (count <= 1) {
            return;
        }
        if (bannerStyle == INDICATOR_DOT || bannerStyle == INDICATOR_PIC) {
            // Pager indexes map to dots by (p - 1 + count) % count: with count 3, index 4 gives 0
            // and index 0 gives 2.
            cacheLastIndicatorPosition = (lastPosition - 1 + count) % count;
            cacheCurrentIndicatorPosition = (position - 1 + count) % count;

            indicatorImages.get(cacheLastIndicatorPosition).setImageResource(mIndicatorUnselectedResId);
            indicatorImages.get(cacheCurrentIndicatorPosition).setImageResource(mIndicatorSelectedResId);
            lastPosition = position;
            currentItem = position;
        } else if (bannerStyle == INDICATOR_NUMBER) {
            // Wrap copy page 0 shows the last page; the copy above count shows "1".
            String currentPage = position == 0 ? count + "" : position > count ? "1" : position + "";
            SpannableString spannableString = StringUtils.pageNumberSpan(currentPage, "/" + count, mCurrentTextSize, mTotalTextSize);
            tvPageNo.setText(spannableString);
        }

    }


    /**
     * set banner images
     *
     * @param list
     */
    public Banner2 setImages(List<String> list) {
        // Copies the list, so later changes to the caller's list have no effect; null or empty
        // gives count 0. It returns this so start can be chained.
        urls.clear();
        if (list != null && !list.isEmpty()) {
            urls.addAll(list);
        }

        count = urls.size();
        // A limit of count+2 keeps all count+2 pages instantiated at once.
        viewPager.setOffscreenPageLimit(count + 2);
        return this;
    }

    /**
     * set auto play delay
     *
     * @param start
     * @return
     */
    public Banner2 setDelayTime(int start) {
        delayTime = start;
        return this;
    }

    public Banner2 setAutoPlay(boolean autoPlay) {
        isAutoPlay = autoPlay;
        return this;
    }

    public void setImageDimensionRatio(String ratio) {
        // Requires the pager's parent to be a ConstraintLayout; the string uses its dimensionRatio
        // format, such as "16:9".
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.dimensionRatio = ratio;
    }


    /**
     * update banner view
     *
     * @param images
     */
    public void update(List<String> images) {
        // Rebuilds with the new list, then resumes auto play if it is enabled.
        setImages(images).start();
        if (isAutoPlay)
            startAutoPlay();
    }


    /**
     * start banner
     */
    public void start() {
        resetView();
        createBanner();
    }

    /**
     * Advances one page and reposts itself while there are at least two images and auto play is
     * on; otherwise it clears isPlayState so startAutoPlay can post again.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                // With count 3: 1 goes to 2, 2 to 3, 3 to 4 (the copy of the first page), and 4 %
                // 4 + 1 = 1 in case the silent jump back has not happened yet.
                currentItem = viewPager.getCurrentItem() % (count + 1) + 1;
                viewPager.setCurrentItem(currentItem);
                if (handler != null) {
                    handler.postDelayed(task, delayTime);
                }
            } else {
                isPlayState = false;
            }
        }
    };

    public void setForceRefreshImage(boolean forceRefreshImage) {
        this.forceRefreshImage = forceRefreshImage;
    }

    public void setIsWithArc(boolean isWithArc) {
        this.isWithArc = isWithArc;
    }


    /**
     * Both startScroll overloads ignore the requested duration and use mDuration, so every scroll
     * the pager starts through this scroller takes the set time.
     */
    public static class BannerScroller extends Scroller {
        private int mDuration = 800;


        public BannerScroller(Context context) {
            super(context);
        }

        public BannerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        public void setDuration(int time) {
            mDuration = time;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
    }


    /**
     * onDestroy
     * 在activity onDestroy中调用如下方法：
     */
    public void stopOnPageDestroy() {
        // Stops the task and drops the handler, so neither startAutoPlay nor the task posts again.
        stopAutoPlay();
        handler = null;
    }


    public interface OnBannerListener {
        void onBannerClick(int position);
    }


    /**
     * loadImageWithListener is used only for the first-shown page in arc mode, and it must hand
     * back the bitmap for colour sampling.
     */
    public interface ImageLoader {
        void loadImage(String url, ImageView imageView);

        void loadImageWithListener(String url, ImageView imageView, app.util4.ImageLoader.BitmapLoadListener listener);
    }
}
