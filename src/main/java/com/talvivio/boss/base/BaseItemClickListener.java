/*
 * Callback that receives a clicked item's data object and position.
 */
package com.talvivio.boss.base;

public interface BaseItemClickListener {
    void onClick(Object data, int position);
}
