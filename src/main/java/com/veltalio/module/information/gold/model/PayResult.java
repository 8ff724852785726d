/*
 * Keeps only resultStatus and result from the payV2 map; memo is dropped, and a key that is absent
 * from the map reads as null.
 */
package com.veltalio.module.information.gold.model;

import java.util.Map;

/**
 * The Alipay payV2 answer, a map with the keys resultStatus and result (and memo).
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
