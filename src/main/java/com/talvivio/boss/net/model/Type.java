package com.talvivio.boss.net.model;

/**
 * A dictionary entry (for example a licence class or a driving-experience range) as the server
 * expands it next to its id.
 */
public class Type {
    public Integer id;
    public String title;
}
