/*
 * Callback contract for choosing a driver entry at a list position or submitting a search string.
 */
package com.talvivio.boss.listener;

import com.talvivio.boss.bean.DriverBean;

public interface DriverPopClick {
    void OnItemClick(DriverBean.DataDTO  dto, int position);
    void OnSearchClick(String s);
}
