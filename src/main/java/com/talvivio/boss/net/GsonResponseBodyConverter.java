/*
 * Rewrites every raw response body into the ResultData shape before Gson parses it. Code 0 means
 * success and the entire server JSON becomes data. Anything else keeps only msg and code with
 * state error. A 401 additionally posts a LOG_OUT event. ApiResultFunction later reads the state
 * to emit data or throw.
 */
package com.talvivio.boss.net;

import android.util.Log;

import com.google.gson.Gson;
import com.talvivio.boss.Event.Event;
import com.talvivio.boss.Event.EventBusUtils;
import com.talvivio.boss.Event.EventCode;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

/**
 * describe：转换器
 */


public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {


        try {
            JSONObject object = new JSONObject();
            JSONObject jsonObject = new JSONObject(value.string());
            Log.i("resultData----", jsonObject.toString());

            // Example: a body with code 0 and a data field becomes data holding that whole body
            // plus state success, so the outer code is nested too. A missing code falls to the
            // error branch and is recorded as code 0.
            if (jsonObject.has("code") && jsonObject.optInt("code") == 0) {
                object.put("data",jsonObject);
                object.put("state","success");
            } else {
                object.put("msg",jsonObject.has("msg") ? jsonObject.get("msg") : "");
                object.put("code",jsonObject.has("code") ? jsonObject.getInt("code") : 0);
                object.put("state", "error");
                // Example: code 401 with msg x yields state error, code 401 and msg x, and also
                // posts LOG_OUT before the result is returned.
                if (jsonObject.optInt("code") == 401){
                    EventBusUtils.sendEvent(new Event<>(EventCode.LOG_OUT));
                }
            }
            return gson.fromJson(object.toString(), type);
        } catch (JSONException e) {
            // A body that is not valid JSON fails the request with the parse error.
            e.printStackTrace();
            throw new IOException(e);
        }

    }
}
