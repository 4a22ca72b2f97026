package com.pelvovik.demo.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvovik.model.SoundInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * State of the live room shared by its panels: camera on/off and size, segmentation mode, music,
 * and the clips recorded so far.
 */
public class LiveRoomViewModel extends ViewModel {
    private final LiveRoomData mLiveRoomData = new LiveRoomData();
    private final MutableLiveData<Boolean> mSegment = new MutableLiveData<>(true);
    private final MutableLiveData<String> mStatue = new MutableLiveData<>();
    private final MutableLiveData<Integer> mRecorderCount = new MutableLiveData<>(0);
    private final MutableLiveData<Integer> mRecorderStatue = new MutableLiveData<>();
    private final ArrayList<Float> mRecorded = new ArrayList<>();
    private boolean mCloseCamera;
    private boolean mFullScreen;
    private final int mFps = 30;

    public LiveRoomData getLiveRoomData() {
        return mLiveRoomData;
    }

    public boolean isCloseCamera() {
        return mCloseCamera;
    }

    public void setCamera(boolean close) {
        mCloseCamera = close;
    }

    /** The camera picture fills the screen instead of a small window. */
    public boolean isFullScreen() {
        return mFullScreen;
    }

    public void switchCameraSize() {
        mFullScreen = !mFullScreen;
    }

    /** Person segmentation on or off. */
    public void setSegment(boolean segment) {
        mSegment.setValue(segment);
    }

    public LiveData<Boolean> getSegmentLiveData() {
        return mSegment;
    }

    /** Segmentation by a green background instead of the AI model. */
    public void setGreenScreen(boolean greenScreen) {
        mLiveRoomData.mGreenScreen = greenScreen;
    }

    /** The background music; the status line gets "music". */
    public void setMusicInfo(SoundInfo music) {
        mLiveRoomData.mMusic = music;
        mStatue.setValue("music");
    }

    public LiveData<String> getStatueLiveData() {
        return mStatue;
    }

    /** Number of recorded clips. */
    public LiveData<Integer> getRecorderData() {
        return mRecorderCount;
    }

    /** Recorder state posted by the room: 2 while a recording ticks, other values when it starts or stops. */
    public LiveData<Integer> getRecorderStatueData() {
        return mRecorderStatue;
    }

    public void setRecorderStatue(int statue) {
        mRecorderStatue.setValue(statue);
    }

    /** A clip of the given length (s) was recorded. */
    public void addRecorder(float duration) {
        mRecorded.add(duration);
        mRecorderCount.setValue(mRecorded.size());
    }

    /** Drops the last recorded clip. */
    public void deleteRecorder() {
        if (!mRecorded.isEmpty()) {
            mRecorded.remove(mRecorded.size() - 1);
            mRecorderCount.setValue(mRecorded.size());
        }
    }

    /** Total length of the recorded clips, mm:ss. */
    public String getRecorderDuration() {
        float total = 0;
        for (float d : mRecorded) {
            total += d;
        }
        int s = (int) total;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public String getFps() {
        return mFps + "fps";
    }

    public static class LiveRoomData {
        private boolean mGreenScreen;
        private SoundInfo mMusic;

        public boolean isGreenScreen() {
            return mGreenScreen;
        }

        public SoundInfo getMusic() {
            return mMusic;
        }
    }
}
