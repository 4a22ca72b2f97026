// Stand-in for the video engine's recorder result codes (com.alvaza engine camera recorder).
package com.alvaza.recorder;

/**
 * fromCode gives UNKNOWN for any code no constant carries.
 */
public enum RecorderResult {
    SUCCESS(1, "Success"),
    NOT_RECORDING(0, "Not recording"),
    AUDIO_NOT_STARTED(-2, "Audio encoder not started"),
    UNKNOWN(-1, "Unknown error");

    public final int code;
    public final String message;

    RecorderResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static RecorderResult fromCode(int code) {
        for (RecorderResult r : values()) {
            if (r.code == code) {
                return r;
            }
        }
        return UNKNOWN;
    }
}
