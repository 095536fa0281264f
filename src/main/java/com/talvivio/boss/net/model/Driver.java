/*
 * Plain Gson-mapped driver profile with public boxed fields, so any key missing from the JSON
 * leaves null rather than 0. Several numeric ids are paired with a matching info object holding
 * the resolved record, and the route ends also appear as combined province and city strings.
 */
package com.talvivio.boss.net.model;

public class Driver {
    public Integer driver_id;
    public String im_account;
    public Integer user_id;
    public String name;
    public String avatar;
    public Integer switch_online;
    public Integer is_profile_submit;
    public Integer sex;
    public String sex_text;
    public Integer age;
    public Integer driving_experience;
    /**
     * Type here resolves to a class in this package, not java.lang.reflect.Type, because nothing
     * is imported.
     */
    public Type driving_experience_info;
    public Integer order_num;

    public Integer quasi_driving_model;
    public Type quasi_driving_model_info;

    public Integer driving_license;
    public Integer work_end_city;
    public Area work_end_city_info;
    public Integer work_end_province;
    public Area work_end_province_info;
    public Integer work_start_city;
    public Area work_start_city_info;
    public Integer work_start_province;
    public Area work_start_province_info;
    public String mobile;
    public Integer role;
    public Integer car_certification;
    public Integer license_certification;
    public String work_end_province_city;
    public String user_no;
    public String work_start_province_city;
}
