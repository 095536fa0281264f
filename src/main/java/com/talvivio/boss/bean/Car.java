package com.talvivio.boss.bean;

import java.io.Serializable;

/**
 * A driver's car: its model and its length.
 */
public class Car implements Serializable {
    private DataDictionaryBean car_model_info;
    private DataDictionaryBean car_length_info;

    public DataDictionaryBean getCar_model_info() {
        return car_model_info;
    }

    public DataDictionaryBean getCar_length_info() {
        return car_length_info;
    }
}
