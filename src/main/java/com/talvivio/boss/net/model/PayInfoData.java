package com.talvivio.boss.net.model;

/**
 * Reply of the pay call: pay_info is the order string handed to the Alipay SDK.
 */
public class PayInfoData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String pay_info;

        public String getPay_info() {
            return pay_info;
        }
    }
}
