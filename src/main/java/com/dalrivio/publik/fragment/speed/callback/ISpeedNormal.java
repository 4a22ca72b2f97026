package com.dalrivio.publik.fragment.speed.callback;

/**
 * Host side of the plain speed panel. pitch is true when the sound follows the speed.
 */
public interface ISpeedNormal {
    /** end: the user let go of the ruler. */
    void onChangeSpeed(float speed, boolean pitch, boolean end);

    /** Length of the clip at normal speed, ms. */
    int getNormalDuration();

    /** Cancel: restore this speed. */
    void onBack(float speed, boolean pitch);

    void onSure(float speed, boolean pitch);
}
