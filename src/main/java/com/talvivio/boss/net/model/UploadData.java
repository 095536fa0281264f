package com.talvivio.boss.net.model;

/**
 * Reply of file/upload. Callers read data both as a field and through getData().
 */
public class UploadData extends BaseData {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String full_url;

        public String getFull_url() {
            return full_url;
        }
    }
}
