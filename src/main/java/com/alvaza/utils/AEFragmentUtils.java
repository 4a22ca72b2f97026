/*
 * Reads a template project from a file path, an asset path or a stream, parses it with new__2 into
 * an int__2 model and wraps it as AEFragmentInfo, either on the calling thread (loadSync) or on
 * ThreadPoolUtils with an AEFragmentListener callback (load). When custom text infos are given,
 * parseFragment pairs them with the replaceable text layers found by buildFocusTimeLines and moves
 * later keyframes of every layer by the extra length each text needs, through shiftLayerTimes and
 * copyTimings. It then sets the new total time and collects image layers recursively into
 * ImageLayerInfo entries. The static visitedLayers list is shared state used only inside the
 * synchronized parseFragment, so these passes do not interleave.
 */
package com.alvaza.utils;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.do_.do_.byte_;
import com.do_.do_.for_.do_.try_;
import com.do_.do_.for_.do_.void_;
import com.do_.do_.for_.layer.int_;
import com.do_.do_.int__2;
import com.do_.do_.new__2;
import com.do_.do_.try_.do_;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AECustomTextInfo;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.AETextFocusTimeLine;
import com.alvaza.models.internal.AEFragmentInfoImpl;
import com.alvaza.models.internal.ImageLayerInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class AEFragmentUtils {

    /**
     * Layers already shifted in the current custom-text step; parseFragment creates it lazily and
     * clears it before each step, and shiftLayerTimes copies timings from an entry whose
     * zp8kdz66jnt6laib2pns() value matches instead of shifting that layer again.
     */
    private  static List<int_> visitedLayers;
    /**
     * Only the asynchronous load calls this, from onEnd, and only when a listener was passed;
     * exactly one of the two methods runs per load.
     */
    public interface AEFragmentListener {
        void onLoadFailed(int errorCode, String message);
        void onLoadComplete(AEFragmentInfo info);
    }

    /**
     * 加载AE模板工程信息
     *
     * @param context  用于加载asset资源文件夹
     * @param filePath 文件路径 或者 asset://（asset文件夹里的）
     * @param listener 结果回调
     * @throws InvalidArgumentException 参数非法异常
     */
    public static void load(Context context, String filePath, final AEFragmentListener listener)
            throws InvalidArgumentException {
        if (filePath.startsWith("asset")) {
            if (context == null) {
                // Thrown as the unchecked IllegalArgumentException, not the declared
                // InvalidArgumentException.
                throw new IllegalArgumentException("Asset resource need context.");
            }
            filePath = filePath.replaceFirst("asset:///", "").replaceFirst("asset://", "");
            try {
                InputStream inputStream = context.getAssets().open(filePath);
                // The opened asset stream is passed on to the asynchronous load, so parsing
                // happens later on the pool and this method returns first.
                load(inputStream, listener);
            } catch (IOException e) {
                throw new InvalidArgumentException("AE fragment asset resource invalid.", e);
            }
        } else {
            load(filePath, listener);
        }
    }

    /**
     * 同步加载AE模板工程信息 (内部执行IO操作)
     *
     * @param filePath 文件路径
     * @throws InvalidArgumentException 参数非法异常
     */
    public static AEFragmentInfo loadSync(String filePath) throws InvalidArgumentException {
        // With no custom texts and duration 0 the computed total time is 0, so parseFragment
        // leaves the project's own total time unchanged.
        return loadSync(filePath, null, 0);
    }


    /**
     * Returns null when the parser yields no model; otherwise the returned info wraps the same
     * model that this method edits in place.
     */
    private static synchronized AEFragmentInfo parseFragment(InputStream inputStream, List<AECustomTextInfo> customTextInfos, float duration) {
        AEFragmentInfoImpl info = null;
        int__2 fragment = (int__2) new__2.drye172wjw$2hauil(inputStream, null).zp8kdz66jnt6laib2pns();
        if (fragment != null) {
            //构造
            info = new AEFragmentInfoImpl(fragment);
            List<ImageLayerInfo> imageLayers = new ArrayList<>();
            float startTime = 0, endTime = 0, newTotalTime = 0;
            if (customTextInfos != null && customTextInfos.size() > 0) {
                List<AETextFocusTimeLine> originalTextLayers = buildFocusTimeLines(fragment);
                // Custom infos and text timelines are paired by index in the sorted order, and
                // extra entries on either side are ignored; for example 3 custom infos and 2 text
                // layers give 2 steps.
                int minCount = customTextInfos.size() < originalTextLayers.size() ? customTextInfos.size() : originalTextLayers.size();
                for (int i = 0; i < minCount; i++) {
                    //刷新时间戳
                    if (visitedLayers ==null) visitedLayers = new ArrayList<>();
                    // Starts each step with an empty list, so each layer name is shifted at most
                    // once per step while later steps can shift it again.
                    visitedLayers.clear();
                    AECustomTextInfo customTextInfo = customTextInfos.get(i);//修改框时间
                    AETextFocusTimeLine originalTextTimeLine = originalTextLayers.get(i);//原始框时间

                    // This start frame already includes shifts made by earlier steps, because the
                    // loop below updates the remaining timelines.
                    startTime = originalTextTimeLine.getStartFrame();
                    // Extra length in frames that this text box needs. getEndTime() is scaled by
                    // the same factor as the total time below, so it is compared in getEndFrame()
                    // units. For example, factor 25, custom end 4 and original end frame 80 give
                    // 4*25-80+1 = 21. A negative result pulls later keyframes earlier.
                    float addEndTime = customTextInfo.getEndTime() * fragment.xwe1t_8n4dgt1rhnp2() - originalTextTimeLine.getEndFrame() + 1;
                    // Each top-level layer is shifted, and shiftLayerTimes recurses into PRE_COMP
                    // children.
                    for (int_ layer : fragment.zp8kdz66jnt6laib2pns()) {
                        //判断时间戳是否在处理的开始时间之后，并处理加上结束时间
                        shiftLayerTimes(layer, startTime, addEndTime);
                    }
                    // Keeps the remaining timelines in step with the shifted keyframes so the next
                    // step reads updated frames; values equal to startTime are not moved, as in
                    // shiftLayerTimes.
                    for (AETextFocusTimeLine time : originalTextLayers)
                    {
                        if (time.getStartFrame()> startTime)
                            time.setStartFrame(time.getStartFrame() + addEndTime);
                        if (time.getEndFrame()> startTime)
                            time.setEndFrame(time.getEndFrame()+ addEndTime);
                    }

                    // Kept in the custom-info units, not frames; it is scaled by the same factor
                    // when the total time is set.
                    endTime = Math.max(endTime, customTextInfo.getEndTime());
                }
            }

            // Zero unless wu0_wanxqwtoylht$kms() is positive; the ratio is negated and passed as
            // the starting offset for image layer times.
            float cropY = fragment.wu0_wanxqwtoylht$kms() > 0 ? fragment.wu0_wanxqwtoylht$kms() / fragment.e45kmrh9fdne9pyj() : 0;
            //修改总时长
            float totalTime = Math.max(endTime, duration);
            newTotalTime = totalTime * fragment.xwe1t_8n4dgt1rhnp2();
            if (newTotalTime > 0) {
                fragment.v7u6f$hv5h3gvy6zpt(newTotalTime);
            }

            for (int_ layer : fragment.zp8kdz66jnt6laib2pns()) {
                // The walk starts with newTotalTime 0, and the PRE_COMP branch only lowers a
                // positive value, so end times on this path are not capped by it.
                addImageLayers(layer, -cropY, 0, fragment.q0ui4behz60a88rwi(), imageLayers);
            }
            info.setImageLayers(imageLayers, fragment.lbgr2g4w1yeg11u18());
        }
        return info;
    }

    /**
     * Walks a layer tree and gathers image layers, grouped by kbruu0fwm4lj3f38() so one
     * ImageLayerInfo holds each distinct start/end pair; PRE_COMP layers are descended with
     * offsetY increased by their e() value.
     */
    private static void addImageLayers(int_ layer, float offsetY, float newTotalTime, Map<String, byte_> assetMap, List<ImageLayerInfo> imageLayers) {
        if (layer.x5o537n_bgsrnk8ei() == int_.do_.IMAGE) {
            // The value is divided by 1000; for example 2500 gives 2.5.
            float imgDuration = layer.v7u6f$hv5h3gvy6zpt().nq6hg4k$pf8e98oc() / 1000f;
            float startTime = layer.tmr6ik8dm19ldm0aywn();
            float endTime = layer.drye172wjw$2hauil();
            if (newTotalTime > 0)
                endTime = Math.min(newTotalTime, endTime);
            // The start is clamped to 0..1, while the end is only capped at 1 and may stay below
            // 0; for example start 0.1 and end 0.5 with offset -0.25 give 0 and 0.25.
            startTime = Math.max(0, Math.min(1, startTime + offsetY));
            endTime = Math.min(1, endTime + offsetY);

            boolean added = false;
            for (ImageLayerInfo characterInfo : imageLayers) {
                // Layers sharing a kbruu0fwm4lj3f38() value are merged into the first entry
                // created for it.
                if (characterInfo.getRefId().equals(layer.kbruu0fwm4lj3f38())) {
                    boolean repeat = false;
                    //后面的和前面的都是一样，不添加
                    for (AEFragmentInfo.TimeLine line : characterInfo.getTimeLine()) {
                        ImageLayerInfo.TimeLineItem item = (ImageLayerInfo.TimeLineItem) line;
                        // Exact float comparison, so only identical start and end pairs count as
                        // repeats.
                        if (item.getStart() == startTime && item.getEnd() == endTime) {
                            repeat = true;
                            break;
                        }
                    }
                    //重复的跳过
                    if (repeat)
                        return;

                    characterInfo.addTimeLine(new ImageLayerInfo.TimeLineItem(startTime, endTime, imgDuration));
                    added = true;
                    break;
                }
            }
            // The first layer with a new ref id creates the entry, named by
            // zp8kdz66jnt6laib2pns(); its rect comes from the asset map entry under the same id,
            // and is left unset when the map has none.
            if (!added) {
                String mainName = layer.zp8kdz66jnt6laib2pns();
                ImageLayerInfo character = new ImageLayerInfo(mainName, layer.kbruu0fwm4lj3f38(), imgDuration);
                character.addTimeLine(new ImageLayerInfo.TimeLineItem(startTime, endTime, imgDuration));
                byte_ byt = assetMap.get(layer.kbruu0fwm4lj3f38());
                if (byt != null)
                    character.setRect(new RectF(0, 0, byt.wu0_wanxqwtoylht$kms(), byt.lbgr2g4w1yeg11u18()));
                imageLayers.add(character);
            }
        } else if (layer.x5o537n_bgsrnk8ei() == int_.do_.PRE_COMP) {
            offsetY += layer.e();
            if (newTotalTime > 0)
                newTotalTime = Math.min(layer.drye172wjw$2hauil(), newTotalTime);
            // Child layers are looked up by this layer's ref id; a null list means no descent.
            List<int_> ll = layer.v7u6f$hv5h3gvy6zpt().c(layer.kbruu0fwm4lj3f38());
            if (ll != null) {
                for (int_ ly : ll) {
                    addImageLayers(ly, offsetY, newTotalTime, assetMap, imageLayers);
                }
            }
        }
    }

    /**
     * 同步加载AE模板工程信息 (内部执行IO操作)
     *
     * @param filePath 文件路径
     * @throws InvalidArgumentException 参数非法异常
     */
    public static AEFragmentInfo loadSync(String filePath, List<AECustomTextInfo> customTextInfos, float duration) throws InvalidArgumentException {
        // The stream opened here is closed in finally whether parsing succeeds or fails; an error
        // while closing is printed and not rethrown.
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(filePath);
            return loadSync(inputStream, customTextInfos, duration);
        } catch (IOException e) {
            // A missing or unreadable file is reported with the IOException message only.
            throw new InvalidArgumentException(e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 异步加载AE模板工程信息
     *
     * @param filePath 文件路径
     * @param listener AE工程加载的回调
     * @throws InvalidArgumentException 参数非法异常
     */
    public static void load(String filePath, final AEFragmentListener listener) throws InvalidArgumentException {
        // A file that cannot be opened fails here, on the calling thread, before any work is
        // queued.
        try {
            final InputStream inputStream = new FileInputStream(filePath);
            load(inputStream, listener);
        } catch (IOException e) {
            throw new InvalidArgumentException("AE fragment resource invalid.", e);
        }
    }

    /**
     * 异步加载AE模板工程信息
     *
     * @param inputStream AE工程流 也可使用FileInputStream
     * @param listener    AE工程加载的回调
     * @throws InvalidArgumentException 参数非法异常
     */
    public static void load(final InputStream inputStream, final AEFragmentListener listener)
            throws InvalidArgumentException {
        if (inputStream == null) {
            throw new InvalidArgumentException("null stream");
        }
        try {
            // onBackground parses and stores its outcome in the fields below, and onEnd reads them
            // to choose the callback; exceptions from queuing the task itself are wrapped as
            // InvalidArgumentException.
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {

                AEFragmentInfo result;
                private String errorMessage;
                private int errorCode;

                @Override
                public void onBackground() {
                    try {
                        // Loads the project as it is: no custom texts and duration 0.
                        result = parseFragment(inputStream, null, 0);
                        if (result == null) {
                            // The same code -9 and message are used whether the parser returned
                            // null or threw.
                            errorCode = -9;
                            errorMessage = "Invalid AE fragment.";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        errorCode = -9;
                        errorMessage = "Invalid AE fragment.";
                    }
                }

                @Override
                public void onEnd() {
                    // With no listener the parsed result is dropped.
                    if (listener != null) {
                        if (result != null) {
                            listener.onLoadComplete(result);
                        } else {
                            listener.onLoadFailed(errorCode, errorMessage);
                        }
                    }
                }
            });
        } catch (Exception e) {
            throw new InvalidArgumentException("Invalid AE frament", e);
        }
    }

    /**
     * 同步加载AE模板工程信息
     *
     * @param inputStream AE工程流 也可使用FileInputStream
     * @return AE模板工程信息{@link AEFragmentInfo}。
     * @throws InvalidArgumentException 参数非法异常
     */
    public static AEFragmentInfo loadSync(InputStream inputStream) throws InvalidArgumentException {
        return loadSync(inputStream, null, 0);
    }

    /**
     * 同步加载AE模板工程信息
     *
     * @param inputStream AE工程流 也可使用FileInputStream
     * @param duration    AE工程想要修改的时长
     * @return AE模板工程信息{@link AEFragmentInfo}。
     * @throws InvalidArgumentException 参数非法异常
     */
    public static AEFragmentInfo loadSync(InputStream inputStream, List<AECustomTextInfo> customTextInfos, float duration) throws InvalidArgumentException {
        if (inputStream == null) {
            throw new InvalidArgumentException("null stream");
        }
        // Any failure, including the null result rethrown just below, ends up as a new
        // InvalidArgumentException with the same message.
        try {
            AEFragmentInfo info = parseFragment(inputStream, customTextInfos, duration);
            if (info == null) {
                throw new InvalidArgumentException("Invalid AE fragment.");
            }
            return info;
        } catch (Exception e) {
            e.printStackTrace();
            throw new InvalidArgumentException("Invalid AE fragment.");
        }
    }

    /**
     * 找到对象文字框
     */
    private static List<AETextFocusTimeLine> buildFocusTimeLines(int__2 model) {
        // Collects the replaceable text layers under every top-level layer, removes repeated
        // names, sorts them and derives one start/end pair per layer.
        List<AETextFocusTimeLine> result = new ArrayList<>();
        List<int_> textLayers = new ArrayList<>();
        for (int_ layer : model.zp8kdz66jnt6laib2pns()) {
            textLayers.addAll(findTextLayers(layer));
        }
        //去重
        for (int i = 0; i < textLayers.size() - 1; i++) {
            for (int j = textLayers.size() - 1; j > i; j--) {
                if (textLayers.get(j).zp8kdz66jnt6laib2pns().equals(textLayers.get(i).zp8kdz66jnt6laib2pns())) {
                    textLayers.remove(j);
                }
            }
        }
        //排序 升序
        Collections.sort(textLayers, new Comparator<int_>() {
            @Override
            public int compare(int_ o1, int_ o2) {
                // 升序排列
                float t1 = 0, t2 = 0;
                for (do_ item : o1.arg4uxywsupxtc1hmj()) {
                    if (((Float) item.wu0_wanxqwtoylht$kms) == 1)
                        t1 = item.lbgr2g4w1yeg11u18;
                }

                for (do_ item : o2.arg4uxywsupxtc1hmj()) {
                    if (((Float) item.wu0_wanxqwtoylht$kms) == 1)
                        t2 = item.lbgr2g4w1yeg11u18;
                }
                return (int) (t1 - t2);
            }
        });

        for (int i = 0; i < textLayers.size(); i++) {
            int_ textLayer = textLayers.get(i);
            float startTime = firstKeyframeTime(textLayer);
            float endTime = 0;

            // Each timeline ends where the next sorted layer's marked item begins, and the last
            // one ends at its own marked item's kbruu0fwm4lj3f38; with keys 0, 50 and 120 the
            // first two timelines end at 50 and 120.
            if (i == textLayers.size() - 1) {
                for (do_ item : textLayer.arg4uxywsupxtc1hmj()) {
                    if (((Float) item.wu0_wanxqwtoylht$kms) == 1)
                        endTime = item.kbruu0fwm4lj3f38;
                }
            } else {
                for (do_ item : textLayers.get(i + 1).arg4uxywsupxtc1hmj()) {
                    if (((Float) item.wu0_wanxqwtoylht$kms) == 1)
                        endTime = item.lbgr2g4w1yeg11u18;
                }
            }

            // For the first layer the start is its marked item's lbgr2g4w1yeg11u18 value,
            // replacing the keyframe-based value computed above.
            if (i == 0) {
                for (do_ item : textLayer.arg4uxywsupxtc1hmj()) {
                    if (((Float) item.wu0_wanxqwtoylht$kms) == 1)
                        startTime = item.lbgr2g4w1yeg11u18;
                }
            }

            result.add(new AETextFocusTimeLine(startTime, endTime));
        }
        return result;
    }

    /**
     * 首帧时间
     */
    private static float firstKeyframeTime(int_ textLayer) {
        List<Float> time = new ArrayList<>();
        float startFrame = 0;

        for (do_ item : textLayer.arg4uxywsupxtc1hmj()) {
            if (((Float) item.wu0_wanxqwtoylht$kms) == 1)
                startFrame = item.lbgr2g4w1yeg11u18;
        }


        List<do_<PointF>> posK = textLayer.j().kbruu0fwm4lj3f38().of();
        if (posK != null && posK.size() > 0) {
            for (do_ item : posK) {
                if (item.kbruu0fwm4lj3f38 > startFrame)
                    time.add(item.kbruu0fwm4lj3f38);
            }
        }

        List<do_<Integer>> indexK = textLayer.j().drye172wjw$2hauil().of();
        if (indexK != null && indexK.size() > 0) {
            for (do_ item : indexK) {
                if (item.kbruu0fwm4lj3f38 > startFrame)
                    time.add(item.kbruu0fwm4lj3f38);
            }
        }

        // This list is skipped when g5k21wim$0z0p6u_() is null.
        List<do_<com.do_.do_.try_.int_>> textK = textLayer.j().g5k21wim$0z0p6u_() != null ? textLayer.j().g5k21wim$0z0p6u_().of() : null;
        if (textK != null && textK.size() > 0) {
            for (do_ item : textK) {
                if (item.kbruu0fwm4lj3f38 > startFrame)
                    time.add(item.kbruu0fwm4lj3f38);
            }
        }

        if (textLayer.j() != null && textLayer.j().$u2578sr8pnkf$6oh() != null) {
            List<do_<Float>> opacityK = textLayer.j().$u2578sr8pnkf$6oh().of();
            if (opacityK != null && opacityK.size() > 0) {
                for (do_ item : opacityK) {
                    if (item.kbruu0fwm4lj3f38 > startFrame)
                        time.add(item.kbruu0fwm4lj3f38);
                }
            }
        }

        void_<PointF, PointF> shapKey = textLayer.j().arg4uxywsupxtc1hmj();
        // Keyframes are read only when the value is a try_; otherwise it adds no times.
        if (shapKey instanceof try_) {
            for (do_ item : ((try_<PointF, PointF>) shapKey).of()) {
                if (item.kbruu0fwm4lj3f38 > startFrame)
                    time.add(item.kbruu0fwm4lj3f38);
            }
        }
        return time.isEmpty() ? startFrame : Collections.min(time);
    }

    /**
     * Returns IMAGE layers whose name contains "replaceabletext" in any letter case, searching
     * PRE_COMP children recursively, in depth-first order.
     */
    private static List<int_> findTextLayers(int_ layer) {
        List<int_> textLayers = new ArrayList<>();
        if (layer.x5o537n_bgsrnk8ei() == int_.do_.IMAGE && layer.zp8kdz66jnt6laib2pns().toLowerCase().contains("ReplaceableText".toLowerCase())) {
            textLayers.add(layer);
        }
        if (layer.x5o537n_bgsrnk8ei() == int_.do_.PRE_COMP) {
            List<int_> ll = layer.v7u6f$hv5h3gvy6zpt().c(layer.kbruu0fwm4lj3f38());
            if (ll != null) {
                for (int_ ly : ll) {
                    textLayers.addAll(findTextLayers(ly));
                }
            }
        }
        return textLayers;
    }

    /**
     * Adds addEndTime to every keyframe time greater than startTime in this layer and its PRE_COMP
     * children; with startTime 40 and addEndTime 21 a key at 40 stays and one at 60 becomes 81. A
     * layer whose name was already handled in this step copies that layer's timings instead.
     */
    private static void shiftLayerTimes(int_ lay, float startTime, float addEndTime) {
        for (int_ item : visitedLayers) {
            if (item.zp8kdz66jnt6laib2pns().equals(lay.zp8kdz66jnt6laib2pns())){
                copyTimings(lay, item);
                return;
            }
        }
        // Recorded before the keyframes change and before the children are visited, so the same
        // name met again later in the walk is copied, not shifted a second time.
        visitedLayers.add(lay);

        for (do_ item : lay.arg4uxywsupxtc1hmj()) {
            if (item.lbgr2g4w1yeg11u18 > startTime)
                item.lbgr2g4w1yeg11u18 += addEndTime;
            if (item.kbruu0fwm4lj3f38 > startTime)
                item.kbruu0fwm4lj3f38 += addEndTime;
        }

        for (do_ item : lay.j().kbruu0fwm4lj3f38().of()) {
            if (item.lbgr2g4w1yeg11u18 > startTime)
                item.lbgr2g4w1yeg11u18 += addEndTime;
            if (item.kbruu0fwm4lj3f38 > startTime)
                item.kbruu0fwm4lj3f38 += addEndTime;
        }

        for (do_ item : lay.j().drye172wjw$2hauil().of()) {
            if (item.lbgr2g4w1yeg11u18 > startTime)
                item.lbgr2g4w1yeg11u18 += addEndTime;
            if (item.kbruu0fwm4lj3f38 > startTime)
                item.kbruu0fwm4lj3f38 += addEndTime;
        }

        // Text and opacity keyframes are shifted only when the property and its list are present.
        if (lay.j().g5k21wim$0z0p6u_() != null && lay.j().g5k21wim$0z0p6u_().of() != null) {
            for (do_ item : lay.j().g5k21wim$0z0p6u_().of()) {
                if (item.lbgr2g4w1yeg11u18 > startTime)
                    item.lbgr2g4w1yeg11u18 += addEndTime;
                if (item.kbruu0fwm4lj3f38 > startTime)
                    item.kbruu0fwm4lj3f38 += addEndTime;
            }
        }

        if (lay.j().$u2578sr8pnkf$6oh() != null && lay.j().$u2578sr8pnkf$6oh().of() != null) {
            for (do_ item : lay.j().$u2578sr8pnkf$6oh().of()) {
                if (item.lbgr2g4w1yeg11u18 > startTime)
                    item.lbgr2g4w1yeg11u18 += addEndTime;
                if (item.kbruu0fwm4lj3f38 > startTime)
                    item.kbruu0fwm4lj3f38 += addEndTime;
            }
        }

        void_<PointF, PointF> shapKey = lay.j().arg4uxywsupxtc1hmj();
        if (shapKey instanceof try_) {
            for (do_ item : ((try_<PointF, PointF>) shapKey).of()) {
                if (item.lbgr2g4w1yeg11u18 > startTime)
                    item.lbgr2g4w1yeg11u18 += addEndTime;
                if (item.kbruu0fwm4lj3f38 > startTime)
                    item.kbruu0fwm4lj3f38 += addEndTime;
            }
        }

        // Children of a PRE_COMP are looked up by its ref id and shifted with the same start and
        // amount.
        if (lay.x5o537n_bgsrnk8ei() == int_.do_.PRE_COMP) {
            List<int_> ll = lay.v7u6f$hv5h3gvy6zpt().c(lay.kbruu0fwm4lj3f38());
            if (ll != null) {
                for (int_ ly : ll) {
                    shiftLayerTimes(ly, startTime, addEndTime);
                }
            }
        }
    }
    /**
     * 同步时间戳，防止重复处理时时间戳增加
     */
    private static void copyTimings(int_ model ,  int_ newmodel){
        int min = Math.min(model.arg4uxywsupxtc1hmj().size(), newmodel.arg4uxywsupxtc1hmj().size());
        for (int i =0; i < min; i++) {
            model.arg4uxywsupxtc1hmj().get(i).lbgr2g4w1yeg11u18 = newmodel.arg4uxywsupxtc1hmj().get(i).lbgr2g4w1yeg11u18;
            model.arg4uxywsupxtc1hmj().get(i).kbruu0fwm4lj3f38 = newmodel.arg4uxywsupxtc1hmj().get(i).kbruu0fwm4lj3f38;
        }

        List<do_<PointF>> positionKeyframe = model.j().kbruu0fwm4lj3f38().of();
        List<do_<PointF>> positionKeyframe1 = newmodel.j().kbruu0fwm4lj3f38().of();
        min = Math.min(positionKeyframe.size(), positionKeyframe1.size());
        for (int i =0; i < min; i++) {
            positionKeyframe.get(i).lbgr2g4w1yeg11u18 = positionKeyframe1.get(i).lbgr2g4w1yeg11u18;
            positionKeyframe.get(i).kbruu0fwm4lj3f38 = positionKeyframe1.get(i).kbruu0fwm4lj3f38;
        }

        List<do_<Integer>> currentKeyframe = model.j().drye172wjw$2hauil().of();
        List<do_<Integer>> currentKeyframe1 = newmodel.j().drye172wjw$2hauil().of();
        min = Math.min(currentKeyframe.size(), currentKeyframe1.size());
        for (int i =0; i < min; i++) {
            currentKeyframe.get(i).lbgr2g4w1yeg11u18 = currentKeyframe1.get(i).lbgr2g4w1yeg11u18;
            currentKeyframe.get(i).kbruu0fwm4lj3f38 = currentKeyframe1.get(i).kbruu0fwm4lj3f38;
        }

        List<do_<com.do_.do_.try_.int_>> textKeyframe = model.j().g5k21wim$0z0p6u_() != null ? model.j().g5k21wim$0z0p6u_().of() : null;
        List<do_<com.do_.do_.try_.int_>> textKeyframe1 = newmodel.j().g5k21wim$0z0p6u_() != null ? newmodel.j().g5k21wim$0z0p6u_().of() : null;
        // Zero when either side lacks the text property, so the loop does nothing.
        min = textKeyframe != null && textKeyframe1 != null ? Math.min(textKeyframe.size(), textKeyframe1.size()) : 0;
        for (int i =0; i < min; i++) {
            textKeyframe.get(i).lbgr2g4w1yeg11u18 = textKeyframe1.get(i).lbgr2g4w1yeg11u18;
            textKeyframe.get(i).kbruu0fwm4lj3f38 = textKeyframe1.get(i).kbruu0fwm4lj3f38;
        }

        List<do_<Float>> opacityKeyframe = model.j().$u2578sr8pnkf$6oh() != null ? model.j().$u2578sr8pnkf$6oh().of() : null;
        List<do_<Float>> opacityKeyframe1 = newmodel.j().$u2578sr8pnkf$6oh() != null ? newmodel.j().$u2578sr8pnkf$6oh().of() : null;
        min = opacityKeyframe != null && opacityKeyframe1 != null ? Math.min(opacityKeyframe.size(), opacityKeyframe1.size()) : 0;
        for (int i =0; i < min; i++) {
            opacityKeyframe.get(i).lbgr2g4w1yeg11u18 = opacityKeyframe1.get(i).lbgr2g4w1yeg11u18;
            opacityKeyframe.get(i).kbruu0fwm4lj3f38 = opacityKeyframe1.get(i).kbruu0fwm4lj3f38;
        }

        void_<PointF, PointF> shapKey = model.j().arg4uxywsupxtc1hmj();
        void_<PointF, PointF> shapKey1 = newmodel.j().arg4uxywsupxtc1hmj();
        // Shape times are copied only when both values are try_ instances.
        if (shapKey instanceof try_ && shapKey1 instanceof try_) {
            try_<PointF, PointF> shape = ((try_<PointF, PointF>) shapKey);
            min = Math.min(shape.of().size(), ((try_<PointF, PointF>) shapKey1).of().size());

            for (int i =0; i < min; i++) {
                shape.of().get(i).lbgr2g4w1yeg11u18 =
                        ((try_<PointF, PointF>) shapKey1).of().get(i).lbgr2g4w1yeg11u18;
                shape.of().get(i).kbruu0fwm4lj3f38 =
                        ((try_<PointF, PointF>) shapKey1).of().get(i).kbruu0fwm4lj3f38;
            }
        }

        if (model.x5o537n_bgsrnk8ei() == int_.do_.PRE_COMP) {
            List<int_> ll = model.v7u6f$hv5h3gvy6zpt().c(model.kbruu0fwm4lj3f38());
            List<int_> ll1 = newmodel.v7u6f$hv5h3gvy6zpt().c(newmodel.kbruu0fwm4lj3f38());
            if (ll != null && ll1 != null) {
                min = Math.min(ll.size(), ll1.size());
                for (int i =0; i < min; i++)
                    copyTimings(ll.get(i), ll1.get(i));
            }
        }
    }
}
