// Stand-in for the video engine's recorder error (com.alvaza engine camera recorder): a code and a
// message.
package com.alvaza.recorder;

public class RecorderException extends Exception {
    public RecorderException(int code, String message) {
        super(code + ": " + message);
    }
}
