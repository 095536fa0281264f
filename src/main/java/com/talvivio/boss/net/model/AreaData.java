/*
 * Gson model of a district in the bundled region tree: its numeric id, its name and the towns
 * below it, which stay null if the JSON omits townList.
 */
package com.talvivio.boss.net.model;

import java.util.List;

/**
 * A district of assets/provice.json.
 */
public class AreaData {
    private int areaId;
    private String areaName;
    private List<TownData> townList;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<TownData> getTownList() {
        return townList;
    }
}
