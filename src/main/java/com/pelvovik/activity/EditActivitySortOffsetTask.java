package com.pelvovik.activity;

import com.pelvovik.listener.OnPriorityRun;

/**
 * Reorders scenes after a long-press drag, away from the UI thread. index is the scene's new
 * position and oldIndex the one it left.
 */
class EditActivitySortOffsetTask implements OnPriorityRun {
    final EditActivityThumbNailListener thumbNailListener;
    final int index;
    final int oldIndex;

    EditActivitySortOffsetTask(EditActivityThumbNailListener listener, int index, int oldIndex) {
        this.thumbNailListener = listener;
        this.index = index;
        this.oldIndex = oldIndex;
    }

    @Override
    public void run() {
        synchronized (this) {
            int[] indexTime = this.thumbNailListener.editActivity.getIndexTime(this.thumbNailListener.editActivity.mIndex);
            // Puts the playhead back inside the moved scene at the same offset it had when the
            // drag began. For example, a new start of 4000 with mDifferenceTime 1200 gives 4000 +
            // 50 + 1200 = 5250.
            this.thumbNailListener.editActivity.mCurrentTime = indexTime[0] + 50 + this.thumbNailListener.mDifferenceTime;
            int sceneLength = indexTime[1] - indexTime[0];
            // Move the time-based data along with the dragged scene
            if (this.index < this.oldIndex) {
                // Moved earlier: the span between the new start and the old start is shifted by
                // sceneLength.
                this.thumbNailListener.editActivity.mEditDataHandler.offsetTime(this.thumbNailListener.mOldTime, this.thumbNailListener.mOldTime + sceneLength, indexTime[0] - this.thumbNailListener.mOldTime, indexTime[0], this.thumbNailListener.mOldTime, sceneLength);
            } else {
                // Moved later: the span between the old end and the new end is shifted by
                // -sceneLength.
                this.thumbNailListener.editActivity.mEditDataHandler.offsetTime(this.thumbNailListener.mOldTime, this.thumbNailListener.mOldTime + sceneLength, indexTime[0] - this.thumbNailListener.mOldTime, this.thumbNailListener.mOldTime + sceneLength, indexTime[1], -sceneLength);
            }
            // Removing first leaves only one such message pending.
            this.thumbNailListener.editActivity.mHandler.removeMessages(EditActivity.MSG_DATA_GROUP);
            this.thumbNailListener.editActivity.mHandler.sendEmptyMessage(EditActivity.MSG_DATA_GROUP);
            this.thumbNailListener.editActivity.loadVideo(false);
            // Saving the draft and seeking touch views, so they go to the UI thread after the
            // reload.
            this.thumbNailListener.editActivity.runOnUiThread(() -> {
                this.thumbNailListener.onSaveDraft(1);
                this.thumbNailListener.editActivity.seekAndScroll(this.thumbNailListener.editActivity.mCurrentTime);
            });
            return;
        }
    }
}
