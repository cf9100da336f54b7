/*
 * Accepts only strings of exactly eleven ASCII digits; null, empty, spaced or plus-prefixed input
 * fails.
 */
package app.util4;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneValidator {

    public static boolean isValidPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        String regex = "^\\d{11}$";
        return Pattern.matches(regex, phoneNumber);
    }
}
