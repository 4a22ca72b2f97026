/*
 * Sticker animation picker on the sort panel's "animate" source. A radio group chooses in, out or
 * loop. A pick, or the none item, sets that kind of animation on the sticker given by
 * setStickerInfo. A sticker not yet in the param handler's sticker list is added by its first real
 * pick, and that undo step is named as adding a sticker.
 */
package com.pelvovik.fragment.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.StickerInfo;

/**
 * 贴纸动画: picks the in, out or loop animation of the sticker (edit mode 3).
 */
public class StickerAnimFragment extends SortPanelFragment {
    private StickerInfo mStickerInfo;
    private RadioGroup mRgKind;
    /**
     * Kind the radio group opens on: 1, in, unless setKind says otherwise.
     */
    private int mKind = 1;

    public static StickerAnimFragment newInstance(String typeUrl, String effectUrl) {
        StickerAnimFragment fragment = new StickerAnimFragment();
        fragment.setSource(typeUrl, effectUrl, "animate", 0, false);
        return fragment;
    }

    public void setStickerInfo(StickerInfo stickerInfo) {
        mStickerInfo = stickerInfo;
    }

    /** Opens on this kind of animation: 1 in, 2 out, 3 loop. */
    public void setKind(int kind) {
        mKind = kind;
        // Before the view exists the kind is only kept; onCreateView checks it.
        if (mRgKind != null) {
            checkKind();
        }
    }

    private void checkKind() {
        mRgKind.check(mKind == 3 ? R.id.rbAnimLoop : mKind == 2 ? R.id.rbAnimOut : R.id.rbAnimIn);
    }

    @Override
    protected int getTitle() {
        return R.string.edit_menu_sticker_anim;
    }

    @Override
    protected boolean hasNone() {
        // onPick treats a null item as none and clears that kind's animation.
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        mRgKind = $(R.id.rgAnimKind);
        mRgKind.setVisibility(View.VISIBLE);
        checkKind();
        return root;
    }

    @Override
    protected void onPick(ICategoryApi item) {
        if (mStickerInfo == null) {
            return;
        }
        int checked = mRgKind.getCheckedRadioButtonId();
        // Any checked id other than loop or out, including no check at all, is taken as in.
        int kind = checked == R.id.rbAnimLoop ? StickerInfo.ANIM_LOOP
                : checked == R.id.rbAnimOut ? StickerInfo.ANIM_OUT : StickerInfo.ANIM_IN;
        // a new sticker joins the list with its first pick; "none" leaves it out
        boolean isNew = !mListener.getParamHandler().getStickerList().contains(mStickerInfo);
        if (isNew && item == null) {
            return;
        }
        // Undo step under edit mode 3, named as adding a sticker when the sticker is new, else as
        // a sticker animation change.
        saveStep(isNew ? R.string.cover_add_sticker : R.string.edit_menu_sticker_anim, 3);
        mStickerInfo.setAnim(kind, item == null ? null : item.getLocalPath());
        if (isNew) {
            mListener.getParamHandler().getStickerList().add(mStickerInfo);
            mListener.freshDataGroup();
        }
        mListener.onRefresh(false);
    }
}
