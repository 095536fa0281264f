/*
 * Plain Gson-mapped region record; boxed fields stay null when absent.
 */
package com.talvivio.boss.net.model;

public class Area {
    public Integer id;
    public String name;
    public Integer pid;
    public Integer code;
    public Integer type;
}
