/*
 * Reads the draft whose id came in EXTRA_DRAFT and turns each clip of each scene into a slot. The
 * slots are shown in a list whose item popups are handled by
 * TemplateMakeActivityTrackInfoListener. btnSure returns mList under EXTRA_MEDIA_LIST; btnClose
 * ends with no result.
 */
package com.pelvovik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.pelvovik.R;
import com.pelvovik.adapter.TrackInfoAdapter;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.manager.layoutmanager.WrapContentLinearLayoutManager;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.template.ReplaceMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Makes the slots of a template from a draft: one slot per clip, clips of the same file grouped;
 * each slot may be limited to pictures or videos. Sure hands the slots back.
 */
public class TemplateMakeActivity extends BaseActivity {
    public static final String EXTRA_DRAFT = "extra_draft_id";
    public static final String EXTRA_MEDIA_LIST = "extra_media_list";
    /**
     * Package-visible so the popup listener can call cancelGroup and setLimitType on it.
     */
    TrackInfoAdapter mTrackInfoAdapter;
    private final ArrayList<ReplaceMedia> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_make);
        DraftManager.getInstance().init(this);
        ShortVideoInfoImp draft = DraftManager.getInstance().queryOne(getIntent().getIntExtra(EXTRA_DRAFT, 0));
        // Maps a media path to its group number. A new path gets the current map size, so groups
        // are numbered 0, 1, 2 in order of first appearance: clips A, B, A get groups 0, 1, 0.
        Map<String, Integer> groups = new HashMap<>();
        // With no draft for the id the list stays empty, and Sure returns an empty list.
        if (draft != null) {
            for (Scene scene : draft.getSceneList()) {
                for (MediaObject m : scene.getAllMedia()) {
                    Integer group = groups.get(m.getMediaPath());
                    if (group == null) {
                        group = groups.size();
                        groups.put(m.getMediaPath(), group);
                    }
                    mList.add(new ReplaceMedia(m.getMediaPath(), group));
                }
            }
        }
        RecyclerView list = $(R.id.rv_track);
        list.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mTrackInfoAdapter = new TrackInfoAdapter(mList, new TemplateMakeActivityTrackInfoListener(this));
        list.setAdapter(mTrackInfoAdapter);
        $(R.id.btnClose).setOnClickListener(v -> finish());
        $(R.id.btnSure).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_MEDIA_LIST, mList));
            finish();
        });
    }
}
