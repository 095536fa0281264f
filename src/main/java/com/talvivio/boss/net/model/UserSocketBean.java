/*
 * Certificate response: base errno and msg plus a user record and a socket address string.
 */
package com.talvivio.boss.net.model;

public class UserSocketBean extends BaseImData {

    public UserBean user;
    public String socket_addr;

    public static class UserBean {

        public String username;
        public String nickname;
        public String id;
        public String cert;
        public String avatar;
    }
}
