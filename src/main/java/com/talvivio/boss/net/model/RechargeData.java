package com.talvivio.boss.net.model;

/**
 * Reply of the recharge order: the order number to pay.
 */
public class RechargeData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_no;

        public String getOrder_no() {
            return order_no;
        }
    }
}
