package com.pelvovik.fragment.edit;

import com.alvaza.models.EffectInfo;
import com.pelvovik.R;
import com.pelvovik.model.ICategoryApi;

/**
 * 特效: picks the special effect of the effect item (edit mode 6). A pick stays pending until
 * onSave (sure, or before the effect goes to another panel) writes it to the effect; a new effect
 * is added to the list then, so one left without a pick is never kept.
 */
public class EffectsFragment extends SortPanelFragment {
    private EffectInfo mEffectInfo;
    private ICategoryApi mPending;

    public static EffectsFragment newInstance(String typeUrl, String effectUrl, int minVer) {
        EffectsFragment fragment = new EffectsFragment();
        fragment.setSource(typeUrl, effectUrl, "specialeffects", minVer, false);
        return fragment;
    }

    public void setEffectInfo(EffectInfo effectInfo) {
        // A pick made for another effect is not carried over.
        if (effectInfo != mEffectInfo) {
            mPending = null;
        }
        mEffectInfo = effectInfo;
    }

    @Override
    protected int getTitle() {
        return R.string.edit_menu_effects;
    }

    @Override
    protected void onPick(ICategoryApi item) {
        mPending = item;
    }

    /** Writes the pending pick to the effect, as an undo step. */
    public void onSave() {
        if (mPending == null || mEffectInfo == null) {
            return;
        }
        saveStep(R.string.edit_menu_effects, 6);
        mEffectInfo.setFilePath(mPending.getLocalPath());
        mEffectInfo.setName(mPending.getName());
        mPending = null;
        // a new effect joins the list with its first pick
        if (!mListener.getParamHandler().getEffectList().contains(mEffectInfo)) {
            mListener.getParamHandler().getEffectList().add(mEffectInfo);
        }
        mListener.freshDataGroup();
        mListener.onRefresh(false);
    }

    @Override
    protected void onSure() {
        onSave();
        super.onSure();
    }

    @Override
    public int onBackPressed() {
        mPending = null;
        return super.onBackPressed();
    }
}
