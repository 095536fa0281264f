/*
 * greenDAO entity that caches a chat contact's account, name and avatar. greenDAO reads rows
 * through the all-argument constructor, and the setters fill an existing entity.
 */
package com.talvivio.boss.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 聊天对象的用户信息（id 为数字形式的环信账号）
 */
@Entity
public class UserInfo {

    /**
     * Primary key; when id is null on insert, SQLite assigns one.
     */
    @Id
    private Long id;
    private String im_account;
    private String name;
    private String avatar;

    public UserInfo(Long id, String im_account, String name, String avatar) {
        this.id = id;
        this.im_account = im_account;
        this.name = name;
        this.avatar = avatar;
    }

    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIm_account() {
        return this.im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
