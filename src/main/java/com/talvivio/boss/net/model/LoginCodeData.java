/*
 * Maps the send-code reply, whose data object carries one int code, separate from the code kept in
 * the BaseData envelope.
 */
package com.talvivio.boss.net.model;

/**
 * Reply of user/send_login_code.
 */
public class LoginCodeData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int code;

        public int getCode() {
            return code;
        }
    }
}
