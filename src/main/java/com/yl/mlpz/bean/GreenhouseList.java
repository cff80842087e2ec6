/*
 * Wraps a reply whose resultValue is a plain list of strings. The field stays null if the key is
 * absent.
 */
package com.yl.mlpz.bean;

import java.util.List;

/**
 * 大棚列表 (Gson)
 */
public class GreenhouseList {

    private List<String> resultValue;

    public List<String> getResultValue() {
        return resultValue;
    }

    public void setResultValue(List<String> resultValue) {
        this.resultValue = resultValue;
    }
}
