package com.aldevan.supercard.utile;

/**
 * Regular-expression checks of user input.
 */
public class RegularUtil {

    public static boolean isPhone(String phone) {
        return RegValidateUtil.validatePhone(phone);
    }
}
