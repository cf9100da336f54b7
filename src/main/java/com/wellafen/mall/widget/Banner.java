/*
 * Shows a looping image carousel: a ViewPager whose adapter holds count+2 ImageViews, where
 * position 0 repeats the last image and position count+1 repeats the first. A swipe past either
 * end lands on a copy, and the pager is then jumped without animation to the matching real page.
 * Callers set an image loader and URLs through setImages, then call start() or update(), which
 * rebuild the page views and the dot, picture or page-number indicator. Auto-play posts a
 * self-repeating task on a handler and pauses while a finger is down. With setIsWithArc on, a
 * dominant color is sampled from the top strip of each image, cached per position in pixels, and
 * posted on EventBus as ColorEvent or ColorAnimEvent as pages scroll and change.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellafen.mall.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.util4.ColorUtils;
import app.util4.DisplayUtil;
import app.util4.EventBus;
import app.util4.ImageLoader.BitmapLoadListener;
import app.util4.StringUtils;
import app.util4.XLog;

import androidx.palette.graphics.Palette;

/**
 * 自定义Banner
 */

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    private String TAG = Banner.class.getSimpleName();
    /**
     * Number of real images, set only by setImages; adapter positions run from 0 to count+1.
     */
    private int count;//图片数量
    //提前设置变换方式
    private int scaleType;
    /**
     * Milliseconds every page scroll takes, handed to BannerScroller once in initViewPagerScroll;
     * changing it later does not reach the installed scroller.
     */
    private int scrollTime = 800;//ViewPager滚动速度

    /**
     * 指示器
     */
    private final int INDICATOR_NONE = 0;//没有
    /**
     * These values match the integer read for bannerStyle from the layout attributes, which
     * defaults to INDICATOR_DOT.
     */
    private final int INDICATOR_DOT = 1;//圆点
    private final int INDICATOR_NUMBER = 2;//当前页。总页数
    private final int INDICATOR_PIC = 3;//图片

    /**
     * 轮播
     */
    private boolean isAutoPlay;//自动播放
    private int delayTime;//轮播时间
    /**
     * Holds an adapter position, not an image index; createBanner bumps 0 to 1 so the first real
     * image shows, and the page callbacks and the auto-play task keep it in step with the pager.
     */
    private int currentItem;//当前轮播页

    private Context mBaseContext;
    private NoScrollViewPager viewPager;
    /**
     * Stays null if the reflective swap in initViewPagerScroll fails.
     */
    private BannerScroller mScroller;
    private TextView tvPageNo;
    private LinearLayout indicator;//指示器容器
    private List<String> urls;//图片地址集合
    /**
     * Page views indexed by adapter position, count+2 of them when filled; shared with the adapter
     * and reused across start() calls.
     */
    private List<ImageView> imageViews;//图片容器集合
    /**
     * Indicator views indexed by real image, 0-based; empty for the number style and for no
     * indicator.
     */
    private List<ImageView> indicatorImages;//指示器容器集合

    /**
     * Indices into indicatorImages of the dot to clear and the dot to highlight, recomputed in
     * createBanner and onPageSelected.
     */
    private int cacheLastIndicatorPosition = -1;
    private int cacheCurrentIndicatorPosition;
    /**
     * Adapter position last passed to onPageSelected; its starting value 0 maps to the last dot,
     * which the first selection only resets to unselected.
     */
    private int lastPosition;//记录上一次的位置

    /**
     * 可自定义属性 起始
     */
    private int mIndicatorWidth;//普通点宽度
    private int mIndicatorHeight;//普通点高度
    private int mIndicatorMargin;//指示点间距
    private int mIndicatorSelectedResId;
    private int mIndicatorUnselectedResId;
    /**
     * Used as both width and height of the page-number view, in pixels.
     */
    private int mIndicatorNumberRadius;//页码指示器大小
    private int bannerStyle;//banner样式。是否有指示器
    private int mIndicatorTextColor;//指示器字体的颜色
    private int mNumberBackground;//显示第几页的背景
    private int mCurrentTextSize;//文字大小
    private int mTotalTextSize;//文字大小
    /**
     * 可自定义属性 结束
     */

    /**
     * 控制
     */
    private boolean isFingerPress;//是否手指点击中
    /**
     * Last color computed or sent for the arc; onPageSelected animates from it to the new page's
     * color.
     */
    private int currentColor;//中间变量

    /**
     * 回调
     */
    private BannerPagerAdapter adapter;
    /**
     * Set to null by stopOnPageDestroy; startAutoPlay creates a new one, and the task checks for
     * null before reposting.
     */
    private WeakHandler handler = new WeakHandler();
    private OnBannerListener listener;
    /**
     * Must be set before start(). Without it no image is loaded, yet each view's content
     * description is still set to its URL, so a later start() with the same URLs skips those views
     * unless forceRefreshImage is on.
     */
    private ImageLoader imageLoader;

    /**
     * 是否启动接口 false
     */
    private boolean isWithArc;
    /**
     * When true, initImageView reloads every view even if its content description already equals
     * its URL.
     */
    private boolean forceRefreshImage;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mBaseContext = context;
        imageViews = new ArrayList<>();
        indicatorImages = new ArrayList<>();
        urls = new ArrayList<>();
        initView(attrs);
    }

    /**
     * Expects setImages to have set urls and count, and resetView to have emptied the indicator,
     * as start() does. Existing views are reused, the indicator is built for bannerStyle, the
     * adapter is created once, and the pager moves to currentItem. With no URLs it only drops the
     * page views and refreshes the adapter, leaving an empty pager.
     */
    private void createBanner() {
        if (urls == null || urls.isEmpty()) {
            imageViews.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Position 0 is the copy of the last image, so a fresh banner opens at position 1, the
        // first real image.
        if (currentItem == 0) {
            currentItem = 1;
        }
        initImageView(urls);
        switch (bannerStyle) {
            case INDICATOR_NONE:
                tvPageNo.setVisibility(GONE);
                break;
            case INDICATOR_DOT: {
                tvPageNo.setVisibility(GONE);
                createIndicator();
            }
            break;
            case INDICATOR_NUMBER:
                if (urls.size() > 1) {
                    tvPageNo.setVisibility(VISIBLE);
                    SpannableString span = StringUtils.pageNumberSpan("1", "/" + count, mCurrentTextSize, mTotalTextSize);
                    tvPageNo.setText(span);
                } else {
                    tvPageNo.setVisibility(GONE);
                }
                break;

            case INDICATOR_PIC: {
                tvPageNo.setVisibility(GONE);
                createIndicatorPic();
            }
            break;
        }
        // The adapter and page listener are attached once; later calls rely on
        // notifyDataSetChanged together with POSITION_NONE to rebind the reused views.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(this);
        }
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentItem);
        // New indicators highlight the first dot, so a kept position other than 1 needs the
        // highlight moved. For example, count 3 and currentItem 3 give toRealPosition 2, so dot 0
        // is cleared and dot 2 highlighted.
        if (currentItem != 1 && indicatorImages.size() > 0) {
            cacheLastIndicatorPosition = 0;
            cacheCurrentIndicatorPosition = toRealPosition(currentItem);
            indicatorImages.get(cacheLastIndicatorPosition).setImageResource(mIndicatorUnselectedResId);
            indicatorImages.get(cacheCurrentIndicatorPosition).setImageResource(mIndicatorSelectedResId);
        }
        // A single image turns off swiping, so the user cannot drag onto its copies.
        if (count > 1) {
            viewPager.setScrollDisabled(false);
        } else {
            viewPager.setScrollDisabled(true);
        }
    }

    /**
     * 创建指示器，普通点指示器
     */
    private void createIndicator() {
        ImageView imageView;
        // Adds one fixed-size dot per real image, the first one selected to match position 1.
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(mBaseContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mIndicatorWidth, mIndicatorHeight);
            params.rightMargin = params.leftMargin = mIndicatorMargin;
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
     * 创建指示器，图片
     */
    private void createIndicatorPic() {
        ImageView imageView;
        // Picture indicators are skipped for a single image, which leaves indicatorImages empty.
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                imageView = new ImageView(mBaseContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.rightMargin = params.leftMargin = mIndicatorMargin;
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
     * 处理自定义属性
     *
     * @param attrs
     */
    private void handleTypedArray(AttributeSet attrs) {
        if (attrs == null) return;
        // Attributes are read by raw index into R.styleable.banner, so each index must match the
        // styleable's declaration order. Defaults apply when an attribute is absent: 4dp dots, a
        // 2dp margin, a 40dp page-number box, the dot style, scale type 1 (CENTER_CROP), a 2000 ms
        // delay and auto-play off.
        TypedArray typedArray = mBaseContext.obtainStyledAttributes(attrs, R.styleable.banner);
        mIndicatorTextColor = typedArray.getColor(9, mBaseContext.getResources().getColor(R.color.white));
        mIndicatorWidth = typedArray.getDimensionPixelSize(10, DisplayUtil.dp2px(4.0F));
        mIndicatorHeight = typedArray.getDimensionPixelSize(6, DisplayUtil.dp2px(4.0F));
        mIndicatorMargin = typedArray.getDimensionPixelSize(7, DisplayUtil.dp2px(2.0F));
        mIndicatorNumberRadius = typedArray.getDimensionPixelSize(8, DisplayUtil.dp2px(40.0F));
        mIndicatorSelectedResId = typedArray.getResourceId(4, R.drawable.shape_dot_blue);
        mIndicatorUnselectedResId = typedArray.getResourceId(5, R.drawable.shape_dot_grey);
        // pageNumberSpan takes dp, so a dimension from the layout is turned back into dp.
        float density = getResources().getDisplayMetrics().density;
        // Example: 54px at density 3.0 becomes 18; the default 18 * density always comes back as
        // 18.
        mCurrentTextSize = Math.round(typedArray.getDimension(1, 18 * density) / density);
        mTotalTextSize = Math.round(typedArray.getDimension(13, 13 * density) / density);
        bannerStyle = typedArray.getInt(0, INDICATOR_DOT);
        mNumberBackground = typedArray.getResourceId(12, R.drawable.shape_dot_shallow_grey);
        scaleType = typedArray.getInt(3, 1);
        delayTime = typedArray.getInt(2, 2000);
        isAutoPlay = typedArray.getBoolean(11, false);
        typedArray.recycle();
    }

    /**
     * 初始化图片
     */
    private void initImageView(List<String> urlsS) {
        // A fresh all-zero array means no page has a sampled color yet; onPageSelected treats 0 as
        // not computed.
        pixels = new int[count + 2];
        int i = 0;
        while (i <= count + 1) {
            ImageView imageView;
            // Views from an earlier pass are reused by index, so new ImageViews are created only
            // for positions beyond the previous size.
            if (imageViews.size() >= i + 1) {
                imageView = imageViews.get(i);
            } else {
                imageView = new ImageView(mBaseContext);
                setScaleType(imageView);
                imageView.setClickable(true);
                imageViews.add(imageView);
            }
            // Maps adapter position to URL: with count 3, positions 0 to 4 get urls 2, 0, 1, 2, 0.
            String url = null;
            if (i == 0)
                url = urlsS.get(count - 1);
            else if (i == count + 1)
                url = urlsS.get(0);
            else
                url = urlsS.get(i - 1);
            // The content description stores the URL last loaded into the view, which lets an
            // unchanged position skip the reload.
            boolean contentDescriptionEquals = imageView.getContentDescription() != null
                    && imageView.getContentDescription().toString().equals(url);
            if (forceRefreshImage || !contentDescriptionEquals) {
                imageView.setContentDescription(url);
                if (imageLoader != null) {
                    // Only the view at currentItem takes the listener path, and only when the arc
                    // is on, so the first visible image sends its color without waiting for a page
                    // change.
                    if (i == currentItem) {
                        if (isWithArc) {
                            imageLoader.loadImageWithListener(url, imageView, bitmap -> {
                                // Palette samples the full width and the top tenth of the bitmap;
                                // for 1080x400 the region runs from 0,0 to 1080,40.
                                new Palette.Builder(bitmap)
                                        .setRegion((int) (bitmap.getWidth() * PALETTE_REGION_LEFT),
                                                (int) (bitmap.getHeight() * PALETTE_REGION_TOP),
                                                (int) (bitmap.getWidth() * PALETTE_REGION_RIGHT),
                                                (int) (bitmap.getHeight() * PALETTE_REGION_BOTTOM))
                                        .generate(palette -> {
                                            if (palette != null) {
                                                if (palette.getDominantSwatch() != null) {
                                                    int defaultColor = Color.parseColor("#D09E54");
                                                    int rgb = palette.getDominantColor(defaultColor);
                                                    // Stored under currentItem as read when the palette
                                                    // finishes, then posted at once as a ColorEvent; if
                                                    // there is no dominant swatch, nothing is stored and
                                                    // onPageSelected samples again.
                                                    pixels[currentItem] = rgb;
                                                    currentColor = rgb;
                                                    updateArc(rgb);
                                                }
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
            i++;
        }
        // Drops views left over when the list shrank, keeping exactly count+2 for the adapter.
        while (imageViews.size() > count + 2) {
            imageViews.remove(imageViews.size() - 1);
        }
    }

    /**
     * banner初始化
     *
     * @param attrs 自定义属性
     */
    private void initView(AttributeSet attrs) {
        //处理自定义属性
        handleTypedArray(attrs);
        //1.绑定布局
        View inflate = View.inflate(mBaseContext, R.layout.layout_banner, this);
        //2.获取相关控件
        viewPager = inflate.findViewById(R.id.bannerViewPager);
        tvPageNo = inflate.findViewById(R.id.tv_page_no);
        viewPager.setScrollDisabled(false);
        // Sets a 9dp gap between neighbouring pages.
        viewPager.setPageMargin(DisplayUtil.dp2px(9.0F));

        //修改viewpager的滚动速度，通过反射的方式，更改ViewPager中Scroller的值
        initViewPagerScroll();

        //指示点容器
        indicator = inflate.findViewById(R.id.circleIndicator);
        //设置指示器大小
        tvPageNo.getLayoutParams().height = mIndicatorNumberRadius;
        // The page-number box is square, sized by one dimension in both directions.
        tvPageNo.getLayoutParams().width = mIndicatorNumberRadius;
        tvPageNo.setBackgroundResource(mNumberBackground);
        tvPageNo.setTextColor(mIndicatorTextColor);
    }

    /**
     * Replaces ViewPager's private mScroller with a BannerScroller, so every page change, swiped
     * or programmatic, lasts scrollTime. It must run after the pager is found. If the field lookup
     * or the set fails, the stack trace is printed and the pager keeps its own scroller.
     */
    private void initViewPagerScroll() {
        Field mField;
        try {
            mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            //自定义Scroller
            mScroller = new BannerScroller(viewPager.getContext());
            //设置滚动时间
            mScroller.setDuration(scrollTime);
            mField.set(viewPager, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重置banner
     */
    private void resetView() {
        // Only the indicator is cleared; imageViews are kept for reuse by initImageView.
        indicatorImages.clear();
        indicator.removeAllViews();
        tvPageNo.setVisibility(GONE);
    }

    /**
     * 设置图片变换
     *
     * @param imageView
     */
    private void setScaleType(ImageView imageView) {
        // Values outside 0 to 6 leave the ImageView's default scale type.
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

    private final float PALETTE_REGION_TOP = 0.0F;
    private final float PALETTE_REGION_BOTTOM = 0.1F;
    private final float PALETTE_REGION_LEFT = 0.0F;
    private final float PALETTE_REGION_RIGHT = 1.0F;
    /**
     * Holds one color per adapter position, index-aligned with imageViews; 0 marks a color not yet
     * sampled.
     */
    private int[] pixels = null;//缓存每张图的颜色

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Finger state is tracked only while auto-play is on. With auto-play off, isFingerPress
        // stays false, so onPageScrolled never blends and onPageSelected always takes the animated
        // path.
        if (isAutoPlay) {
            int action = ev.getAction();
            // A lift or cancel restarts the timer, which then waits a full delayTime before
            // turning the page.
            if (MotionEvent.ACTION_UP == action
                    || MotionEvent.ACTION_CANCEL == action
                    || MotionEvent.ACTION_OUTSIDE == action) {
                isFingerPress = false;
                startAutoPlay();
            } else if (MotionEvent.ACTION_DOWN == action) {
                isFingerPress = true;
                stopAutoPlay();
            }
        }
        // The event is always passed on, so the pager still receives the swipe.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // Read before any jump, so the checks below see where the pager stopped.
        currentItem = viewPager.getCurrentItem();

        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE://0
                // When scrolling stops on a copy, the pager jumps without animation to the real
                // page that shows the same image: with count 3, position 4 goes to 1 and position
                // 0 goes to 3.
                if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING://1
                // The same jump at the start of a drag lets a user keep swiping in one direction,
                // because the pager is never left resting on an end position.
                if (currentItem == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentItem == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
            case ViewPager.SCROLL_STATE_SETTLING://2
                break;
            default:
                break;
        }
    }

    /**
     * 翻页变换都会回调此方法
     *
     * @param position             当前页面 position 从0开始计数
     * @param positionOffset       滚动偏移 0~1
     * @param positionOffsetPixels 偏移像素 从0开始增大，到页面的宽度，再变为0
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // Blends only while a finger is down; auto-play scrolls skip this and rely on the animated
        // event from onPageSelected.
        if (positionOffset != 0 && isFingerPress) {
            XLog.error("position = " + position + ",positionOffset = " + positionOffset);
            // ViewPager reports the left page of the visible pair, so a position below currentItem
            // means the drag heads to the previous page. There, 1 - offset grows from 0 toward 1
            // as that page comes in, just as offset grows toward the next page in the other
            // branch.
            if (position != currentItem) {
                if (currentItem == 0) {
                    // Wraps to the last cached color when currentItem has no previous entry.
                    currentColor = ColorUtils.blendColor(pixels[currentItem], pixels[pixels.length - 1], 1 - positionOffset);
                } else {
                    currentColor = ColorUtils.blendColor(pixels[currentItem], pixels[currentItem - 1], 1 - positionOffset);
                }
            } else {
                // Wraps to the first cached color at the end of the array.
                if (currentItem == pixels.length - 1) {
                    currentColor = ColorUtils.blendColor(pixels[currentItem], pixels[0], positionOffset);
                } else {
                    currentColor = ColorUtils.blendColor(pixels[currentItem], pixels[currentItem + 1], positionOffset);
                }
            }
            updateArc(currentColor);
        }
    }

    /**
     * 换页都会回调此方法
     * position 当前轮播的页面位置
     */
    @Override
    public void onPageSelected(final int position) {
        // Looks up the cached color; on a miss it samples the current drawable asynchronously and
        // posts the result when it is ready.
        if (position >= 0 && position < pixels.length) {
            if (pixels[position] == 0) {
                final View view = imageViews.get(position);
                if (view instanceof ImageView) {
                    final ImageView imageView = (ImageView) view;
                    if (imageView.getDrawable() != null) {
                        // Requires the loader to leave a BitmapDrawable in the view; with no
                        // drawable yet, nothing is sampled and the color stays 0 until a later
                        // selection.
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        new Palette.Builder(bitmap)
                                .setRegion((int) (bitmap.getWidth() * PALETTE_REGION_LEFT),
                                        (int) (bitmap.getHeight() * PALETTE_REGION_TOP),
                                        (int) (bitmap.getWidth() * PALETTE_REGION_RIGHT),
                                        (int) (bitmap.getHeight() * PALETTE_REGION_BOTTOM))
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {
                                        if (palette != null) {
                                            // Tries the dominant color first, then the first
                                            // swatch; if neither exists, 0 is stored, so the next
                                            // selection of this page samples again.
                                            int rgb = 0;
                                            if (palette.getDominantSwatch() != null) {
                                                int defaultColor = Color.parseColor("#D09E54");
                                                rgb = palette.getDominantColor(defaultColor);
                                            } else if (palette.getSwatches().size() > 0) {
                                                rgb = palette.getSwatches().get(0).getRgb();
                                            }
                                            try {
                                                pixels[position] = rgb;
                                                // A finger-driven change sets the color at once,
                                                // since onPageScrolled has already blended toward
                                                // it; otherwise an animation runs from the previous
                                                // color.
                                                if (isFingerPress) {
                                                    updateArc(rgb);
                                                } else {
                                                    updateArcWithAni(currentColor, rgb);
                                                    currentColor = pixels[position];
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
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
        // A single page has no indicator to move.
        if (count <= 1) return;
        switch (bannerStyle) {
            case INDICATOR_DOT:
            case INDICATOR_PIC: {
                // Maps adapter positions to dot indices: with count 3, position 4 gives 0 and
                // position 0 gives 2, so a copy lights the dot of the image it shows.
                cacheLastIndicatorPosition = (lastPosition - 1 + count) % count;
                cacheCurrentIndicatorPosition = (position - 1 + count) % count;
                indicatorImages.get(cacheLastIndicatorPosition).setImageResource(mIndicatorUnselectedResId);
                indicatorImages.get(cacheCurrentIndicatorPosition).setImageResource(mIndicatorSelectedResId);
                lastPosition = position;
                // For the dot and picture styles currentItem is also updated here;
                // onPageScrollStateChanged updates it for every style.
                currentItem = position;
            }
            break;
            case INDICATOR_NUMBER:
                // Page numbers are 1-based: position 0 shows count, and count+1 shows 1.
                int realPosition = 0;
                if (position == 0) {
                    realPosition = count;
                } else if (position > count) {
                    realPosition = 1;
                } else {
                    realPosition = position;
                }
                SpannableString span = StringUtils.pageNumberSpan("" + realPosition, "/" + count, mCurrentTextSize, mTotalTextSize);

                tvPageNo.setText(span);
                break;
            default:
                break;
        }
    }

    /**
     * Posts nothing unless the arc is on; the parameter is the color to send, not the field of the
     * same name.
     */
    private void updateArc(int currentColor) {
        if (isWithArc) {
            EventBus.post(new ColorEvent(currentColor));
        }
    }

    private void updateArcWithAni(int currentColor, int color) {
        if (isWithArc) {
            EventBus.post(new ColorAnimEvent(currentColor, color));
        }
    }

    /**
     * 设置是否自动播放
     *
     * @param isAutoPlay true 自动播放；false 手动滑动
     */
    public Banner setAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    /**
     * Forwards to the pager without calling super, so the banner's own clipping is unchanged; the
     * null check covers calls made before initView has found the pager.
     */
    @Override
    public void setClipChildren(boolean clipChildren) {
        //设置viewpager是否剪切超出显示范围的子控件
        if (viewPager != null) {
            viewPager.setClipChildren(clipChildren);
        }
    }

    /**
     * 设置轮播时间
     *
     * @param delayTime (ms)
     */
    public Banner setDelayTime(int delayTime) {
        // Read each time the task is posted, so a new value applies from the next post.
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 强制刷新图片
     *
     * @param refreshImage
     */
    public void setForceRefreshImage(boolean refreshImage) {
        this.forceRefreshImage = refreshImage;
    }

    /**
     * 设置banner加载图片的方式
     *
     * @param imageLoader
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * banner数据的添加
     *
     * @param urlsS
     */
    public Banner setImages(List<String> urlsS) {
        // The caller's list is copied, so later changes to it do not reach the banner; a null or
        // empty list leaves count at 0.
        urls.clear();
        if (urlsS != null && !urlsS.isEmpty()) {
            urls.addAll(urlsS);
        }
        count = urls.size();
        // Keeps all count+2 pages attached, so views are not destroyed and re-created while
        // scrolling.
        viewPager.setOffscreenPageLimit(count + 2);
        return this;
    }

    /**
     * 设置是否启动接口 false 不启动
     *
     * @param isWithArc true 启动
     */
    public void setIsWithArc(boolean isWithArc) {
        this.isWithArc = isWithArc;
    }

    /**
     * 设置banner点击监听事件
     *
     * @param listener
     */
    public void setOnBannerListener(OnBannerListener listener) {
        // Refreshing rebuilds every page, because click listeners are attached only in
        // instantiateItem and only when a listener is present.
        this.listener = listener;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * banner开始执行
     */
    public void start() {
        // Call after setImages and setImageLoader; this builds the pages but does not start
        // auto-play.
        resetView();
        createBanner();
    }

    /**
     * 开启轮播事件
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && isAutoPlay) {
                // Steps one page forward and wraps: with count 3, position 1 goes to 2, 3 goes to
                // 4 (the copy, later jumped to 1 when idle), and 4 goes to 1.
                currentItem = viewPager.getCurrentItem() % (count + 1) + 1;
                viewPager.setCurrentItem(currentItem);
                if (handler != null) {
                    handler.postDelayed(task, delayTime);
                }

            } else {
                // Clearing the flag lets a later startAutoPlay post the task again once more
                // images arrive or auto-play is switched on.
                isPlayState = false;
            }
        }
    };

    public void startAutoPlay() {
        //判断是否已经轮播
        if (isPlayState) return;

        // Recreated here because stopOnPageDestroy drops the handler.
        if (handler == null) {
            handler = new WeakHandler();
        }
        //避免多次调用时多次postDelayed
        handler.removeCallbacks(task);
        // Any pending task is removed before posting, so repeated calls never run two timers; the
        // first page change comes after a full delayTime.
        if (handler != null) {
            handler.postDelayed(task, delayTime);
            isPlayState = true;
        }
    }

    private boolean isPlayState;//是否处于播放状态

    public void stopAutoPlay() {
        if (!isPlayState) return;
        handler.removeCallbacks(task);
        isPlayState = false;
    }

    public void stopOnPageDestroy() {
        stopAutoPlay();
        // After this the task stops reposting; a later startAutoPlay creates a new handler.
        handler = null;
    }

    /**
     * Turns an adapter position into a 0-based image index: with count 3, position 0 gives 2, 1
     * gives 0 and 4 gives 0. Java's % keeps the sign of the dividend, hence the correction for
     * position 0. count must be above 0.
     */
    public int toRealPosition(int position) {
        int realPosition = (position - 1) % count;
        if (realPosition < 0) realPosition += count;
        return realPosition;
    }

    /**
     * Reloads the images and rebuilds the banner, then starts auto-play if it is enabled; start()
     * alone does not touch the timer.
     */
    public void update(List<String> listMap) {
        setImages(listMap).start();
        //启动轮播
        if (isAutoPlay) {
            startAutoPlay();
        }
    }

    public interface OnBannerListener {

        void onBannerClick(int position);
    }

    /**
     * loadImageWithListener is used only for the page at currentItem when the arc is on; its
     * listener receives the bitmap that Palette then samples.
     */
    public interface ImageLoader {

        void loadImage(String imagePath, ImageView imageView);

        void loadImageWithListener(String imagePath, ImageView imageView, BitmapLoadListener listener);
    }

    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Returns count+2 once images are set, or 0 after an empty list.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes each notifyDataSetChanged destroy and re-add all
            // pages, which rebinds the views reused by initImageView.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        //底层代码会循环调用此方法
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The view comes from the shared list; if it is still a child of the container, it is
            // removed first so it is never added twice.
            ImageView view = imageViews.get(position);
            if (container == view.getParent()) {
                container.removeView(view);
            }
            container.addView(view);
            if (listener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The guard keeps toRealPosition from running with count 0, where its %
                        // would throw ArithmeticException.
                        if (count > 0) {
                            listener.onBannerClick(toRealPosition(position));
                        }
                    }
                });
            }
            return view;
        }
    }

    public static class BannerScroller extends Scroller { //首先自己写一个Scroller
        /**
         * Used in place of the duration ViewPager asks for; both startScroll overloads ignore the
         * duration they are passed.
         */
        private int mDuration = 800; //值越大,速度就越慢

        public BannerScroller(Context context) {
            super(context);
        }

        public void setDuration(int duration) {
            mDuration = duration;
        }

        public BannerScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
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
     * Payload that updateArc posts on EventBus when the arc is on.
     */
    public static class ColorEvent {
        public int color;

        public ColorEvent(int color) {
            this.color = color;
        }
    }

    /**
     * Payload that updateArcWithAni posts, carrying the colors to animate from and to.
     */
    public static class ColorAnimEvent {
        public int startColor;
        public int endColor;

        public ColorAnimEvent(int startColor, int endColor) {
            this.startColor = startColor;
            this.endColor = endColor;
        }
    }
}
