/*
 * On a pick, adds a Particle made from the item's local file, starting at the play position and
 * lasting 3 s, cut off at the video's duration. It then refreshes the preview and closes the
 * panel. onAttach points the list at the UI config's resource-type URL and effect URL, under the
 * key "particle".
 */
package com.pelvovik.fragment.particle;

import android.content.Context;

import com.alvaza.models.Particle;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.SortPanelFragment;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.utils.Utils;

/**
 * 粒子: adds the picked particle effect at the play position, lasting 3 s (cut at the video's end).
 */
public class ParticleFragment extends SortPanelFragment {

    public static ParticleFragment newInstance() {
        return new ParticleFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        setSource(config.mResTypeUrl, config.getEffectUrl(), "particle", 0, false);
    }

    @Override
    protected int getTitle() {
        return R.string.edit_menu_particle;
    }

    @Override
    protected void onPick(ICategoryApi item) {
        int position = mListener.getCurrentPosition();
        // When the host refuses the position, nothing is added and the panel stays open.
        if (!mListener.isCanAdd(position)) {
            return;
        }
        float start = Utils.ms2s(position);
        // Example: a position of 9500 ms in an 11000 ms video gives start 9.5 and end min(12.5,
        // 11) = 11.
        float end = Math.min(start + 3, Utils.ms2s(mListener.getDuration()));
        Particle particle = new Particle(item.getLocalPath());
        particle.setTimelineRange(start, end);
        mListener.getParamHandler().addParticle(particle, true);
        mListener.onRefresh(false);
        // The panel closes after each pick, so each opening adds at most one particle.
        onSure();
    }
}
