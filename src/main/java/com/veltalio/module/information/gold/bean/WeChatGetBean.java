/*
 * Maps a WeChat payment response whose order object carries the fields needed to start a payment.
 */
package com.veltalio.module.information.gold.bean;

import com.google.gson.annotations.SerializedName;

public class WeChatGetBean {
//     数据
     public OrderBean order;
    public class OrderBean{
//        app_id
        public String appid;
        public String prepayid;
        public String partnerid;
        public String noncestr;
        /**
         * The JSON key "package" is a reserved word in Java, so it is mapped to packageString.
         */
        @SerializedName("package")
        public String packageString;
        public String timestamp;
        public String sign;
    }
}
