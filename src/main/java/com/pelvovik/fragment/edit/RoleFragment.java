/*
 * Lets the user choose which video an effect applies to: the scene's primary media or a
 * picture-in-picture collage that spans the current playback position. loadVideo builds the
 * choices with cover images and restores the checked row and the mask from the EffectInfo given
 * through setEffectInfo. Clicks write the choice back into that EffectInfo and ask the host to
 * reapply the effect. The host must implement VideoHandlerListener, which supplies the scene, the
 * collages and the position. A position change while the fragment is running closes it.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.RoleAdapter;
import com.pelvovik.api.SdkEntry;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.CoverInfo;
import com.pelvovik.model.EffectsTag;
import com.dalrivio.publik.utils.BitmapUtils;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.pelvovik.utils.cache.ThumbNailCache;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.http.MD5;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class RoleFragment extends BaseFragment implements PreviewPositionListener {
    private RoleAdapter mRoleAdapter;
    private VideoHandlerListener mListener;
    /**
     * The effect being edited, set by setEffectInfo; while it is null the list stays masked and
     * clicks change nothing.
     */
    private EffectInfo mEffectInfo;
    private View mMask;
    private boolean isPad = false;

    /**
     * Returns the cover path for a media and writes the file from the thumbnail cache the first
     * time. Thumbnails are keyed by the MD5 of the media path followed by a time in milliseconds.
     * Times from startTime, in frameStep steps, are probed until one is found in the cache. The
     * path is returned even when nothing was cached or written.
     */
    private String getCoverPath(MediaObject mediaObject, boolean isPIP) {
        String dirPath = PathUtils.getMediaNail(mediaObject.getMediaPath());
        if (PathUtils.fileExists(dirPath)) {
            return dirPath;
        }
        Bitmap bitmap = null;
        int frameStep = 1000;
        int startTime;
        if (isPIP) {
            // A picture-in-picture step is one second in milliseconds scaled by PIP_WIDTH over
            // THUMB_WIDTH, and probing starts half a step in; otherwise the probes fall at 100,
            // 1100, 2100 ms and so on.
            frameStep = (int) (Utils.s2ms(1.0F) * (1f * EditValueUtils.PIP_WIDTH / EditValueUtils.THUMB_WIDTH));
            startTime = frameStep / 2;
        } else
            startTime = 100;
        int duration = Utils.s2ms(mediaObject.getDurationNoneSpeed());
        for (int i = startTime; i < duration; i += frameStep) {
            String key = MD5.getMD5(mediaObject.getMediaPath() + i);
            bitmap = ThumbNailCache.getInstance().getCache(key);
            if (null != bitmap)
                break;
        }
        if (null != bitmap)
            BitmapUtils.saveBitmapToFile(bitmap, dirPath);
        return dirPath;
    }

    private void initView() {
        RecyclerView rvRole = $(R.id.rv_role);
        mMask = $(R.id.mask);
        Context context = getContext();
        if (context == null)
            return;
        rvRole.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager
                .HORIZONTAL, false));
        mRoleAdapter = new RoleAdapter(context, Glide.with(this));
        // Row id 0 is the primary media, which sets apply range 1 with no collage media. Any other
        // id selects a collage: apply range 0, its id stored in the tag and its media attached.
        // The collage media is cleared first, so if the lookup fails the effect keeps no collage
        // and no reapply is requested.
        mRoleAdapter.setOnItemClickListener((OnItemClickListener<CoverInfo>) (position, data) -> {
            if (mEffectInfo == null || data == null)
                return;
            mEffectInfo.setPIPMediaobject(null);
            if (data.getId() == 0) {
                mEffectInfo.setApplyRange(1);
                mListener.onChangeEffectFilter();
            } else {
                mEffectInfo.setApplyRange(0);
                ArrayList<CollageInfo> collageList = mListener.getParamHandler().getCollageList();
                if (collageList == null || collageList.size() <= 0)
                    return;
                CollageInfo pipInfo = null;
                for (CollageInfo info :
                        collageList) {
                    if (info.getId() == data.getId()) {
                        pipInfo = info;
                        break;
                    }
                }
                if (pipInfo == null)
                    return;
                // The tag keeps the pip id so that loadVideo can later find the checked row by it.
                EffectsTag tag = (EffectsTag) mEffectInfo.getTag();
                if (tag == null) {
                    tag = new EffectsTag();
                    mEffectInfo.setTag(tag);
                }
                tag.setPipId(pipInfo.getId());
                mEffectInfo.setPIPMediaobject(pipInfo.getMediaObject());
                mListener.onChangeEffectFilter();
            }
        });
        rvRole.setAdapter(mRoleAdapter);
        // Clears the choice: apply range 0, no collage media and no row checked.
        $(R.id.btn_role).setOnClickListener(view -> {
            if (null != mEffectInfo) {
                mEffectInfo.setApplyRange(0);
                mEffectInfo.setPIPMediaobject(null);
                mListener.onChangeEffectFilter();
                mRoleAdapter.setChecked(-1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        loadVideo();
    }

    /**
     * Row 0 is the first media of the scene, which must hold at least one. It is followed by each
     * collage whose start and end lie strictly on either side of the position. For example, at
     * 5000 ms a collage over 2000 to 8000 ms is listed, but one starting at 5000 ms is not.
     */
    private void loadVideo() {
        int currentPosition = mListener.getCurrentPosition();
        ArrayList<CoverInfo> roleData = new ArrayList<>();
        List<MediaObject> medias = mListener.getCurrentScene().getAllMedia();
        MediaObject mediaObject = medias.get(0);
        roleData.add(new CoverInfo(getCoverPath(mediaObject, false), getString(R.string.primary_medias)));
        ArrayList<CollageInfo> collageList = mListener.getParamHandler().getCollageList();
        if (collageList != null && collageList.size() > 0) {
            for (CollageInfo info : collageList) {
                if (info.getStart() < currentPosition && info.getEnd() > currentPosition) {
                    CoverInfo coverInfo = new CoverInfo(getCoverPath(info.getMediaObject(), true), getString(R.string
                            .edit_menu_pip));
                    coverInfo.setId(info.getId());
                    roleData.add(coverInfo);
                }
            }
        }
        mRoleAdapter.addAdd(roleData);
        if (mEffectInfo == null)
            mMask.setVisibility(View.VISIBLE);
        else {
            // Effect times are in seconds, so the position is converted from milliseconds; both
            // ends count here, unlike the collage test.
            if (mEffectInfo.getStartTime() <= Utils.ms2s(currentPosition) && mEffectInfo.getEndTime() >= Utils
                    .ms2s(currentPosition))
                mMask.setVisibility(View.GONE);
            else
                mMask.setVisibility(View.VISIBLE);
            // A nonzero apply range checks the primary row; apply range 0 without collage media
            // leaves nothing checked.
            int applyRange = mEffectInfo.getApplyRange();
            if (applyRange != 0)
                mRoleAdapter.setChecked(0);
            else {
                MediaObject mediaToShow = mEffectInfo.getPIPMediaobject();
                if (mediaToShow == null)
                    return;
                if (collageList == null || collageList.size() <= 0)
                    return;
                int row = 0;
                for (int i = 0; i < collageList.size(); i++) {
                    CollageInfo collageInfo = collageList.get(i);
                    // This uses the same strict test as when the list was built, so row equals the
                    // adapter position of each listed collage.
                    if (collageInfo.getStart() >= currentPosition || collageInfo.getEnd() <= currentPosition)
                        continue;
                    row++;
                    // A collage is matched by the stored pip id when a tag exists, otherwise by
                    // the media object id. Only shown rows are counted, after the primary row.
                    EffectsTag tag = (EffectsTag) mEffectInfo.getTag();
                    if (tag == null) {
                        if (mediaToShow.getId() == collageInfo.getMediaObject().getId()) {
                            mRoleAdapter.setChecked(row);
                            break;
                        }
                    } else {
                        if (tag.getPipId() == collageInfo.getId()) {
                            mRoleAdapter.setChecked(row);
                            break;
                        }
                    }
                }
            }
        }
    }

    public static RoleFragment newInstance() {
        return new RoleFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement VideoHandlerListener; otherwise this cast throws.
        mListener = (VideoHandlerListener) context;
    }

    @Override
    public int onBackPressed() {
        // isRunning is cleared before onSure so that later position callbacks do not close the
        // fragment again.
        isRunning = false;
        mListener.onSure(false);
        return -1;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad)
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_role, container, false);
        else
            mRoot = inflater.inflate(R.layout.fragment_edit_role, container, false);
        $(R.id.btnSure).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ((TextView) $(R.id.tvTitle)).setText(R.string.edit_menu_role);
        // Once registered, any position change closes the fragment through onGetPosition while
        // isRunning is set; the listener is removed in onDestroy.
        if (mListener != null)
            mListener.registerPositionListener(this);
        initView();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListener != null)
            mListener.unregisterPositionListener(this);
    }

    @Override
    public void onGetPosition(int currPosition) {
        if (isRunning)
            onBackPressed();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Reloading on show refreshes the choices, the mask and the checked row for the
            // current position and effect.
            loadVideo();
        }
    }

    public void setEffectInfo(EffectInfo effectInfo) {
        mEffectInfo = effectInfo;
    }
}
