/*
 * Gson model of the company reply: names, codes, address, car count and model, licence, and the
 * province, city and area ids, each paired with a RegionInfoBean that holds its name.
 */
package com.talvivio.boss.net.model;

/**
 * Reply of company/get_company_info. The *_info objects name the region of the id beside them
 * and may be null.
 */
public class EnterpriseData extends BaseData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String company_name;
        private String credit_code;
        private String legal_person;
        /**
         * The region ids are primitive ints, so an absent id reads 0 and cannot be told apart from
         * a real 0.
         */
        private int province;
        private RegionInfoBean province_info;
        private int city;
        private RegionInfoBean city_info;
        private int area;
        private RegionInfoBean area_info;
        private String address;
        /**
         * car_num and car_model are boxed instead and stay null when absent; unboxing them then
         * throws NullPointerException.
         */
        private Integer car_num;
        private Integer car_model;
        private String business_license;

        public String getCompany_name() {
            return company_name;
        }

        public String getCredit_code() {
            return credit_code;
        }

        public String getLegal_person() {
            return legal_person;
        }

        public int getProvince() {
            return province;
        }

        public RegionInfoBean getProvince_info() {
            return province_info;
        }

        public int getCity() {
            return city;
        }

        public RegionInfoBean getCity_info() {
            return city_info;
        }

        public int getArea() {
            return area;
        }

        public RegionInfoBean getArea_info() {
            return area_info;
        }

        public String getAddress() {
            return address;
        }

        public Integer getCar_num() {
            return car_num;
        }

        public Integer getCar_model() {
            return car_model;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public static class RegionInfoBean {
            /**
             * Only the name key is mapped; Gson skips any other keys in the region object.
             */
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
