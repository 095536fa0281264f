package com.talvivio.boss.listener;

/**
 * Hands the driver filter to the list. Each value is a request field; "min,max" for the ranges and
 * comma-joined ids for the multi-selects.
 */
public interface MainSelectClick {
    void OnOkClick(String license_certification, String sex, String distance, String driving_experience,
                   String order_num, String work_start_province, String work_start_city, String work_end_province,
                   String work_end_city, String quasi_driving_model, String car_model, String car_length);
}
