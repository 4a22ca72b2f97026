package com.pelvovik.demo.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the live room shared by its panels: the segmentation mode the camera picture gets.
 */
public class LiveRoomViewModel extends ViewModel {
    private final LiveRoomData mLiveRoomData = new LiveRoomData();

    public LiveRoomData getLiveRoomData() {
        return mLiveRoomData;
    }

    /** Person segmentation on or off. */
    public void setSegment(boolean segment) {
        mLiveRoomData.mSegment.setValue(segment);
    }

    /** Segmentation by a green background instead of the AI model. */
    public void setGreenScreen(boolean greenScreen) {
        mLiveRoomData.mGreenScreen = greenScreen;
    }

    public static class LiveRoomData {
        private final MutableLiveData<Boolean> mSegment = new MutableLiveData<>(true);
        private boolean mGreenScreen;

        public LiveData<Boolean> getSegmentLiveData() {
            return mSegment;
        }

        public boolean isGreenScreen() {
            return mGreenScreen;
        }
    }
}
