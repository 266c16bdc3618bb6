package com.aldevan.supercard.utile;

/**
 * Input checks: a mainland mobile number is 11 digits starting with 1 and then 3 to 9.
 */
public class RegValidateUtil {

    public static boolean validatePhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
