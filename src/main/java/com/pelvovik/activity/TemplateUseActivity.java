package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.alvaza.exception.InvalidArgumentException;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.manager.TemplateManager;

/**
 * Uses the template read by TemplateManager: opens the editor on its clips with the chosen media in
 * their slots; the editor's result goes back to the caller.
 */
public class TemplateUseActivity extends BaseActivity {
    private static final int REQUEST_EDIT = 1;

    public static void newInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TemplateUseActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SdkEntry.editMedia(this, TemplateManager.getInstance().getMediaPaths(), true, REQUEST_EDIT);
        } catch (InvalidArgumentException e) {
            onToast(getString(R.string.error_parsing));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT) {
            setResult(resultCode, data);
            finish();
        }
    }
}
