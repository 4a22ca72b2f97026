package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;
import com.pelvovik.R;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.utils.EditValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The timeline's line of scenes: one cell per scene, as wide as the scene is long, starting at
 * the centre line. Tap selects a scene (tap again clears); long-press and drag moves it; dragging
 * an edge of the selected scene trims it; the buttons beside the line mute the track, add the
 * ending, pick the cover, and between two scenes open their transition. In base mode only the
 * pictures show.
 */
public class ThumbNailLineGroup extends FrameLayout {
    private static final float MIN_SCENE = 0.1f;
    private final LinearLayout mLine;
    private final HashMap<String, Bitmap> mCache = new HashMap<>();
    private ExecutorService mLoader = Executors.newSingleThreadExecutor();
    private OnThumbNailListener mListener;
    private List<Scene> mSceneList;
    private boolean mTips = true;
    private boolean mBase;
    private boolean mMute;
    private int mScreenWidth;
    private int mIndex = -1;
    private int mDragIndex = -1;
    private int mTrimIndex = -1;
    private boolean mTrimLeft;
    private float mDownX;
    private float mTrimStart;
    private float mTrimEnd;
    private float mTrimLeftLength;
    private final PreviewPositionListener mFollow = position -> {
        ThumbHorizontalScrollView scroll = mListener.getScroll();
        if (scroll != null) {
            scroll.appScrollTo(scroll.getScrollX(position), false);
        }
    };

    public ThumbNailLineGroup(Context context) {
        this(context, null);
    }

    public ThumbNailLineGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLine = new LinearLayout(context);
        mLine.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The host; while the video plays the line scrolls under the centre line. */
    public void setListener(OnThumbNailListener listener) {
        mListener = listener;
        listener.registerPositionListener(mFollow);
    }

    /** The scenes shown; without it the listener's scenes are. */
    public void setSceneList(List<Scene> list) {
        mSceneList = list;
    }

    /** Base mode: only the pictures, no gestures or buttons. */
    public void setBase(boolean base) {
        mBase = base;
    }

    /** Whether the hint on sorting shows under the line. */
    public void setTips(boolean tips) {
        mTips = tips;
    }

    /** Width of the screen the line scrolls in: the line starts half of it in. */
    public void setScreenWidth(int width) {
        mScreenWidth = width;
        build();
    }

    public int getIndex() {
        return mIndex;
    }

    /** Selects a scene (-1: none). */
    public void setIndex(int index) {
        mIndex = index;
        for (int i = 0; i < scenes().size() && i + 1 < mLine.getChildCount(); i++) {
            mLine.getChildAt(i + 1).setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    /** px cut off the left of the scene being trimmed. */
    public float getTrimLeftLength() {
        return mTrimLeftLength;
    }

    /** The ending was put after the scenes. */
    public void addEnding(Scene scene) {
        build();
    }

    /** Scenes were put into the list at index. */
    public void addSceneList(List<Scene> list, int index) {
        build();
    }

    /** The scene at index was taken out of the list. */
    public void delete(int index) {
        if (mIndex >= scenes().size()) {
            mIndex = -1;
        }
        build();
    }

    public void startLoadPicture(List<Scene> list) {
        setSceneList(list);
        startLoadPicture(0);
    }

    /** Lays the cells out again and loads their pictures. */
    public void startLoadPicture(int action) {
        build();
        List<Scene> scenes = new ArrayList<>(scenes());
        for (int i = 0; i < scenes.size(); i++) {
            load(i, scenes.get(i).getAllMedia().get(0));
        }
    }

    /** After a seek: the pictures of the cells. */
    public void startLoadPictureSeek() {
        startLoadPicture(0);
    }

    /** Stops loading and lets the pictures go. */
    public void recycler() {
        if (mListener != null) {
            mListener.unregisterPositionListener(mFollow);
        }
        mLoader.shutdownNow();
        mLoader = Executors.newSingleThreadExecutor();
        mCache.clear();
    }

    private List<Scene> scenes() {
        if (mSceneList != null) {
            return mSceneList;
        }
        return mListener == null ? new ArrayList<>() : mListener.getSceneList();
    }

    private static int width(float seconds) {
        return Math.round(seconds / EditValueUtils.ITEM_TIME * EditValueUtils.THUMB_WIDTH);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void build() {
        mLine.removeAllViews();
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
        List<Scene> scenes = scenes();
        LinearLayout left = new LinearLayout(getContext());
        left.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mLine.addView(left, new LinearLayout.LayoutParams(mScreenWidth / 2, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < scenes.size(); i++) {
            final int index = i;
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setPadding(2, 2, 2, 2);
            cell.setBackgroundColor(i == mIndex ? Color.WHITE : Color.TRANSPARENT);
            MediaObject media = scenes.get(i).getAllMedia().get(0);
            Bitmap bmp = mCache.get(key(media));
            if (bmp != null) {
                cell.setImageBitmap(bmp);
            } else {
                cell.setImageDrawable(new android.graphics.drawable.ColorDrawable(Color.DKGRAY));
            }
            mLine.addView(cell, new LinearLayout.LayoutParams(width(scenes.get(i).getDuration()),
                    LayoutParams.MATCH_PARENT));
            if (mBase) {
                continue;
            }
            cell.setOnClickListener(v -> mListener.onScene(index == mIndex ? -1 : index));
            cell.setOnLongClickListener(v -> {
                mDragIndex = index;
                v.setAlpha(0.6f);
                getParent().requestDisallowInterceptTouchEvent(true);
                mListener.onLongBegin(index);
                return true;
            });
            cell.setOnTouchListener((v, e) -> onCellTouch(v, index, e));
        }
        LinearLayout right = new LinearLayout(getContext());
        right.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        mLine.addView(right, new LinearLayout.LayoutParams(mScreenWidth / 2, LayoutParams.MATCH_PARENT));
        if (mBase || mListener == null) {
            return;
        }
        if (mListener.isCanvasCover()) {
            left.addView(button(R.string.cover, v -> mListener.onClickCover()));
        }
        left.addView(button(mMute ? R.string.timeline_unmute : R.string.timeline_mute, v -> {
            mMute = !mMute;
            mListener.onMute(mMute);
            ((TextView) v).setText(mMute ? R.string.timeline_unmute : R.string.timeline_mute);
        }));
        if (mListener.getEnding() == null) {
            right.addView(button(R.string.timeline_ending, v -> mListener.onEnding()));
        }
        if (mTips) {
            right.addView(button(R.string.timeline_sort_tip, null));
        }
        // the transition buttons sit on the joins of the scenes
        int x = mScreenWidth / 2;
        for (int i = 0; i + 1 < scenes.size(); i++) {
            x += width(scenes.get(i).getDuration());
            final int index = i;
            View join = button(R.string.timeline_transition, v -> mListener.onTransition(index));
            join.setTranslationX(x);
            addView(join, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_VERTICAL));
        }
    }

    private TextView button(int text, OnClickListener click) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(8, 4, 8, 4);
        view.setOnClickListener(click);
        return view;
    }

    /** Drag of a long-pressed scene, or trim of the selected one by an edge. */
    private boolean onCellTouch(View cell, int index, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                if (index == mIndex && (e.getX() < EditValueUtils.THUMB_WIDTH / 4f
                        || e.getX() > cell.getWidth() - EditValueUtils.THUMB_WIDTH / 4f)) {
                    startTrim(index, e.getX() < cell.getWidth() / 2f);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mTrimIndex >= 0) {
                    trim(e.getX() - mDownX);
                    return true;
                }
                if (mDragIndex >= 0) {
                    cell.setTranslationX(cell.getTranslationX() + e.getX() - mDownX);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTrimIndex >= 0) {
                    endTrim();
                    return true;
                }
                if (mDragIndex >= 0) {
                    float drop = cell.getLeft() + cell.getTranslationX() + e.getX();
                    cell.setTranslationX(0);
                    cell.setAlpha(1f);
                    sort(mDragIndex, indexAt(drop));
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** The scene under x of the line. */
    private int indexAt(float x) {
        int count = scenes().size();
        for (int i = 0; i < count; i++) {
            View cell = mLine.getChildAt(i + 1);
            if (x < cell.getRight()) {
                return i;
            }
        }
        return count - 1;
    }

    /**
     * The drop of a long-press drag: the scene moves from one place to the other in the list and
     * the listener is told (new place first).
     */
    public void sort(int from, int to) {
        mDragIndex = -1;
        List<Scene> scenes = scenes();
        if (from != to && from >= 0 && to >= 0 && from < scenes.size() && to < scenes.size()) {
            scenes.add(to, scenes.remove(from));
            mIndex = to;
            build();
        }
        mListener.onLongSort(to, from);
    }

    private void startTrim(int index, boolean left) {
        MediaObject media = scenes().get(index).getAllMedia().get(0);
        mTrimIndex = index;
        mTrimLeft = left;
        mTrimStart = media.getTrimStart();
        mTrimEnd = media.getTrimEnd();
        mTrimLeftLength = 0;
        mListener.onLoad(index, true);
    }

    /** Moves the trimmed edge by dx px, keeping at least MIN_SCENE s inside the source. */
    private void trim(float dx) {
        MediaObject media = scenes().get(mTrimIndex).getAllMedia().get(0);
        float ds = dx / EditValueUtils.THUMB_WIDTH * EditValueUtils.ITEM_TIME;
        float max = media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE ? Float.MAX_VALUE : media.getIntrinsicDuration();
        if (mTrimLeft) {
            float start = Math.max(0, Math.min(mTrimStart + ds, mTrimEnd - MIN_SCENE));
            media.setTimeRange(start, mTrimEnd);
            mTrimLeftLength = width(start - mTrimStart);
        } else {
            media.setTimeRange(mTrimStart, Math.max(mTrimStart + MIN_SCENE, Math.min(mTrimEnd + ds, max)));
        }
        View cell = mLine.getChildAt(mTrimIndex + 1);
        cell.getLayoutParams().width = width(scenes().get(mTrimIndex).getDuration());
        cell.requestLayout();
    }

    private void endTrim() {
        int index = mTrimIndex;
        mTrimIndex = -1;
        mTrimLeftLength = 0;
        mListener.onSaveMediaStep(getContext().getString(R.string.timeline_trim), 1);
        mListener.onLongUp(mTrimLeft, index);
        build();
    }

    private static String key(MediaObject media) {
        return media.getMediaPath() + "@" + media.getTrimStart();
    }

    /** Loads the first frame of the clip (a picture: the picture) into the cell, away from the UI thread. */
    private void load(int index, MediaObject media) {
        String key = key(media);
        if (mCache.containsKey(key) || media.getMediaPath() == null) {
            return;
        }
        mLoader.execute(() -> {
            Bitmap bmp = null;
            if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 8;
                bmp = BitmapFactory.decodeFile(media.getMediaPath(), opts);
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(media.getMediaPath());
                    bmp = retriever.getFrameAtTime((long) (media.getTrimStart() * 1000000));
                } catch (RuntimeException ignored) {
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
            }
            final Bitmap frame = bmp;
            if (frame != null) {
                post(() -> {
                    mCache.put(key, frame);
                    List<Scene> scenes = scenes();
                    for (int i = 0; i < scenes.size() && i + 1 < mLine.getChildCount(); i++) {
                        if (key.equals(key(scenes.get(i).getAllMedia().get(0)))
                                && mLine.getChildAt(i + 1) instanceof ImageView) {
                            ((ImageView) mLine.getChildAt(i + 1)).setImageBitmap(frame);
                        }
                    }
                });
            }
        });
    }

    /** The host of the line. */
    public interface OnThumbNailListener {
        void onTransition(int index);

        int getIndexStartTime(int index);

        void onMute(boolean mute);

        void onSaveDraft(int type);

        void onSaveMediaStep(String step, int type);

        /** A scene was tapped; -1: the selection was cleared. */
        void onScene(int index);

        void onEnding();

        boolean isCanvasCover();

        MediaObject getEnding();

        /** A trim of the scene begins. */
        void onLoad(int index, boolean loaded);

        void onClickCover();

        CaptionLiteObject getCover();

        void onLongBegin(int index);

        /** A trim ended: by the left edge or not. */
        void onLongUp(boolean leftOrRight, int index);

        /** A dragged scene was dropped: its new place, its old place. */
        void onLongSort(int index, int oldIndex);

        ArrayList<Float> getTimeList();

        List<Scene> getSceneList();

        ThumbHorizontalScrollView getScroll();

        void onSeekTo(int time);

        void registerPositionListener(PreviewPositionListener listener);

        void unregisterPositionListener(PreviewPositionListener listener);

        boolean isShowMenu();
    }
}
