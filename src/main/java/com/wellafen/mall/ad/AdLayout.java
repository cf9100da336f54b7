/*
 * Banner ad view. loadAd asks AdPresenter for the ad of a placement code, and the presenter's
 * setAdResponse callback decides whether and how the image appears. The view stays hidden until a
 * response of adType 1 with an image URL arrives, and the placement code picks between rounded
 * corners, plain loading, or a height derived from bannerSize. Once a response is held, a click
 * submits the code through the presenter, fires the tracking event if one is present, and routes
 * to the response's jump target.
 */
package com.wellafen.mall.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import app.ad.AdPresenter;
import app.ad.AdView;
import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;

import com.wellafen.mall.R;
import com.wellafen.mall.ad.data.AdResponse;

public class AdLayout extends RelativeLayout implements AdView {

    private ImageView imageView;
    private AdPresenter presenter;
    /**
     * Placement code stored by loadAd; setAdResponse reads it to choose the image style, so it
     * must be set before the response arrives.
     */
    private String code;
    /**
     * Latest response; the click handler does nothing while this is null.
     */
    private AdResponse adResponse;

    public void release() {

    }

    public AdLayout(Context context) {
        super(context);
    }

    private void initViews() {
        inflate(getContext(), R.layout.adlayout_ad, this);
        imageView = findViewById(R.id.image);
        // Hidden at first so that an empty frame never shows before a usable response arrives.
        setVisibility(GONE);
        setGravity(Gravity.CENTER);
        presenter = new AdPresenter(this);
    }

    public void loadAd(final String code, String codeid) {
        this.code = code;
        // The listener reads adResponse when it is clicked, not when it is set up, so it acts on
        // the most recent response.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adResponse != null) {
                    presenter.submit(code);
                    if (!TextUtils.isEmpty(adResponse.buryPoint))
                        TrackingEvents.track(adResponse.buryPoint,null);
                    // jumpType is turned into its decimal string by concatenation before routing.
                    SchemeRouter.route(getContext(),adResponse.jumpType+"",adResponse.jumpParam,"");
                }
            }
        });
        presenter.loadAd(code, codeid);
    }

    @Override
    public FragmentActivity getAct() {
        // Returns null when the view's context is not a FragmentActivity.
        if (getContext() instanceof FragmentActivity)
            return ((FragmentActivity) getContext());
        return null;
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public AdLayout(Context context,
                    AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdLayout(Context context,
                    AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void setAdResponse(AdResponse response) {
        this.adResponse = response;
        // adType 1 shows an image and 2 hides the view; any other value leaves visibility as it
        // was, and a null response hides the view.
        if (response != null) {
            switch (response.adType) {
                case 1:
                    // Without an image view or URL nothing changes; otherwise the view is made
                    // visible before loading, and each load listener hides it again on failure.
                    if (imageView != null && StringUtils.isNotEmpty(response.imgUrl)) {
                        setVisibility(VISIBLE);
                        // These two placements get 7 dp rounded corners on a grey placeholder, and
                        // they clear the layout's background once the image loads.
                        if ("usercenterB".equals(code) ||
                                "usercenterC".equals(code)) {
                            ImageLoader.loadRoundedWithListener(getContext(),
                                    response.imgUrl,
                                    R.color.grey_a5a5a5,
                                    DisplayUtil.dp2px(7f),
                                    imageView,
                                    new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onLoadSuccess() {
                                    setBackground(null);
                                    setVisibility(VISIBLE);
                                }

                                @Override
                                public void onLoadFailed() {
                                    setVisibility(GONE);
                                }
                            });
                        } else if ("usercenterA".equals(code) || "paySucceedOf".equals(code)||
                                "payFailureOf".equals(code)) {
                            // The usercenterA and payment-result placements load the image
                            // unrounded and without resizing.
                            ImageLoader.loadWithListener(getContext(),
                                    response.imgUrl,
                                    imageView,
                                    new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onLoadSuccess() {
                                    setVisibility(VISIBLE);
                                }

                                @Override
                                public void onLoadFailed() {
                                    setVisibility(GONE);
                                }
                            });
                        } else {
                            ImageLoader.loadRoundedWithListener(getContext(),
                                    response.imgUrl,
                                    R.color.grey_a5a5a5,
                                    DisplayUtil.dp2px(7f),
                                    imageView,
                                    new ImageLoader.ImageLoadListener() {
                                @Override
                                public void onLoadSuccess() {
                                    setVisibility(VISIBLE);
                                    // bannerSize is split on a literal asterisk as width*height,
                                    // and the view's height follows that ratio at the current
                                    // width: "750*200" at 375 px wide gives 100 px.
                                    String[] a = response.bannerSize.split("\\*");
                                    float w = Float.parseFloat(a[0]);
                                    float h = Float.parseFloat(a[1]);
                                    getLayoutParams().height = (int) (getWidth() * h /
                                            w);
                                }

                                @Override
                                public void onLoadFailed() {
                                    setVisibility(GONE);
                                }
                            });
                        }

                    }
                    break;
                case 2:
                    setVisibility(GONE);
                    break;
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Same as loadAd with an empty codeid.
     */
    public void setCode(String code) {
        this.loadAd(code, "");
    }

}
