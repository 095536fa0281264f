/*
 * Driver profile fields plus the session token, mapped by Gson.
 */
package com.talvivio.boss.net.model;

public class User extends Driver {

    public String token;
}
