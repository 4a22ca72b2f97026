/*
 * Builds an engine VirtualVideo from the editor's scenes, optionally with its layers, and encodes
 * it to a file with the settings held in one shared ExportInfo. It can also copy a draft's clips
 * into a folder with a JSON description. Both public export overloads start from a new
 * VirtualVideo. The editor overload adds the layers first, then both pass to the private export,
 * which adds the scenes and builds the VideoConfig from mExportInfo. Callers change the settings
 * through getExportInfo before calling export or exportTemplate. gotoNext then returns a finished
 * path to the caller.
 */
package com.pelvovik.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Particle;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.google.gson.Gson;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.AudioInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExportInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.MOInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.doodle.DoodleInfo;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Exports the editor's video with the chosen settings, and saves a draft's clips as a template.
 */
public class ExportHandler {
    /** Result extra: path of the exported video. */
    public static final String EXTRA_EXPORT_PATH = "edit_result";
    private final Context mContext;
    /**
     * The one settings object for this handler. getExportInfo returns this instance itself, so a
     * caller's changes apply to every later export and template.
     */
    private final ExportInfo mExportInfo = new ExportInfo();

    public ExportHandler(Context context) {
        mContext = context;
    }

    public ExportInfo getExportInfo() {
        return mExportInfo;
    }

    /** Exports the scenes to path with the current settings at the given aspect ratio. */
    public void export(List<Scene> scenes, float asp, String path, ExportListener listener) {
        export(new VirtualVideo(), scenes, asp, path, listener);
    }

    /**
     * Exports the scenes with the editor's layers over them (see addLayers) at the editor's aspect
     * ratio.
     */
    public void export(List<Scene> scenes, EditDataHandler data, String path, ExportListener listener) {
        VirtualVideo video = new VirtualVideo();
        // Layers go onto the video before the private overload adds the scenes.
        addLayers(video, data);
        export(video, scenes, data.getAsp(), path, listener);
    }

    /**
     * Hands the editor's layers to the engine: picture-in-picture, music, voice-over, watermark,
     * filters and adjustments, doodles, blurs / mosaics, particle effects, texts and text templates,
     * stickers and special effects (one with its effect picked).
     */
    public static void addLayers(VirtualVideo video, EditDataHandler data) {
        for (CollageInfo info : data.getCollageList()) {
            // Each picture-in-picture clip is passed with its own timeline end as the second
            // argument.
            video.addMixMedia(info.getMediaObject(), info.getMediaObject().getTimelineTo());
        }
        for (SoundInfo info : data.getMusicList()) {
            Music music = info.getMusic();
            music.setMixFactor(info.getMixFactor());
            music.setFadeInOut(info.getAudioFadeIn(), info.getAudioFadeOut());
            music.setSound(info.getEqualizer(), info.getMusicFilterType(), info.isDenoise());
            music.setSpeed(info.getSpeed());
            music.setTimeRange(info.getTrimStart(), info.getTrimEnd());
            // Start and end are converted with Utils.ms2s before use, as for every other layer's
            // timeline range.
            music.setTimelineRange(Utils.ms2s(info.getStart()), Utils.ms2s(info.getEnd()));
            video.addMusic(music);
        }
        for (AudioInfo info : data.getAudioList()) {
            // A voice-over gets a fresh Music with only its timeline range set, so it has no mix
            // factor, fade, equalizer or speed.
            Music voice = new Music(info.getPath());
            voice.setTimelineRange(Utils.ms2s(info.getStartRecordTime()), Utils.ms2s(info.getEndRecordTime()));
            video.addMusic(voice);
        }
        video.setWatermark(data.getWatermark());
        for (FilterInfo info : data.getFilterList()) {
            // Per filter entry, the lookup goes first, then the adjustment filters. An entry with
            // neither still adds an empty list for its range.
            List<VisualFilterConfig> filters = new ArrayList<>();
            if (info.getLookup() != null) {
                filters.add(info.getLookup());
            }
            if (info.getMediaParamImp() != null) {
                filters.addAll(com.dalrivio.publik.utils.Utils.getFilterList(info.getMediaParamImp()));
            }
            video.addFilter(filters, Utils.ms2s(info.getStart()), Utils.ms2s(info.getEnd()));
        }
        for (DoodleInfo info : data.getDoodleList()) {
            video.updateDoodle(info.getDoodle());
        }
        for (MOInfo info : data.getMOList()) {
            // styleId indexes DewatermarkObject.Type.values(), so it must be below the number of
            // enum constants, or an ArrayIndexOutOfBoundsException stops the whole layer pass.
            video.addDewatermark(DewatermarkObject.Type.values()[info.getStyleId()], info.getShowRectF(), info.getValue(),
                    Utils.ms2s(info.getStart()), Utils.ms2s(info.getEnd()), Utils.ms2s(info.getTrackStart()));
        }
        for (Particle particle : data.getParticleList()) {
            video.addParticle(particle);
        }
        for (WordInfoExt info : data.getWordList()) {
            // Plain texts and text templates are both handed over as sub-templates.
            video.addSubTemplate(info.getCaption());
        }
        for (WordTemplateInfo info : data.getTemplateList()) {
            video.addSubTemplate(info.getCaption());
        }
        for (StickerInfo info : data.getStickerList()) {
            video.addSticker(Utils.ms2s(info.getStart()), Utils.ms2s(info.getEnd()), info.getFlipType(), info.getAnims());
        }
        for (EffectInfo info : data.getEffectList()) {
            // Effects with no file path are left out.
            if (info.getFilePath() != null) {
                video.addEffect(info);
            }
        }
    }

    private void export(VirtualVideo video, List<Scene> scenes, float asp, String path, ExportListener listener) {
        for (Scene scene : scenes) {
            video.addScene(scene);
        }
        VideoConfig config = new VideoConfig();
        config.setAspectRatio(mExportInfo.getMinSide(), asp);
        config.setVideoFrameRate(mExportInfo.getFps());
        // The bit rate is scaled by 1000 and cast to int, so a setting of 4.5 becomes 4500, and
        // any fraction left after scaling is dropped.
        config.setVideoEncodingBitRate((int) (mExportInfo.getBitRate() * 1000));
        // Progress, cancel and the final result are reported through the listener.
        video.export(mContext, path, config, listener);
    }

    /** Closes the editor handing the exported file back to the caller. */
    public static void gotoNext(Activity activity, String path) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_EXPORT_PATH, path));
        activity.finish();
    }

    /**
     * Copies the clips of the scenes into dir with template.json (the clip files in order and the
     * export settings), on a worker thread.
     */
    public void exportTemplate(List<Scene> scenes, File dir, ExportTemplateListener listener) {
        // The copying runs off the caller's thread, so onSuccess and onFailure are called on this
        // worker thread, not the UI thread.
        new Thread(() -> {
            try {
                // The result of mkdirs is not checked. If the folder cannot be made, the first
                // copy throws an IOException that ends in onFailure.
                dir.mkdirs();
                List<String> files = new ArrayList<>();
                for (Scene scene : scenes) {
                    for (MediaObject m : scene.getAllMedia()) {
                        File src = new File(m.getMediaPath());
                        // The running count of copied files prefixes each name, so clips with the
                        // same file name do not overwrite each other. For example, the third clip
                        // a.mp4 becomes 2_a.mp4. REPLACE_EXISTING overwrites files left by an
                        // earlier run into the same folder.
                        String name = files.size() + "_" + src.getName();
                        Files.copy(src.toPath(), new File(dir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        files.add(name);
                    }
                }
                Template t = new Template();
                t.media = files;
                // The settings are read when this line runs on the worker thread, so changes made
                // after the call but before this point are saved.
                t.export = mExportInfo;
                // Gson writes the Template field names, media and export, as the JSON keys, so
                // renaming those fields changes the file format.
                Files.write(new File(dir, "template.json").toPath(),
                        new Gson().toJson(t).getBytes(StandardCharsets.UTF_8));
                listener.onSuccess(new TemplateInfo(dir.getPath()));
            } catch (IOException e) {
                // getMessage may be null, so the error string passed on can be null.
                listener.onFailure(e.getMessage());
            }
        }).start();
    }

    private static class Template {
        List<String> media;
        ExportInfo export;
    }

    public interface ExportTemplateListener {
        void onFailure(String error);

        void onSuccess(TemplateInfo info);
    }
}
