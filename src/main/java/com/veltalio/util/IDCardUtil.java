/*
 * Runs its checks in order and returns the first failure as a Result with a Chinese message, or a
 * Result with a null error when the number passes.
 */
package com.veltalio.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks an 18-character resident ID number: format, birth date (characters 7-14) and the
 * ISO 7064 MOD 11-2 check character.
 */
public class IDCardUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CHARS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static Result validateIDNum(String idNum) {
        if (idNum.length() != 18) {
            return new Result("身份证号码应为18位");
        }
        // Uppercasing lets a lowercase x pass as the check character X.
        String id = idNum.toUpperCase(Locale.ROOT);
        if (!id.matches("\\d{17}[\\dX]")) {
            return new Result("身份证号码格式错误");
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Non-lenient parsing rejects dates such as month 13 or day 32 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            Date birth = format.parse(id.substring(6, 14));
            if (birth.before(format.parse("19000101")) || birth.after(new Date())) {
                return new Result("身份证出生日期无效");
            }
        } catch (ParseException e) {
            return new Result("身份证出生日期无效");
        }

        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The regex guarantees the first 17 characters are digits, so each subtraction yields
            // 0 to 9.
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 258 gives 258 % 11 = 5, so the 18th character must be
        // CHECK_CHARS[5], which is 7.
        if (CHECK_CHARS[sum % 11] != id.charAt(17)) {
            return new Result("身份证校验码错误");
        }
        return new Result(null);
    }
}
