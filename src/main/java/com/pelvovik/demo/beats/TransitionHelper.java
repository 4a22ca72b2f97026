/*
 * Picks a requested number of random transitions and hands them to an OnTransitionListener as one
 * list. Construction starts an asynchronous load: the sort callback fills mSortApiList and
 * requests each category's items, which land in mTransitionList keyed by category id. getRandom
 * runs one randomTransition per requested slot. Each slot ends in successTransition, in one of
 * three ways: directly, after a download and unpack, or through failTransition's fallback from
 * TransitionManager. successTransition counts results against mNumTransition and notifies the
 * listener once the batch is full, which lets a new batch start.
 */
package com.pelvovik.demo.beats;

import android.content.Context;

import com.pelvovik.api.SdkEntry;
import com.pelvovik.demo.beats.listener.OnTransitionListener;
import com.pelvovik.manager.TransitionManager;
import com.pelvovik.manager.UIConfiguration;
import com.dalrivio.publik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.TransitionInfo;
import com.dalrivio.publik.mvp.model.SortModel;
import com.pelvovik.utils.PathUtils;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.Transition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 随机转场（需要可在此修改）
 */
public class TransitionHelper {
    private final Context mContext;
    private final OnTransitionListener mListener;

    private final SortModelEx mTransitionModelEx;
    /**
     * In-flight downloads keyed by the info's hashCode widened to long; each entry is removed when
     * its download finishes, fails or is canceled.
     */
    private final HashMap<Long, TransitionInfo> mDownList = new HashMap<>();
    private final ArrayList<ISortApi> mSortApiList = new ArrayList<>();
    /**
     * Items per category id as delivered by onData; a category whose items have not arrived has no
     * entry.
     */
    private final HashMap<String, List<TransitionInfo>> mTransitionList = new HashMap<>();


    /**
     * Size of the batch being filled; 0 means no batch is pending, which is what lets getRandom
     * start a new one.
     */
    private int mNumTransition = 0;
    /**
     * Results of the current batch; this same list object is handed to the listener and is cleared
     * by the next getRandom.
     */
    private final ArrayList<Transition> mRandomList = new ArrayList<>();

    public TransitionHelper(Context context) {
        this.mContext = context;
        // The context must implement OnTransitionListener, otherwise this cast throws
        // ClassCastException before any loading starts.
        this.mListener = (OnTransitionListener) context;

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        mTransitionModelEx = new SortModelEx(context, uiConfiguration.mResTypeUrl, uiConfiguration.transitionUrl,
                "transition", new SortModel.SortAndDataCallBack() {

            // With an empty body, a failed load leaves both maps as they were, so later picks use
            // what loaded earlier or fall back.
            @Override
            public void onFailed() {

            }

            @Override
            public void onData(List list, String id) {
                // Stored unchecked as a list of TransitionInfo; a repeated id replaces the earlier
                // items.
                mTransitionList.put(id, list);
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                // Replaces the category list wholesale, then requests items once for every
                // category id.
                mSortApiList.clear();
                if (null != list) {
                    mSortApiList.addAll(list);
                }
                for (ISortApi sortApi : mSortApiList) {
                    mTransitionModelEx.getTransition(context, sortApi.getId());
                }
            }
        });
        // Starts the load; until onSort has delivered categories, every randomTransition takes the
        // fallback path.
        mTransitionModelEx.getApiSort(uiConfiguration.mMinVerTransition);
    }

    /**
     * unpack runs first so the info carries its type flag and local path when it is handed to
     * fixTransition.
     */
    private void downFinished(TransitionInfo transitionInfo, String filePath) {
        unpack(transitionInfo, filePath);
        Transition transition = TransitionManager.getInstance().fixTransition(mContext, transitionInfo, transitionInfo.getId());
        if (transition.isIsError()) {
            failTransition();
        } else {
            successTransition(transition);
        }
    }

    /**
     * Only a .zip target is unpacked, into a folder named after the download path's hash. The
     * content type is chosen in a fixed priority: glsl, then a nested zip, then json, then jpg or
     * jfif. With no match, or for json, the path stays the unzip folder. On IOException it stays
     * the zip path. The result becomes the info's local path.
     */
    void unpack(TransitionInfo transitionInfo, String filePath) {
        // The test is against the download target, which ends in .zip unless the file name
        // contains glsl or jpg; any other target keeps filePath unchanged as its local path.
        if (getTransitionPath(transitionInfo).toLowerCase().contains("zip"
                .toLowerCase())) {
            try {
                // The folder is named from the hash of the downloaded path, so the same download
                // path always unzips into the same folder.
                String fileDirectory = PathUtils.getFilePath(PathUtils.getRdTransitionPath(), String.valueOf(filePath.hashCode()));
                String unfilePath = FileUtils.unzip(filePath, fileDirectory);
                // 解压成功后默认使用解压目录
                String zipPath = filePath;
                filePath = unfilePath;
                // The zip is deleted only when the unzip folder can be listed; a null listing
                // leaves the path at the folder with no type set.
                File[] listFiles = new File(unfilePath).listFiles();
                if (listFiles != null) {
                    FileUtils.deleteAll(zipPath);
                    boolean matching = false;


                    for (File file : listFiles) {
                        String path = file.getName();
                        // Names match by lowercase substring, so any name containing glsl counts,
                        // not only a .glsl extension.
                        if (path.toLowerCase().contains("glsl")) {
                            transitionInfo.setGlsl();
                            matching = true;
                            // The file name is appended with no separator added.
                            filePath = unfilePath + file.getName();
                            break;
                        }
                    }

                    if (!matching) {
                        for (File file : listFiles) {
                            if (file.getName().toLowerCase().contains(
                                    "zip")) {
                                transitionInfo.setJson();
                                matching = true;
                                // The inner archive unzips into the same folder as the outer one,
                                // and the path becomes that second unzip result.
                                unfilePath = FileUtils.unzip(PathUtils.getFilePath(file), fileDirectory);
                                filePath = unfilePath;
                                break;
                            }
                        }
                    }
                    if (!matching) {
                        for (File file : listFiles) {
                            String path = file.getName();
                            // json needs no path change, because filePath already holds the unzip
                            // folder.
                            if (path.toLowerCase().contains("json")) {
                                transitionInfo.setJson();
                                matching = true;
                                break;
                            }
                        }
                    }
                    if (!matching) {
                        for (File file : listFiles) {
                            String name = file.getName();
                            if (name.toLowerCase().contains("jpg")
                                    || name.toLowerCase().contains("jfif")) {
                                transitionInfo.setJpg();
                                matching = true;
                                filePath = unfilePath + file.getName();
                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        transitionInfo.setLocalPath(filePath);
    }

    private void downLoad(TransitionInfo info) {
        // containsValue compares with equals, so an item that is already downloading ends this
        // slot with the fallback instead of a second download.
        if (mDownList.containsValue(info)) {
            failTransition();
            return;
        }
        long key = info.hashCode();
        mDownList.put(key, info);
        DownLoadUtils downLoadUtils = new DownLoadUtils(mContext, key, info.getFile(), getTransitionPath(info));
        // Every outcome removes the key first; cancel and failure fill the slot with the fallback,
        // and Finished passes the removed info on to downFinished.
        downLoadUtils.DownFile(new IDownListener() {
            @Override
            public void Canceled(long key) {
                mDownList.remove(key);
                failTransition();
            }

            @Override
            public void onProgress(long key, int progress) {

            }

            @Override
            public void onFailed(long key, int code) {
                mDownList.remove(key);
                failTransition();
            }

            @Override
            public void Finished(long key, String path) {
                TransitionInfo transitionInfo = mDownList.remove(key);
                downFinished(transitionInfo, path);
            }
        });
    }

    /**
     * Fills the slot with TransitionManager's random transition, so a failure still counts toward
     * the batch size.
     */
    private void failTransition() {
        Transition transition = TransitionManager.getInstance().getRandom(mContext);
        successTransition(transition);
    }

    /**
     * The name is the URL's MD5 plus a suffix from the lowercased file name, with glsl checked
     * before jpg: "Fade.GLSL" gives .glsl, "a.jpg" gives .jpg, and anything else gives .zip.
     */
    private String getTransitionPath(TransitionInfo transitionInfo) {
        String suffix = ".zip";
        if (transitionInfo.getFile().toLowerCase().contains("glsl"
                .toLowerCase())) {
            suffix = ".glsl";
        } else if (transitionInfo.getFile().toLowerCase().contains("jpg"
                .toLowerCase())) {
            suffix = ".jpg";
        }
        String fileName = MD5.getMD5(transitionInfo.getUrl()) + suffix;
        return PathUtils.getRdTransitionPath() + "/" + fileName;
    }

    /**
     * Math.random() is below 1, so each truncated index stays within 0 to size-1. A local or
     * built-in item is converted at once. A missing item is downloaded when checkNetworkInfo
     * returns nonzero, and every other case ends in failTransition.
     */
    private void randomTransition() {
        // This only checks that some category has items; the chosen category may still have no
        // entry, which the null check below handles.
        if (mSortApiList.size() > 0 && mTransitionList.size() > 0) {
            int type = (int) (Math.random() * mSortApiList.size());
            ISortApi sortApi = mSortApiList.get(type);
            List<TransitionInfo> list = mTransitionList.get(sortApi.getId());
            if (list != null && !list.isEmpty()) {
                int index = (int) (Math.random() * list.size());
                TransitionInfo transitionInfo = list.get(index);
                if (transitionInfo.isExistFile(mContext) || transitionInfo.isBuiltIn()) {
                    Transition transition = TransitionManager.getInstance().fixTransition(mContext, transitionInfo, transitionInfo.getId());
                    if (transition.isIsError()) {
                        failTransition();
                    } else {
                        successTransition(transition);
                    }
                } else {
                    int network = CoreUtils.checkNetworkInfo(mContext);
                    if (0 != network) {
                        downLoad(transitionInfo);
                    } else {
                        failTransition();
                    }
                }
            } else {
                failTransition();
            }
        } else {
            failTransition();
        }
    }

    /**
     * Notifies once the list reaches the batch size, then resets the size to 0. For example, with
     * getRandom(3) and one download pending, two immediate results wait until the download's
     * callback adds the third.
     */
    private void successTransition(Transition transition) {
        mRandomList.add(transition);
        if (mRandomList.size() >= mNumTransition) {
            mListener.randomList(mRandomList);
            mNumTransition = 0;
        }
    }

    /**
     * Ignored while a batch is pending; a count of 0 or less runs no picks and does not notify.
     * Results found synchronously are added during this loop, so a batch needing no download
     * notifies before getRandom returns.
     */
    public void getRandom(int numTransition) {
        if (mNumTransition > 0) {
            return;
        }
        mNumTransition = numTransition;
        mRandomList.clear();

        for (int i = 0; i < numTransition; i++) {
            randomTransition();
        }
    }

    /**
     * Same setup as the first constructor, except that the listener is passed in, so the context
     * need not implement OnTransitionListener.
     */
    public TransitionHelper(Context context, OnTransitionListener listener) {
        this.mContext = context;
        this.mListener = listener;

        UIConfiguration uiConfiguration = SdkEntry.getSdkService().getUIConfig();
        mTransitionModelEx = new SortModelEx(context, uiConfiguration.mResTypeUrl, uiConfiguration.transitionUrl,
                "transition", new SortModel.SortAndDataCallBack() {

            @Override
            public void onFailed() {

            }

            @Override
            public void onData(List list, String id) {
                mTransitionList.put(id, list);
            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {
                mSortApiList.clear();
                if (null != list) {
                    mSortApiList.addAll(list);
                }
                for (ISortApi sortApi : mSortApiList) {
                    mTransitionModelEx.getTransition(context, sortApi.getId());
                }
            }
        });

        mTransitionModelEx.getApiSort(uiConfiguration.mMinVerTransition);
    }
}
