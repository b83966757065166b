/*
 * Converts a Retrofit response body into T with Gson; on a JSON syntax error it logs the request
 * URL with the error message, then parses once more with the first "results" key renamed.
 */
package com.calrinex.common.http.converter;

import com.apkfuns.logutils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.reflect.Type;

import kotlin.Pair;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;
    private final String methodUrl;

    GsonResponseBodyConverter(Gson gson, Type type, String methodUrl) {
        this.gson = gson;
        this.type = type;
        this.methodUrl = methodUrl;
    }

    @Override public T convert(ResponseBody value) throws IOException {
        // The body is read into a string once so the retry can reuse the same text.
        String response = value.string();
        try {
            return gson.fromJson(response, type);

        } catch (final JsonSyntaxException e) {
            LogUtils.w(new Pair<>(methodUrl, e.getMessage()));
            String fix = response.replaceFirst("\"results\"","\"results_\"");//解析失败时把第一个 results 字段改名后重试
            // A second JsonSyntaxException here propagates to the caller.
            return gson.fromJson(fix, type);

        }finally {
            // Closes the body whether parsing succeeds or throws.
            value.close();
        }
    }
}
