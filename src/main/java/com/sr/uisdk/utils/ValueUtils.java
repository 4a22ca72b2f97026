/*
 * Builds option lists for pickers by pairing, by array index, the localized labels in two
 * string-array resources with values. getNsInfoList pairs five labels with levels -1 through 3,
 * and getEffectInfoList pairs thirteen labels with MusicFilterType constants. Each call builds a
 * fresh list. The arrays need at least five and thirteen entries, or indexing throws
 * ArrayIndexOutOfBoundsException.
 */
package com.sr.uisdk.utils;

import android.content.Context;

import com.sr.uisdk.R;
import com.sr.uisdk.bean.EffectInfo;
import com.sr.uisdk.bean.NsInfo;
import com.srcore.api.MusicFilterType;

import java.util.ArrayList;
import java.util.List;

public class ValueUtils {

    public static List<NsInfo> getNsInfoList(Context context) {
        List<NsInfo> nsInfoList = new ArrayList<>();
        String[] nsList = context.getResources().getStringArray(R.array.sr_ns_level);
        // The first label maps to -1 and the next four to 0 through 3, so the label order in the
        // resource decides each level.
        nsInfoList.add(new NsInfo(nsList[0], -1));
        nsInfoList.add(new NsInfo(nsList[1], 0));
        nsInfoList.add(new NsInfo(nsList[2], 1));
        nsInfoList.add(new NsInfo(nsList[3], 2));
        nsInfoList.add(new NsInfo(nsList[4], 3));
        return nsInfoList;
    }

    public static List<EffectInfo> getEffectInfoList(Context context) {
        List<EffectInfo> effectInfoList = new ArrayList<>();
        String[] effectList = context.getResources().getStringArray(R.array.sr_effect);
        // Index i of the resource array is the label shown for the constant on that line;
        // reordering either the resource or these lines changes the pairing.
        effectInfoList.add(new EffectInfo(effectList[0], MusicFilterType.MUSIC_FILTER_NORMAL));
        effectInfoList.add(new EffectInfo(effectList[1], MusicFilterType.MUSIC_FILTER_BOY));
        effectInfoList.add(new EffectInfo(effectList[2], MusicFilterType.MUSIC_FILTER_GIRL));
        effectInfoList.add(new EffectInfo(effectList[3], MusicFilterType.MUSIC_FILTER_MONSTER));
        effectInfoList.add(new EffectInfo(effectList[4], MusicFilterType.MUSIC_FILTER_CARTOON));
        effectInfoList.add(new EffectInfo(effectList[5], MusicFilterType.MUSIC_FILTER_ARENA));
        effectInfoList.add(new EffectInfo(effectList[6], MusicFilterType.MUSIC_FILTER_REVERB));
        effectInfoList.add(new EffectInfo(effectList[7], MusicFilterType.MUSIC_FILTER_ECHO));
        effectInfoList.add(new EffectInfo(effectList[8], MusicFilterType.MUSIC_FILTER_ROOM));
        effectInfoList.add(new EffectInfo(effectList[9], MusicFilterType.MUSIC_FILTER_DANCE));
        effectInfoList.add(new EffectInfo(effectList[10], MusicFilterType.MUSIC_FILTER_KTV));
        effectInfoList.add(new EffectInfo(effectList[11], MusicFilterType.MUSIC_FILTER_FACTORY));
        effectInfoList.add(new EffectInfo(effectList[12], MusicFilterType.MUSIC_FILTER_ARENA));
        return effectInfoList;
    }
}
