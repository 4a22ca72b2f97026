/*
 * Screen base that sets the content view to getLayoutId() in onCreate, with a typed findViewById
 * shortcut and a short toast.
 */
package com.dalrivio.publik.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the module's screens: the content is the layout getLayoutId() names.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set right after super.onCreate, so subclass code after its own super call
        // can look up views.
        setContentView(getLayoutId());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        // Unchecked cast: a wrong type fails with ClassCastException where the result is assigned.
        return (T) findViewById(id);
    }

    protected void onToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
