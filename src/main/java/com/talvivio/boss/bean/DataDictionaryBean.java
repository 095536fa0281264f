package com.talvivio.boss.bean;

import java.io.Serializable;

/**
 * A dictionary entry the server expands next to its id, such as a licence class or a car model.
 */
public class DataDictionaryBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
