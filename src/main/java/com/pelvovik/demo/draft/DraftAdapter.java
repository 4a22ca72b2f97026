/*
 * Lists draft entries for a RecyclerView and forwards row taps to an OnDraftRecyclerListener, with
 * the row's position and whether this adapter is the backup list (type 2). addData replaces the
 * whole list. upload runs on its own thread: it zips the draft's folder into the cache dir, posts
 * the zip with the shared OkHttpClient, and records the call in mUploads so closeDown can cancel
 * it. The result toast is posted back to the main thread through mHandler.
 */
package com.pelvovik.demo.draft;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Rows of drafts (type 1) or of their cloud backups (type 2): cover, name, date and size, a more
 * button. upload packs a draft's folder into a zip and sends it to the backup server.
 */
@SuppressLint("NotifyDataSetChanged")
public class DraftAdapter extends RecyclerView.Adapter<DraftAdapter.DraftHolder> {
    /** The cloud backup server: POST ?id=&name= with the zip as body answers {"code":0,"data":{"ubid":..}}. */
    static final String BACKUP_URL = "http://file.media.example/v1/cloud/backup";
    /**
     * This is the only type value that is compared; any other value, such as 1, opens rows as
     * local drafts.
     */
    private static final int TYPE_BACKUP = 2;
    private static final OkHttpClient sClient = new OkHttpClient();
    private final Context mContext;
    private final int mType;
    private final RequestManager mRequestManager;
    private final ArrayList<IShortVideoInfo> mList = new ArrayList<>();
    /**
     * Holds the calls in flight. It is guarded by its own monitor, because upload threads add and
     * remove calls while closeDown iterates on the caller's thread.
     */
    private final HashSet<Call> mUploads = new HashSet<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDraftRecyclerListener mListener;

    public DraftAdapter(Context context, int type, RequestManager requestManager) {
        mContext = context;
        mType = type;
        mRequestManager = requestManager;
    }

    public void setListener(OnDraftRecyclerListener listener) {
        mListener = listener;
    }

    /**
     * Replaces rather than appends: the old rows are cleared before the new list is copied in.
     */
    public void addData(ArrayList<IShortVideoInfo> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /** Sends the draft at position to the backup server; a toast tells how it went. */
    public void upload(int position) {
        // An out-of-range position is dropped silently, with no toast.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        // Read on the caller's thread, so the worker uploads the row that was at this position
        // when upload was called, even if addData swaps the list later.
        IShortVideoInfo info = mList.get(position);
        new Thread(() -> {
            boolean ok = false;
            // The zip is written to the cache dir and deleted in finally, whether the upload
            // succeeds, fails or is cancelled.
            File zip = new File(mContext.getCacheDir(), "backup_" + info.getId() + ".zip");
            Call call = null;
            try {
                zip(new File(info.getBasePath()), zip);
                // A null name is sent as an empty parameter. For example, id 7 named Trip gives
                // the query id=7&name=Trip.
                HttpUrl url = HttpUrl.get(BACKUP_URL).newBuilder().addQueryParameter("id", String.valueOf(info.getId()))
                        .addQueryParameter("name", info.getName() == null ? "" : info.getName()).build();
                call = sClient.newCall(new Request.Builder().url(url)
                        .post(RequestBody.create(MediaType.get("application/zip"), zip)).build());
                synchronized (mUploads) {
                    mUploads.add(call);
                }
                // Success needs an HTTP 2xx, a body and a JSON code of 0. A missing code reads as
                // -1 and counts as failure. A body that is not JSON throws JSONException, which
                // also ends as failure.
                try (Response response = call.execute()) {
                    ok = response.isSuccessful() && response.body() != null
                            && new JSONObject(response.body().string()).optInt("code", -1) == 0;
                }
            } catch (IOException | JSONException ignored) {
            } finally {
                zip.delete();
                // call is still null if zipping failed, and removing null leaves the set
                // unchanged.
                synchronized (mUploads) {
                    mUploads.remove(call);
                }
            }
            final boolean success = ok;
            // A call cancelled by closeDown shows no toast. A failure before the call was built
            // (call null) still shows the failure toast.
            if (call == null || !call.isCanceled()) {
                mHandler.post(() -> Utils.autoToastNormal(mContext,
                        success ? R.string.vemultitrack_backup_done : R.string.vemultitrack_backup_failed));
            }
        }).start();
    }

    /**
     * Stores only plain files directly inside dir, under their bare names; subfolders are skipped.
     * listFiles returns null when dir is missing or is not a folder, and that becomes an
     * IOException and so a failed upload.
     */
    private static void zip(File dir, File out) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("no draft folder " + dir);
        }
        try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out.toPath()))) {
            for (File f : files) {
                if (f.isFile()) {
                    zos.putNextEntry(new ZipEntry(f.getName()));
                    Files.copy(f.toPath(), zos);
                    zos.closeEntry();
                }
            }
        }
    }

    /** Stops the running uploads. */
    public void closeDown() {
        // Cancelling makes the blocked execute throw in the worker. The worker waits for this lock
        // before removing its call, so the set does not change while it is iterated here.
        synchronized (mUploads) {
            for (Call call : mUploads) {
                call.cancel();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public DraftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Listeners are attached once per holder, not on each bind. They read
        // getBindingAdapterPosition at click time, so a recycled row reports its current position
        // and a row being removed (NO_POSITION) is ignored.
        DraftHolder holder = new DraftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_draft, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClickEdit(holder.getBindingAdapterPosition(), mType == TYPE_BACKUP);
            }
        });
        // A long press carries no position and is consumed (returns true) even when no listener is
        // set.
        holder.itemView.setOnLongClickListener(v -> {
            if (mListener != null) {
                mListener.onClickMultiple();
            }
            return true;
        });
        holder.mIvCover.setOnClickListener(v -> {
            if (mListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClickPlay(holder.getBindingAdapterPosition());
            }
        });
        holder.mIvMore.setOnClickListener(v -> {
            if (mListener != null && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClickMore(holder.getBindingAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DraftHolder holder, int position) {
        IShortVideoInfo info = mList.get(position);
        holder.mTvName.setText(info.getName());
        // The second line is the creation time as yyyy-MM-dd HH:mm, two spaces, then the size in
        // short form from Formatter.
        holder.mTvInfo.setText(DateFormat.format("yyyy-MM-dd HH:mm", info.getCreateTime()) + "  "
                + Formatter.formatShortFileSize(mContext, info.getDraftSize()));
        mRequestManager.load(info.getCover()).into(holder.mIvCover);
    }

    static class DraftHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName;
        final TextView mTvInfo;
        final View mIvMore;

        DraftHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.ivCover);
            mTvName = itemView.findViewById(R.id.tvName);
            mTvInfo = itemView.findViewById(R.id.tvInfo);
            mIvMore = itemView.findViewById(R.id.ivMore);
        }
    }

    public interface OnDraftRecyclerListener {
        /** The selection of the drafts changed. */
        void onClickChoice();

        void onClickMore(int position);

        /** A long press: choose several drafts. */
        void onClickMultiple();

        void onClickPlay(int position);

        /** Opens the draft; fromBackup for a row of the cloud list. */
        void onClickEdit(int position, boolean fromBackup);
    }
}
