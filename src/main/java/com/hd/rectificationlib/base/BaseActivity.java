/*
 * Sets the subclass's layout, registers the activity with ActivityStackManager and then calls
 * initView; the layout is set first so that initView can find its views.
 */
package com.hd.rectificationlib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 库内页面基类：设置布局并交给子类初始化
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActivityStackManager.getInstance().addActivity(this);
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);
}
