/*
 * Drives a horizontal list of downloadable video effects: it binds each effect's name, cover and
 * selection state, and turns a tap into either an immediate callback or a download. Downloads are
 * tracked by list position in two string lists, one for running downloads and one for failures,
 * and these decide whether a row shows a spinner or a retry icon. A finished download is unzipped,
 * stored on the effect, registered with EffectManager and saved to EffectData. For the "定格" type,
 * a snapshot of the player's current frame is first rendered off the main thread and its file path
 * is attached to the effect. The host must call setCallback before any click or download
 * completes, because those paths call mCallback without a null check.
 */
package com.pelvovik.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.database.EffectData;
import com.pelvovik.listener.BaseItemClickListener;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.IApiInfo;
import com.pelvovik.ui.ExtListItemStyle;
import com.pelvovik.ui.ExtRoundRectSimpleDraweeView;
import com.pelvovik.ui.loading.LoadingView;
import com.pelvovik.utils.PathUtils;
import com.pelvovik.utils.Utils;
import com.alvaza.VirtualVideo;
import com.dalrivio.publik.utils.BitmapUtils;
import com.dalrivio.publik.utils.glide.GlideUtils;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Relies on the inherited lastCheck field as the selected index; notifyDataSetChanged is used
 * whenever download state changes, because spinner and retry visibility depend on lists keyed by
 * position.
 */
@SuppressLint("NotifyDataSetChanged")
public class EffectsDataAdapter extends BaseRVAdapter<EffectsDataAdapter.EffectsHolder> {

    /**
     * Backing list; indexes into it double as download ids and as keys in mDownList and
     * mDownFailList.
     */
    private final ArrayList<EffectFilterInfo> mEffectList = new ArrayList<>();

    /**
     * Corner radius in pixels, shared by covers, the loading overlay and the retry icon on phone
     * layouts.
     */
    private final int ROUNDED_CORNER;

    OnCallBack mCallback;

    private final boolean mIsPad;

    private final int mColorNormal;
    private final int mColorSelected;

    /**
     * Cap on parallel downloads; once mDownList holds this many entries, startDown returns without
     * queuing, so the tap is simply dropped.
     */
    private static final int MAX_DOWN = 10;

    /**
     * Positions (as strings) whose download is running; a row shows its LoadingView while its
     * position is listed here.
     */
    private final ArrayList<String> mDownList = new ArrayList<>();

    /**
     * Positions whose last download failed; cleared for a position only when that position later
     * finishes successfully.
     */
    private final ArrayList<String> mDownFailList = new ArrayList<>();

    final Context mContext;

    private final RequestManager mRequestManager;

    /**
     * Handler(Callback) binds to the looper of the constructing thread, so posted registerFilter
     * calls run there rather than on the thumbnail worker.
     */
    final Handler mHandler = new Handler(msg -> false);

    public EffectsDataAdapter(Context context, RequestManager requestManager) {
        mContext = context;
        // Chooses pad layouts and views once for the adapter's lifetime; EffectsHolder and
        // onBindViewHolder branch on it.
        mIsPad = SdkEntry.getSdkService().getUIConfig().isPad();
        mRequestManager = requestManager;

        mColorNormal = ContextCompat.getColor(context, R.color.transparent_white);
        mColorSelected = ContextCompat.getColor(context, R.color.main_orange);

        ROUNDED_CORNER = CoreUtils.dip2px(context, 4);
    }

    /**
     * 创建定格的图片
     */
    final void createThumb(final IThumbCallBack back) {
        // Runs on a pool thread and always calls back, passing null when the snapshot fails, so
        // callers must accept a null path.
        ThreadPoolUtils.executeEx(() -> {
            VirtualVideo virtualVideo = mCallback.getThumbVirtualVideo();
            final float time = mCallback.getPlayer().getCurrentPosition();
            float ratio;
            try {
                // Falls back to a square frame if the player throws while its size is read.
                int w = mCallback.getPlayer().getVideoWidth(), h = mCallback.getPlayer().getVideoHeight();
                ratio = w > 0 && h > 0 ? w / (0.0f + h) : 1f;
            } catch (Exception e) {
                e.printStackTrace();
                ratio = 1f;
            }

            int videoLength = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
            // Keeps the short side at the export minimum: with min side 720 and ratio 1.777, width
            // becomes 1280 (the int compound assignment truncates) and height 1280 / 1.777 = 720;
            // for a portrait ratio of 0.5625, width stays 720 and height becomes 1280.
            if (ratio > 1f) {
                videoLength *= ratio;
            }
            Bitmap bt = Bitmap.createBitmap(videoLength, (int) (videoLength / ratio), Bitmap.Config.ARGB_8888);
            String tempFileNameForSdcard = null;
            // Only a successful snapshot yields a file; otherwise tempFileNameForSdcard stays
            // null.
            if (virtualVideo.getSnapshot(mContext, time, bt, false)) {
                Matrix matrix = new Matrix();
                matrix.postTranslate(bt.getWidth(), 0.0f);//沿x轴
                Bitmap copy = null;
                try {
                    // If copying runs out of memory, copy stays null and the original bitmap is
                    // saved instead.
                    copy = Bitmap.createBitmap(bt, 0, 0, bt.getWidth(), bt.getHeight(), matrix, true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
                tempFileNameForSdcard = PathUtils.getTempFileNameForSdcard("temp_ding_ge", "jpg");
                if (copy != null) {
                    BitmapUtils.saveBitmapToFile(copy, tempFileNameForSdcard);
                } else {
                    BitmapUtils.saveBitmapToFile(bt, tempFileNameForSdcard);
                }
            }
            // The bitmap is recycled before the callback, so only the saved file path leaves this
            // method.
            bt.recycle();
            back.onSuccess(tempFileNameForSdcard);
        });
    }


    /**
     * The list position is passed as the download id, so every listener callback maps back to a
     * row by casting the id to int.
     */
    private void downFile(int position, String file, String saveThumb) {
        DownLoadUtils util = new DownLoadUtils(mContext, position, file, saveThumb);
        util.setConfig(0L, 50, 100);
        util.DownFile(new IDownListener() {
            @Override
            public void onProgress(long id, int progress) {

            }

            @Override
            public void onFailed(long id, int code) {
                // Records the failure under the same string key that onBindViewHolder checks to
                // show the retry icon.
                final String position = String.valueOf(id);
                if (!mDownFailList.contains(position)) {
                    mDownFailList.add(position);
                }
                // Clearing the selection when the selected item fails means a later registerFilter
                // for this position will not fire onItemClick.
                if (lastCheck == id) {
                    lastCheck = -1;
                }
                endDown((int) id);
            }

            @Override
            public void Canceled(long id) {
                endDown((int) id);
            }

            @Override
            public void Finished(long id, String PacketFile) {
                downFinished((int) id, PacketFile);
            }
        });
    }

    private void downFinished(int position, String packetFile) {
        // A success drops any earlier failure mark for this position, so the retry icon disappears
        // on the next bind.
        mDownFailList.remove(String.valueOf(position));
        if (position >= 0 && position < mEffectList.size()) {
            final EffectFilterInfo info = mEffectList.get(position);
            // The unzip folder is named from the zip path's hashCode, so re-downloading to the
            // same zip path reuses the same folder.
            String out = PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(packetFile.hashCode()));
            String unzip = null;
            try {
                // 解压至指定路径
                unzip = FileUtils.unzip(packetFile, out);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            // If unzipping throws or returns empty, the zip is kept, no local path is set and the
            // effect is not registered; the position is marked as failed so the retry icon shows
            // once endDown hides the spinner.
            if (info != null && !TextUtils.isEmpty(unzip)) {
                //删除压缩文件
                FileUtils.deleteAll(packetFile);
                info.setLocalPath(unzip);
                // 定格
                if (TextUtils.equals(info.getType(), "定格")) {
                    // The cast assumes the adapter's Context is an Activity; registration is
                    // skipped once it is destroyed, and is otherwise posted back through mHandler.
                    createThumb(s -> {
                        if (!((Activity) mContext).isDestroyed()) {
                            mHandler.post(() -> registerFilter(info, position, s, true));
                        }
                    });
                } else {
                    registerFilter(info, position, null, true);
                }
            } else {
                mDownFailList.add(String.valueOf(position));
                if (lastCheck == position) {
                    lastCheck = -1;
                }
            }
            // Both branches end the download so the spinner clears even when the position no
            // longer exists after a list reload.
            endDown(position);
        } else {
            endDown(position);
        }
    }

    private void endDown(int position) {
        // Removing an absent key is harmless, so Canceled callbacks after closeDown still just
        // refresh the list.
        mDownList.remove(String.valueOf(position));
        notifyDataSetChanged();
    }

    /**
     * Registers the effect's file with EffectManager under its core filter id and attaches the
     * freeze-frame path, which may be null.
     */
    final void registerFilter(final EffectFilterInfo info, int position, String path, boolean isUpdate) {
        EffectManager.getInstance().init(info);
        EffectManager.getInstance().add(info.getFile(), info.getCoreFilterId());

        info.setFreeZePath(path);

        // Only download completions persist the effect; re-selecting an already downloaded
        // freeze-frame passes false and skips the database write.
        if (isUpdate) {
            EffectData.getInstance().replace(info);
        }
        EffectManager.getInstance().setFilterList(mEffectList);

        // 检查选中项 若是当前下载完成的项  更新播放器
        if (position == lastCheck) {
            // Plays the effect only if it is still the selected row; a download that finishes
            // after the user picked another item registers silently.
            mCallback.onItemClick(position, path);
        }
    }

    @Override
    @NonNull
    public EffectsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Pad and phone layouts use different image views; EffectsHolder reads them by the same
        // mIsPad flag.
        final View view = mIsPad ? LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pad_item_effect, viewGroup, false) :
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_effect, viewGroup, false);

        EffectsHolder holder = new EffectsHolder(view);
        // setting onClick
        BaseItemClickListener listener = new BaseItemClickListener() {
            @Override
            protected void onSingleClick(View view) {
                // Repeated taps on the selected row are ignored unless the inherited
                // enableRepeatClick flag allows them.
                if (lastCheck == position && !enableRepeatClick) {
                    return;
                }
                // Both the previous and new rows are refreshed with a "check" payload so only
                // their highlight changes.
                int oldTemp = lastCheck;
                lastCheck = position;
                notifyItemChanged(oldTemp, "check");
                notifyItemChanged(position, "check");

                final EffectFilterInfo info = getItem(position);
                // 本地文件已下载
                if (FileUtils.isExist(info.getLocalPath())) {
                    // 定格
                    if (TextUtils.equals("定格", info.getType())) {
                        // A downloaded freeze-frame effect gets a fresh snapshot at the current
                        // player position on every tap, then reaches onItemClick through
                        // registerFilter.
                        final int clickPosition = position;
                        createThumb(s -> {
                            if (!((Activity) mContext).isDestroyed()) {
                                mHandler.post(() -> registerFilter(info, clickPosition, s, false));
                            }
                        });
                    } else {
                        // Other downloaded effects go straight to the host with a null path.
                        mCallback.onItemClick(position, null);
                    }
                } else {
                    // 速度等特效 无rd包
                    if (info.getName().equals(mContext.getString(R.string.effect_time_slow)) || info.getName().equals(mContext.getString(R.string.effect_time_repeat))) {
                        // These two time effects, matched by their localized names, have no
                        // package, so they are applied without downloading.
                        mCallback.onItemClick(position, null);
                        return;
                    }
                    // 未下载 点击下载
                    startDown(position);
                }
            }
        };
        // The listener is kept in the view's tag so onBindViewHolder can point it at the row's
        // current position.
        holder.mLlEffect.setOnClickListener(listener);
        holder.mLlEffect.setTag(listener);
        return holder;
    }

    public void addAll(ArrayList<EffectFilterInfo> infoList, int selected) {
        this.mEffectList.clear();
        // A null or empty list leaves the adapter empty; selected is stored without a range check.
        if (infoList != null && infoList.size() > 0) {
            this.mEffectList.addAll(infoList);
        }
        // selected may be -1 or outside the new list; onBindViewHolder then highlights no row.
        this.lastCheck = selected;
        notifyDataSetChanged();
    }

    public void closeDown() {
        // The list is cleared before cancelling so the UI stops showing spinners even if cancel
        // callbacks are delayed.
        mDownList.clear();
        DownLoadUtils.forceCancelAll();
    }

    public EffectFilterInfo getItem(int position) {
        // Returns null for any index outside 0..size-1 instead of throwing.
        if (position < 0 || position > getItemCount() - 1) {
            return null;
        }
        return mEffectList.get(position);
    }

    @Override
    public int getItemCount() {
        return mEffectList.size();
    }

    public int getPosition(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        int pos = -1;
        // Linear scan that returns the first effect whose resource id matches, or -1 when none
        // match or id is empty.
        for (int i = 0, len = getItemCount(); i < len; i++) {
            if (id.equals(getItem(i).getResourceId())) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    public void setCallback(OnCallBack callback) {
        this.mCallback = callback;
    }

    @Override
    public void setChecked(int position) {
        super.setChecked(position);
        // After the inherited selection update, also starts downloading the newly selected effect
        // if it is valid and not yet on disk.
        if (lastCheck >= 0 && lastCheck < mEffectList.size()) {
            startDown(lastCheck);
        }
    }

    public void startDown(int position) {
        // With no network the toast is shown but the method continues on to the checks below.
        if (CoreUtils.checkNetworkInfo(mContext) == 0) {
            Utils.autoToastNormal(mContext, R.string.please_check_network);
        }

        // 是否正在下载中
        if (mDownList.contains(String.valueOf(position))) {
            // A position already downloading is not started twice.
            return;
        }

        if (position < 0 || position >= mEffectList.size()) {
            return;
        }

        if (mDownList.size() >= MAX_DOWN) {
            return;
        }

        IApiInfo item = getItem(position);
        // Items already present on disk are skipped, so calling this for a downloaded effect
        // changes nothing.
        if (item != null && !item.isExistFile(mContext)) {
            mDownList.add(String.valueOf(position));
            notifyDataSetChanged();
            // The zip is saved under a name derived from the MD5 of the file URL, so the same URL
            // always maps to the same zip path.
            String saveThumb = PathUtils.getDownloadZip(MD5.getMD5(item.getFile()));
            downFile(position, item.getFile(), saveThumb);
        }
    }

    @Override
    public void onBindViewHolder(EffectsHolder holder, int position) {
        ((BaseItemClickListener) holder.mLlEffect.getTag()).setPosition(position);
        // Reads by position directly; the listener's position was updated above so taps act on
        // this row.
        EffectFilterInfo info = mEffectList.get(position);
        holder.mText.setText(info.getName());

        // set name color
        if (lastCheck == position) {
            holder.mText.setTextColor(mColorSelected);
        } else {
            holder.mText.setTextColor(mColorNormal);
        }

        if (mIsPad) {
            if (mContext.getString(R.string.effcet_time).equals(info.getType())) {
                // For time effects the cover string must parse as an int resource id, otherwise
                // parseInt throws.
                GlideUtils.setCover(mRequestManager, holder.mImageView2, Integer.parseInt(info.getCover()), 5);
            } else {
                // Covers whose URL ends in "gif", in any case, are loaded as animations.
                if (!TextUtils.isEmpty(info.getCover()) && info.getCover().toLowerCase().endsWith("gif")) {
                    GlideUtils.setCoverGif(mRequestManager, holder.mImageView2, info.getCover(), 5);
                } else {
                    GlideUtils.setCover(mRequestManager, holder.mImageView2, info.getCover(), 5);
                }
            }
            // Pad rows show selection on the image itself, while phone rows toggle the separate
            // border view.
            holder.mImageView2.setChecked(lastCheck == position);
        } else {
            if (mContext.getString(R.string.effcet_time).equals(info.getType())) {
                GlideUtils.setCover(mRequestManager, holder.mImageView, Integer.parseInt(info.getCover()), ROUNDED_CORNER);
            } else {
                if (!TextUtils.isEmpty(info.getCover()) && info.getCover().toLowerCase().endsWith("gif")) {
                    GlideUtils.setCoverGif(mRequestManager, holder.mImageView, info.getCover(), ROUNDED_CORNER);
                } else {
                    GlideUtils.setCover(mRequestManager, holder.mImageView, info.getCover(), ROUNDED_CORNER);
                }
            }
            holder.mBorder.setSelected(lastCheck == position);
        }

        final String positionString = String.valueOf(position);
        // A running download hides the retry icon even if an earlier attempt failed; the retry
        // icon shows only when idle and marked as failed.
        if (mDownList.contains(positionString)) {
            holder.mLoadingView.setVisibility(View.VISIBLE);
            holder.mIvFailAgain.setVisibility(View.GONE);
        } else {
            holder.mLoadingView.setVisibility(View.GONE);
            if (mDownFailList.contains(positionString)) {
                holder.mIvFailAgain.setVisibility(View.VISIBLE);
            } else {
                holder.mIvFailAgain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Delivers the saved snapshot path, or null, from createThumb's worker thread.
     */
    interface IThumbCallBack {
        void onSuccess(String path);
    }

    /**
     * Supplied by the host: onItemClick applies an effect, and the other two give the video and
     * player used for freeze-frame snapshots.
     */
    public interface OnCallBack {
        void onItemClick(int position, String localPath);

        VirtualVideo getThumbVirtualVideo();

        VirtualVideoView getPlayer();
    }

    /**
     * Inner class so it can read mIsPad, ROUNDED_CORNER and mRequestManager; only the views for
     * the current layout are looked up, the rest stay null.
     */
    class EffectsHolder extends RecyclerView.ViewHolder {
        LinearLayout mLlEffect;
        TextView mText;
        ImageView mImageView;
        ExtRoundRectSimpleDraweeView mImageView2;
        ExtListItemStyle mBorder;
        LoadingView mLoadingView;
        ImageView mIvFailAgain;

        EffectsHolder(View view) {
            super(view);
            mLlEffect = Utils.$(view, R.id.ll_effect);
            mText = Utils.$(view, R.id.tvItemCaption);
            mLoadingView = view.findViewById(R.id.loading);
            mIvFailAgain = view.findViewById(R.id.iv_fail_again);
            mLoadingView.setRound(ROUNDED_CORNER);
            // The retry icon is loaded once per holder; binding only toggles its visibility.
            GlideUtils.setCover(mRequestManager, mIvFailAgain, R.drawable.ic_fail_again, ROUNDED_CORNER);

            if (mIsPad) {
                mImageView2 = view.findViewById(R.id.ivItemImage2);
                mImageView2.setCornersRadius(ROUNDED_CORNER);
            } else {
                mImageView = Utils.$(view, R.id.icon);
                mBorder = Utils.$(view, R.id.ivBorder);
            }
        }
    }
}
