/*
 * Callback receiving a selected PoiItem together with its position in the list.
 */
package com.talvivio.boss.listener;

import com.amap.api.services.core.PoiItem;

public interface ListItemClick {
    void OnItemClick(PoiItem dto, int position);
}
