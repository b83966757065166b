/*
 * Sends an xUtils POST built from a BodyParams object and turns the server's JSON envelope
 * (success, errormsg, totalSize, results) into callbacks on an OnResponseListener. The type Gson
 * parses the payload into is read by reflection from the listener's generic superclass, so
 * listeners are meant to be anonymous subclasses such as new ResponseListener<Foo>(){}. In
 * sendRequest, codes 1, 2 and 13 also post EventBus events before the failure callbacks run. The
 * request parameters are built once in the constructor and reused by each send method.
 */
package com.telsatix.weixuezhubao.base.params;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.live.bean.MoneyNotEnoughEvent;
import com.telsatix.weixuezhubao.login.modle.RepeatLoginEvent;
import com.telsatix.weixuezhubao.utils.NetworkStatusUtils;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.x;

public class ProgressRequest {

    private ProgressDialogHandler mProgressDialogHandler;

    private RequestParams requestParams;

    private boolean isShowProgressDialog = true;
    /**
     * Holds the context softly so a pending request does not keep it from being collected; it is
     * only read for the network check at the start of each send.
     */
    private SoftReference<Context> softReference;

    public ProgressRequest(Context context, BodyParams bodyParams) {
        softReference = new SoftReference<>(context);
        this.requestParams = new RequestParams(bodyParams);
        // Building RequestParams here runs the annotation and field reflection at once, so a
        // BodyParams without a valid URL annotation fails at construction rather than at send
        // time.
        this.mProgressDialogHandler = new ProgressDialogHandler(context, false);
    }

    /**
     * 设置信息
     *
     * @param content
     */
    public void setMessage(String content) {
        // Null or empty content falls back to a default "loading data" message.
        if (TextUtils.isEmpty(content)) {
            content = "正在加载数据...";
        }
        mProgressDialogHandler.setMessage(content);
    }

    /**
     * 设置是否显示进度条
     */
    public void setShowProgressDialog(boolean show) {
        this.isShowProgressDialog = show;
    }

    /**
     * Reports a failure. An OnResponseListener2 first gets onFailed2 with the results string
     * parsed by Gson into its type argument, then every listener gets onFailed with the message.
     * Results that fail to parse give onFailed2 a null payload; if the listener class has no
     * parameterized superclass, onFailed2 is skipped and only the type is logged.
     */
    public <T> void handlerOnFailed2(OnResponseListener<T> onResponseListener, String message, int success, String results) {
        if (onResponseListener instanceof OnResponseListener2) {
            try {
                // For an anonymous subclass like new ResponseListener2<User>(){}, this is
                // ResponseListener2<User> and index 0 below yields User.
                final Type types = onResponseListener.getClass().getGenericSuperclass();
                if (types instanceof ParameterizedType) {
                    Type type = ((ParameterizedType) types).getActualTypeArguments()[0];
                    T resultsObj = new Gson().fromJson(results, type);
                    ((OnResponseListener2) onResponseListener).onFailed2(message, success, resultsObj);
                } else {
                    Log.e("ProgressRequest", types.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                ((OnResponseListener2) onResponseListener).onFailed2(message, success, null);
            }
        }

        // Runs for both listener kinds and after onFailed2, so a ResponseListener2 is told of the
        // same failure twice.
        onResponseListener.onFailed(message);
    }


    /**
     * Posts asynchronously and dispatches on the envelope's success code. With no network, only
     * onFailed is called, without onStart or onFinished.
     */
    public <T> void sendRequest(final OnResponseListener<T> onResponseListener) {
        boolean isNetworkConnected = NetworkStatusUtils.isNetworkConnected(softReference.get());
        if (isNetworkConnected) {
            // Called before the post is queued, so it precedes every other callback for this
            // request.
            onResponseListener.onStart();
            x.http().post(requestParams, new Callback.CommonCallback<String>() {

                private RepeatLoginEvent mEvent;

                @Override
                public void onSuccess(String result) {
                    try {
                        if (onResponseListener != null) {
                            Log.e("Request", "onSuccess result = " + result);
                            try {

                                JSONObject jsonObject = new JSONObject(result);
                                // Absent fields take defaults: a missing success becomes -1 and
                                // lands in the generic failure branch, and missing results becomes
                                // an empty string.
                                int success = jsonObject.has("success") ? jsonObject.getInt("success") : -1;
                                String error = jsonObject.has("errormsg") ? jsonObject.getString("errormsg") : "";
                                int totalSize = jsonObject.has("totalSize") ? jsonObject.getInt("totalSize") : 0;
                                // getString hands back a nested object or array as its JSON text,
                                // which Gson parses below.
                                String results = jsonObject.has("results") ? jsonObject.getString("results") : "";

                                if(success == 0){//success==0表示成功，非0为错误码

                                    try {
                                        // If the listener is not a parameterized subclass, no
                                        // success callback fires at all; only the type is logged.
                                        final Type types = onResponseListener.getClass().getGenericSuperclass();
                                        if (types instanceof ParameterizedType) {
                                            Type type = ((ParameterizedType) types).getActualTypeArguments()[0];
                                            T resultsObj = new Gson().fromJson(results, type);
                                            onResponseListener.onSuccess(totalSize, resultsObj);
                                        }else{
                                            Log.e("ProgressRequest",types.toString());
                                        }
                                    } catch (Exception e) {
                                        // When Gson rejects the payload, the raw results string is
                                        // passed on through an unchecked cast, so a listener typed
                                        // as String still receives the text.
                                        e.printStackTrace();
                                        onResponseListener.onSuccess(totalSize, (T) results);
                                    }

                                }else if(success == 1){ //重复登陆
                                    // Code 1 posts a RepeatLoginEvent with a fixed message saying
                                    // the account signed in on another device, while the listener
                                    // still gets the server's errormsg.
                                    mEvent = new RepeatLoginEvent();
                                    mEvent.setErrmsg("您的账号已在其他设备登录，请重新登录，如非本人操作，请尽快修改密码");
                                    EventBus.getDefault().post(mEvent);

                                    handlerOnFailed2(onResponseListener, error, success, results);

                                }else if(success == 2){
                                    // Code 2 posts the same event type but carries the server's
                                    // own errormsg.
                                    mEvent = new RepeatLoginEvent();
                                    mEvent.setErrmsg(error);
                                    EventBus.getDefault().post(mEvent);

                                    handlerOnFailed2(onResponseListener, error, success, results);

                                }else if (success == 13){//余额不足
                                    // Code 13 (insufficient balance) posts a MoneyNotEnoughEvent
                                    // before the usual failure callbacks.
                                    MoneyNotEnoughEvent event = new MoneyNotEnoughEvent();
                                    event.setErrmsg(error);
                                    EventBus.getDefault().post(event);

                                    handlerOnFailed2(onResponseListener, error, success, results);

                                }else{
                                    handlerOnFailed2(onResponseListener, error, success, results);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // An unparseable body reports code -1 with null results; Gson
                                // returns null for null input, so onFailed2 gets a null payload.
                                handlerOnFailed2(onResponseListener, "数据解析出错", -1,null);
                            }
                        }
                    } catch (Exception e) {
                        // Catches anything the listener callbacks throw, so it is logged instead
                        // of escaping to xUtils; no failure callback is made for it.
                        if (!TextUtils.isEmpty(e.getMessage()))
                            Log.e("myapp", e.getMessage());
                    }

                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    if (onResponseListener != null) {
                        Log.e("Request", "onError" + ex.getMessage());
                        String errorStr = "未知错误";
                        // Maps the exception type to a user-facing message: timeout, connection
                        // failure, the HTTP exception's own message, parse error, otherwise
                        // unknown error. The code passed on is always -1.
                        if (ex instanceof TimeoutException || ex instanceof SocketTimeoutException) {
                            errorStr = "网络连接超时";
                        } else if (ex instanceof ConnectException) {
                            errorStr = "网络连接异常";
                        } else if (ex instanceof HttpException) {
                            errorStr = ex.getMessage();
                        } else if (ex instanceof ClassCastException) {
                            errorStr = "数据解析出错";
                        } else {
                            errorStr = "未知错误";
                        }
                        handlerOnFailed2(onResponseListener, errorStr, -1, null);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after success, error or cancel, so this is the
                    // listener's single end-of-request hook.
                    if (onResponseListener != null) {
                        onResponseListener.onFinished();
                    }
                }
            });


        } else {
            if (onResponseListener != null) {
                onResponseListener.onFailed("网络未连接，请检查网络");
            }
        }
    }

    /**
     * Variant for responses with an otherResult field. On success the listener first gets
     * otherResult parsed as T together with totalSize, then the whole response body parsed as T.
     * Failures only call onFailed, never onFailed2, and codes 1 and 2 post no repeat-login event.
     */
    public <T> void sendRequest1(final OnResponseListener<T> onResponseListener) {
        boolean isNetworkConnected = NetworkStatusUtils.isNetworkConnected(softReference.get());
        if (isNetworkConnected) {
            onResponseListener.onStart();
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (onResponseListener != null) {
                        Log.e("Request", "onSuccess result = " + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int success = jsonObject.has("success") ? jsonObject.getInt("success") : -1;
                            String error = jsonObject.has("errormsg") ? jsonObject.getString("errormsg") : "";
                            int totalSize = jsonObject.has("totalSize") ? jsonObject.getInt("totalSize") : 0;
                            String results = jsonObject.has("results") ? jsonObject.getString("results") : "";
                            String otherResult = jsonObject.has("otherResult") ? jsonObject.getString("otherResult") : "";

                            if(success==0){

                                try {

                                    final Type types = onResponseListener.getClass().getGenericSuperclass();
                                    if (types instanceof ParameterizedType) {
                                        Type type = ((ParameterizedType) types).getActualTypeArguments()[0];
                                        T resultsObj = new Gson().fromJson(otherResult, type);
                                        // Parses the complete envelope rather than a single field,
                                        // so T must also match the top-level JSON for this second
                                        // callback.
                                        T oldObj = new Gson().fromJson(result, type);
                                        onResponseListener.onSuccess(totalSize, resultsObj);
                                        onResponseListener.onSuccess(oldObj);
                                    }else{
                                        Log.e("ProgressRequest",types.toString());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Same raw-string fallback as sendRequest, applied to both
                                    // callbacks.
                                    onResponseListener.onSuccess(totalSize, (T) otherResult);
                                    onResponseListener.onSuccess((T) result);
                                }

                            }else if (success == 13){

                                MoneyNotEnoughEvent event = new MoneyNotEnoughEvent();
                                event.setErrmsg(error);
                                EventBus.getDefault().post(event);

                                // Unlike sendRequest, failures here only reach onFailed.
                                onResponseListener.onFailed(error);

                            }else{
                                onResponseListener.onFailed(error);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            onResponseListener.onFailed("数据解析出错");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    if (onResponseListener != null) {
                        Log.e("Request", "onError" + ex.getMessage());
                        String errorStr = "未知错误";
                        if (ex instanceof TimeoutException || ex instanceof SocketTimeoutException) {
                            errorStr = "网络连接超时";
                        } else if (ex instanceof ConnectException) {
                            errorStr = "网络连接异常";
                        } else if (ex instanceof HttpException) {
                            errorStr = ex.getMessage();
                        } else if (ex instanceof ClassCastException) {
                            errorStr = "数据解析出错";
                        } else {
                            errorStr = "未知错误";
                        }
                        onResponseListener.onFailed(errorStr);
                    }

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    if (onResponseListener != null) {
                        onResponseListener.onFinished();
                    }
                }
            });


        } else {
            if (onResponseListener != null) {
                onResponseListener.onFailed("网络未连接，请检查网络");
            }
        }
    }

    /**
     * Blocking POST with the same parameters, converted by xUtils to clazz. There is no network
     * check and no listener callback; the calling thread waits, and any failure is thrown to the
     * caller.
     */
    public <T> T sendRequestSync(Class<T> clazz) throws Throwable {
        return x.http().postSync(requestParams, clazz);
    }

}
