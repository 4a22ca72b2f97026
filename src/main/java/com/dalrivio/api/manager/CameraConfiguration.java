/*
 * Holds camera-screen settings as public mutable fields, set directly or through the nested
 * Builder. Each setter writes one field of a single instance and returns the builder for chaining.
 * get returns that same instance, not a copy, so later builder calls still change an object
 * already handed out. Unset fields keep Java defaults: false, 0 and null.
 * SdkService.initConfiguration(CameraConfiguration) stores the object it is given and forces
 * enableFaceu to false on it.
 */
package com.dalrivio.api.manager;

/**
 * Settings of the camera screen: shooting mode, entries shown, recording times, music and filter
 * addresses, beauty and face effects with the licence pack they need.
 */
public class CameraConfiguration {
    public boolean useMultiShoot;
    public boolean singleCameraSaveToAlbum;
    public boolean audioMute;
    public boolean defaultRearCamera;
    public boolean enableAlbum;
    public boolean hideMV;
    public boolean hidePhoto;
    public boolean hideRec;
    public boolean enableBeauty;
    public boolean enableMultiMerge;
    public boolean enableMultiRecordSaveToAlbum;
    public boolean enableFrontMirror;
    public boolean enablePlayMusic;
    /** Face effects; they run only with a licence pack the engine accepts. */
    public boolean enableFaceu;
    /**
     * Stored by reference as given, so later changes the caller makes to the array show here.
     */
    public byte[] pack;
    public int cameraUIType;
    /** Seconds. */
    public int cameraMVMinTime;
    /**
     * Min and max times are stored separately; nothing here keeps min below max, so the caller
     * must set them in a sensible order.
     */
    public int cameraMVMaxTime;
    public int videoMinTime;
    public int videoMaxTime;
    public int orientation;
    /** One address, or type url, data url, artist, artist home, home url, sign, sign picture url. */
    public String[] cloudMusic;
    public String filterUrl;

    public static class Builder {
        /**
         * The one instance this builder fills; every setter writes into it and get returns it.
         */
        private final CameraConfiguration c = new CameraConfiguration();

        public Builder useMultiShoot(boolean b) {
            c.useMultiShoot = b;
            return this;
        }

        public Builder setSingleCameraSaveToAlbum(boolean b) {
            c.singleCameraSaveToAlbum = b;
            return this;
        }

        public Builder setAudioMute(boolean b) {
            c.audioMute = b;
            return this;
        }

        public Builder setDefaultRearCamera(boolean b) {
            c.defaultRearCamera = b;
            return this;
        }

        public Builder enableAlbum(boolean b) {
            c.enableAlbum = b;
            return this;
        }

        public Builder hideMV(boolean b) {
            c.hideMV = b;
            return this;
        }

        public Builder hidePhoto(boolean b) {
            c.hidePhoto = b;
            return this;
        }

        public Builder hideRec(boolean b) {
            c.hideRec = b;
            return this;
        }

        public Builder enableBeauty(boolean b) {
            c.enableBeauty = b;
            return this;
        }

        public Builder enableMultiMerge(boolean b) {
            c.enableMultiMerge = b;
            return this;
        }

        public Builder enableMultiRecordSaveToAlbum(boolean b) {
            c.enableMultiRecordSaveToAlbum = b;
            return this;
        }

        public Builder enableFrontMirror(boolean b) {
            c.enableFrontMirror = b;
            return this;
        }

        public Builder enablePlayMusic(boolean b) {
            c.enablePlayMusic = b;
            return this;
        }

        /**
         * A true set here does not last once installed: SdkService.initConfiguration sets
         * enableFaceu back to false.
         */
        public Builder enableFaceu(boolean b) {
            c.enableFaceu = b;
            return this;
        }

        public Builder setPack(byte[] pack) {
            c.pack = pack;
            return this;
        }

        public Builder setCameraUIType(int type) {
            c.cameraUIType = type;
            return this;
        }

        public Builder setCameraMVMinTime(int s) {
            c.cameraMVMinTime = s;
            return this;
        }

        public Builder setCameraMVMaxTime(int s) {
            c.cameraMVMaxTime = s;
            return this;
        }

        public Builder setVideoMinTime(int s) {
            c.videoMinTime = s;
            return this;
        }

        public Builder setVideoMaxTime(int s) {
            c.videoMaxTime = s;
            return this;
        }

        public Builder setOrientation(int orientation) {
            c.orientation = orientation;
            return this;
        }

        /**
         * Single-address form: cloudMusic then has length 1, against 7 for the other overload, and
         * the length tells which form was set.
         */
        public Builder setCloudMusicUrl(String url) {
            c.cloudMusic = new String[]{url};
            return this;
        }

        public Builder setCloudMusicUrl(String typeUrl, String url, String artist, String artistHome,
                                        String homeUrl, String sign, String signPicture) {
            // Each value's position is its meaning, so the order typeUrl, url, artist, artistHome,
            // homeUrl, sign, signPicture must be kept.
            c.cloudMusic = new String[]{typeUrl, url, artist, artistHome, homeUrl, sign, signPicture};
            return this;
        }

        public Builder setFilterUrl(String url) {
            c.filterUrl = url;
            return this;
        }

        /**
         * Returns the same object on every call, so two get calls give one shared configuration.
         */
        public CameraConfiguration get() {
            return c;
        }
    }
}
