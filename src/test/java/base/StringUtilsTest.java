package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.util4.CommonUtils;
import app.util4.StringUtils;

/**
 * StringUtils' price and phone rules as the screens use them: prices shown after "¥" with two
 * decimals, phone numbers masked in the middle, and the phone check of the login and form screens.
 */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void pricesShowTwoDecimalsAndBadAmountsShowNothing() {
        // list rows: "¥" + formatPrice(salePrice)
        assertEquals("12.30", StringUtils.formatPrice("12.3"));
        assertEquals("8.00", StringUtils.formatPrice(" 8 "));
        assertEquals("0.13", StringUtils.formatPrice("0.125"));
        // OrderAdapter's unit price: goods amount over quantity
        assertEquals("33.30", StringUtils.formatPrice(Double.parseDouble("99.9") / 3));
        assertEquals("1999.00", StringUtils.formatPrice(1999.0));
        assertEquals("", StringUtils.formatPrice((String) null));
        assertEquals("", StringUtils.formatPrice(""));
        assertEquals("", StringUtils.formatPrice("abc"));

        // goods detail and refund pages: "¥" + integer part + decimals, sized apart
        assertEquals("¥199.50", CommonUtils.formatPriceWithDecimal("199.5", 14, 16, 14).toString());
        // no amount: an empty text, not a bare "¥"
        assertEquals("", CommonUtils.formatPriceWithDecimal("", 14, 16, 14).toString());
        assertEquals("", CommonUtils.formatPrice("abc", 16, 12).toString());
    }

    @Test
    public void phonesAreMaskedAndCheckedAsTheFormsDo() {
        // address rows, order confirmation, SMS verification
        assertEquals("138****8000", StringUtils.formatPhone("13800138000"));
        assertEquals("12345", StringUtils.formatPhone("12345"));
        assertEquals("", StringUtils.formatPhone(null));

        // the login button enables on a checked number, without a toast
        assertTrue(StringUtils.checkPhone("13800138000", false));
        assertTrue(StringUtils.checkPhone(" 13800138000 ", false));
        assertFalse(StringUtils.checkPhone("23800138000", false));
        assertFalse(StringUtils.checkPhone("1380013800", false));
        assertFalse(StringUtils.checkPhone("138001380001", false));
        assertFalse(StringUtils.checkPhone("138-0013-800", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());

        // a submit says why it refuses
        assertFalse(StringUtils.checkPhone("", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(StringUtils.checkPhone("1380013", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
    }
}
