/*
 * Gson model of the employer profile reply. Field names are the JSON keys, both for the reply and
 * for the copy kept in MMKV, so a renamed field reads as null or 0 from JSON written under the old
 * name.
 */
package com.talvivio.boss.net.model;

/**
 * Reply of user/get_employer_profile. It is kept whole as JSON in MMKV "info". Boxed fields stay
 * null when the profile leaves them out.
 */
public class InfoData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String avatar;
        private String name;
        private Integer age;
        /**
         * sex, enterprise_certification and switch_online are primitive ints and read 0 when
         * absent; for enterprise_certification that matches 未认证, and for switch_online it means
         * not online.
         */
        private int sex;
        private String sex_text;
        private String id_card_no;
        private String mobile;
        private String user_no;
        private int enterprise_certification;
        private int switch_online;
        /**
         * The id and its text come separately: the number here, the title in car_model_info.
         */
        private Integer car_model;
        /**
         * A nested class of its own with only title, unlike DriverBean's DataDictionaryBean,
         * though both read a title key.
         */
        private CarModelInfoBean car_model_info;
        private Integer car_num;
        private Integer order_num;
        /**
         * Only company_no is mapped from the company object; Gson ignores its other keys.
         */
        private CompanyInfoBean company_info;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public Integer getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public String getSex_text() {
            return sex_text;
        }

        public String getId_card_no() {
            return id_card_no;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUser_no() {
            return user_no;
        }

        /**
         * 0 未认证, 1 审核中, 2 已认证.
         */
        public int getEnterprise_certification() {
            return enterprise_certification;
        }

        /**
         * 1 means online.
         */
        public int getSwitch_online() {
            return switch_online;
        }

        public Integer getCar_model() {
            return car_model;
        }

        public CarModelInfoBean getCar_model_info() {
            return car_model_info;
        }

        public Integer getCar_num() {
            return car_num;
        }

        public Integer getOrder_num() {
            return order_num;
        }

        /**
         * Null until the user has a company.
         */
        public CompanyInfoBean getCompany_info() {
            return company_info;
        }

        public static class CarModelInfoBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }

        public static class CompanyInfoBean {
            private String company_no;

            public String getCompany_no() {
                return company_no;
            }
        }
    }
}
