package com.veltalio.module.information.gold.bean;

/**
 * Holds the single order string from an Alipay payment response.
 */
public class AlipayGetBean {

    public String order;
}
