/*
 * Static helpers that build styled text by wrapping the input in a SpannableString or
 * SpannableStringBuilder and attaching color, absolute size, strikethrough or clickable spans.
 * Ranges come from the first indexOf match of a substring, from concatenated part lengths, or from
 * every regex match. The methods share no state.
 */
package app.util4;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.toast.Toaster;

public class SpanUtils {


    /**
     * Only the first occurrence is colored, e.g. "Total: 99" with "99" spans 7 to 9. The part must
     * occur in source; otherwise start is -1 and setSpan rejects the range. Exclusive flags keep
     * text inserted at the edges unstyled.
     */
    public static SpannableStringBuilder colorize(String source, String partToColorize, int hexColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        int start = source.indexOf(partToColorize);
        int end = start + partToColorize.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(hexColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Same range rule as colorize, with a color span and a pixel size span (dip false) on the same
     * range.
     */
    public static SpannableStringBuilder colorAndResize(String source, String partToColorize, int partSize, int textColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        int start = source.indexOf(partToColorize);
        int end = start + partToColorize.length();
        spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(partSize, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Each listed part styles only its first occurrence, so a repeated entry styles the same range
     * twice; every part must occur in source.
     */
    public static SpannableStringBuilder colorAndResizeAll(String source, List<String> partToColorizeList, int partSize, int textColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        for (String partToColorize : partToColorizeList) {
            int start = source.indexOf(partToColorize);
            int end = start + partToColorize.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(partSize, false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStringBuilder;
    }

    /**
     * part1 covers [0, part1.length()) and part2 the rest, e.g. "12" and ".50" give [0,2) and
     * [2,5).
     */
    public static SpannableString resizeParts(String part1, String part2, int part1Size, int part2Size) {
        String source = part1 + part2;
        SpannableString s = new SpannableString(source);
        //一般情况在布局里修改了字体大小 可以利用这个改变大小
        s.setSpan(new AbsoluteSizeSpan(part1Size, false), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new AbsoluteSizeSpan(part2Size, false), part1.length(), source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;

    }

    /**
     * Ranges follow the concatenation, e.g. "a", "bc", "def" give [0,1), [1,3) and [3,6).
     */
    public static SpannableString resizeThreeParts(String part1, String part2, String part3, int part1Size, int part2Size, int part3Size) {
        String source = part1 + part2 + part3;
        SpannableString s = new SpannableString(source);
        //一般情况在布局里修改了字体大小 可以利用这个改变大小
        s.setSpan(new AbsoluteSizeSpan(part1Size, false), 0, part1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        s.setSpan(new AbsoluteSizeSpan(part2Size, false), part1.length(), part1.length() + part2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new AbsoluteSizeSpan(part3Size, false), part1.length() + part2.length(), source.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        return s;

    }

    /**
     * Strikes only the first occurrence; the part must occur in source.
     */
    public static SpannableStringBuilder strikethrough(String source, String partToConvert) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        int start = source.indexOf(partToConvert);
        int end = start + partToConvert.length();
        spannableStringBuilder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Parts and spans are paired by index, so clickableSpanList needs at least as many entries as
     * partToConvertList. Each link is the part's first occurrence and also gets the given color.
     * Clicks fire only if the TextView uses a movement method such as LinkMovementMethod.
     */
    public static SpannableStringBuilder linkify(String source, List<String> partToConvertList, List<ClickableSpan> clickableSpanList, int hexColor) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(source);
        for (int i = 0; i < partToConvertList.size(); i++) {
            String partToConvert = partToConvertList.get(i);
            ClickableSpan clickableSpan = clickableSpanList.get(i);
            int start = source.indexOf(partToConvert);
            int end = start + partToConvert.length();
            spannableStringBuilder.setSpan(clickableSpan, source.indexOf(partToConvert), end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(hexColor), source.indexOf(partToConvert), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }


    /**
     * Every regex match gets its own clickable span that copies that match to the clipboard and
     * shows a toast. The span also drops the underline and forces the given color. For example,
     * regex \d{4} on "code 1234 and 5678" gives spans [5,9) and [14,18).
     */
    public static SpannableStringBuilder linkifyCopy(final Context context, String source, String linkRegex, final int color) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(source);
        Pattern pattern = Pattern.compile(linkRegex);
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Captured per iteration, so each span copies its own match rather than the last one.
            final String matched = matcher.group();
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ClipboardManager mClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClip = ClipData.newPlainText("Label", matched);
                    mClipboard.setPrimaryClip(mClip);
                    Toaster.showLongToast("已复制链接到剪贴板");
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(color);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return spannableStringBuilder;
    }
}
