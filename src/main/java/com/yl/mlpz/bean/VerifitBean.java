/*
 * Holds a verification reply: an int result code and a nested value with a code string and a
 * boolean status. Both classes only store and return values.
 */
package com.yl.mlpz.bean;

public class VerifitBean extends Entity {

    /**
     * resultCode : 1000
     * resultValue : {"code":"11111111","status":true}
     */

    private int resultCode;
    private ResultValueBean resultValue;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultValue(ResultValueBean resultValue) {
        this.resultValue = resultValue;
    }

    public int getResultCode() {
        return resultCode;
    }

    public ResultValueBean getResultValue() {
        return resultValue;
    }

    public static class ResultValueBean {
        /**
         * code : 11111111
         * status : true
         */

        private String code;
        /**
         * status is a primitive boolean, so it reads false when never set, the same as an explicit
         * false.
         */
        private boolean status;

        public void setCode(String code) {
            this.code = code;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public String getCode() {
            return code;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
