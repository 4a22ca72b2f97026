/*
 * Launches CoverCropActivity with a scene and an aspect ratio, and turns its reply back into a
 * Scene. The input goes out as two intent extras, and the result is read from the same scene extra
 * key, so the activity must return the edited scene under EXTRA_SCENE.
 */
package com.dalrivio.publik.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.models.Scene;
import com.dalrivio.publik.ui.crop.CoverCropActivity;

/**
 * Crops the cover picture to the video's aspect ratio; the result is the scene with the crop set,
 * or null when cancelled.
 */
public class CoverCropContact extends ActivityResultContract<CoverCropContact.ICrop, Scene> {

    /**
     * Input of the contract; both fields are read only by createIntent, so input must not be null
     * there.
     */
    public static class ICrop {
        final Scene scene;
        final float asp;

        public ICrop(Scene scene, float asp) {
            this.scene = scene;
            this.asp = asp;
        }
    }

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, ICrop input) {
        return new Intent(context, CoverCropActivity.class)
                .putExtra(CoverCropActivity.EXTRA_SCENE, input.scene)
                .putExtra(CoverCropActivity.EXTRA_ASP, input.asp);
    }

    @Override
    public Scene parseResult(int resultCode, @Nullable Intent intent) {
        // A RESULT_OK reply whose intent lacks the scene extra also yields null.
        return resultCode == Activity.RESULT_OK && intent != null ? intent.getParcelableExtra(CoverCropActivity.EXTRA_SCENE) : null;
    }
}
