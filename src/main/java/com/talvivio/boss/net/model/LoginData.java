/*
 * Gson model of the login reply: the API token, a numeric id, the user number, and the chat
 * account with its token.
 */
package com.talvivio.boss.net.model;

/**
 * Reply of user/login_or_register. It is kept whole as JSON in MMKV "login".
 */
public class LoginData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        /**
         * Primitive, so a reply without an id reads 0.
         */
        private int id;
        private String im_account;
        private String im_token;
        private String user_no;

        public String getToken() {
            return token;
        }

        public int getId() {
            return id;
        }

        public String getIm_account() {
            return im_account;
        }

        public String getIm_token() {
            return im_token;
        }

        public String getUser_no() {
            return user_no;
        }
    }
}
