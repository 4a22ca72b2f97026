package com.dalrivio.publik.mvp.model;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the data models: results go to mCallBack through the main-thread handler until recycle().
 */
public abstract class BaseModel {
    protected ICallBack mCallBack;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected volatile boolean isRecycled = false;

    public BaseModel(ICallBack callBack) {
        mCallBack = callBack;
    }

    public void recycle() {
        isRecycled = true;
        mCallBack = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public interface ICallBack {
        void onFailed();
    }
}
