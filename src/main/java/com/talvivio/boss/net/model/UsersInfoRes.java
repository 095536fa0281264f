package com.talvivio.boss.net.model;

/**
 * Reply of the form-encoded user/get_users_info, which nothing calls; only the envelope is kept.
 */
public class UsersInfoRes extends BaseData {
}
