/*
 * Gson model of the configuration reply. DataBean holds option lists and four plain title lists;
 * each option list's elements extend Option, an id and title pair with a local selection flag. The
 * empty Option subclasses add no fields and only give each list its own element type.
 */
package com.talvivio.boss.net.model;

import java.util.List;

/**
 * Reply of main/get_config: the option lists of the forms. isCheck is the screens' own selection
 * state; the server does not send it.
 */
public class ConfigData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QuasiDrivingModelBean> quasi_driving_model;
        private List<CarModelListBean> car_model_list;
        private List<CarLengthListBean> car_length_list;
        private List<DrivingExperienceListBean> driving_experience_list;
        /**
         * Type here is the nested ConfigData.DataBean.Type, not java.lang.reflect.Type; a file
         * that imports both needs a qualified name.
         */
        private List<Type> pay_type;
        /**
         * Titles indexed by id.
         */
        private List<String> quasi_driving;
        private List<String> driving_experience;
        private List<String> car_model;
        private List<String> car_length;

        public List<QuasiDrivingModelBean> getQuasi_driving_model() {
            return quasi_driving_model;
        }

        public List<CarModelListBean> getCar_model_list() {
            return car_model_list;
        }

        public List<CarLengthListBean> getCar_length_list() {
            return car_length_list;
        }

        public List<DrivingExperienceListBean> getDriving_experience_list() {
            return driving_experience_list;
        }

        public List<Type> getPay_type() {
            return pay_type;
        }

        /**
         * Looking up a title by id means calling get(id), e.g. id 2 reads index 2; an id at or
         * past size() throws IndexOutOfBoundsException.
         */
        public List<String> getQuasi_driving() {
            return quasi_driving;
        }

        public List<String> getDriving_experience() {
            return driving_experience;
        }

        public List<String> getCar_model() {
            return car_model;
        }

        public List<String> getCar_length() {
            return car_length;
        }

        /**
         * One option of a list: the server sends id and title.
         */
        public static class Option {
            /**
             * Boxed: an option without an id reads null, and two Integer ids must be compared with
             * equals, since == checks identity outside the cached range -128 to 127.
             */
            private Integer id;
            private String title;
            /**
             * Starts false after parsing unless the JSON has an isCheck key, so a freshly fetched
             * list has nothing selected.
             */
            private boolean isCheck;

            public Integer getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public boolean getIsCheck() {
                return isCheck;
            }

            public void setIsCheck(boolean isCheck) {
                this.isCheck = isCheck;
            }
        }

        public static class QuasiDrivingModelBean extends Option {
        }

        public static class CarModelListBean extends Option {
        }

        public static class CarLengthListBean extends Option {
        }

        public static class DrivingExperienceListBean extends Option {
        }

        /**
         * A payment method.
         */
        public static class Type extends Option {
        }
    }
}
