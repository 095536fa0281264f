/*
 * Gson model of the driver list reply: data holds one DataDTO per driver, with plain profile
 * fields and nested dictionary entries whose titles are the text to show.
 */
package com.talvivio.boss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of user/get_driver_list. A DataDTO travels as an Intent extra and as an EventBus payload,
 * so it and everything it holds are Serializable.
 */
public class DriverBean extends BaseBean {

    /**
     * Stays null when the reply has no data key, so check it before iterating.
     */
    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private String user_no;
        private String im_account;
        private String avatar;
        private String name;
        /**
         * age, license_certification, driving_experience and order_num are boxed and stay null
         * when absent; unboxing one, as in a comparison with == 2, then throws
         * NullPointerException.
         */
        private Integer age;
        /**
         * 2 means the licence is verified.
         */
        private Integer license_certification;
        private Integer driving_experience;
        /**
         * Read getTitle from this entry for display; it is null when the reply leaves it out.
         */
        private DataDictionaryBean driving_experience_info;
        private Integer order_num;
        /**
         * Already formatted for display.
         */
        private String distance;
        private DataDictionaryBean quasi_driving_model_info;
        /**
         * Car must stay Serializable as well, or serializing a DataDTO for an Intent or an
         * EventBus payload throws NotSerializableException.
         */
        private Car car;

        public String getUser_no() {
            return user_no;
        }

        public String getIm_account() {
            return im_account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public Integer getAge() {
            return age;
        }

        public Integer getLicense_certification() {
            return license_certification;
        }

        public Integer getDriving_experience() {
            return driving_experience;
        }

        public DataDictionaryBean getDriving_experience_info() {
            return driving_experience_info;
        }

        public Integer getOrder_num() {
            return order_num;
        }

        public String getDistance() {
            return distance;
        }

        public DataDictionaryBean getQuasi_driving_model_info() {
            return quasi_driving_model_info;
        }

        public Car getCar() {
            return car;
        }
    }
}
