/*
 * Holds many configuration values as public, mutable fields: booleans, ints, a float, a double,
 * strings and two RectF rectangles. It implements Parcelable by hand so the whole object can be
 * passed through an Android Parcel. writeToParcel and readFromParcel share one fixed field order
 * and one encoding per type. The Parcel constructor, reached through CREATOR, lets the field
 * initializers set defaults and then overwrites every instance field from the parcel. Callers
 * build an instance with the no-argument constructor, assign the fields they need, and hand it on.
 */
package com.selledex.tigerRecorder.sdk.rd;

import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * No field is final and nothing is validated, so any value a caller assigns, including negative
 * counts or times, is parcelled exactly as given.
 */
public class ConfigLiteData  implements Parcelable {

    /**
     * Static and non-final, so reassigning it changes the starting dataUrl only for instances
     * created afterwards, because dataUrl copies it in its initializer. It is never written to the
     * parcel, so the receiving side gets the sender's dataUrl, not its own appDataUrl.
     */
    public static String appDataUrl = "http://d.media-host.example/filemanage/file/appData";

    public String    dataUrl         = appDataUrl;
    /**
     * Starts as null; writeString and readString carry null through a parcel, so a null path
     * survives the round trip.
     */
    public String    trailerPath     = null;
    public boolean   enableWizard    = false;
    public boolean   enableAutoRepeat = false;
    public boolean   enableNewMv     = false;
    public boolean   imageDurationModuleVisible = true;
    public boolean   editModuleVisible = true;
    public boolean   showOverlay     = true;
    public boolean   videoSpeedModuleVisible = true;
    public boolean   showLegend      = true;
    public boolean   copyModuleVisible = true;
    public boolean   proportionModuleVisible = true;
    public boolean   sortModuleVisible = true;
    public boolean   textModuleVisible = true;
    public boolean   reverseModuleVisible = true;
    public boolean   enableSoundEffect = true;
    public boolean   rotateModuleVisible = true;
    public boolean   flipVerticalModuleVisible = true;
    public boolean   flipHorizontalModuleVisible = true;
    public boolean   volumeModuleVisible = true;
    public boolean   musicManyVisible  = true;
    public boolean   soundVisible    = true;
    public boolean   soundtrackVisible = true;
    public boolean   dubbingVisible  = true;
    public boolean   filterVisible   = true;
    public boolean   titlingVisible  = true;
    public boolean   specialEffectsVisible = true;
    public boolean   effectsVisible  = true;
    public boolean   clipEditingVisible = true;
    public boolean   enableDraft     = true;
    public boolean   enableDewatermark = true;
    public boolean   enableCollage   = true;
    public boolean   enableCover     = true;
    public boolean   enableGraffiti  = true;
    /**
     * videoProportion, albumSupportFormat and mediaCountLimit start at 0 while voiceLayoutType
     * starts at 1; no range is checked for any of them here.
     */
    public int       videoProportion  = 0;
    public int       albumSupportFormat = 0;
    public int       mediaCountLimit  = 0;
    public int       voiceLayoutType  = 1;
    public boolean   enableAlbumCamera = true;
    public boolean   watermarkEnabled    = true;
    public boolean   textWatermarkEnabled = false;
    public boolean   beautyEnabled   = false;
    /**
     * Each instance gets its own empty RectF, so changing one config's rectangle leaves another's
     * alone. After unparcelling, the field holds whatever readParcelable returned.
     */
    public RectF     cropRect        = new RectF();
    /**
     * Parcelled with writeFloat, unlike the int time limits below; changing its type means
     * changing both parcel methods together.
     */
    public float     videoDuration   = 0;
    public boolean   useMultiShoot   = false;
    public boolean   singleCameraSaveToAlbum = false;
    public boolean   defaultRearCamera     = false;
    public boolean   enableAlbum     = true;
    public boolean   useCustomAlbum  = false;
    public boolean   enableMultiMerge = true;
    public boolean   enableMultiRecordSaveToAlbum = false;
    /**
     * The four time limits default to 0 and are written in declared order: min then max for video,
     * but max then min for cameraMv, so readers must follow that exact order.
     */
    public int       videoMinTime    = 0;
    public int       videoMaxTime    = 0;
    public int       cameraMvMaxTime = 0;
    public int       cameraMvMinTime = 0;
    public boolean   hideMv          = false;
    public boolean   rewindEnabled   = false;
    public boolean   hideRec              = false;
    public boolean   enable1x1        = true;
    public boolean   default1x1CropMode = false;
    public boolean   enableHWCode     = true;
    public boolean   compressWatermarkEnabled = false;
    /**
     * Like cropRect, a fresh RectF per instance that readFromParcel replaces with the parcelled
     * value.
     */
    public RectF     compressWatermarkPosition = new RectF();
    /**
     * Kept as a double and written with writeDouble; it defaults to 0.
     */
    public double    compressBitRate = 0;
    /**
     * Defaults to 25, while the compression width and height below start at 0.
     */
    public int       frameRate       = 25;
    public int       compressVideoWidth = 0;
    public int       compressVideoHeight = 0;
    public int       trimType        = 0;
    public int       trimDuration     = 0;
    public int       minTrimDuration = 0;
    public int       maxTrimDuration = 0;
    public int       trimReturnMode  = 0;
    public boolean   enableLocalMusic = true;
    public boolean   enableTitlingAndSpecialEffectOuter = true;
    public boolean   enableFrontMirror = false;
    public String    outputName      = "";
    public boolean   enableCameraOnlineResources = true;
    public int       orientation     = 0;
    public boolean   enableBeauty    = true;
    public boolean   enablePlayMusic = false;
    public int       watermarkGravity = 85;
    public boolean   hidePhotoEnabled   = false;
    public boolean   splitModuleVisible = true;
    public boolean   trimModuleVisible  = true;
    public boolean   fullScreenEnabled  = false;
    public boolean   recordEnabled      = true;
    /**
     * What an edit result may hold: 0 anything, 1 no picture, 2 no video (a returned one sends the
     * user back to the album).
     */
    public int       type            = 0;


    /**
     * Leaves every field at its declared default; callers then set the public fields directly
     * before parcelling or passing the object.
     */
    public ConfigLiteData() {

    }

    /**
     * Returns 0 because none of the fields is a file descriptor, so the parcel needs no
     * special-content flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every instance field in one fixed order. Strings use writeString, booleans are one
     * byte each (1 for true, 0 for false), ints, float and double use their own writers, and the
     * two rectangles use writeParcelable. readFromParcel must read the same types in the same
     * order. Adding, removing or moving a line in only one of the two methods makes every later
     * field pick up its neighbour's value; for example, a new boolean written before type but not
     * read would make type receive that byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataUrl);
        dest.writeString(this.trailerPath);
        dest.writeByte(this.enableWizard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableAutoRepeat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableNewMv ? (byte) 1 : (byte) 0);
        dest.writeByte(this.imageDurationModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.editModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showOverlay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.videoSpeedModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showLegend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.copyModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.proportionModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sortModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.textModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.reverseModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableSoundEffect ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rotateModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flipVerticalModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flipHorizontalModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.volumeModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.musicManyVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.soundVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.soundtrackVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dubbingVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.filterVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.titlingVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.specialEffectsVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.effectsVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clipEditingVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableDraft ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableDewatermark ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCollage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableCover ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableGraffiti ? (byte) 1 : (byte) 0);
        dest.writeInt(this.videoProportion);
        dest.writeInt(this.albumSupportFormat);
        dest.writeInt(this.mediaCountLimit);
        dest.writeInt(this.voiceLayoutType);
        dest.writeByte(this.enableAlbumCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.watermarkEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.textWatermarkEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.beautyEnabled ? (byte) 1 : (byte) 0);
        // writeParcelable stores the rectangle's class name and contents, passing flags through
        // unchanged; the same call writes compressWatermarkPosition below.
        dest.writeParcelable(this.cropRect, flags);
        dest.writeFloat(this.videoDuration);
        dest.writeByte(this.useMultiShoot ? (byte) 1 : (byte) 0);
        dest.writeByte(this.singleCameraSaveToAlbum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.defaultRearCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableAlbum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useCustomAlbum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableMultiMerge ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableMultiRecordSaveToAlbum ? (byte) 1 : (byte) 0);
        dest.writeInt(this.videoMinTime);
        dest.writeInt(this.videoMaxTime);
        dest.writeInt(this.cameraMvMaxTime);
        dest.writeInt(this.cameraMvMinTime);
        dest.writeByte(this.hideMv ? (byte) 1 : (byte) 0);
        dest.writeByte(this.rewindEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hideRec ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enable1x1 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.default1x1CropMode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableHWCode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.compressWatermarkEnabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.compressWatermarkPosition, flags);
        dest.writeDouble(this.compressBitRate);
        dest.writeInt(this.frameRate);
        dest.writeInt(this.compressVideoWidth);
        dest.writeInt(this.compressVideoHeight);
        dest.writeInt(this.trimType);
        dest.writeInt(this.trimDuration);
        dest.writeInt(this.minTrimDuration);
        dest.writeInt(this.maxTrimDuration);
        dest.writeInt(this.trimReturnMode);
        dest.writeByte(this.enableLocalMusic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableTitlingAndSpecialEffectOuter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableFrontMirror ? (byte) 1 : (byte) 0);
        dest.writeString(this.outputName);
        dest.writeByte(this.enableCameraOnlineResources ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orientation);
        dest.writeByte(this.enableBeauty ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enablePlayMusic ? (byte) 1 : (byte) 0);
        dest.writeInt(this.watermarkGravity);
        dest.writeByte(this.hidePhotoEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.splitModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.trimModuleVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fullScreenEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.recordEnabled ? (byte) 1 : (byte) 0);
        // type is written last, so a field appended here must also be read after type in
        // readFromParcel.
        dest.writeInt(this.type);
    }

    /**
     * Fills this object from a parcel produced by writeToParcel, mirroring its order and types,
     * and returns this so it can be chained or used on an existing instance. It does not reset
     * anything first, but since every instance field is assigned, no earlier state survives apart
     * from the static appDataUrl.
     */
    protected ConfigLiteData readFromParcel(Parcel in) {
        this.dataUrl = in.readString();
        this.trailerPath = in.readString();
        // Any non-zero byte reads as true, so the 1/0 encoding written by writeToParcel
        // round-trips exactly.
        this.enableWizard = in.readByte() != 0;
        this.enableAutoRepeat = in.readByte() != 0;
        this.enableNewMv = in.readByte() != 0;
        this.imageDurationModuleVisible = in.readByte() != 0;
        this.editModuleVisible = in.readByte() != 0;
        this.showOverlay = in.readByte() != 0;
        this.videoSpeedModuleVisible = in.readByte() != 0;
        this.showLegend = in.readByte() != 0;
        this.copyModuleVisible = in.readByte() != 0;
        this.proportionModuleVisible = in.readByte() != 0;
        this.sortModuleVisible = in.readByte() != 0;
        this.textModuleVisible = in.readByte() != 0;
        this.reverseModuleVisible = in.readByte() != 0;
        this.enableSoundEffect = in.readByte() != 0;
        this.rotateModuleVisible = in.readByte() != 0;
        this.flipVerticalModuleVisible = in.readByte() != 0;
        this.flipHorizontalModuleVisible = in.readByte() != 0;
        this.volumeModuleVisible = in.readByte() != 0;
        this.musicManyVisible = in.readByte() != 0;
        this.soundVisible = in.readByte() != 0;
        this.soundtrackVisible = in.readByte() != 0;
        this.dubbingVisible = in.readByte() != 0;
        this.filterVisible = in.readByte() != 0;
        this.titlingVisible = in.readByte() != 0;
        this.specialEffectsVisible = in.readByte() != 0;
        this.effectsVisible = in.readByte() != 0;
        this.clipEditingVisible = in.readByte() != 0;
        this.enableDraft = in.readByte() != 0;
        this.enableDewatermark = in.readByte() != 0;
        this.enableCollage = in.readByte() != 0;
        this.enableCover = in.readByte() != 0;
        this.enableGraffiti = in.readByte() != 0;
        this.videoProportion = in.readInt();
        this.albumSupportFormat = in.readInt();
        this.mediaCountLimit = in.readInt();
        this.voiceLayoutType = in.readInt();
        this.enableAlbumCamera = in.readByte() != 0;
        this.watermarkEnabled = in.readByte() != 0;
        this.textWatermarkEnabled = in.readByte() != 0;
        this.beautyEnabled = in.readByte() != 0;
        // Uses RectF's class loader to rebuild the rectangle; the result replaces the default
        // RectF, and is null if null was written.
        this.cropRect = in.readParcelable(RectF.class.getClassLoader());
        this.videoDuration = in.readFloat();
        this.useMultiShoot = in.readByte() != 0;
        this.singleCameraSaveToAlbum = in.readByte() != 0;
        this.defaultRearCamera = in.readByte() != 0;
        this.enableAlbum = in.readByte() != 0;
        this.useCustomAlbum = in.readByte() != 0;
        this.enableMultiMerge = in.readByte() != 0;
        this.enableMultiRecordSaveToAlbum = in.readByte() != 0;
        this.videoMinTime = in.readInt();
        this.videoMaxTime = in.readInt();
        // Max is read before min, matching the write order for this pair; swapping the two reads
        // would silently exchange the limits.
        this.cameraMvMaxTime = in.readInt();
        this.cameraMvMinTime = in.readInt();
        this.hideMv = in.readByte() != 0;
        this.rewindEnabled = in.readByte() != 0;
        this.hideRec = in.readByte() != 0;
        this.enable1x1 = in.readByte() != 0;
        this.default1x1CropMode = in.readByte() != 0;
        this.enableHWCode = in.readByte() != 0;
        this.compressWatermarkEnabled = in.readByte() != 0;
        this.compressWatermarkPosition = in.readParcelable(RectF.class.getClassLoader());
        this.compressBitRate = in.readDouble();
        this.frameRate = in.readInt();
        this.compressVideoWidth = in.readInt();
        this.compressVideoHeight = in.readInt();
        this.trimType = in.readInt();
        this.trimDuration = in.readInt();
        this.minTrimDuration = in.readInt();
        this.maxTrimDuration = in.readInt();
        this.trimReturnMode = in.readInt();
        this.enableLocalMusic = in.readByte() != 0;
        this.enableTitlingAndSpecialEffectOuter = in.readByte() != 0;
        this.enableFrontMirror = in.readByte() != 0;
        this.outputName = in.readString();
        this.enableCameraOnlineResources = in.readByte() != 0;
        this.orientation = in.readInt();
        this.enableBeauty = in.readByte() != 0;
        this.enablePlayMusic = in.readByte() != 0;
        this.watermarkGravity = in.readInt();
        this.hidePhotoEnabled = in.readByte() != 0;
        this.splitModuleVisible = in.readByte() != 0;
        this.trimModuleVisible = in.readByte() != 0;
        this.fullScreenEnabled = in.readByte() != 0;
        this.recordEnabled = in.readByte() != 0;
        this.type = in.readInt();
        // Returning this lets the Parcel constructor ignore the result while other callers can use
        // it inline.
        return this;
    }

    /**
     * The field initializers run before this body, so defaults exist briefly, and then
     * readFromParcel overwrites all of them.
     */
    protected ConfigLiteData(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Required by Parcelable: the framework calls createFromParcel to rebuild an instance through
     * the protected Parcel constructor, and newArray to allocate a typed array of the requested
     * size with null entries.
     */
    public static final Creator<ConfigLiteData> CREATOR = new Creator<ConfigLiteData>() {
        @Override
        public ConfigLiteData createFromParcel(Parcel source) {
            return new ConfigLiteData(source);
        }

        @Override
        public ConfigLiteData[] newArray(int size) {
            return new ConfigLiteData[size];
        }
    };
}
