/*
 * Builds a VirtualVideo from the draft's scenes into the cover player and embeds MenuFragment as
 * the cover menu, serving as both its callback and its video handler. initData must run before the
 * view is created, because onViewCreated reads the aspect ratio and onRefresh walks the scenes.
 * mPhoto tracks whether the menu is on the imported picture or on the video frames, and onSure
 * turns that into either a photo cover or a video cover at the player's position. Positions
 * reported by the player fan out to listeners registered by hash code.
 */
package com.pelvovik.fragment.cover;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.BaseVirtualView;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.utils.Utils;

import java.util.List;

/**
 * The tablet cover panel's body: a preview of the draft over the cover menu (frame strip or
 * imported picture). Sure hands the chosen cover to the CoverCallback.
 */
public class PadCoverRootFragment extends BaseFragment implements MenuFragment.Callback, VideoHandlerListener {
    /**
     * Keyed by hash code, so a second listener with an equal hash replaces the first one.
     */
    private final SparseArray<PreviewPositionListener> mPositionListeners = new SparseArray<>();
    private final VirtualVideo mVirtualVideo = new VirtualVideo();
    /**
     * One instance for the fragment's whole life; initData loads the given cover into it with
     * setData instead of replacing the field.
     */
    private final MediaCoverInfo mCoverInfo = new MediaCoverInfo();
    private List<Scene> mScenes;
    private float mAsp = 1;
    private ShortVideoInfoImp mDraft;
    private CoverCallback mCoverCallback;
    private VirtualVideoView mPlayer;
    private MenuFragment mMenuFragment;
    private boolean mPhoto;

    public static PadCoverRootFragment newInstance() {
        return new PadCoverRootFragment();
    }

    /** The draft's scenes, its cover so far, the preview's aspect ratio and the draft. */
    public void initData(List<Scene> scenes, MediaCoverInfo info, float asp, ShortVideoInfoImp draft) {
        mScenes = scenes;
        mCoverInfo.setData(info);
        // Starts on the picture side only when the given cover has a picture that is not a video
        // frame; a null info starts on the video side.
        mPhoto = info != null && info.getCover() != null && !info.isCoverVideo();
        mAsp = asp;
        mDraft = draft;
    }

    public void setCoverCallback(CoverCallback callback) {
        mCoverCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_pad_cover_root, container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPlayer = $(R.id.cover_player);
        mPlayer.setPreviewAspectRatio(mAsp);
        mPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // Player positions pass through Utils.s2ms before they reach the listeners as
                // timeMS.
                notifyPosition(Utils.s2ms(position));
            }

            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
            }
        });
        // onRefresh runs first, so the scenes are in the player before MenuFragment is attached.
        // commitNow attaches the menu at once, so mMenuFragment is live when this method returns.
        onRefresh(false);
        mMenuFragment = MenuFragment.newInstance();
        mMenuFragment.init(this, this);
        getChildFragmentManager().beginTransaction().replace(R.id.cover_menu, mMenuFragment).commitNow();
    }

    /** The chosen cover goes to the callback: the imported picture, or the frame shown. */
    public void onSure() {
        // On the picture side with no imported picture yet, this falls back to the frame at the
        // player's current position.
        if (mPhoto && mCoverInfo.getPhotoPath() != null) {
            mCoverInfo.setCoverPhoto(mCoverInfo.getPhotoPath());
        } else {
            mCoverInfo.setCoverVideo(mDraft.getBasePath(), mPlayer.getCurrentPosition());
        }
        mCoverCallback.onSure(mCoverInfo);
    }

    /** The edited picture (null: editing was given up). */
    public void setCropPhoto(String path) {
        // Before onViewCreated the menu does not exist yet, and the path is dropped.
        if (mMenuFragment != null) {
            mMenuFragment.setCropPhoto(path);
        }
    }

    @Override
    public void seekTo(int timeMS) {
        mPlayer.seekTo(Utils.ms2s(timeMS));
    }

    @Override
    public void notifyPosition(int timeMS) {
        // Walks the SparseArray by index, so listeners are called in ascending key order.
        for (int i = 0; i < mPositionListeners.size(); i++) {
            mPositionListeners.valueAt(i).onGetPosition(timeMS);
        }
    }

    @Override
    public void append(int hash, PreviewPositionListener listener) {
        mPositionListeners.put(hash, listener);
    }

    @Override
    public void remove(int hasCode) {
        mPositionListeners.remove(hasCode);
    }

    @Override
    public void onPhoto() {
        mPhoto = true;
    }

    @Override
    public void onVideo() {
        mPhoto = false;
    }

    /** The tablet cover has no text layer. */
    @Override
    public void onAddTextClick() {
        onToast(getString(R.string.cover_no_layer));
    }

    @Override
    public void onAddStickerClick() {
        onToast(getString(R.string.cover_no_layer));
    }

    @Override
    public void onAddTemplateClick() {
        onToast(getString(R.string.cover_no_layer));
    }

    @Override
    public void onCoverPhotoResult(String path) {
        mCoverInfo.setPhotoPath(path);
        mPhoto = true;
    }

    @Override
    public CoverCallback getCoverListener() {
        return mCoverCallback;
    }

    @Override
    public List<Scene> getSceneList() {
        return mScenes;
    }

    @Override
    public MediaCoverInfo getMediaCoverInfo() {
        return mCoverInfo;
    }

    /** The cover has no edit data of its own. */
    @Override
    public EditDataHandler getParamHandler() {
        return null;
    }

    @Override
    public void freshDataGroup() {
    }

    @Override
    public void onRefresh(boolean play) {
        // reset clears the previous scenes, so a refresh does not add them twice. A build failure
        // only shows its message, and start is still called when play is true.
        mVirtualVideo.reset();
        for (Scene scene : mScenes) {
            mVirtualVideo.addScene(scene);
        }
        try {
            mVirtualVideo.build(mPlayer);
        } catch (InvalidStateException e) {
            onToast(e.getMessage());
        }
        if (play) {
            mPlayer.start();
        }
    }

    @Override
    public void onDestroyView() {
        if (mPlayer != null) {
            // The playback listener is removed before cleanUp, so no more positions are forwarded
            // to the listeners.
            mPlayer.setOnPlaybackListener(null);
            mPlayer.cleanUp();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The VirtualVideo lives for the whole fragment, not only its view, so it is released here
        // rather than in onDestroyView.
        mVirtualVideo.release();
        super.onDestroy();
    }

    @Override
    public void onSure(boolean save) {
        onSure();
    }

    @Override
    public int getCurrentPosition() {
        return Utils.s2ms(mPlayer.getCurrentPosition());
    }

    @Override
    public int getDuration() {
        return Utils.s2ms(mVirtualVideo.getDuration());
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public void onVideoStart() {
        mPlayer.start();
    }

    @Override
    public void onVideoPause() {
        mPlayer.pause();
    }

    /** The cover preview has no data lines. */
    @Override
    public void onSelectData(int id) {
    }

    /** Nothing is put over the cover preview. */
    @Override
    public ViewGroup getContainer() {
        return null;
    }

    @Override
    public BaseVirtualView getEditor() {
        return mPlayer;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    /** Nothing is added on the cover step. */
    @Override
    public boolean isCanAdd(int position) {
        return false;
    }

    /** The scene under the play position (the last one at the very end). */
    @Override
    public Scene getCurrentScene() {
        // Sums scene durations as running end times. With scenes of 2 s and 3 s, position 2.5
        // falls in the second scene (2.5 < 5). A position of 5 or more matches no scene and
        // returns the last one, and an empty scene list gives null.
        float start = 0;
        for (Scene scene : mScenes) {
            start += scene.getDuration();
            if (mPlayer.getCurrentPosition() < start) {
                return scene;
            }
        }
        return mScenes.isEmpty() ? null : mScenes.get(mScenes.size() - 1);
    }

    @Override
    public void onChangeEffectFilter() {
        // A change of effect or filter rebuilds the whole preview without starting playback.
        onRefresh(false);
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        // Registers under the listener's own hashCode, so unregistering needs the same object, or
        // one with the same hash.
        append(listener.hashCode(), listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        remove(listener.hashCode());
    }
}
