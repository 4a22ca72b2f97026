// Stand-in for the video engine's voice-effect preview player (com.alvaza engine): plays the file
// with the platform MediaPlayer; the chosen voice filter is kept but not rendered (the engine's
// audio effects are not available here).
package com.alvaza;

import android.content.Context;
import android.media.MediaPlayer;

import com.alvaza.models.MusicFilterType;

public class MusicPlayer {
    public interface OnProgressListener {
        void onProgress(MusicPlayer player, float progress);
    }

    private final Context mContext;
    private MediaPlayer mPlayer;
    private String mPath;
    private MusicFilterType mFilter = MusicFilterType.MUSIC_FILTER_NORMAL;
    private OnProgressListener mListener;

    public MusicPlayer(Context context) {
        mContext = context;
    }

    public void setDataSource(String path) {
        mPath = path;
    }

    public void setMusicFilter(MusicFilterType type) {
        mFilter = type;
    }

    public MusicFilterType getMusicFilter() {
        return mFilter;
    }

    public void setProgressListener(OnProgressListener listener) {
        mListener = listener;
    }

    /** Prepares a fresh player for the data source; a file that cannot be read leaves none. */
    public void build() {
        releasePlayer();
        if (mPath == null) return;
        try {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(mPath);
            player.setOnCompletionListener(mp -> {
                if (mListener != null) mListener.onProgress(this, 1f);
            });
            player.prepare();
            mPlayer = player;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        if (mPlayer != null) mPlayer.start();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void stop() {
        if (mPlayer != null && mPlayer.isPlaying()) mPlayer.stop();
    }

    public void release() {
        releasePlayer();
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
