/*
 * Mutable data holder keyed by a Long id and a user_no, carrying an int orderType and two parallel
 * groups of location strings: one led by location_qi_tv with the delivery_* province, city, area,
 * address and coordinate fields, the other led by location_zhong_tv with the matching shipping_*
 * fields. Every String getter except getUser_no turns a null field into "" and stores that ""
 * back, so callers can concatenate or compare without null checks. Setters and the all-args
 * constructor store values as given, null included.
 */
package com.talvivio.boss.db.entity;

public class LastLocationPoiEntity {

    /**
     * Boxed, so it stays null until set, and getId returns that null as is.
     */
    private Long id;
    private String user_no;
    /**
     * 派货单类型
     */
    private int orderType;
    /**
     * 【同城】开始位置position
     */
    private String location_qi_tv;
    /**
     * 【同城】目的地省份
     */
    private String delivery_province;
    /**
     * 【同城】目的地城市
     */
    private String delivery_city;
    /**
     * 【同城】目的地区域
     */
    private String delivery_area;
    /**
     * 【同城】目的地详细地址
     */
    private String delivery_address;
    /**
     * 【同城】目的地经纬度（格式：纬度，经度）
     */
    private String delivery_coordinate;
    private String location_zhong_tv;
    private String shipping_province;
    /**
     * 【跨城】目的地城市
     */
    private String shipping_city;
    /**
     * 【跨城】目的地区域
     */
    private String shipping_area;
    /**
     * 【跨城】目的地详细地址
     */
    private String shipping_address;
    /**
     * 【跨城】目的地经纬度（格式：纬度，经度）
     */
    private String shipping_coordinate;

    /**
     * Assigns each argument without null handling; the twelve location parameters after orderType
     * are all Strings in a row, so a swapped pair such as delivery_city and delivery_area still
     * compiles and only shows up in the data.
     */
    public LastLocationPoiEntity(Long id, String user_no, int orderType,
            String location_qi_tv, String delivery_province,
            String delivery_city, String delivery_area, String delivery_address,
            String delivery_coordinate, String location_zhong_tv,
            String shipping_province, String shipping_city,
            String shipping_area, String shipping_address,
            String shipping_coordinate) {
        this.id = id;
        this.user_no = user_no;
        this.orderType = orderType;
        this.location_qi_tv = location_qi_tv;
        this.delivery_province = delivery_province;
        this.delivery_city = delivery_city;
        this.delivery_area = delivery_area;
        this.delivery_address = delivery_address;
        this.delivery_coordinate = delivery_coordinate;
        this.location_zhong_tv = location_zhong_tv;
        this.shipping_province = shipping_province;
        this.shipping_city = shipping_city;
        this.shipping_area = shipping_area;
        this.shipping_address = shipping_address;
        this.shipping_coordinate = shipping_coordinate;
    }

    /**
     * Leaves every reference field null and orderType at 0 until setters run.
     */
    public LastLocationPoiEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 【同城】开始位置position
     */
    public String getLocation_qi_tv() {
        // Reading writes: if a setter or the constructor stored null, this call replaces it with
        // "", so setLocation_qi_tv(null) followed by two reads returns "" both times and the field
        // no longer holds null.
        if (location_qi_tv == null) location_qi_tv = "";
        return location_qi_tv;
    }

    /**
     * Stores null as given; the next getter call converts it to "".
     */
    public void setLocation_qi_tv(String location_qi_tv) {
        this.location_qi_tv = location_qi_tv;
    }

    /**
     * 【同城】目的地省份
     */
    public String getDelivery_province() {
        // Same null-to-empty write-back as getLocation_qi_tv; an empty result can mean never set,
        // set to null or set to "".
        if (delivery_province == null) delivery_province = "";
        return delivery_province;
    }

    public void setDelivery_province(String delivery_province) {
        this.delivery_province = delivery_province;
    }

    /**
     * 【同城】目的地城市
     */
    public String getDelivery_city() {
        if (delivery_city == null) delivery_city = "";
        return delivery_city;
    }

    public void setDelivery_city(String delivery_city) {
        this.delivery_city = delivery_city;
    }

    /**
     * 【同城】目的地区域
     */
    public String getDelivery_area() {
        if (delivery_area == null) delivery_area = "";
        return delivery_area;
    }

    public void setDelivery_area(String delivery_area) {
        this.delivery_area = delivery_area;
    }

    /**
     * 【同城】目的地详细地址
     */
    public String getDelivery_address() {
        if (delivery_address == null) delivery_address = "";
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    /**
     * 【同城】目的地经纬度（格式：纬度，经度）
     */
    public String getDelivery_coordinate() {
        // The coordinate comes back as one unparsed string; "" here cannot be told apart from a
        // coordinate that was never stored.
        if (delivery_coordinate == null) delivery_coordinate = "";
        return delivery_coordinate;
    }

    public void setDelivery_coordinate(String delivery_coordinate) {
        this.delivery_coordinate = delivery_coordinate;
    }

    public String getLocation_zhong_tv() {
        // Start field of the second group, with the same write-back rule as location_qi_tv.
        if (location_zhong_tv == null) location_zhong_tv = "";
        return location_zhong_tv;
    }

    public void setLocation_zhong_tv(String location_zhong_tv) {
        this.location_zhong_tv = location_zhong_tv;
    }

    public String getShipping_province() {
        if (shipping_province == null) shipping_province = "";
        return shipping_province;
    }

    public void setShipping_province(String shipping_province) {
        this.shipping_province = shipping_province;
    }

    public String getShipping_city() {
        if (shipping_city == null) shipping_city = "";
        return shipping_city;
    }

    public void setShipping_city(String shipping_city) {
        this.shipping_city = shipping_city;
    }

    public String getShipping_area() {
        if (shipping_area == null) shipping_area = "";
        return shipping_area;
    }

    public void setShipping_area(String shipping_area) {
        this.shipping_area = shipping_area;
    }

    public String getShipping_address() {
        if (shipping_address == null) shipping_address = "";
        return shipping_address;
    }

    public void setShipping_address(String shipping_address) {
        this.shipping_address = shipping_address;
    }

    public String getShipping_coordinate() {
        // Like the delivery coordinate, returned unparsed, with "" standing in for null.
        if (shipping_coordinate == null) shipping_coordinate = "";
        return shipping_coordinate;
    }

    public void setShipping_coordinate(String shipping_coordinate) {
        this.shipping_coordinate = shipping_coordinate;
    }

    /**
     * Unlike the location getters, returns null when user_no was never set.
     */
    public String getUser_no() {
        return this.user_no;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    /**
     * Primitive, so an unset order type reads as 0 rather than null.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }
}
