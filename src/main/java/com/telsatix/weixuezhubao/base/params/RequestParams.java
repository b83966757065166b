/*
 * Builds an xUtils request from a BodyParams object in its constructor. The class's URL annotation
 * supplies host and path, and each public field becomes a header, a body parameter or a file part
 * according to its Params annotation. It sets a 30-second connect and handshake timeout and UTF-8
 * charset, then logs the resulting header and body pairs.
 */
package com.telsatix.weixuezhubao.base.params;

import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;
import android.util.Log;

import com.telsatix.weixuezhubao.base.annotation.Params;
import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.config.ServerSetting;
import com.telsatix.weixuezhubao.utils.StringUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Objects;

public class RequestParams extends org.xutils.http.RequestParams{

    public RequestParams(BodyParams bodyParams){
        setConnectTimeout(30000);
        setCharset("utf-8");
        // The int argument of SSLCertificateSocketFactory is the handshake timeout in
        // milliseconds.
        setSslSocketFactory(new SSLCertificateSocketFactory(30000));
        // Fails with this message before getClass() below would throw an unlabeled
        // NullPointerException.
        Objects.requireNonNull(bodyParams, "bodyparams 不能为空");
        setUri(bodyParams.getClass());
        setParams(bodyParams);
    }

    /**
     * Needs a URL annotation whose host (after ServerSetting.redirect) and path are both
     * non-empty, and throws otherwise.
     */
    private void setUri(Class<?> bodyParamsClass){
        URL url = bodyParamsClass.getAnnotation(URL.class);
        if(url == null){
            throw new NullPointerException(bodyParamsClass.getSimpleName()+"未标注URL注解");
        }
        String host = ServerSetting.redirect(url.host());
        String path = url.path();
        if(TextUtils.isEmpty(host) || TextUtils.isEmpty(path)){
            throw new RuntimeException(bodyParamsClass.getSimpleName()+ "的URL注解：host 或 path 为空");
        }
        if(!TextUtils.isEmpty(host) && !TextUtils.isEmpty(path)){
            Log.e(RequestParams.class.getSimpleName(),"-----------------------------------------------------------");
            Log.e(RequestParams.class.getSimpleName(), "当前请求路径:"+host+"/"+path);
        }
        // 通过反射写入父类的uri字段
        try {
            Field field = getClass().getSuperclass().getDeclaredField("uri");
            if(field!=null){
                field.setAccessible(true);
                field.set(this,host+"/"+path);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }


    private void setParams(BodyParams bodyParams){

        StringBuffer headerParams = new StringBuffer();
        StringBuffer bodyParamters = new StringBuffer();

        // getFields returns only public fields, including inherited public ones, so non-public
        // fields are never sent.
        Field[] fields = bodyParams.getClass().getFields();
        for(Field field : fields){

            if(field.isSynthetic())
                continue;

            if("serialVersionUID".equals(field.getName()))
                continue;

            field.setAccessible(true);
            Params annotation = field.getAnnotation(Params.class);
            try {
                // Only fields marked HEADER become headers; every other field, annotated or not,
                // goes into the body.
                if(annotation!=null && annotation.value() == Params.ParamsType.HEADER){
                    String key = field.getName();
                    // String.valueOf turns a null field into the text "null", and that text is
                    // what gets sent.
                    String value = String.valueOf(field.get(bodyParams));
                    headerParams.append( key + "=" + value + "&");
                    addHeader(key, value);
                }else{
                    String key = field.getName();
                    String value = String.valueOf(field.get(bodyParams));
                    bodyParamters.append( key + "=" + value + "&");
                    // A file field holds a path. Setting multipart switches the whole request to a
                    // multipart form, and the part is named by StringUtils.getFileNameWithUrl on
                    // the absolute path instead of by the field name.
                    if(annotation!=null && annotation.isFile()){
                        File file = new File(String.valueOf(field.get(bodyParams)));
                        String fileName = StringUtils.getFileNameWithUrl(file.getAbsolutePath());
                        setMultipart(true);
                        addBodyParameter(fileName,file);
                    }else{
                        addBodyParameter(field.getName(), String.valueOf(field.get(bodyParams)));
                    }
                }

            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e){
                e.printStackTrace();
            }

        }
        // Drops the trailing separator so that "a=1&b=2&" logs as "a=1&b=2"; the length check
        // covers classes with no fields of that kind.
        if(headerParams.length() > 0) {
            headerParams.deleteCharAt(headerParams.length() - 1);
        }
        if(bodyParamters.length() > 0) {
            bodyParamters.deleteCharAt(bodyParamters.length() - 1);
        }
        Log.e(RequestParams.class.getSimpleName(), "请求头参数："+headerParams.toString());
        Log.e(RequestParams.class.getSimpleName(), "请求体参数："+bodyParamters.toString());
        Log.e(RequestParams.class.getSimpleName(),"-----------------------------------------------------------");

    }

}
