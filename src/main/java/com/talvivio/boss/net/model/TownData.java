/*
 * Read-only id and name pair: with no setters, both stay 0 and null unless a JSON parser fills
 * them.
 */
package com.talvivio.boss.net.model;

/**
 * A town (street) of assets/provice.json.
 */
public class TownData {
    private int townId;
    private String townName;

    public int getTownId() {
        return townId;
    }

    public String getTownName() {
        return townName;
    }
}
