/*
 * Shows backed-up short video items in a vertical RecyclerView and passes edit, delete and refresh
 * requests to the host context, which is cast to BackupListener on attach. Items enter only
 * through setBackupList, which refills the fragment's own list and hands it to the adapter.
 * mPosition is shared state: showMenuDialog sets it, and the delete confirmation, upload and
 * onDelete all read it. A delete runs in two steps: the host is told through onBackupDelete, and
 * the row leaves the list only when onDelete is called.
 */
package com.pelvovik.demo.draft;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.ui.SelectDialog;
import com.pelvovik.utils.SysAlertDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BackupFragment extends BaseFragment {

    public static BackupFragment newInstance() {
        BackupFragment fragment = new BackupFragment();
        return fragment;
    }

    /**
     * Cancel only dismisses the dialog. The delete button dismisses it and then starts
     * onDeleteBackup. Both buttons report the click to the analytics helper after their own work.
     */
    private void onAlertDelete() {
        Dialog dialog = SysAlertDialog.createAlertDialog(getContext(),
                getString(R.string.dialog_tips),
                getString(R.string.vemultitrack_draft_dialog_title_choice),
                getString(R.string.vemultitrack_cancel),
                R.color.confirm_exits,
                (dialog1, which) -> {
                    dialog1.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }, getString(R.string.del),
                R.color.cancel,
                (dialog1, which) -> {
                    dialog1.dismiss();
                    onDeleteBackup();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Reads the item at mPosition but does not remove it from mInfoList. Removal happens in
     * onDelete.
     */
    private void onDeleteBackup() {
        IShortVideoInfo shortVideoInfo = mInfoList.get(mPosition);
        mBackupListener.onBackupDelete(shortVideoInfo);
    }


    /**
     * Shows the delete / upload menu for the backup at the given position.
     */
    private void showMenuDialog(int position) {
        // Positions outside the list open no menu and leave mPosition unchanged. mPosition is set
        // before the context check, so it can change even when no menu appears.
        if (position >= 0 && position < mInfoList.size()) {
            mPosition = position;
            Context context = getContext();
            if (context == null) return;
            // The listener maps index 0 to delete and index 1 to upload, so changing the order of
            // these adds changes which action each entry runs.
            List<SelectDialog.SelectOption> options = new ArrayList<>();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_draft_delete);
            if(drawable != null) {
                // A Drawable's bounds are empty until set, so each icon is given its intrinsic
                // size to make it visible.
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            }
            options.add(new SelectDialog.SelectOption(getString(R.string.edit_menu_delete), drawable));
            drawable = ContextCompat.getDrawable(context, R.drawable.ic_draft_upload);
            if(drawable != null) {
                drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            }
            options.add(new SelectDialog.SelectOption(getString(R.string.vemultitrack_update), drawable));
            mSelectDialog = new SelectDialog.Builder(context).setOption(options)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setListener(option -> {
                        mSelectDialog.dismiss();
                        if (option == 0) {
                            onAlertDelete();
                        } else if (option == 1){
                            mAdapter.upload(mPosition);
                        }
                    })
                    .create();
            mSelectDialog.show();
        }
    }

    private RelativeLayout mRlLoading;
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * The fragment's own copy of the data. setBackupList clears it and copies entries into it
     * rather than keeping the caller's list.
     */
    private final ArrayList<IShortVideoInfo> mInfoList = new ArrayList<>();
    private SelectDialog mSelectDialog;
    private DraftAdapter mAdapter;
    /**
     * Index of the row whose menu was opened last. It starts at 0.
     */
    private int mPosition = 0;
    private BackupListener mBackupListener;
    private LinearLayout mLlNoneBack;


    /**
     * Linear scan comparing ubid against each item's getUBid(). A null or empty ubid returns false
     * without scanning.
     */
    public boolean backupExists(String ubid) {
        if (TextUtils.isEmpty(ubid)) return false;
        for (IShortVideoInfo shortVideoInfo : mInfoList) {
            if (ubid.equals(shortVideoInfo.getUBid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_backup;
    }

    @Override
    public void initView(View view) {
        mLlNoneBack = $(R.id.ll_none_backup);
        mRlLoading = $(R.id.rl_loading);
        RecyclerView recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Glide.with(this) ties image loading to this fragment's lifecycle.
        mAdapter = new DraftAdapter(getContext(),2,Glide.with(this));
        mAdapter.setListener(new DraftAdapter.OnDraftRecyclerListener() {
            @Override
            public void onClickChoice() {

            }

            @Override
            public void onClickMore(int position) {
                showMenuDialog(position);
            }

            @Override
            public void onClickMultiple() {

            }

            @Override
            public void onClickPlay(int position) {

            }

            @Override
            public void onClickEdit(int position, boolean ube) {
                // Position indexes mInfoList directly, because the adapter is always filled from
                // this same list.
                IShortVideoInfo shortVideoInfo = mInfoList.get(position);
                mBackupListener.onBackupEdit(shortVideoInfo,ube);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.addData(mInfoList);
        // The empty-state layout is visible only when the list has no items. The same check
        // follows every refill in onDelete and setBackupList.
        if (mInfoList.size() > 0) {
            mLlNoneBack.setVisibility(View.GONE);
        } else {
            mLlNoneBack.setVisibility(View.VISIBLE);
        }
        mRefreshLayout = $(R.id.swipe);
        // Pull-to-refresh only notifies the host. The spinner is stopped when the host delivers
        // data through setBackupList.
        mRefreshLayout.setOnRefreshListener(() -> {
            mBackupListener.onBackupRefresh();
        });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement BackupListener.
        mBackupListener = (BackupListener) context;
    }

    @Override
    public int onBackPressed() {
        return super.onBackPressed();
    }

    public void onDelete() {
        // Removes the row chosen in the menu. For example, if the menu was opened on row 2 and
        // delete was confirmed, index 2 goes and the adapter receives the shortened list.
        mInfoList.remove(mPosition);
        mAdapter.addData(mInfoList);
        if (mInfoList.size() > 0) {
            mLlNoneBack.setVisibility(View.GONE);
        } else {
            mLlNoneBack.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAdapter.closeDown();
    }

    public void setBackupList(ArrayList<IShortVideoInfo> videoInfoList) {
        // Until initView has assigned mRefreshLayout, incoming lists are dropped and mInfoList
        // keeps its current contents.
        if (mRefreshLayout == null) return;
        mRefreshLayout.setRefreshing(false);
        mInfoList.clear();
        if (mRlLoading != null) mRlLoading.setVisibility(View.GONE);
        // A null or empty input leaves the list empty, so the empty-state layout is shown below.
        if (videoInfoList != null && videoInfoList.size() > 0) mInfoList.addAll(videoInfoList);
        if (mAdapter != null) {
            mAdapter.addData(mInfoList);
            if (mInfoList.size() > 0) {
                mLlNoneBack.setVisibility(View.GONE);
            } else {
                mLlNoneBack.setVisibility(View.VISIBLE);
            }
        }
    }
}
