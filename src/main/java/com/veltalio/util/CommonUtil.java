/*
 * Small static helpers: masking a bank card number for display, reading an asset file as UTF-8
 * text, and turning null strings into empty ones. None keeps state between calls.
 */
package com.veltalio.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtil {

    /**
     * @function 银行卡格式化
     * @param cardNo
     * @return
     */
    public static String getFormatBackcard(String cardNo) {
        if (cardNo == null) {
            return cardNo;
        }

        // Ten characters or fewer have no middle to keep the ends around: all of it is masked.
        String middle = cardNo;
        // A longer number keeps its first six and last four characters; the masked span has length
        // minus ten stars, so the result keeps the input length. For 6222021234567890 the middle
        // is 123456 and becomes six stars, giving 622202******7890.
        if (cardNo.length() > 10) {
            middle = cardNo.substring(6, cardNo.length() - 4);
        }

        String stars = "";
        if (cardNo.length() > 10) {
            for (int i = 0; i < cardNo.length() - 10; i++) {
                stars = String.format("%s%s", stars, "*");
            }
            cardNo = cardNo.replace(middle, stars);

        } else {
            cardNo = cardNo.replace(middle, "*****");
        }

        return cardNo;
    }


    /**
     * Sizes the buffer from available(), reads once and decodes as UTF-8; any IOException prints
     * its trace and yields null instead of throwing.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    public static String safeString(String source) {
        return source == null ? "" : source;

    }

}
