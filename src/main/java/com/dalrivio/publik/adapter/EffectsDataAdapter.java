/*
 * Lists effect entries in a RecyclerView, showing each one's download progress and checked state.
 * Tapping an entry either applies a local effect through the callback or downloads, unzips and
 * registers it with EffectManager. Downloads are tracked in a SparseArray keyed by a hash of the
 * URL. Each entry records the category index and row that started the download, so progress only
 * refreshes rows while that category is shown. Freeze-type effects also need a snapshot thumbnail
 * made on a pool thread from the FreezeCallback video, and the registration is then posted back
 * through mHandler. The selection is the pair lastCheckedSortIndex and lastCheck, compared against
 * currentSortIndex, so a checked row shows as checked only in its own category.
 */
package com.dalrivio.publik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.R;
import com.dalrivio.publik.database.EffectData;
import com.dalrivio.publik.model.DownLoadInfo;
import com.dalrivio.publik.model.EffectFilterInfo;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.utils.BitmapUtils;
import com.dalrivio.publik.utils.EffectManager;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EffectsDataAdapter extends BaseRVAdapter<EffectsDataAdapter.EffectsHolder> {
    private final RequestManager mRequestManager;
    private ICallBack mCallback;
    private ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();
    /**
     * Category currently displayed, -1 until setCurrentSortIndex is called; download entries and
     * the selection are matched against it before any row is refreshed.
     */
    int currentSortIndex = -1;
    /**
     * Category that was current when lastCheck was set; without it a checked position would light
     * up the same row in every category.
     */
    private int lastCheckedSortIndex = -1;
    /**
     * Created lazily by down and keyed by Utils.getHash(url). Entries are removed on finish,
     * failure or cancel, and null simply means no download has started yet, so readers check for
     * null first.
     */
    SparseArray<DownLoadInfo> mDownloading = null;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the adapter; it is only
     * used to post thumbnail results back from the pool thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    Context mContext;
    private int mColorNormal;
    private int mColorSelected;

    /**
     * The two caption colours are read once here and used by updateCheckProgress for unchecked and
     * checked rows.
     */
    public EffectsDataAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        mRequestManager = requestManager;
        Resources res = context.getResources();
        mColorNormal = res.getColor(R.color.transparent_white);
        mColorSelected = res.getColor(R.color.theme_color);
    }

    interface IThumbCallBack {
        void onSuccess(String path);
    }

    /**
     * Runs on the thread pool and calls back on that same thread, with null when the snapshot
     * fails. If the player reports no size or throws, the ratio stays 1.0. The long side is the
     * export minimum side: with 720 and a ratio of 1.777, width is 720 and height is 405; with a
     * ratio of 0.5625, width is (int) 405.0 = 405 and height is 720.
     */
    final void creatThumb(IThumbCallBack callBack) {
        ThreadPoolUtils.executeEx(() -> {
            BaseVirtual video = ((FreezeCallback) mCallback).getThumbVirtualVideo();
            // The snap time from the callback, converted by Utils.ms2s, is clamped so the snapshot
            // is never taken before 0.1.
            float thumbTime = Math.max(0.1f, Utils.ms2s(((FreezeCallback) mCallback).getSnapAtTime()));
            float ratio = 1.0f;
            try {
                int width = mCallback.getPlayer().getVideoWidth();
                int height = mCallback.getPlayer().getVideoHeight();
                if (width > 0 && height > 0) {
                    ratio = width / (height + 0f);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            int videoSize = BaseSdkEntry.getSdkService().getExportConfig().getVideoMinSide();
            int width = ratio > 1 ? videoSize : (int) (videoSize * ratio);
            int height = (int) (width / ratio);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            String path = null;
            if (video.getSnapshot(mContext, thumbTime, bitmap, true)) {
                path = PathUtils.getTempFileNameForSdcard("temp_ding_ge", "jpg");
                BitmapUtils.saveBitmapToFile(bitmap, path);
            }
            // The bitmap is recycled whether or not the snapshot succeeded; by this point any file
            // has already been written from it.
            bitmap.recycle();
            callBack.onSuccess(path);
        });
    }

    /**
     * Loads the effect into EffectManager, attaches the thumbnail, and persists it through
     * EffectData only when recordEffect is set, which is true after a fresh download and false
     * when re-applying. It then applies the effect through onItemClick only if the current
     * selection is still the category and row that started the work.
     */
    final void registerFilter(EffectFilterInfo effectInfo, long id, int sortId, int position, String thumb, boolean recordEffect) {
        EffectManager.getInstance().init(mContext, effectInfo);
        EffectManager.getInstance().add(effectInfo.getFile(), effectInfo.getCoreFilterId());
        effectInfo.setFreeZePath(thumb);
        if (recordEffect) {
            EffectData.getInstance().replace(effectInfo);
        }
        EffectManager.getInstance().addEffectFilter(effectInfo);
        // This notifies the row only while an entry for id is still in mDownloading.
        setDownEnd((int) id);
        if (lastCheckedSortIndex == sortId && lastCheck == position) {
            mCallback.onItemClick(effectInfo);
        }
    }

    private void setDownEnd(int id) {
        setDownProgress(id, 100);
    }

    /**
     * Progress is set to 100 so the row drops its progress display, and the row is refreshed if
     * its category is visible. The network toast is shown even when no entry exists. This is only
     * reached from download listeners, after down has created mDownloading.
     */
    final void setDownFailed(int id) {
        DownLoadInfo info = mDownloading.get(id);
        if (info != null) {
            info.setProgress(100);
            if (info.getSortId() == currentSortIndex) {
                notifyItemChanged(info.getPosition());
            }
        }
        Utils.autoToastNomal(mContext, R.string.please_check_network);
    }

    /**
     * Stores progress on the matching entry and refreshes that entry's row, but only while its
     * category is the one displayed.
     */
    final void setDownProgress(int id, int progress) {
        if (mDownloading != null) {
            DownLoadInfo info = mDownloading.get(id);
            if (info != null) {
                info.setProgress(progress);
                if (info.getSortId() == currentSortIndex) {
                    notifyItemChanged(info.getPosition());
                }
            }
        }
    }

    /**
     * An entry is stored before the download starts, so a second tap on the same URL while it is
     * running is ignored. The entry records currentSortIndex and the tapped position at that
     * moment.
     */
    private void down(final Context context, final int position, final EffectFilterInfo info) {
        String url = info.getUrl();
        final int id = Utils.getHash(url);
        if (mDownloading == null) {
            mDownloading = new SparseArray<>();
        }
        // Skip if this item is already being downloaded
        if (mDownloading.get(id) == null) {
            // The download target is named by the MD5 of info.getFile() inside the filter
            // directory.
            DownLoadUtils downLoad = new DownLoadUtils(context, id, info.getFile(), getDstPath(info.getFile()));
            final DownLoadInfo selectInfo = new DownLoadInfo(currentSortIndex, position, downLoad);
            mDownloading.put(id, selectInfo);
            downLoad.DownFile(new IDownListener() {

                @Override
                public void onProgress(long downloadId, int progress) {
                    setDownProgress((int) downloadId, progress);
                }

                @Override
                public void onFailed(long downloadId, int errCode) {
                    int xxx = (int) downloadId;
                    // The row is reset while its entry still exists, then the entry is dropped.
                    setDownFailed(xxx);
                    if (mDownloading != null)
                        mDownloading.remove(xxx);
                }

                @Override
                public void Finished(long downLoadId, String filePath) {//下载成功回调
                    // The entry is removed before unzipping, so updateCheckProgress then treats
                    // the row as having no download in flight.
                    DownLoadInfo downLoadInfo = null;
                    if (mDownloading != null) {
                        downLoadInfo = mDownloading.get((int) downLoadId);
                        mDownloading.remove((int) downLoadId);
                    }
                    if (downLoadInfo != null) {
                        final int sortId = downLoadInfo.getSortId();
                        final int itemPosition = downLoadInfo.getPosition();
                        // mContext is cast to Activity here, so the adapter must be built with an
                        // Activity context; nothing is registered once it is destroyed.
                        if (((Activity) mContext).isDestroyed()) return;
                        try {
                            // The archive is unzipped into a folder named by the hash of the
                            // downloaded file path. On IOException, localPath stays unset and the
                            // row is refreshed, so its download icon shows again.
                            String actFilePath = FileUtils.unzip(filePath, new File(PathUtils.getFilterPath(), String.valueOf(filePath.hashCode())).getAbsolutePath());
                            if (isFreeze(info.getType())) {
                                // Freeze effects first need a thumbnail from the pool thread;
                                // registration is then posted through mHandler so the adapter
                                // calls run on the handler's thread.
                                creatThumb(path -> {
                                    if (((Activity) mContext).isDestroyed()) return;
                                    mHandler.post(() -> {
                                        // The list's own instance with the same URL is used, so
                                        // localPath lands on the object the adapter binds even if
                                        // addAll replaced the list during the download.
                                        EffectFilterInfo effectInfo = getActualEffectInfo(info);
                                        effectInfo.setLocalPath(actFilePath);
                                        registerFilter(effectInfo, downLoadId, sortId, itemPosition, path, true);
                                        if (sortId == (currentSortIndex)) {
                                            notifyItemChanged(position);
                                        }
                                    });
                                });
                            } else {
                                EffectFilterInfo effectInfo = getActualEffectInfo(info);
                                effectInfo.setLocalPath(actFilePath);
                                registerFilter(effectInfo, downLoadId, sortId, itemPosition, null, true);
                                if (sortId == (currentSortIndex)) {
                                    notifyItemChanged(position);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (sortId == (currentSortIndex)) {
                                notifyItemChanged(itemPosition);
                            }
                        }
                    }
                }

                @Override
                public void Canceled(long downloadId) {//取消下载
                    setDownFailed((int) downloadId);
                    if (mDownloading != null)
                        mDownloading.remove((int) downloadId);
                }
            });
        }
    }

    /**
     * Linear search by URL; the argument itself is returned when no list entry matches.
     */
    final EffectFilterInfo getActualEffectInfo(EffectFilterInfo info) {
        for (EffectFilterInfo effectFilterInfo : mEffectList) {
            if (TextUtils.equals(effectFilterInfo.getUrl(), info.getUrl())) {
                return effectFilterInfo;
            }
        }
        return info;
    }

    private String getDstPath(String path) {
        return PathUtils.getFilterPath() + "/" + MD5.getMD5(path);
    }

    /**
     * True for either of two literal type names; a null type throws, because equals is called on
     * it.
     */
    public static final boolean isFreeze(String EffectType) {
        if (EffectType.equals("定格")) {
            return true;
        }
        if (EffectType.equals("Freeze-Frame")
        ) {
            return true;
        }
        return false;
    }

    /**
     * Null or empty input leaves the list empty. The selection indices are not reset here.
     */
    public void addAll(ArrayList<EffectFilterInfo> data) {
        mEffectList.clear();
        if (data != null && data.size() > 0) {
            mEffectList.addAll(data);
        }
        notifyDataSetChanged();
    }


    public int getCheckedSortIndex() {
        return lastCheckedSortIndex;
    }

    public int getCurrentSortIndex() {
        return currentSortIndex;
    }

    /**
     * Out-of-range positions, including any position on an empty list, give null instead of
     * throwing.
     */
    public EffectFilterInfo getItem(int position) {
        if (position >= 0 && position <= getItemCount() - 1) {
            return mEffectList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    public void setCallback(ICallBack callback) {
        mCallback = callback;
    }

    public void setCurrentSortIndex(int index) {
        currentSortIndex = index;
    }


    /**
     * Selects the first row whose core filter id matches and ties it to currentSortIndex. If none
     * matches, the old selection stays, but all rows are still rebound.
     */
    public void setEffectChecked(int coreEffectID) {
        for (int i = 0; i < mEffectList.size(); i++) {
            if (mEffectList.get(i).getCoreFilterId() == (coreEffectID)) {
                lastCheckedSortIndex = currentSortIndex;
                lastCheck = i;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(EffectsHolder viewHolder, int position) {
        EffectFilterInfo item = mEffectList.get(position);
        ((ViewClickListener) viewHolder.mImageView.getTag()).setPosition(position);
        viewHolder.mText.setText(item.getName());

        // Items of the time type keep an integer in cover; Integer.parseInt throws if it is not
        // numeric.
        if (mContext.getString(R.string.effcet_time).equals(item.getType())) {
            GlideUtils.setCover(mRequestManager, viewHolder.mImageView, Integer.parseInt(item.getCover()));
        } else {
            GlideUtils.setCover(mRequestManager, viewHolder.mImageView, item.getCover());
        }
        updateCheckProgress(viewHolder, position);

    }

    private void updateCheckProgress(EffectsHolder viewHolder, int position) {
        EffectFilterInfo info = mEffectList.get(position);
        int id = Utils.getHash(info.getUrl());
        DownLoadInfo downLoadInfo = null;
        if (mDownloading != null) {
            downLoadInfo = mDownloading.get(id);
        }
        if (downLoadInfo != null) {
            viewHolder.mImageView.setProgress(downLoadInfo.getProgress());
        } else {
            viewHolder.mImageView.setProgress(100);
        }

        // A row is checked only when both its position and the displayed category match the stored
        // selection.
        if (lastCheck == -1 || position != lastCheck || currentSortIndex != lastCheckedSortIndex) {
            viewHolder.mImageView.setChecked(false);
            viewHolder.mText.setTextColor(mColorNormal);
        } else {
            viewHolder.mImageView.setChecked(true);
            viewHolder.mText.setTextColor(mColorSelected);
        }
        // The download icon hides when the effect is already local or a download is in progress.
        // Progress 40 hides it; no entry and no localPath shows it.
        boolean hasDown = info.getLocalPath() != null || (downLoadInfo != null && downLoadInfo.getProgress() != 100);
        viewHolder.ivDown.setVisibility(hasDown ? View.GONE : View.VISIBLE);
    }

    @Override
    public EffectsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.vepub_effect_item, viewGroup, false);
        EffectsHolder viewHolder = new EffectsHolder(view);
        // One listener per holder, kept as the image tag so onBindViewHolder can update its
        // position.
        ViewClickListener clickListener = new ViewClickListener();
        viewHolder.mImageView.setOnClickListener(clickListener);
        viewHolder.mImageView.setTag(clickListener);
        return viewHolder;
    }

    class ViewClickListener extends BaseItemClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Tapping the row that is already checked does nothing unless enableRepeatClick is
            // set.
            if (lastCheck != position || enableRepeatClick) {
                // The previously checked row is only refreshed when it belongs to the category on
                // screen.
                if (lastCheck != -1 && lastCheckedSortIndex == currentSortIndex) {
                    notifyItemChanged(lastCheck);
                }
                lastCheck = position;
                lastCheckedSortIndex = currentSortIndex;
                notifyItemChanged(position);
                // Category and row are captured now, so the later thumbnail registration is
                // checked against the selection made by this tap.
                final int sortIndex = currentSortIndex;
                final int clickPosition = position;
                final EffectFilterInfo info = getItem(position);
                final int id = Utils.getHash(info.getUrl());
                if (FileUtils.isExist(info.getLocalPath())) {
                    if (isFreeze(info.getType())) {
                        // When the callback reports the freeze as revocable, the item goes
                        // straight to onItemClick. Otherwise a thumbnail is made and
                        // registerFilter re-applies the effect without persisting it again.
                        if (((FreezeCallback) mCallback).isRevokeFreeze(info)) {
                            mCallback.onItemClick(info);
                        } else {
                            creatThumb(path -> {

                                if (((Activity) mContext).isDestroyed()) return;
                                mHandler.post(() -> {
                                    registerFilter(info, id, sortIndex, clickPosition, path, false);
                                });
                            });
                        }
                    } else {
                        mCallback.onItemClick(info);
                    }
                } else {
                    // These two time effects are matched by display name and are applied without
                    // any download.
                    if (info.getName().equals(mContext.getString(R.string.effect_time_slow)) || info.getName().equals(mContext.getString(R.string.effect_time_repeat))) {
                        mCallback.onItemClick(info);
                    } else {
                        down(v.getContext(), position, info);
                    }
                }
            }
            // Tracking runs on every tap, including ignored repeat taps.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Host supplying the player whose size shapes thumbnails, and receiving the effects that are
     * applied.
     */
    public interface ICallBack {
        VirtualVideoView getPlayer();

        void onItemClick(EffectFilterInfo info);
    }

    /**
     * Freeze paths cast mCallback to this type, so hosts showing freeze effects must implement it;
     * getSnapAtTime is in milliseconds, since it goes through Utils.ms2s.
     */
    public interface FreezeCallback extends ICallBack {
        VirtualVideo getThumbVirtualVideo();

        boolean isRevokeFreeze(EffectFilterInfo info);

        int getSnapAtTime();
    }

    /**
     * Caches the caption, the cover view that shows progress and checked state, and the download
     * icon.
     */
    class EffectsHolder extends RecyclerView.ViewHolder {
        TextView mText;
        ExtRoundRectSimpleDraweeView mImageView;
        ImageView ivDown;

        public EffectsHolder(View v) {
            super(v);
            mText = Utils.$(v, R.id.tvItemCaption);
            mImageView = Utils.$(v, R.id.ivItemImage);
            ivDown = Utils.$(v, R.id.ivDown);
        }

    }
}
