/*
 * Retrofit converter factory built around one Gson instance. Response bodies go to
 * GsonResponseBodyConverter with the call's declared type and a label made from the method
 * annotations. Request bodies are serialised by Gson and sent as UTF-8 JSON.
 */
package com.calrinex.common.http.converter

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Gson converter factory: responses go through GsonResponseBodyConverter (with its "results"
 * retry), request bodies are written as UTF-8 JSON.
 */
class MyGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * Every request body is sent with this content type, whatever is being serialised.
         */
        private val MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        @JvmStatic
        @JvmOverloads
        fun create(gson: Gson = Gson()): MyGsonConverterFactory = MyGsonConverterFactory(gson)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The method annotations (they carry the request path) only label the parse-failure log.
        val methodUrl = annotations.joinToString { it.toString() }
        // The declared return type is passed through, so the response is parsed into what the API
        // method declares.
        return GsonResponseBodyConverter<Any>(gson, type, methodUrl)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        // Serialising with the declared parameter type, not the value's runtime class, makes Gson
        // use the declared type's adapter.
        return Converter<Any, RequestBody> { value -> gson.toJson(value, type).toRequestBody(MEDIA_TYPE) }
    }
}
