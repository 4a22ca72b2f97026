/*
 * Shows a horizontal list of twelve music filters for the audio recorder and passes each pick to
 * the host activity. onAttach takes the host as the IRecordCallback, and onViewCreated builds the
 * list and its adapter. A click applies the filter to a recording in progress and reports it to
 * the host with its list position. The preselected position comes from nEffectIndex, which
 * setFilterType writes and which is read once, when the view is created.
 */
package com.dalrivio.lite.demo.audio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.MusicFilterType;
import com.dalrivio.lite.demo.audio.IRecordCallback;
import com.dalrivio.lite.demo.audiorecord.AudioRecordEntry;
import com.dalrivio.publik.R;
import com.dalrivio.publik.adapter.MusicEffectAdapter;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.MusicEffectInfo;

import java.util.ArrayList;

public class AudioEffectFragment extends BaseFragment {
    private IRecordCallback mCallback;
    /**
     * Position preselected in the list. It only takes effect if set before onViewCreated hands it
     * to the adapter, because later writes are not passed on.
     */
    private int nEffectIndex = 0;
    private RecyclerView mRecyclerView;
    private MusicEffectAdapter mAdapter;

    public static AudioEffectFragment newInstance() {

        Bundle args = new Bundle();

        AudioEffectFragment fragment = new AudioEffectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pairs the titles at indices 1 through 12 of the string array with each filter's ordinal, so
     * the array needs at least 13 entries or this throws ArrayIndexOutOfBoundsException. List
     * order is the position reported to the callback; for example, the echo filter sits at
     * position 6.
     */
    private ArrayList<MusicEffectInfo> initData() {
        ArrayList<MusicEffectInfo> list = new ArrayList<>();
        String[] entries = getResources().getStringArray(R.array.vepub_music_filter_titles);
        list.add(new MusicEffectInfo(entries[1], MusicFilterType.MUSIC_FILTER_NORMAL.ordinal()));
        list.add(new MusicEffectInfo(entries[2], MusicFilterType.MUSIC_FILTER_BOY.ordinal()));
        list.add(new MusicEffectInfo(entries[3], MusicFilterType.MUSIC_FILTER_GIRL.ordinal()));
        list.add(new MusicEffectInfo(entries[4], MusicFilterType.MUSIC_FILTER_MONSTER.ordinal()));
        list.add(new MusicEffectInfo(entries[5], MusicFilterType.MUSIC_FILTER_CARTOON.ordinal()));
        list.add(new MusicEffectInfo(entries[6], MusicFilterType.MUSIC_FILTER_REVERB.ordinal()));
        list.add(new MusicEffectInfo(entries[7], MusicFilterType.MUSIC_FILTER_ECHO.ordinal()));
        list.add(new MusicEffectInfo(entries[8], MusicFilterType.MUSIC_FILTER_ROOM.ordinal()));
        list.add(new MusicEffectInfo(entries[9], MusicFilterType.MUSIC_FILTER_DANCE.ordinal()));
        list.add(new MusicEffectInfo(entries[10], MusicFilterType.MUSIC_FILTER_KTV.ordinal()));
        list.add(new MusicEffectInfo(entries[11], MusicFilterType.MUSIC_FILTER_FACTORY.ordinal()));
        list.add(new MusicEffectInfo(entries[12], MusicFilterType.MUSIC_FILTER_ARENA.ordinal()));
        return list;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement IRecordCallback; every later
        // callback call relies on this cast.
        mCallback = (IRecordCallback) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(com.dalrivio.lite.R.layout.velite_fragment_audio_record_effect_layout, container, false);
        return mRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before addData, because initView creates mAdapter.
        initView();
        mAdapter.addData(initData(), nEffectIndex);
        // Cancel and confirm both only go back. The filter was already delivered when the item was
        // clicked, so neither button undoes it.
        $(com.dalrivio.lite.R.id.ivCancel).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(com.dalrivio.lite.R.id.ivSure).setOnClickListener(v -> {
            getActivity().onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initView() {
        ((TextView) $(com.dalrivio.lite.R.id.tvTitle)).setText(com.dalrivio.lite.R.string.velite_audiorecord_effect);
        mRecyclerView = $(com.dalrivio.lite.R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MusicEffectAdapter(getContext());
        mAdapter.setEnableRepeatClick(true);
        mAdapter.setOnItemClickListener((OnItemClickListener<MusicEffectInfo>) (position, data) -> {
            // The stored type id is the enum ordinal set in initData, passed to
            // MusicFilterType.valueOf to get the filter type back.
            MusicFilterType filterType = MusicFilterType.valueOf(data.getTypeId());
            // Applies the filter to the live recorder only while recording; otherwise only the
            // callback receives the choice.
            if (AudioRecordEntry.isRecording())
                AudioRecordEntry.setEffectFilter(getContext(), filterType);
            mCallback.setFilterType(filterType, position);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Sets the preselected position; call it before the view is created for the list to show it.
     */
    public void setFilterType(int MusicIndex) {
        nEffectIndex = MusicIndex;
    }

}
