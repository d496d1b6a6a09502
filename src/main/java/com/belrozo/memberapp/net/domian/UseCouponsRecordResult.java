/*
 * status is text, so compare it with string equality, not as a number. The explanation sits one
 * level down; getData() is null when that level was never filled, so check it before reading
 * getCouponsExplain().
 */
package com.belrozo.memberapp.net.domian;

import java.io.Serializable;

/**
 * Result of using a coupon; status "1" is success.
 */
public class UseCouponsRecordResult implements Serializable {
    private String status;
    private String msg;
    private Data data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String couponsExplain;

        public String getCouponsExplain() {
            return couponsExplain;
        }
    }
}
