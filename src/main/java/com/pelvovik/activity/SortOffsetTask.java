/*
 * After a thumbnail drag reorders scenes, runs off the UI thread to move the time-bound edit data
 * along with the moved scene, queue a data-group refresh and reload the video, then on the UI
 * thread saves a draft and seeks the playhead back into that scene.
 */
package com.pelvovik.activity;

import com.pelvovik.listener.OnPriorityRun;

class SortOffsetTask implements OnPriorityRun {

    final ThumbNailCallback callback;
    final int index;
    final int oldIndex;

    SortOffsetTask(ThumbNailCallback thumbNailCallback, int position, int old) {
        callback = thumbNailCallback;
        index = position;
        oldIndex = old;
    }

    @Override
    public void run() {
        synchronized (this) {
            int[] nowTime = callback.editActivity.getIndexTime(callback.editActivity.mIndex);
            // Keeps the playhead's offset inside the scene from long-press start, plus 50: a new
            // start of 5000 and an offset of 700 give 5750.
            callback.editActivity.mCurrentTime = nowTime[0] + 50 + callback.mDifferenceTime;
            // diff is the moved scene's length, taken from its new bounds.
            int diff = nowTime[1] - nowTime[0];
            int oldTime = callback.mOldTime;
            // Shift the time-bound data along with the moved scene
            if (index < oldIndex) {
                callback.editActivity.mEditDataHandler.offsetTime(oldTime, oldTime + diff,
                        nowTime[0] - oldTime, nowTime[0], callback.mOldTime, diff);
            } else {
                callback.editActivity.mEditDataHandler.offsetTime(oldTime, oldTime + diff,
                        nowTime[0] - oldTime, oldTime + diff, nowTime[1], -diff);
            }
            // Removing before sending leaves at most one such message queued.
            callback.editActivity.mHandler.removeMessages(EditActivity.MSG_DATA_GROUP);
            callback.editActivity.mHandler.sendEmptyMessage(EditActivity.MSG_DATA_GROUP);
            callback.editActivity.loadVideo(false, false);
            callback.editActivity.runOnUiThread(() -> {
                callback.onSaveDraft(1);
                callback.editActivity.seekAndScroll(callback.editActivity.mCurrentTime);
            });
        }
    }
}
