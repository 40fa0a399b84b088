/*
 * Lifecycle that HttpRequesterTask drives: OnStart on the UI thread, onDoing on the worker thread,
 * then OnComplete with the parsed list or null, or OnException on failure.
 */
package com.norbero.net;

import java.util.List;

/**
 * 请求回调，执行顺序 OnStart()----onDoing()----OnComplete()
 */
public interface HttpCallBack<T> {

    /**
     * 完成的时候执行此方法--这里是在主线程了，你操作UI的代码请写在这里面 回传的这个是list
     * 
     * @param result
     */
    public T OnComplete(List<T> result);

    /**
     * 开始执行的时候执行此方法
     */
    public void OnStart();

    /**
     * 在请求开始前执行此方法，此方法在子线程里执行，不可以直接操作ui
     */
    public void onDoing();

    public void OnException(Exception e);
}
