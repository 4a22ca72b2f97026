// Stand-in for the video engine's recorder settings (com.alvaza engine camera recorder): the
// defaults of a camera recording (back camera, 1280x720 at 30 fps, mono 44.1 kHz audio, no
// simulated recording).
package com.alvaza.recorder;

import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.recorder.modal.VideoConfiguration;

public class RecorderConfig {
    private final VideoConfiguration videoConfiguration = new VideoConfiguration();
    private final AudioConfig audioConfig = new AudioConfig();

    /** Microphone input of a recording. */
    public static class AudioConfig {
        public int sampleRate = 44100;
        public int channels = 1;
    }

    /** A simulated recording draws the recording state but writes nothing. */
    public boolean isEnableSimulateRecord() {
        return false;
    }

    public int getMaxPreviewSize() {
        return 1920;
    }

    public int getMaxOutputSize() {
        return 1920;
    }

    public int getPreviewFrameRate() {
        return 30;
    }

    public boolean isEnableRecordingHint() {
        return false;
    }

    public boolean isToggleVideoStabilization() {
        return false;
    }

    public int getExposureCompensation() {
        return 0;
    }

    public boolean isEnableLowPreview() {
        return false;
    }

    public boolean isEnableCameraAutoClip() {
        return false;
    }

    /** Width / height of the shown frame; 0: the view's own. */
    public float getAspectRatio() {
        return 0;
    }

    public AspectRatioFitMode getAspectRatioFitMode() {
        return AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING;
    }

    public VideoConfiguration getVideoConfiguration() {
        return videoConfiguration;
    }

    public AudioConfig getAudioConfig() {
        return audioConfig;
    }

    public int getVideoWidth() {
        return videoConfiguration.getWidth();
    }

    public int getVideoHeight() {
        return videoConfiguration.getHeight();
    }
}
