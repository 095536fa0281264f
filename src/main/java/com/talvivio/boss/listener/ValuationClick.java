/*
 * Callback for choosing either a car model entry or a car length entry from config data.
 */
package com.talvivio.boss.listener;

import com.talvivio.boss.net.model.ConfigData;

public interface ValuationClick {
    void OnCar(ConfigData.DataBean.CarModelListBean bean);
    void OnCarLong(ConfigData.DataBean.CarLengthListBean bean);
}
