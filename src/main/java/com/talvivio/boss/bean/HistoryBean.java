/*
 * Holds a response made of a list of task records as plain data. HistoryBean carries a list of
 * DataDTO entries. Each entry nests a BossDTO, a DriverDTO, two single-point coordinate holders
 * and a list of RouteDTO points. Every method shown only reads or writes one field, so nothing is
 * computed, validated or converted here, and values arrive only through the setters or through
 * whatever fills the fields from outside. Unset fields keep Java defaults: 0 for int, 0.0 for
 * double, and null for String, List and other references.
 */
package com.talvivio.boss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the list of records to whatever BaseBean declares. No serialVersionUID is declared, so
 * the JVM derives one from the class shape. Adding, removing or retyping a field therefore makes
 * bytes written by the earlier shape fail to read back with InvalidClassException. Serializing
 * this bean walks into every DataDTO and its nested objects, and it fails with
 * NotSerializableException if any referenced object is not serializable at runtime.
 */
public class HistoryBean extends BaseBean implements Serializable {

    /**
     * Stays null until setData is called or the field is filled from outside. Code that iterates
     * it must handle null as well as an empty list.
     */
    private List<DataDTO> data;

    /**
     * Returns the stored list itself, not a copy. Adding or removing entries through the result
     * changes this bean's contents directly.
     */
    public List<DataDTO> getData() {
        return data;
    }

    /**
     * Stores the given reference as it is, and null is accepted. Because no copy is taken, later
     * changes to the caller's list show up here too.
     */
    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /**
     * One task record. It mixes raw numeric codes with display text stored beside them, such as
     * task_status beside task_status_text or take_time beside take_time_text. It also holds button
     * flags and nested party and location objects. Each pair is stored on its own, so calling
     * setTask_status(3) leaves task_status_text as it was, and the two disagree until both setters
     * are called.
     */
    public static class DataDTO implements Serializable {

        /**
         * Several user ids sit side by side here (assign_user_id, employer_user_id, take_user_id)
         * and again inside the nested boss and driver objects as user_id. Nothing in this class
         * keeps them consistent. An unset id reads as 0, so a real 0 cannot be told apart from a
         * missing value.
         */
        private int assign_user_id;
        private int audit_status;
        /**
         * Nested objects default to null, and no getter creates an empty one on demand. A chain
         * such as getBoss().getName() or getDriver().getCar() needs a null check at each level.
         */
        private BossDTO boss;
        /**
         * Button state is kept as plain ints with no range check. Any int is accepted and kept,
         * not just 0 or 1, and btn_take_task_text is a separate String that no flag updates.
         */
        private int btn_take_task_enable;
        private String btn_take_task_text;
        private int can_take_task;
        private int car_length;
        private int car_model;
        /**
         * complete_time is a String, while created_time, updated_time, take_time, set_out_time and
         * take_complete_time are ints. Time values therefore come in two shapes, and any parsing
         * or formatting between them happens outside this class.
         */
        private String complete_time;
        private String consign_car_brand;
        private String consign_car_category;
        private int consign_car_num;
        private String consign_car_valuation;
        /**
         * Stored as a 32-bit int, so the largest value it can hold is 2147483647. A wider number
         * would have to be narrowed before reaching the setter, and narrowing keeps only the low
         * 32 bits.
         */
        private int created_time;
        private String delivery_address;
        private String delivery_area;
        private String delivery_city;
        /**
         * Each end of the trip is stored twice: as a raw String here and as the structured
         * delivery_coordinate_info object on the next line. No code here derives one from the
         * other, so updating the String leaves the object's lat and lng unchanged.
         */
        private String delivery_coordinate;
        private DeliveryCoordinateInfoDTO delivery_coordinate_info;
        /**
         * The dates are kept as text. No format is checked, so an empty or malformed date is
         * stored exactly as given.
         */
        private String delivery_date;
        private String delivery_province;
        private String delivery_province_city;
        private DriverDTO driver;
        private int driving_experience;
        private int employer_user_id;
        /**
         * goods_name, goods_volume and goods_weight are Strings. A caller needing a number must
         * parse the text and handle empty or non-numeric input itself.
         */
        private String goods_name;
        private String goods_volume;
        private String goods_weight;
        private int id;
        private int is_del;
        /**
         * one_price is an int while price is a String, so the two sit together with different
         * types. Comparing or combining them needs a conversion that this class does not provide.
         */
        private int one_price;
        private int pay_online;
        private String pay_online_text;
        private String pics;
        /**
         * Declared as Object, so the getter returns whatever was assigned, with no static type.
         * Callers must check with instanceof before casting, or a ClassCastException follows. The
         * String pics field is set separately and is not kept in step with this one.
         */
        private Object pics_info;
        private String price;
        private int quasi_driving_model;
        /**
         * The companion object for the int quasi_driving_model code. Both are set through separate
         * setters, and nothing checks that they describe the same value.
         */
        private DataDictionaryBean quasi_driving_model_info;
        private String remark;
        /**
         * Ordered list of route points, kept in the order it was given, since this class never
         * sorts, filters or copies it. Both null and empty lists are possible.
         */
        private List<RouteDTO> route;
        private int set_out_time;
        /**
         * set_out_time and set_out_time_text are independent. Changing the int does not regenerate
         * the text, and the reverse is also true.
         */
        private String set_out_time_text;
        private String shipping_address;
        private String shipping_area;
        private String shipping_city;
        private String shipping_coordinate;
        private ShippingCoordinateInfoDTO shipping_coordinate_info;
        private String shipping_date;
        private String shipping_province;
        private String shipping_province_city;
        /**
         * Each show_*_button field is a separate int that is read on its own. Setting one does not
         * affect the others, and no combination is rejected.
         */
        private int show_complete_button;
        private int show_confirm_button;
        private int show_confirm_take_button;
        private int show_pay_deposit_button;
        private int show_set_out_button;
        /**
         * status, audit_status, take_status, task_status and the task_*_status fields are
         * independent int codes. This class gives no meaning to any value and checks no
         * transitions, so the setters accept any sequence of values.
         */
        private int status;
        private int take_complete_time;
        private String take_complete_time_text;
        private int take_status;
        private String take_status_text;
        private int take_time;
        private String take_time_text;
        private int take_user_id;
        private int task_complete_status;
        private int task_confirm_status;
        /**
         * id, task_id and task_take_id are three separate ints. Nothing here maps one to another,
         * so a caller looking up a record must choose the right one.
         */
        private int task_id;
        private String task_no;
        private int task_pay_status;
        private int task_progress_status;
        private int task_status;
        private String task_status_text;
        private int task_take_id;
        private int task_type;
        private String task_type_text;
        private int updated_time;

        /**
         * Returns the stored reference, which may be null. getQuasi_driving_model gives the bare
         * int code without this companion object.
         */
        public DataDictionaryBean getQuasi_driving_model_info() {
            return quasi_driving_model_info;
        }

        public void setQuasi_driving_model_info(DataDictionaryBean quasi_driving_model_info) {
            this.quasi_driving_model_info = quasi_driving_model_info;
        }

        /**
         * Returns 0 when no id was ever set, because the field is a primitive int rather than a
         * nullable Integer.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns null, not an empty string, when the value was never set.
         */
        public String getTask_no() {
            return task_no;
        }

        public void setTask_no(String task_no) {
            this.task_no = task_no;
        }

        public int getEmployer_user_id() {
            return employer_user_id;
        }

        public void setEmployer_user_id(int employer_user_id) {
            this.employer_user_id = employer_user_id;
        }

        public String getDelivery_province() {
            return delivery_province;
        }

        public void setDelivery_province(String delivery_province) {
            this.delivery_province = delivery_province;
        }

        public String getDelivery_city() {
            return delivery_city;
        }

        public void setDelivery_city(String delivery_city) {
            this.delivery_city = delivery_city;
        }

        public String getDelivery_area() {
            return delivery_area;
        }

        public void setDelivery_area(String delivery_area) {
            this.delivery_area = delivery_area;
        }

        public String getDelivery_address() {
            return delivery_address;
        }

        public void setDelivery_address(String delivery_address) {
            this.delivery_address = delivery_address;
        }

        public String getDelivery_coordinate() {
            return delivery_coordinate;
        }

        public void setDelivery_coordinate(String delivery_coordinate) {
            this.delivery_coordinate = delivery_coordinate;
        }

        public String getShipping_province() {
            return shipping_province;
        }

        public void setShipping_province(String shipping_province) {
            this.shipping_province = shipping_province;
        }

        public String getShipping_city() {
            return shipping_city;
        }

        public void setShipping_city(String shipping_city) {
            this.shipping_city = shipping_city;
        }

        public String getShipping_area() {
            return shipping_area;
        }

        public void setShipping_area(String shipping_area) {
            this.shipping_area = shipping_area;
        }

        public String getShipping_address() {
            return shipping_address;
        }

        public void setShipping_address(String shipping_address) {
            this.shipping_address = shipping_address;
        }

        public String getShipping_coordinate() {
            return shipping_coordinate;
        }

        public void setShipping_coordinate(String shipping_coordinate) {
            this.shipping_coordinate = shipping_coordinate;
        }

        public String getDelivery_date() {
            return delivery_date;
        }

        public void setDelivery_date(String delivery_date) {
            this.delivery_date = delivery_date;
        }

        public String getShipping_date() {
            return shipping_date;
        }

        public void setShipping_date(String shipping_date) {
            this.shipping_date = shipping_date;
        }

        /**
         * Returns the raw code only. The readable form lives in task_type_text and is fetched with
         * its own getter.
         */
        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public int getPay_online() {
            return pay_online;
        }

        public void setPay_online(int pay_online) {
            this.pay_online = pay_online;
        }

        public int getOne_price() {
            return one_price;
        }

        public void setOne_price(int one_price) {
            this.one_price = one_price;
        }

        /**
         * Returns the text exactly as stored, with no trimming and no conversion to a number.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuasi_driving_model() {
            return quasi_driving_model;
        }

        public void setQuasi_driving_model(int quasi_driving_model) {
            this.quasi_driving_model = quasi_driving_model;
        }

        public int getDriving_experience() {
            return driving_experience;
        }

        public void setDriving_experience(int driving_experience) {
            this.driving_experience = driving_experience;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_weight() {
            return goods_weight;
        }

        public void setGoods_weight(String goods_weight) {
            this.goods_weight = goods_weight;
        }

        /**
         * This car_model is an int, while BossDTO declares its own car_model as Object. Values
         * cannot be passed from one to the other without a conversion.
         */
        public int getCar_model() {
            return car_model;
        }

        public void setCar_model(int car_model) {
            this.car_model = car_model;
        }

        public int getCar_length() {
            return car_length;
        }

        public void setCar_length(int car_length) {
            this.car_length = car_length;
        }

        public String getGoods_volume() {
            return goods_volume;
        }

        public void setGoods_volume(String goods_volume) {
            this.goods_volume = goods_volume;
        }

        public String getConsign_car_category() {
            return consign_car_category;
        }

        public void setConsign_car_category(String consign_car_category) {
            this.consign_car_category = consign_car_category;
        }

        /**
         * consign_car_num is an int, so a count of 0 and an unset count read the same.
         */
        public int getConsign_car_num() {
            return consign_car_num;
        }

        public void setConsign_car_num(int consign_car_num) {
            this.consign_car_num = consign_car_num;
        }

        public String getConsign_car_brand() {
            return consign_car_brand;
        }

        public void setConsign_car_brand(String consign_car_brand) {
            this.consign_car_brand = consign_car_brand;
        }

        public String getConsign_car_valuation() {
            return consign_car_valuation;
        }

        public void setConsign_car_valuation(String consign_car_valuation) {
            this.consign_car_valuation = consign_car_valuation;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * status is a separate field from task_status and the other status codes, and its setter
         * does not touch them.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        /**
         * Reads as 0 when unset, which cannot be told apart from a stored 0.
         */
        public int getCreated_time() {
            return created_time;
        }

        public void setCreated_time(int created_time) {
            this.created_time = created_time;
        }

        public int getUpdated_time() {
            return updated_time;
        }

        public void setUpdated_time(int updated_time) {
            this.updated_time = updated_time;
        }

        /**
         * is_del is an int flag that this class never reads. Records are returned whatever its
         * value is, so any filtering on it must happen in the caller.
         */
        public int getIs_del() {
            return is_del;
        }

        public void setIs_del(int is_del) {
            this.is_del = is_del;
        }

        public int getAssign_user_id() {
            return assign_user_id;
        }

        public void setAssign_user_id(int assign_user_id) {
            this.assign_user_id = assign_user_id;
        }

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        public int getTask_pay_status() {
            return task_pay_status;
        }

        public void setTask_pay_status(int task_pay_status) {
            this.task_pay_status = task_pay_status;
        }

        public int getTask_progress_status() {
            return task_progress_status;
        }

        public void setTask_progress_status(int task_progress_status) {
            this.task_progress_status = task_progress_status;
        }

        public int getTask_confirm_status() {
            return task_confirm_status;
        }

        public void setTask_confirm_status(int task_confirm_status) {
            this.task_confirm_status = task_confirm_status;
        }

        public int getTask_complete_status() {
            return task_complete_status;
        }

        public void setTask_complete_status(int task_complete_status) {
            this.task_complete_status = task_complete_status;
        }

        /**
         * Returns the String form of the pictures. The Object form is read with getPics_info, and
         * the two are not synchronized.
         */
        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public int getTask_id() {
            return task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        public int getTake_user_id() {
            return take_user_id;
        }

        public void setTake_user_id(int take_user_id) {
            this.take_user_id = take_user_id;
        }

        public int getTake_time() {
            return take_time;
        }

        public void setTake_time(int take_time) {
            this.take_time = take_time;
        }

        public int getTake_status() {
            return take_status;
        }

        public void setTake_status(int take_status) {
            this.take_status = take_status;
        }

        public int getSet_out_time() {
            return set_out_time;
        }

        public void setSet_out_time(int set_out_time) {
            this.set_out_time = set_out_time;
        }

        public int getTake_complete_time() {
            return take_complete_time;
        }

        public void setTake_complete_time(int take_complete_time) {
            this.take_complete_time = take_complete_time;
        }

        public int getTask_take_id() {
            return task_take_id;
        }

        public void setTask_take_id(int task_take_id) {
            this.task_take_id = task_take_id;
        }

        public String getDelivery_province_city() {
            return delivery_province_city;
        }

        public void setDelivery_province_city(String delivery_province_city) {
            this.delivery_province_city = delivery_province_city;
        }

        public String getShipping_province_city() {
            return shipping_province_city;
        }

        public void setShipping_province_city(String shipping_province_city) {
            this.shipping_province_city = shipping_province_city;
        }

        /**
         * May return null. No default BossDTO is created, so the caller must check before reading
         * fields of the result.
         */
        public BossDTO getBoss() {
            return boss;
        }

        public void setBoss(BossDTO boss) {
            this.boss = boss;
        }

        public String getBtn_take_task_text() {
            return btn_take_task_text;
        }

        public void setBtn_take_task_text(String btn_take_task_text) {
            this.btn_take_task_text = btn_take_task_text;
        }

        public int getBtn_take_task_enable() {
            return btn_take_task_enable;
        }

        public void setBtn_take_task_enable(int btn_take_task_enable) {
            this.btn_take_task_enable = btn_take_task_enable;
        }

        public int getCan_take_task() {
            return can_take_task;
        }

        public void setCan_take_task(int can_take_task) {
            this.can_take_task = can_take_task;
        }

        public String getTask_type_text() {
            return task_type_text;
        }

        public void setTask_type_text(String task_type_text) {
            this.task_type_text = task_type_text;
        }

        public int getShow_confirm_take_button() {
            return show_confirm_take_button;
        }

        public void setShow_confirm_take_button(int show_confirm_take_button) {
            this.show_confirm_take_button = show_confirm_take_button;
        }

        public int getShow_pay_deposit_button() {
            return show_pay_deposit_button;
        }

        public void setShow_pay_deposit_button(int show_pay_deposit_button) {
            this.show_pay_deposit_button = show_pay_deposit_button;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public void setComplete_time(String complete_time) {
            this.complete_time = complete_time;
        }

        public String getPay_online_text() {
            return pay_online_text;
        }

        public void setPay_online_text(String pay_online_text) {
            this.pay_online_text = pay_online_text;
        }

        /**
         * Returns the structured delivery point, or null. Its values are independent of the raw
         * delivery_coordinate String.
         */
        public DeliveryCoordinateInfoDTO getDelivery_coordinate_info() {
            return delivery_coordinate_info;
        }

        public void setDelivery_coordinate_info(DeliveryCoordinateInfoDTO delivery_coordinate_info) {
            this.delivery_coordinate_info = delivery_coordinate_info;
        }

        public ShippingCoordinateInfoDTO getShipping_coordinate_info() {
            return shipping_coordinate_info;
        }

        public void setShipping_coordinate_info(ShippingCoordinateInfoDTO shipping_coordinate_info) {
            this.shipping_coordinate_info = shipping_coordinate_info;
        }

        /**
         * Returns an untyped value. The caller decides its shape at runtime and should check it
         * with instanceof before casting.
         */
        public Object getPics_info() {
            return pics_info;
        }

        public void setPics_info(Object pics_info) {
            this.pics_info = pics_info;
        }

        public String getTask_status_text() {
            return task_status_text;
        }

        public void setTask_status_text(String task_status_text) {
            this.task_status_text = task_status_text;
        }

        /**
         * May return null when no driver object was stored, so check before dereferencing.
         */
        public DriverDTO getDriver() {
            return driver;
        }

        public void setDriver(DriverDTO driver) {
            this.driver = driver;
        }

        /**
         * Returns the live list, not a copy. Changes made through the result alter this record's
         * route.
         */
        public List<RouteDTO> getRoute() {
            return route;
        }

        /**
         * Keeps the caller's list reference, so later edits to that list appear in this record
         * too.
         */
        public void setRoute(List<RouteDTO> route) {
            this.route = route;
        }

        public String getTake_time_text() {
            return take_time_text;
        }

        public void setTake_time_text(String take_time_text) {
            this.take_time_text = take_time_text;
        }

        public String getTake_complete_time_text() {
            return take_complete_time_text;
        }

        public void setTake_complete_time_text(String take_complete_time_text) {
            this.take_complete_time_text = take_complete_time_text;
        }

        public String getSet_out_time_text() {
            return set_out_time_text;
        }

        public void setSet_out_time_text(String set_out_time_text) {
            this.set_out_time_text = set_out_time_text;
        }

        public int getShow_confirm_button() {
            return show_confirm_button;
        }

        public void setShow_confirm_button(int show_confirm_button) {
            this.show_confirm_button = show_confirm_button;
        }

        public int getShow_complete_button() {
            return show_complete_button;
        }

        public void setShow_complete_button(int show_complete_button) {
            this.show_complete_button = show_complete_button;
        }

        public int getShow_set_out_button() {
            return show_set_out_button;
        }

        public void setShow_set_out_button(int show_set_out_button) {
            this.show_set_out_button = show_set_out_button;
        }

        public String getTake_status_text() {
            return take_status_text;
        }

        public void setTake_status_text(String take_status_text) {
            this.take_status_text = take_status_text;
        }

        /**
         * Person record nested under DataDTO.boss. Many field names mirror DriverDTO, but the
         * types differ: here car_model, company_id, employer_id, pay_type and the work_* province
         * and city fields are Object, while DriverDTO uses int for its work_* ids. Copying values
         * between the two types needs explicit conversion, not plain assignment.
         */
        public static class BossDTO implements Serializable{

            private int age;
            private String avatar;
            /**
             * Object-typed, so it holds whatever was assigned. car_model_info on the next line is
             * a separately set typed companion.
             */
            private Object car_model;
            private DataDictionaryBean car_model_info;
            private int car_num;
            /**
             * company_id and company_info are both untyped and set independently. Reading either
             * one requires a runtime type check.
             */
            private Object company_id;
            private Object company_info;
            private String distance;
            private Object employ_type;
            private Object employer_id;
            private int enterprise_certification;
            private Object founder;
            /**
             * Plain String fields. Like every field here they are included when the object is
             * serialized, because none is marked transient.
             */
            private String id_card_no;
            private String im_account;
            private int im_register;
            private String im_token;
            /**
             * Stored as an int, with no conversion or expiry check done in this class. Any
             * comparison against a clock has to happen in the caller.
             */
            private int im_token_expire;
            private int is_profile_submit;
            private String mobile;
            private String name;
            private int order_num;
            private Object pay_type;
            /**
             * role and sex are int codes, while sex_text holds separate display text. Setting one
             * does not update the other.
             */
            private int role;
            private int sex;
            private String sex_text;
            private int switch_online;
            private String token;
            private int user_id;
            private String user_no;
            private Object work_end_city;
            private Object work_end_city_info;
            private Object work_end_province;
            private String work_end_province_city;
            private Object work_end_province_info;
            private Object work_start_city;
            private Object work_start_city_info;
            private Object work_start_province;
            private String work_start_province_city;
            private Object work_start_province_info;

            /**
             * Returns 0 when unset, the same as DriverDTO.getUser_id.
             */
            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getIs_profile_submit() {
                return is_profile_submit;
            }

            public void setIs_profile_submit(int is_profile_submit) {
                this.is_profile_submit = is_profile_submit;
            }

            public String getUser_no() {
                return user_no;
            }

            public void setUser_no(String user_no) {
                this.user_no = user_no;
            }

            /**
             * Returns whatever object was assigned, or null. Because the type is Object, compare
             * values with equals after an instanceof check rather than with ==, which tests
             * identity.
             */
            public Object getEmployer_id() {
                return employer_id;
            }

            public void setEmployer_id(Object employer_id) {
                this.employer_id = employer_id;
            }

            public Object getCompany_id() {
                return company_id;
            }

            public void setCompany_id(Object company_id) {
                this.company_id = company_id;
            }

            public int getCar_num() {
                return car_num;
            }

            public void setCar_num(int car_num) {
                this.car_num = car_num;
            }

            /**
             * Returns Object, unlike DataDTO.getCar_model, which returns int. A caller expecting a
             * number must check and convert.
             */
            public Object getCar_model() {
                return car_model;
            }

            public void setCar_model(Object car_model) {
                this.car_model = car_model;
            }

            public Object getPay_type() {
                return pay_type;
            }

            public void setPay_type(Object pay_type) {
                this.pay_type = pay_type;
            }

            public Object getFounder() {
                return founder;
            }

            public void setFounder(Object founder) {
                this.founder = founder;
            }

            public Object getEmploy_type() {
                return employ_type;
            }

            public void setEmploy_type(Object employ_type) {
                this.employ_type = employ_type;
            }

            public int getEnterprise_certification() {
                return enterprise_certification;
            }

            public void setEnterprise_certification(int enterprise_certification) {
                this.enterprise_certification = enterprise_certification;
            }

            /**
             * Returns the typed companion for car_model, or null. It is never derived from
             * car_model.
             */
            public DataDictionaryBean getCar_model_info() {
                return car_model_info;
            }

            public void setCar_model_info(DataDictionaryBean car_model_info) {
                this.car_model_info = car_model_info;
            }

            public int getSwitch_online() {
                return switch_online;
            }

            public void setSwitch_online(int switch_online) {
                this.switch_online = switch_online;
            }

            public int getIm_register() {
                return im_register;
            }

            public void setIm_register(int im_register) {
                this.im_register = im_register;
            }

            public String getIm_token() {
                return im_token;
            }

            public void setIm_token(String im_token) {
                this.im_token = im_token;
            }

            public int getIm_token_expire() {
                return im_token_expire;
            }

            public void setIm_token_expire(int im_token_expire) {
                this.im_token_expire = im_token_expire;
            }

            public int getOrder_num() {
                return order_num;
            }

            public void setOrder_num(int order_num) {
                this.order_num = order_num;
            }

            /**
             * Object here but int in DriverDTO. Code that handles both person types must treat the
             * work location ids differently.
             */
            public Object getWork_start_province() {
                return work_start_province;
            }

            public void setWork_start_province(Object work_start_province) {
                this.work_start_province = work_start_province;
            }

            public Object getWork_start_city() {
                return work_start_city;
            }

            public void setWork_start_city(Object work_start_city) {
                this.work_start_city = work_start_city;
            }

            public Object getWork_end_province() {
                return work_end_province;
            }

            public void setWork_end_province(Object work_end_province) {
                this.work_end_province = work_end_province;
            }

            public Object getWork_end_city() {
                return work_end_city;
            }

            public void setWork_end_city(Object work_end_city) {
                this.work_end_city = work_end_city;
            }

            public String getId_card_no() {
                return id_card_no;
            }

            public void setId_card_no(String id_card_no) {
                this.id_card_no = id_card_no;
            }

            public String getSex_text() {
                return sex_text;
            }

            public void setSex_text(String sex_text) {
                this.sex_text = sex_text;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getIm_account() {
                return im_account;
            }

            public void setIm_account(String im_account) {
                this.im_account = im_account;
            }

            /**
             * The *_info location fields are untyped and independent of the matching id fields and
             * of the *_province_city Strings.
             */
            public Object getWork_start_province_info() {
                return work_start_province_info;
            }

            public void setWork_start_province_info(Object work_start_province_info) {
                this.work_start_province_info = work_start_province_info;
            }

            public Object getWork_start_city_info() {
                return work_start_city_info;
            }

            public void setWork_start_city_info(Object work_start_city_info) {
                this.work_start_city_info = work_start_city_info;
            }

            /**
             * A separate String that is not assembled from the province and city fields. It
             * changes only through this setter.
             */
            public String getWork_start_province_city() {
                return work_start_province_city;
            }

            public void setWork_start_province_city(String work_start_province_city) {
                this.work_start_province_city = work_start_province_city;
            }

            public Object getWork_end_province_info() {
                return work_end_province_info;
            }

            public void setWork_end_province_info(Object work_end_province_info) {
                this.work_end_province_info = work_end_province_info;
            }

            public Object getWork_end_city_info() {
                return work_end_city_info;
            }

            public void setWork_end_city_info(Object work_end_city_info) {
                this.work_end_city_info = work_end_city_info;
            }

            public String getWork_end_province_city() {
                return work_end_province_city;
            }

            public void setWork_end_province_city(String work_end_province_city) {
                this.work_end_province_city = work_end_province_city;
            }

            /**
             * Returns whatever was assigned, or null, with no typing.
             */
            public Object getCompany_info() {
                return company_info;
            }

            public void setCompany_info(Object company_info) {
                this.company_info = company_info;
            }
        }

        /**
         * Person record nested under DataDTO.driver. Unlike BossDTO, its work_* location ids are
         * ints and it carries a Car reference along with several certification and license flags.
         * An unset location id reads as 0, not null.
         */
        public static class DriverDTO implements Serializable {

            private int age;
            private String avatar;
            /**
             * Holds a Car reference, which is null until set. Serializing this DriverDTO also
             * serializes the Car, which must therefore be serializable at runtime.
             */
            private Car car;
            /**
             * Certification and license values are plain ints with no range check. Any int is
             * stored as given.
             */
            private int car_certification;
            private String distance;
            private int driver_id;
            private int driving_experience;
            /**
             * The typed companion of the int driving_experience code. Both are set separately, and
             * nothing checks that they match.
             */
            private DataDictionaryBean driving_experience_info;
            private int driving_license;
            private String id_card_no;
            private String im_account;
            private int im_register;
            private String im_token;
            private int im_token_expire;
            private int is_profile_submit;
            private int license_certification;
            private String mobile;
            private String name;
            private int order_num;
            private int quasi_driving_model;
            private DataDictionaryBean quasi_driving_model_info;
            private int role;
            private int sex;
            private String sex_text;
            private int switch_online;
            private String token;
            private int user_id;
            private String user_no;
            /**
             * The work location ids here are ints, while the *_info fields beside them stay
             * Object. Each is set by its own setter.
             */
            private int work_end_city;
            private Object work_end_city_info;
            private int work_end_province;
            private String work_end_province_city;
            private Object work_end_province_info;
            private int work_start_city;
            private Object work_start_city_info;
            private int work_start_province;
            private String work_start_province_city;
            private Object work_start_province_info;

            /**
             * Returns the stored companion object, or null. It does not look at the int
             * quasi_driving_model.
             */
            public DataDictionaryBean getQuasi_driving_model_info() {
                return quasi_driving_model_info;
            }

            public void setQuasi_driving_model_info(DataDictionaryBean quasi_driving_model_info) {
                this.quasi_driving_model_info = quasi_driving_model_info;
            }

            /**
             * Returns the stored reference, or null. It is never rebuilt from
             * getDriving_experience.
             */
            public DataDictionaryBean getDriving_experience_info() {
                return driving_experience_info;
            }

            public void setDriving_experience_info(DataDictionaryBean driving_experience_info) {
                this.driving_experience_info = driving_experience_info;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getRole() {
                return role;
            }

            public void setRole(int role) {
                this.role = role;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getIs_profile_submit() {
                return is_profile_submit;
            }

            public void setIs_profile_submit(int is_profile_submit) {
                this.is_profile_submit = is_profile_submit;
            }

            public String getUser_no() {
                return user_no;
            }

            public void setUser_no(String user_no) {
                this.user_no = user_no;
            }

            /**
             * driver_id is separate from user_id. Nothing here links the two, so a caller must
             * pick the one it needs.
             */
            public int getDriver_id() {
                return driver_id;
            }

            public void setDriver_id(int driver_id) {
                this.driver_id = driver_id;
            }

            public int getDriving_experience() {
                return driving_experience;
            }

            public void setDriving_experience(int driving_experience) {
                this.driving_experience = driving_experience;
            }

            public int getDriving_license() {
                return driving_license;
            }

            public void setDriving_license(int driving_license) {
                this.driving_license = driving_license;
            }

            public int getQuasi_driving_model() {
                return quasi_driving_model;
            }

            public void setQuasi_driving_model(int quasi_driving_model) {
                this.quasi_driving_model = quasi_driving_model;
            }

            public int getLicense_certification() {
                return license_certification;
            }

            public void setLicense_certification(int license_certification) {
                this.license_certification = license_certification;
            }

            public int getCar_certification() {
                return car_certification;
            }

            public void setCar_certification(int car_certification) {
                this.car_certification = car_certification;
            }

            /**
             * Returns an int, 0 when unset, unlike the Object returned by BossDTO's method of the
             * same name.
             */
            public int getWork_start_province() {
                return work_start_province;
            }

            public void setWork_start_province(int work_start_province) {
                this.work_start_province = work_start_province;
            }

            public int getWork_start_city() {
                return work_start_city;
            }

            public void setWork_start_city(int work_start_city) {
                this.work_start_city = work_start_city;
            }

            public int getWork_end_province() {
                return work_end_province;
            }

            public void setWork_end_province(int work_end_province) {
                this.work_end_province = work_end_province;
            }

            public int getWork_end_city() {
                return work_end_city;
            }

            public void setWork_end_city(int work_end_city) {
                this.work_end_city = work_end_city;
            }

            public int getOrder_num() {
                return order_num;
            }

            public void setOrder_num(int order_num) {
                this.order_num = order_num;
            }

            public int getSwitch_online() {
                return switch_online;
            }

            public void setSwitch_online(int switch_online) {
                this.switch_online = switch_online;
            }

            public int getIm_register() {
                return im_register;
            }

            public void setIm_register(int im_register) {
                this.im_register = im_register;
            }

            public String getIm_token() {
                return im_token;
            }

            public void setIm_token(String im_token) {
                this.im_token = im_token;
            }

            public int getIm_token_expire() {
                return im_token_expire;
            }

            public void setIm_token_expire(int im_token_expire) {
                this.im_token_expire = im_token_expire;
            }

            public String getId_card_no() {
                return id_card_no;
            }

            public void setId_card_no(String id_card_no) {
                this.id_card_no = id_card_no;
            }

            public String getSex_text() {
                return sex_text;
            }

            public void setSex_text(String sex_text) {
                this.sex_text = sex_text;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getIm_account() {
                return im_account;
            }

            public void setIm_account(String im_account) {
                this.im_account = im_account;
            }

            public Object getWork_start_province_info() {
                return work_start_province_info;
            }

            public void setWork_start_province_info(Object work_start_province_info) {
                this.work_start_province_info = work_start_province_info;
            }

            public Object getWork_start_city_info() {
                return work_start_city_info;
            }

            public void setWork_start_city_info(Object work_start_city_info) {
                this.work_start_city_info = work_start_city_info;
            }

            public Object getWork_end_province_info() {
                return work_end_province_info;
            }

            public void setWork_end_province_info(Object work_end_province_info) {
                this.work_end_province_info = work_end_province_info;
            }

            public Object getWork_end_city_info() {
                return work_end_city_info;
            }

            public void setWork_end_city_info(Object work_end_city_info) {
                this.work_end_city_info = work_end_city_info;
            }

            public String getWork_start_province_city() {
                return work_start_province_city;
            }

            public void setWork_start_province_city(String work_start_province_city) {
                this.work_start_province_city = work_start_province_city;
            }

            public String getWork_end_province_city() {
                return work_end_province_city;
            }

            public void setWork_end_province_city(String work_end_province_city) {
                this.work_end_province_city = work_end_province_city;
            }

            /**
             * Returns the stored Car, or null. The caller must check before reading its members.
             */
            public Car getCar() {
                return car;
            }

            /**
             * Keeps the given reference without copying it. Changes made to that Car elsewhere are
             * visible through this driver.
             */
            public void setCar(Car car) {
                this.car = car;
            }
        }

        /**
         * A single point with latitude, longitude and a type label. ShippingCoordinateInfoDTO and
         * RouteDTO have the same three fields but are distinct types, so one cannot be assigned
         * where another is expected without copying the fields across.
         */
        public static class DeliveryCoordinateInfoDTO  implements Serializable {

            /**
             * Unset coordinates read as 0.0 and 0.0, which is itself a valid pair, so a missing
             * point cannot be told apart from a real point at latitude 0 and longitude 0.
             */
            private double lat;
            private double lng;
            /**
             * Free text with no check against any fixed set of values.
             */
            private String type;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Same shape as the delivery point class, but a separate type, held under
         * DataDTO.shipping_coordinate_info.
         */
        public static class ShippingCoordinateInfoDTO implements Serializable{

            /**
             * Like the delivery point, unset values read as 0.0. No range check keeps latitude
             * within -90 to 90 or longitude within -180 to 180.
             */
            private double lat;
            private double lng;
            private String type;

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * One point of DataDTO.route. Its position in the list is the only ordering information,
         * since the point itself carries no index.
         */
        public static class RouteDTO implements Serializable {

            private double lat;
            private double lng;
            private String type;

            /**
             * Returns 0.0 when unset, the same as an actual zero latitude.
             */
            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            /**
             * Returns 0.0 when unset. Any value the setter accepted is returned unchanged.
             */
            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            /**
             * Returns null when unset, and any text that was set, without validation.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
