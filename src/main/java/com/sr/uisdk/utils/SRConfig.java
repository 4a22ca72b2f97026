/*
 * Keeps the recording settings in static fields backed by the "sr_config" SharedPreferences file.
 * init must run before any setter, because every setter writes through the stored context. Getters
 * just return the cached fields, which keep their defaults (-1 for audio source, 0 or false
 * otherwise) until init loads saved values. Setters update the field and save with apply, which
 * writes in the background.
 */
package com.sr.uisdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SRConfig {
    private static Context context;
    private static int osd;

    /**
     * Gives the cache its context and loads the values stored in "sr_config".
     */
    public static void init(Context appContext) {
        // Keeping the application context stops a passed Activity from being held by this static
        // field.
        context = appContext.getApplicationContext();
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        // Each current field value serves as the default, so missing keys leave the defaults in
        // place; these keys must match the ones the setters write.
        audioSource = pref.getInt("audio_Source", audioSource);
        effect = pref.getInt("effect", effect);
        ns = pref.getInt("ns", ns);
        muted = pref.getBoolean("mMuted", muted);
        osd = pref.getInt("osd", osd);
        orientation = pref.getInt("orientation", orientation);
        quality = pref.getInt("quality", quality);
    }

    public static void setAudioSource(int source) {
        // Clamped to -1..2, so 5 is stored as 2 and -4 as -1.
        audioSource = Math.max(-1, Math.min(2, source));
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("audio_Source", audioSource);
        editor.apply();
    }

    public static int getAudioSource() {
        return audioSource;
    }

    private static int audioSource = -1;

    public static int getEffect() {
        return effect;
    }

    /**
     * Not clamped; the value is used as an index into the effect list in RecordHelper.initConfig.
     */
    public static void setEffect(int index) {
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        effect = index;
        editor.putInt("effect", index);
        editor.apply();
    }

    private static int effect;

    private static int quality;

    private static boolean muted;

    private static int ns;

    private static int orientation;

    /**
     * Not clamped; the value is used as an index into the noise suppression list in
     * RecordHelper.initConfig.
     */
    public static void setNs(int ns) {
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        SRConfig.ns = ns;
        editor.putInt("ns", ns);
        editor.apply();
    }

    public static int getNs() {
        return ns;
    }

    public static void setMuted(boolean isMuted) {
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        muted = isMuted;
        editor.putBoolean("mMuted", muted);
        editor.apply();
    }

    public static int getQuality() {
        return quality;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static void setOsd(int isEnable) {
        // Clamped to 0..1, so any positive value turns the watermark off.
        osd = Math.max(0, Math.min(1, isEnable));
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("osd", osd);
        editor.apply();
    }

    /**
     * @param i 0-Auto / 1-Landscape / 2-Portrait
     */
    public static void setOrientation(int i) {
        orientation = Math.max(0, Math.min(2, i));
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("orientation", orientation);
        editor.apply();
    }

    /**
     * @param i 0-480P / 1-720P / 2-1080P
     */
    public static void setQuality(int i) {
        quality = Math.max(0, Math.min(2, i));
        SharedPreferences pref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("quality", quality);
        editor.apply();
    }

    public static boolean isMuted() {
        return muted;
    }

    /**
     * @return 0-enable / 1-disable
     */
    public static int getOsd() {
        return osd;
    }
}
