package com.pelvovik.fragment.edit;

import com.pelvovik.R;

/**
 * 配乐: adds the picked music track to the editor's music and closes (as a sound effect is added).
 */
public class MusicFragment extends SoundFragment {

    /**
     * @param cloudAuthorizationInfo authorization of the cloud music library, which this panel
     *                               does not offer (it lists the resource server's music only)
     */
    public static MusicFragment newInstance(String soundTypeUrl, String soundUrl, String cloudAuthorizationInfo) {
        MusicFragment fragment = new MusicFragment();
        fragment.setSource(soundTypeUrl, soundUrl, "music", 0, false);
        return fragment;
    }

    @Override
    protected int getTitle() {
        return R.string.edit_menu_music_many;
    }
}
