package app.util4;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.toast.Toaster;

/**
 * Text checks and the formatting of prices, phone numbers and styled text as the screens show
 * them.
 */
public class StringUtils {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * True for null, "" and text of whitespace only.
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    /**
     * True for text that is not blank and not the word "null".
     */
    public static boolean isValid(String s) {
        return isNotBlank(s) && !"null".equalsIgnoreCase(s.trim());
    }

    /**
     * True for a route type code of SchemeRouter: an integer such as "11" or "-916".
     */
    public static boolean isValidJumpType(String jumpType) {
        return jumpType != null && jumpType.matches("^-?\\d+$");
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * The text, or "" for null.
     */
    public static String formatName(String s) {
        return s == null ? "" : s;
    }

    /**
     * The trimmed text of the field.
     */
    public static String textOf(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * The trimmed text as a long; null or text that is not a number gives 0.
     */
    public static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * The trimmed text as a double; null or text that is not a number gives 0.
     */
    public static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0D;
        }
    }

    /**
     * An amount with two decimals, rounded half up: "12.3" gives "12.30", "8" gives "8.00".
     * Null, "" or text that is not a number gives "".
     */
    public static String formatPrice(String amount) {
        if (isBlank(amount)) {
            return "";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * An amount with two decimals, rounded half up: 12.3 gives "12.30".
     */
    public static String formatPrice(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The price text as it is, trimmed; "" for null.
     */
    public static String formatRawPrice(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * An 11-digit phone number with its middle four digits masked: "13812345678" gives
     * "138****5678". Other text is returned as it is, and null gives "".
     */
    public static String formatPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * The last four digits of a bank card number, as shown after the bank name.
     */
    public static String formatBankNo(String bankNo) {
        if (bankNo == null) {
            return "";
        }
        return bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo;
    }

    /**
     * The value of the "type" query parameter of the url, or "" when it has none.
     */
    public static String getUrlType(String url) {
        if (isEmpty(url)) {
            return "";
        }
        String type = Uri.parse(url).getQueryParameter("type");
        return type == null ? "" : type;
    }

    /**
     * True when the text holds a number.
     */
    public static boolean hasHighlight(String text) {
        return text != null && NUMBER.matcher(text).find();
    }

    /**
     * The numbers in the text, in order, e.g. ["7"] for "开通会员7天免费".
     */
    public static List<String> getHighlight(String text) {
        List<String> numbers = new ArrayList<>();
        if (text != null) {
            Matcher matcher = NUMBER.matcher(text);
            while (matcher.find()) {
                numbers.add(matcher.group());
            }
        }
        return numbers;
    }

    /**
     * True when the text holds an emoji or another pictographic symbol.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F
                    || Character.getType(cp) == Character.OTHER_SYMBOL) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    /**
     * An 11-digit mainland mobile number starting with 1. With showToast a failing check says why.
     */
    public static boolean checkPhone(String phone, boolean showToast) {
        return check(phone, "^1\\d{10}$", showToast, "请输入手机号", "请输入正确的手机号");
    }

    /**
     * A name of 2 to 15 Chinese characters (a middle dot allowed). With showToast a failing check
     * says why.
     */
    public static boolean checkName(String name, boolean showToast) {
        return check(name, "^[\\u4e00-\\u9fa5·]{2,15}$", showToast, "请输入姓名", "请输入正确的姓名");
    }

    /**
     * An 18-character ID card number: 17 digits and a digit or X. With showToast a failing check
     * says why.
     */
    public static boolean checkIdCard(String idCard, boolean showToast) {
        return check(idCard, "^\\d{17}[\\dXx]$", showToast, "请输入身份证号", "请输入正确的身份证号");
    }

    /**
     * A bank card number of 12 to 19 digits. With showToast a failing check says why.
     */
    public static boolean checkCardNo(String cardNo, boolean showToast) {
        return check(cardNo, "^\\d{12,19}$", showToast, "请输入银行卡号", "请输入正确的银行卡号");
    }

    /**
     * A passport number of 5 to 17 letters and digits.
     */
    public static boolean checkPassportNo(String passportNo) {
        return check(passportNo, "^[A-Za-z0-9]{5,17}$", false, null, null);
    }

    /**
     * A surname in Latin letters (pinyin), e.g. "ZHANG".
     */
    public static boolean checkEnglishSurname(String surname) {
        return check(surname, "^[A-Za-z]+$", false, null, null);
    }

    /**
     * A given name in Latin letters (pinyin), words separated by single spaces.
     */
    public static boolean checkEnglishName(String name) {
        return check(name, "^[A-Za-z]+( [A-Za-z]+)*$", false, null, null);
    }

    private static boolean check(String text, String regex, boolean showToast, String emptyTip, String wrongTip) {
        if (isBlank(text)) {
            if (showToast) {
                Toaster.showLongToast(emptyTip);
            }
            return false;
        }
        if (!text.trim().matches(regex)) {
            if (showToast) {
                Toaster.showLongToast(wrongTip);
            }
            return false;
        }
        return true;
    }

    /**
     * Copies the text to the clipboard and toasts the message.
     */
    public static void copyToClipboard(String text, Context context, String toastMsg) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toaster.showLongToast(toastMsg);
    }

    /**
     * The text in the colour (a colour resource) at the size in sp.
     */
    public static SpannableString createStyledText(String text, int colorRes, int sizeSp) {
        SpannableString s = new SpannableString(text);
        s.setSpan(new ForegroundColorSpan(color(colorRes)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * The page indicator of a banner, e.g. "1" + "/5": each part at its own size in sp.
     */
    public static SpannableString pageNumberSpan(String current, String total, int currentSize, int totalSize) {
        SpannableString s = new SpannableString(current + total);
        s.setSpan(new AbsoluteSizeSpan(currentSize, true), 0, current.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(totalSize, true), current.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Two texts in a row, each in its own colour (colour resources), e.g. a red "* " before a
     * dark title.
     */
    public static SpannableString formatPriceText(String first, String second, int firstColorRes, int secondColorRes) {
        SpannableString s = new SpannableString(first + second);
        s.setSpan(new ForegroundColorSpan(color(firstColorRes)), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color(secondColorRes)), first.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * Three texts in a row, each in its own colour (colour resources), e.g.
     * "恭喜您，" + "138****5678" + "验证成功！".
     */
    public static SpannableString formatPriceTextWithUnit(String first, String second, String third,
                                                          int firstColorRes, int secondColorRes, int thirdColorRes) {
        SpannableString s = new SpannableString(first + second + third);
        int secondEnd = first.length() + second.length();
        s.setSpan(new ForegroundColorSpan(color(firstColorRes)), 0, first.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color(secondColorRes)), first.length(), secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(color(thirdColorRes)), secondEnd, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    /**
     * A price split at its dot, e.g. "¥ " + "12" + ".50" + tag: all in the tag colour (a colour
     * resource), the integer part at bigNumber sp, the symbol and decimals at smallNumber sp and
     * the tag at tagTextSize sp.
     */
    public static SpannableString formatColoredPrice(String symbol, String integerPart, String decimalPart, String tag,
                                                     int bigNumber, int smallNumber, int tagTextColorId, int tagTextSize) {
        SpannableString s = new SpannableString(symbol + integerPart + decimalPart + tag);
        int intStart = symbol.length();
        int decStart = intStart + integerPart.length();
        int tagStart = decStart + decimalPart.length();
        s.setSpan(new ForegroundColorSpan(color(tagTextColorId)), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(smallNumber, true), 0, intStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(bigNumber, true), intStart, decStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(smallNumber, true), decStart, tagStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tag.length() > 0) {
            s.setSpan(new AbsoluteSizeSpan(tagTextSize, true), tagStart, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

    /**
     * Styles a small tag label of a goods row: 10sp red text with a little padding and a gap
     * to the next tag.
     */
    public static void styleTag(Context context, TextView tagView) {
        int h = dp(context, 4);
        int v = dp(context, 1);
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.red));
        tagView.setPadding(h, v, h, v);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = h;
        lp.bottomMargin = v * 2;
        tagView.setLayoutParams(lp);
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private static int color(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getInstance(), colorRes);
    }
}
