/*
 * Static UI and app helpers shared across screens: dialing, soft-keyboard control, price text
 * built from spans, clickable text, version lookup and click debouncing. The price helpers start
 * from StringUtils.formatPrice and split at the first decimal point, so the integer and fractional
 * parts can get different sizes through SpanUtils. The click guards share the static fields
 * lastClickTime and lastClickKey, so calls from different screens affect one another.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import java.util.List;

/**
 * 通用功具类
 */
public class CommonUtils {
    /**
     * ACTION_DIAL only opens the dialer with the number filled in; it does not place the call. A
     * failure, such as no app handling the intent, is printed and ignored.
     */
    public static void dialPhone(Context context, String telephone) {
        try {
            Intent phoneIntent = new Intent("android.intent.action.DIAL");
            phoneIntent.setData(Uri.parse("tel:" + telephone));
            context.startActivity(phoneIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // A null activity is a no-op.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to use, so nothing is hidden.
        if (imm != null && activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏输入键盘
     *
     * @param token 视图父类View的成员变量 getWindowToken()
     */
    public static void hideSoftInput(IBinder token, Context context) {
        if (token != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Scans the text for 《…》 pairs. Each closed pair is coloured and made clickable, and clicking
     * the k-th pair opens CustomWebViewActivity with titles[k]. At most titles.length pairs are
     * linked.
     */
    public static void linkifyBookTitles(final Activity activity, TextView textView, final int color, final String[] titles) {
        final String content = textView.getText().toString();
        SpannableString spannableString = new SpannableString(content);
        int pos1 = 0;
        int pos2 = 0;
        int k = 0;
        for (int i = 0; i < content.length(); i++) {
            String sub = content.substring(i, i + 1);
            // Each new 《 moves the start, so with nested or repeated openers the last one before a
            // 》 is used.
            if ("《".equals(sub)) {
                pos1 = i;
            }
            if ("》".equals(sub)) {
                pos2 = i;
            }
            // A pair is linked only once 》 follows 《. For "see 《A》 and 《B》" with two titles, both
            // become links; with one title, only 《A》 does.
            if (pos1 != 0 && pos2 != 0 && pos1 < pos2 && k < titles.length) {
                // The colour span ends at pos2 + 1 and so includes the closing 》. The click span
                // below ends at pos2, so the 》 itself is not clickable.
                spannableString.setSpan(new ForegroundColorSpan(color), pos1, pos2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                final int idx = k;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(true);
                    }

                    @Override
                    public void onClick(View widget) {
                        CustomWebViewActivity.start(activity, titles[idx], "");
                    }
                }, pos1, pos2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Resetting both positions makes the next pair start fresh, and stops the same 》
                // from being matched twice.
                pos1 = pos2 = 0;
                ++k;
            }
        }
        // The text is replaced, and the movement method installed, only when at least one pair was
        // linked. LinkMovementMethod is what lets ClickableSpan.onClick fire.
        if (k > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spannableString);
        }
    }

    /**
     * Prefixes ¥ and passes both size arguments on to SpanUtils.resizeParts. An empty formatted
     * price gives an empty span.
     */
    public static SpannableString formatPrice(String str, int bigNumber, int smallNumber) {
        String price = StringUtils.formatPrice(str);
        if (!TextUtils.isEmpty(price)) {
            return SpanUtils.resizeParts("¥", price, bigNumber, smallNumber);
        } else {
            return new SpannableString("");
        }
    }

    public static SpannableString formatPriceWithDecimal(String str, int p1BigNumber, int p2SmallNumber, int p3SmallNumber) {
        String price = StringUtils.formatPrice(str);
        if (!TextUtils.isEmpty(price)) {
            // The decimal point stays with the fractional part. For example, a formatted "12.5"
            // splits into "12" and ".5", each sized separately.
            if (price.indexOf(".") != -1) {
                String p1 = price.substring(0, price.indexOf("."));
                String p2 = price.substring(price.indexOf("."));
                return SpanUtils.resizeThreeParts("¥", p1, p2, p1BigNumber, p2SmallNumber, p3SmallNumber);
            } else {
                return SpanUtils.resizeParts("¥", price, p1BigNumber, p2SmallNumber);
            }
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Same split as formatPriceWithDecimal, but with the caller's symbol instead of ¥.
     */
    public static SpannableString formatPriceWithSymbol(String symbol, String str, int p1BigNumber, int p2SmallNumber, int p3SmallNumber) {
        String price = StringUtils.formatPrice(str);
        if (!TextUtils.isEmpty(price)) {
            if (price.indexOf(".") != -1) {
                String p1 = price.substring(0, price.indexOf("."));
                String p2 = price.substring(price.indexOf("."));
                return SpanUtils.resizeThreeParts(symbol, p1, p2, p1BigNumber, p2SmallNumber, p3SmallNumber);
            } else {
                return SpanUtils.resizeParts(symbol, price, p1BigNumber, p2SmallNumber);
            }
        } else {
            return new SpannableString("");
        }
    }

    /**
     * Returns "-1" when the package lookup throws.
     */
    public static String getVersionCode() {
        String versionCode;
        try {
            Context context = BaseApplication.getInstance().getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(packageInfo.versionCode);
            return versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode = "-1";
        }
        return versionCode;
    }

    /**
     * Returns the empty string when the package lookup throws.
     */
    public static String getVersionName() {
        String versionName;
        try {
            Context context = BaseApplication.getInstance().getApplicationContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            return versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Shared by isRapidClick and isRepeatClick; it holds the time of the last click that was
     * accepted.
     */
    public static long lastClickTime;

    /**
     * A click within 1000 ms of the last accepted one counts as rapid, and the stored time is not
     * updated. The window is therefore measured from the accepted click. For example, after a
     * click accepted at 0, a click at 500 is rejected and one at 1000 is accepted.
     */
    private static boolean isRapidClick() {
        long now = System.currentTimeMillis();
        // The lower bound treats a zero or negative difference, such as the same millisecond or a
        // clock moved back, as not rapid.
        if (0 < now - lastClickTime && now - lastClickTime < 1000) {
            return true;
        } else {
            lastClickTime = now;
            return false;
        }
    }

    private static int lastClickKey;

    /**
     * Debounces only repeats of the same key. Switching to another key is always accepted and
     * restarts the timer for that key.
     */
    public static boolean isRepeatClick(int key) {
        if (key == lastClickKey) {
            return isRapidClick();
        } else {
            lastClickTime = System.currentTimeMillis();
            lastClickKey = key;
            return false;
        }
    }

    public static boolean isNotBlankText(String s) {
        return !isBlankText(s);
    }

    public static boolean isNotEmptyList(List<?> list) {
        return !isEmptyList(list);
    }

    /**
     * Whitespace-only strings count as blank.
     */
    public static boolean isBlankText(String s) {
        return s == null || "".equals(s.trim());
    }

    public static boolean isEmptyList(List<?> list) {
        return (null == list || list.size() == 0);
    }


    /**
     * @return true if the current system Android OS version code is API level 29 or above,  or false otherwise
     */
    public static boolean isAndroidQOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 通过切换的方法自动弹出和隐藏键盘
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, showing it if hidden and hiding it if shown. It does not
        // check which state it is in.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void setPriceText(TextView view, String symbol, String value, int firstPartSize, int secondPartSize) {
        view.setText(StringUtils.formatPriceText(symbol, value, firstPartSize, secondPartSize));
    }

    public static void setPriceTextWithUnit(TextView view, String symbol, String value, String unitText, int firstPartSize,
                                            int secondPartSize, int thirdPartSize) {
        SpannableString str = StringUtils.formatPriceTextWithUnit(symbol, value, unitText, firstPartSize, secondPartSize, thirdPartSize);
        view.setText(str);
    }

    /**
     * TextView添加可点击的Span，并且给Span设置颜色
     */
    public static void setClickableText(TextView view, boolean isHiddenUnderLine, String clickText2,
                                        String unClickText2, int unClickTextColor2, int clickTextColor2, View.OnClickListener listener1) {
        // The first segment, clickText2, only gets the unClickTextColor2 colour and is not
        // clickable. The appended unClickText2 segment carries the ClickableSpan, drawn in
        // clickTextColor2. Both colours are resource ids resolved through the application
        // resources.
        String datas = clickText2 + unClickText2;
        SpannableString noAutoSpanStr = new SpannableString(datas);
        noAutoSpanStr.setSpan(new ForegroundColorSpan(BaseApplication.getInstance().getResources().getColor(unClickTextColor2)),
                0, clickText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        noAutoSpanStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(BaseApplication.getInstance().getResources().getColor(clickTextColor2));
                // A true isHiddenUnderLine draws the underline, because the flag is passed
                // straight to setUnderlineText.
                ds.setUnderlineText(isHiddenUnderLine);
            }

            @Override
            public void onClick(View widget) {
                if (listener1 != null) {
                    listener1.onClick(widget);
                }
            }
        }, clickText2.length(), datas.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the span's onClick to receive taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(noAutoSpanStr);
    }

    public static void setPriceTextColor(TextView view, String symbol, String value, String tag, int bigNumber,
                                         int smallNumber, int tagTextColorId, int tagTextSize) {
        String valueAfterFormat = StringUtils.formatPrice(value);
        // Without a decimal point, the whole view takes the tag colour and shows the symbol plus
        // StringUtils.formatRawPrice. Otherwise the parts are built into a coloured span through
        // formatColoredPrice.
        if (!valueAfterFormat.contains(".")) {
            view.setTextColor(BaseApplication.getInstance().getResources().getColor(tagTextColorId));
            view.setText(symbol + StringUtils.formatRawPrice(value));
        } else {
            String number1 = valueAfterFormat.substring(0, valueAfterFormat.indexOf("."));
            String number2 = valueAfterFormat.substring(valueAfterFormat.indexOf("."), valueAfterFormat.length());
            view.setText(StringUtils.formatColoredPrice(symbol, number1, number2, tag, bigNumber, smallNumber, tagTextColorId, tagTextSize));
        }
    }

    public static void openActivity(Context context, Class<?> cls) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        Intent intent = new Intent(context, cls);
        context.startActivity(intent);
    }
}
