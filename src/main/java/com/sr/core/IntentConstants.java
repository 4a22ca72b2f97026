/*
 * Holds the extra keys and integer message codes that travel between RecSdkManager's command
 * intents to RecSdkService and the broadcasts that RecSdkMessageReceiver decodes. Every command
 * carries its code under the "com.srsdk.messageType" extra, and its arguments go under the keys
 * below. Replies arrive on the ACTION_STR_TB local broadcast and carry results under
 * EXTRA_INT_RESULT and EXTRA_STR_RESULT_MSG. A key or code changed here changes both sending and
 * decoding.
 */
package com.sr.core;

class IntentConstants {
    public static final String EXTRA_INT_RESULT = "result";
    public static final String EXTRA_STR_RESULT_MSG = "result_msg";
    final static String INTENT_EXTRA_REC_CONFIG = "intent_extra_rec_config";
    static final String INTENT_EXTRA_RECORD_DURATION = "intent_extra_record_duration";
    final static String INTENT_EXTRA_REC_SAVE_FILE_LIST = "intent_extra_rec_save_file_list";

    final static String INTENT_EXTRA_REC_MUTED = "intent_extra_rec_muted";
    final static String INTENT_EXTRA_REC_MUSIC_TYPE = "intent_extra_rec_music_type";

    public static final String INTENT_ACTION = "intent_action";
    public static final String PARAM_SHOT_PATH = "param_shot_path";
    /**
     * RecSdkManager.init registers its receiver for this action, and RecSdkMessageReceiver drops
     * broadcasts with any other action.
     */
    static final String ACTION_STR_TB = "com.srsdk.ACTION_MSG";

    /**
     * Message types travel under the "com.srsdk.messageType" extra. Codes 8, 9, 10, 11, 12 and 100
     * appear as literals at their call sites.
     */
    static final int SDK_MSG_STOP = 3;
    static final int SDK_MSG_START = 2;
    /**
     * 停止录制成功
     */
    static final int SDK_MSG_STOP_SUCCESS = 6;

    static final int SDK_MSG_PAUSE = 7;

    /**
     * Sent with the music filter under INTENT_EXTRA_REC_MUSIC_TYPE.
     */
    static final int SDK_MSG_FILTER = 13;

    /**
     * Sent by setAudioSource with the source under INTENT_EXTRA_REC_AUDIO_SOURCE.
     */
    static final int SDK_MSG_WORK = 14;


    static final String INTENT_EXTRA_REC_AUDIO_SOURCE = "intent_extra_rec_audio_source";

}
