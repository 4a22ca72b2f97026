package com.pelvovik.handler;

import android.widget.TextView;

import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.pelvovik.R;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.SegmentReverseCallBack;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.ui.edit.DataGroupView;

/**
 * The editor's edit menu: which menu page shows, the picture-in-picture the menu works on, and the
 * transition being edited; the menu's actions go to the editor's OnMenuHandleListener.
 */
public class EditMenuHandler {
    /** Menu pages. */
    public static final int MENU_MAIN = 1;
    public static final int MENU_PIP = 5;
    public static final int MENU_TRANSITION = 11;
    private final EditDataHandler mEditDataHandler;
    private final OnMenuHandleListener mListener;
    private final MenuFragment mMenuFragment;
    private int mPipIndex = -1;
    private Transition mTransition;
    private float mTransitionDuration;

    public EditMenuHandler(EditDataHandler handler, OnMenuHandleListener listener, TextView volume) {
        mEditDataHandler = handler;
        mListener = listener;
        mMenuFragment = new MenuFragment(handler, volume);
    }

    public MenuFragment getMenuFragment() {
        return mMenuFragment;
    }

    /** Selects the picture-in-picture at index for the menu (-1: none, back to the main page). */
    public void onSelectPIP(int index) {
        mPipIndex = index;
        mMenuFragment.onClickMenu(index >= 0 ? MENU_PIP : MENU_MAIN);
    }

    /** The selected picture-in-picture was taken off its track. */
    public void onDeletePIP() {
        onSelectPIP(-1);
        mListener.hideDrag();
    }

    /**
     * Opens the transition page on a scene's transition; a scene without one starts at the given
     * length (s).
     */
    public void transition(float duration, Transition transition) {
        mTransition = transition;
        mTransitionDuration = transition != null ? transition.getDuration() : duration;
        mMenuFragment.onClickMenu(MENU_TRANSITION);
        mListener.changeFragment();
    }

    /**
     * The menu bar: its page, the page to go back to after a special page (a page opened from
     * another one), and its volume button.
     */
    public static class MenuFragment {
        private final EditDataHandler mEditDataHandler;
        private final TextView mVolume;
        private int mMenu = MENU_MAIN;
        private int mOriginal = MENU_MAIN;
        private boolean mSpecialMark;

        MenuFragment(EditDataHandler handler, TextView volume) {
            mEditDataHandler = handler;
            mVolume = volume;
        }

        /** Shows whether the main track is muted. */
        public void setVolume() {
            if (mVolume != null) {
                mVolume.setText(mEditDataHandler.isMute() ? R.string.timeline_unmute : R.string.timeline_mute);
            }
        }

        /** Opens a page; one opened over another page than the main one is special. */
        public void onClickMenu(int menu) {
            mSpecialMark = mMenu != MENU_MAIN && menu != MENU_MAIN && menu != mMenu;
            if (mSpecialMark) {
                mOriginal = mMenu;
            }
            mMenu = menu;
        }

        public boolean isSpecialMark() {
            return mSpecialMark;
        }

        /** Leaves the special page: the page (edit mode) it was opened from. */
        public int resetOriginal() {
            mSpecialMark = false;
            mMenu = mOriginal;
            return mOriginal;
        }
    }

    /** The editor's side of the menu actions. */
    public interface OnMenuHandleListener {
        void audioSeparate();

        void changeFragment();

        Object getCurrent();

        Object getCurrent(boolean save);

        CollageInfo getCurrentCollage();

        Object getCurrentTimeData();

        DataGroupView getDataView();

        EditDragHandler getDragHandle();

        float getNextDuration();

        void hideDrag();

        boolean isCanAdd();

        void onBack();

        void onCopy();

        void onCrop();

        void onDelete();

        void onEditMode();

        void onFourToThree();

        void onKeyframe(boolean enable);

        void onMirror(boolean horizontal);

        void onMorph();

        void onMute();

        void onPIPCrop(Scene scene, boolean lockAngle, int type);

        void onProportionChanged(float asp);

        void onReplace();

        void onReset();

        void onRole();

        void onRotate();

        void onSegmentPerson();

        void onSegmentReverse(SegmentReverseCallBack callBack);

        void onSplit();

        void onSwitch(boolean toMain);

        void onThreeToTwo();

        void onUpsideDown();

        void setPopupHeid();
    }

    /** The editor's side of the picture-in-picture (collage) album. */
    public interface OnCollageListener {
        /** Picks a video whose sound is put on the music track. */
        void onExtractMusic();

        /** Shows or hides the album of picture-in-picture clips as the current panel needs. */
        void setPipAlbumVisibility();
    }
}
