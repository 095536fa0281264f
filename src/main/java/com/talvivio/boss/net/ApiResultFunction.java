/*
 * Unwraps a ResultData inside an Rx map step. An error state throws ApiException carrying the
 * server code and message, and anything else returns data. The params and stack trace given at
 * construction appear only in the error log, and the no-arg constructor leaves both null.
 */
package com.talvivio.boss.net;

import android.text.TextUtils;
import android.util.Log;

import com.talvivio.boss.utils.log.Logc;

import io.reactivex.functions.Function;

/**
 * describe：检测接口是否成功，获取结果
 */

public class ApiResultFunction<T> implements Function<ResultData<T>, T> {

    private String params;
    private String stackTrace;

    public ApiResultFunction(String params, String stackTrace) {
        this.params = params;
        this.stackTrace = stackTrace;
        Log.i("requestData----", params.toString());
    }

    public ApiResultFunction() {
    }

    @Override
    public T apply(ResultData<T> tResultData) throws ApiException {
        // TextUtils.equals is null-safe, so a missing state is treated as success.
        if (TextUtils.equals(tResultData.state, "error")) {
            Logc.e("ResponseState Error: ", "\n" + tResultData + "\nparams:" + params + "\n" + stackTrace);
            throw new ApiException(tResultData.code, tResultData.msg);
        }
        return tResultData.data;
    }
}
