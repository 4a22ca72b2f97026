/*
 * Holds what the editor shows: module visibility sets, feature switches, album settings and
 * resource addresses. A Builder writes into one instance and returns it from get. SdkService keeps
 * the current instance, and BaseSdkEntry.selectMedia reads its albumSupportFormat. An instance
 * rebuilt from a parcel has only filterUrl, mResTypeUrl and fontUrl filled. Every other field is
 * at its default, meaning false, 0 or null, while both module sets are full.
 */
package com.dalrivio.api.manager;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

/**
 * What the editor shows (modules, album, switches) and the addresses of the resource server the
 * panels load from. Only the three addresses the panels read travel in a parcel.
 */
public class UIConfiguration implements Parcelable {
    public String filterUrl;
    public String mResTypeUrl;
    public String fontUrl;

    /**
     * Declaration order is the EnumSet iteration order, so adding or reordering constants changes
     * the order in which modules are listed.
     */
    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    public enum ClipEditingModules {
        IMAGE_DURATION_CONTROL, EDIT, TRIM, VIDEO_SPEED_CONTROL, SPLIT, COPY, PROPORTION, SORT, TEXT,
        REVERSE, VOLUME, ROTATE, FLIPVERTICAL, FLIPHORIZONTAL, TRANSITION
    }

    /** Modules shown; all are shown until turned off. */
    public final EnumSet<EditAndExportModules> editAndExportModules = EnumSet.allOf(EditAndExportModules.class);
    /**
     * The reference is final but the set is mutable; the builder and any holder of this object can
     * add or remove modules.
     */
    public final EnumSet<ClipEditingModules> clipEditingModules = EnumSet.allOf(ClipEditingModules.class);
    public boolean enableCollage;
    public boolean enableCover;
    public boolean enableGraffiti;
    public boolean enableSoundEffect;
    public boolean enableDewatermark;
    public boolean enableDraft;
    public boolean useCustomAlbum;
    public boolean enableWizard;
    public boolean enableAutoRepeat;
    public boolean enableAlbumCamera;
    public boolean enableLocalMusic;
    public boolean enableTitlingAndSpecialEffectOuter;
    public int voiceLayoutType;
    public int albumSupportFormat;
    public int videoProportion;
    /** Items the album lets pick (0: no limit). */
    public int mediaCountLimit;
    public boolean enableNewMV;
    public String mvUrl;
    public String effectUrl;
    public String titlingUrl;
    public String specialEffectsUrl;
    public String transitionUrl;
    public String newMusicUrl;
    public String aeUrl;
    /** Type url, data url, artist, artist home, home url, sign, sign picture url. */
    public String[] cloudMusic;
    public String soundTypeUrl;
    public String soundUrl;

    /**
     * Leaves every field at its default, with both module sets full; the builder and direct users
     * start from here.
     */
    public UIConfiguration() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly: filterUrl, then mResTypeUrl,
     * then fontUrl. Any mismatch would swap the addresses.
     */
    protected UIConfiguration(Parcel in) {
        filterUrl = in.readString();
        mResTypeUrl = in.readString();
        fontUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here fixes the read order in the Parcel constructor.
        dest.writeString(filterUrl);
        dest.writeString(mResTypeUrl);
        dest.writeString(fontUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; it goes through the Parcel
     * constructor.
     */
    public static final Creator<UIConfiguration> CREATOR = new Creator<UIConfiguration>() {
        @Override
        public UIConfiguration createFromParcel(Parcel in) {
            return new UIConfiguration(in);
        }

        @Override
        public UIConfiguration[] newArray(int size) {
            return new UIConfiguration[size];
        }
    };

    public static class Builder {
        /**
         * The one instance this builder fills; it starts with every module visible.
         */
        private final UIConfiguration c = new UIConfiguration();

        public Builder enableCollage(boolean b) {
            c.enableCollage = b;
            return this;
        }

        public Builder enableCover(boolean b) {
            c.enableCover = b;
            return this;
        }

        public Builder enableGraffiti(boolean b) {
            c.enableGraffiti = b;
            return this;
        }

        public Builder enableSoundEffect(boolean b) {
            c.enableSoundEffect = b;
            return this;
        }

        public Builder enableDewatermark(boolean b) {
            c.enableDewatermark = b;
            return this;
        }

        public Builder enableDraft(boolean b) {
            c.enableDraft = b;
            return this;
        }

        public Builder useCustomAlbum(boolean b) {
            c.useCustomAlbum = b;
            return this;
        }

        public Builder enableWizard(boolean b) {
            c.enableWizard = b;
            return this;
        }

        public Builder enableAutoRepeat(boolean b) {
            c.enableAutoRepeat = b;
            return this;
        }

        public Builder enableAlbumCamera(boolean b) {
            c.enableAlbumCamera = b;
            return this;
        }

        public Builder enableLocalMusic(boolean b) {
            c.enableLocalMusic = b;
            return this;
        }

        public Builder enableTitlingAndSpecialEffectOuter(boolean b) {
            c.enableTitlingAndSpecialEffectOuter = b;
            return this;
        }

        public Builder setVoiceLayoutType(int type) {
            c.voiceLayoutType = type;
            return this;
        }

        public Builder setAlbumSupportFormat(int format) {
            c.albumSupportFormat = format;
            return this;
        }

        public Builder setVideoProportion(int proportion) {
            c.videoProportion = proportion;
            return this;
        }

        public Builder setMediaCountLimit(int limit) {
            c.mediaCountLimit = limit;
            return this;
        }

        /**
         * Adding a module already present or removing one already absent leaves the set as it is,
         * so repeated calls are harmless. Only the last call for a module counts.
         */
        public Builder setEditAndExportModuleVisibility(EditAndExportModules module, boolean visible) {
            if (visible) {
                c.editAndExportModules.add(module);
            } else {
                c.editAndExportModules.remove(module);
            }
            return this;
        }

        /**
         * Works the same way as the edit-and-export setter, but on the clip-editing set.
         */
        public Builder setClipEditingModuleVisibility(ClipEditingModules module, boolean visible) {
            if (visible) {
                c.clipEditingModules.add(module);
            } else {
                c.clipEditingModules.remove(module);
            }
            return this;
        }

        /**
         * Sets the switch and the address together; passing false still stores the url.
         */
        public Builder enableNewMV(boolean enable, String url) {
            c.enableNewMV = enable;
            c.mvUrl = url;
            return this;
        }

        public Builder setEffectUrl(String url) {
            c.effectUrl = url;
            return this;
        }

        public Builder setTitlingUrl(String url) {
            c.titlingUrl = url;
            return this;
        }

        /**
         * fontUrl is one of the three values kept through a parcel.
         */
        public Builder setFontUrl(String url) {
            c.fontUrl = url;
            return this;
        }

        public Builder setSpecialEffectsUrl(String url) {
            c.specialEffectsUrl = url;
            return this;
        }

        /**
         * filterUrl is one of the three values kept through a parcel.
         */
        public Builder setFilterUrl(String url) {
            c.filterUrl = url;
            return this;
        }

        public Builder setTransitionUrl(String url) {
            c.transitionUrl = url;
            return this;
        }

        public Builder setNewMusicUrl(String url) {
            c.newMusicUrl = url;
            return this;
        }

        /**
         * Writes mResTypeUrl, the third value kept through a parcel.
         */
        public Builder setResouceTypeUrl(String url) {
            c.mResTypeUrl = url;
            return this;
        }

        public Builder setAEUrl(String url) {
            c.aeUrl = url;
            return this;
        }

        public Builder setNewCloudMusicUrl(String typeUrl, String url, String artist, String artistHome,
                                           String homeUrl, String sign, String signPicture) {
            // The position of each value is its meaning, in the order shown on the cloudMusic
            // field.
            c.cloudMusic = new String[]{typeUrl, url, artist, artistHome, homeUrl, sign, signPicture};
            return this;
        }

        /**
         * Both sound addresses are set together; neither is kept through a parcel.
         */
        public Builder setSoundUrl(String typeUrl, String url) {
            c.soundTypeUrl = typeUrl;
            c.soundUrl = url;
            return this;
        }

        /**
         * Returns the same object on every call; later builder calls still change it.
         */
        public UIConfiguration get() {
            return c;
        }
    }
}
