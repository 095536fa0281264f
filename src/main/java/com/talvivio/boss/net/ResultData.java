/*
 * Envelope Gson fills from the rewritten JSON of the converter: data is set only on success, while
 * code and msg are set only on error, so the unset ones stay null or 0.
 */
package com.talvivio.boss.net;

public class ResultData<T> {

    public T data;
    public String state;
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "ResultData{" +
                "data=" + data +
                ", state='" + state + '\'' +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
