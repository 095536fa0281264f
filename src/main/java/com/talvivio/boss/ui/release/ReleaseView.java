/*
 * Shared contract of the publish tabs: the presenter can create a task from thirty string fields,
 * load the config, and fetch drivers by offset, limit and search text, and the View gets one
 * callback for each request plus onError.
 */
package com.talvivio.boss.ui.release;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.net.model.ConfigData;

/**
 * Contract between the three publish tabs and their shared presenter.
 */
public interface ReleaseView {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Every argument is a string, including dates, prices, coordinates and counts, so callers
         * format the numbers themselves; with thirty positional strings, the argument order must
         * match this declaration exactly.
         */
        public abstract void taskCreate(String delivery_province, String delivery_city, String delivery_area, String delivery_address,
                                        String delivery_coordinate, String shipping_province, String shipping_city, String shipping_area,
                                        String shipping_address, String shipping_coordinate, String delivery_date, String shipping_date,
                                        String pay_online, String one_price, String price, String quasi_driving_model,
                                        String driving_experience, String task_type, String pics, String goods_name, String goods_weight,
                                        String goods_volume, String car_model, String car_length, String consign_car_category,
                                        String consign_car_num, String consign_car_brand, String consign_car_valuation,
                                        String assign_user_no, String remark);

        /**
         * Answered through onGet_config with ConfigData, which supplies option lists such as the
         * car models and car lengths used by ValuationPop.
         */
        public abstract void get_config();

        /**
         * A shorter driver query than MainView's, with only paging and search text.
         */
        public abstract void getDriverList(String offset, String limit, String search);
    }

    interface View extends BaseView {

        /**
         * The reply is typed as BaseData, so only the envelope is available to the View.
         */
        void onTaskCreate(BaseData data);

        void onGet_config(ConfigData data);

        void onGetDriverList(DriverBean data);

        void onError(String errorMsg);
    }
}
