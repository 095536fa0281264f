package com.talvivio.boss.bean;

import com.talvivio.boss.db.UserInfo;

import java.util.List;

/**
 * Reply of user/get_users_info: the chat name and avatar of each asked IM account.
 */
public class UserInfoBean extends BaseBean {

    private List<UserInfo> data;

    public List<UserInfo> getData() {
        return data;
    }
}
