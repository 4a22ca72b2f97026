/*
 * Common base for the module's activities. It applies the saved language to each subclass screen
 * and prepares the shared SDK, settings and path helpers before subclass setup runs. Subclasses
 * also get a fragment swap helper and short toasts.
 */
package com.sr.uisdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.sr.core.RecSdkManager;
import com.sr.uisdk.api.ChangeLanguageHelper;
import com.sr.uisdk.utils.PathUtils;
import com.sr.uisdk.utils.SRConfig;

public abstract class BaseActivity extends FragmentActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the context here, before resources load, makes string lookups follow the chosen
        // language.
        super.attachBaseContext(ChangeLanguageHelper.wrapContext(newBase, ChangeLanguageHelper.getLanguageSetting(newBase)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module's screens are its start: the recorder, settings and path gates open here.
        RecSdkManager.init(this);
        SRConfig.init(this);
        PathUtils.init(this);
    }

    protected void changeFragment(int container, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(container,fragment);
        // commit is asynchronous, so the fragment is not attached until the transaction runs.
        transaction.commit();
    }

    public void onToast(String value){
        Toast.makeText(this,value,Toast.LENGTH_SHORT).show();
    }

    public void onToast(@StringRes int strId){
        Toast.makeText(this,getString(strId),Toast.LENGTH_SHORT).show();
    }
}
