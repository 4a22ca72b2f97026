package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvaza.models.EffectInfo;
import com.alvaza.models.caption.CaptionObject;
import com.pelvovik.R;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.model.timedata.TimeDataSticker;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The timeline's time-bound data under the scene line: one bar per item (pictures-in-picture,
 * music, texts, text templates, stickers, effects and mosaic / blur areas of the editor's data, and
 * the items a panel hands in), placed by its span; one may be selected, by a tap too.
 */
public class DataGroupView extends FrameLayout {
    /** Type of a picture-in-picture item. */
    public static final int TYPE_PIP = 5;
    /** Type of a music item (from the start of the video). */
    public static final int TYPE_MUSIC = 4;
    /** Type of a special effect item. */
    public static final int TYPE_EFFECT = 6;
    /** Types of a text template item and of a text item. */
    public static final int TYPE_TEMPLATE = 3001;
    public static final int TYPE_TEXT = 3002;
    /** Type of a mosaic / blur area (edit mode 9). */
    public static final int TYPE_MO = 9001;
    private final ArrayList<TimeDataInfo<Object>> mList = new ArrayList<>();
    private int mIndex = -1;
    private OnSelectListener mSelectListener;

    /** Told when a tap selects an item (null: the tap took the selection off). */
    public interface OnSelectListener {
        void onSelect(TimeDataInfo<Object> info);
    }

    public DataGroupView(Context context) {
        super(context);
    }

    public DataGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the editor's items and the given ones (may be null). */
    @SuppressWarnings("unchecked")
    public void start(EditDataHandler handler, List<? extends TimeDataInfo<?>> extra) {
        mList.clear();
        ArrayList<CollageInfo> collages = handler.getCollageList();
        for (int i = 0; i < collages.size(); i++) {
            CollageInfo info = collages.get(i);
            mList.add(new TimeDataInfo<>(info.getId(), i, TYPE_PIP, info.getStart(), info.getEnd(), info));
        }
        ArrayList<SoundInfo> music = handler.getMusicList();
        for (int i = 0; i < music.size(); i++) {
            SoundInfo info = music.get(i);
            mList.add(new TimeDataInfo<>(-1 - i, i, TYPE_MUSIC, info.getStart(), info.getEnd(), info));
        }
        ArrayList<WordInfoExt> words = handler.getWordList();
        for (int i = 0; i < words.size(); i++) {
            addCaption(TYPE_TEXT, i, words.get(i).getCaption(), words.get(i));
        }
        ArrayList<WordTemplateInfo> templates = handler.getTemplateList();
        for (int i = 0; i < templates.size(); i++) {
            addCaption(TYPE_TEMPLATE, i, templates.get(i).getCaption(), templates.get(i));
        }
        ArrayList<StickerInfo> stickers = handler.getStickerList();
        for (int i = 0; i < stickers.size(); i++) {
            StickerInfo info = stickers.get(i);
            mList.add((TimeDataInfo<Object>) (TimeDataInfo<?>) new TimeDataSticker(TimeDataSticker.TYPE * 1000 + i, i,
                    info.getStart(), info.getEnd(), info));
        }
        ArrayList<EffectInfo> effects = handler.getEffectList();
        for (int i = 0; i < effects.size(); i++) {
            EffectInfo info = effects.get(i);
            mList.add(new TimeDataInfo<>(TYPE_EFFECT * 1000 + i, i, TYPE_EFFECT, Utils.s2ms(info.getStartTime()),
                    Utils.s2ms(info.getEndTime()), info));
        }
        ArrayList<MOInfo> areas = handler.getMOList();
        for (int i = 0; i < areas.size(); i++) {
            MOInfo info = areas.get(i);
            mList.add(new TimeDataInfo<>(TYPE_MO * 1000 + i, i, TYPE_MO, info.getStart(), info.getEnd(), info));
        }
        if (extra != null) {
            for (TimeDataInfo<?> info : extra) {
                mList.add((TimeDataInfo<Object>) info);
            }
        }
        mIndex = -1;
        build();
    }

    private void addCaption(int type, int index, CaptionObject caption, Object data) {
        mList.add(new TimeDataInfo<>(type * 1000 + index, index, type, Utils.s2ms(caption.getStartTimeline()),
                Utils.s2ms(caption.getEndTimeline()), data));
    }

    /** The edit mode the menu works on an item of this type in (0: none). */
    public static int getEditMode(int type) {
        return type == TYPE_TEXT || type == TYPE_TEMPLATE || type == TimeDataSticker.TYPE ? 3
                : type == TYPE_PIP || type == TYPE_MUSIC || type == TYPE_EFFECT ? type : type == TYPE_MO ? 9 : 0;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    /** The selected item; null when none is. */
    public TimeDataInfo<Object> getCurrentData() {
        return mIndex >= 0 && mIndex < mList.size() ? mList.get(mIndex) : null;
    }

    /** Selects the item at index of the group (-1: none). */
    public void setIndex(int index) {
        mIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
            getChildAt(i).setAlpha(i == index ? 1f : 0.6f);
        }
    }

    /** Selects the item with that id (none when no item has it). */
    public void setSelectId(int id) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == id) {
                index = i;
            }
        }
        setIndex(index);
    }

    /** The ending was added after the scenes: the bars are laid out again. */
    public void setEnding() {
        build();
    }

    /** A text's words changed: the bars are drawn again, the selection kept. */
    public void refresh() {
        build();
    }

    /**
     * A text's or text template's words, a music's, effect's (特效 before one is picked) or area's
     * name, 贴纸 for a sticker, else the item's id.
     */
    private String label(TimeDataInfo<Object> info) {
        Object data = info.getData();
        CaptionObject caption = data instanceof WordInfoExt ? ((WordInfoExt) data).getCaption()
                : data instanceof WordTemplateInfo ? ((WordTemplateInfo) data).getCaption() : null;
        if (data instanceof SoundInfo) {
            return ((SoundInfo) data).getName();
        } else if (data instanceof EffectInfo) {
            String name = ((EffectInfo) data).getName();
            return name != null ? name : getContext().getString(R.string.edit_menu_effects);
        } else if (data instanceof StickerInfo) {
            return getContext().getString(R.string.cover_add_sticker);
        } else if (data instanceof MOInfo) {
            return ((MOInfo) data).getName();
        }
        return caption != null ? caption.getCaptionItem().getTextContent() : String.valueOf(info.getId());
    }

    private void build() {
        removeAllViews();
        for (int i = 0; i < mList.size(); i++) {
            TimeDataInfo<Object> info = mList.get(i);
            final int index = i;
            TextView bar = new TextView(getContext());
            bar.setBackgroundColor(info.getType() == TYPE_PIP ? 0xFF3F7FBF : 0xFFBF7F3F);
            bar.setTextColor(Color.WHITE);
            bar.setText(label(info));
            bar.setOnClickListener(v -> {
                setIndex(index == mIndex ? -1 : index);
                if (mSelectListener != null) {
                    mSelectListener.onSelect(getCurrentData());
                }
            });
            LayoutParams lp = new LayoutParams(px(info.getTimelineEnd() - info.getTimelineStart()),
                    EditValueUtils.LINE_HEIGHT / 2);
            lp.topMargin = (i % 2) * EditValueUtils.LINE_HEIGHT / 2;
            bar.setTranslationX(px(info.getTimelineStart()));
            addView(bar, lp);
        }
        setIndex(mIndex);
    }

    private static int px(int ms) {
        return Math.round(ms / 1000f / EditValueUtils.ITEM_TIME * EditValueUtils.THUMB_WIDTH);
    }
}
