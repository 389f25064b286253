/*
 * Base callback for a network request, where subclasses must supply onSuccess for the result of
 * type T. getType and getRawType hand getClass() of the concrete subclass to Utils, so the type
 * argument is read from the subclass that fixes T. onStart calls show and onCompleted calls
 * dismiss on a loading view built for the activity that ActivityManager reports as current at that
 * moment. An override of one of the two that does not call super leaves the pair unbalanced.
 * onError and update are empty hooks that do nothing unless overridden.
 */
package com.telladex.lib_net.net.interceptor;

import com.telladex.lib_datas.utils.ActivityManager;
import com.telladex.lib_loading.LoadingUtil;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.Utils;

import java.lang.reflect.Type;

/**
 * 网络请求回调接口
 */
public abstract class CloudCallBack<T> {

    /**
     * 请求数据结果的泛型类型，如果有特殊需求可以自定义
     */
    public Type getType() {
        return Utils.findNeedClass(getClass());
    }

    public Type getRawType() {
        return Utils.findRawType(getClass());
    }

    /**
     * 对返回数据进行操作的回调
     */
    public abstract void onSuccess(T model);

    /**
     * 请求开始前的回调
     */
    public void onStart() {
        LoadingUtil.init(ActivityManager.getInstance().getCurrentActivity()).show();
    }

    /**
     * 请求完成后的回调
     */
    public void onCompleted(String msg) {
        LoadingUtil.init(ActivityManager.getInstance().getCurrentActivity()).dismiss();
    }

    /**
     * 请求失败后的回调
     */
    public void onError(ApiException e, String msg) {
    }

    public void update(int progress, boolean done){
    }
}
