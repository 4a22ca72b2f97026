package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Uses a book template: its pages are not replaced, so the editor opens on the template's own clips.
 */
public class BookVideoActivity extends TemplateUseActivity {

    public static void newInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BookVideoActivity.class), requestCode);
    }
}
