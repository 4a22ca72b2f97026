/*
 * Hosts cover selection for a saved draft inside a child PadCoverRootFragment. The draft id,
 * aspect ratio and cover info travel as fragment arguments and are read in onAttach. onViewCreated
 * loads the draft through DraftManager and stops silently when the id is missing, the draft is not
 * found or it has no scenes. Otherwise it builds the root fragment and relays its CoverCallback to
 * the one set through setCoverCallback. Photo picks come back through onActivityResult: request
 * 612 returns an album selection, which is sent to EditPictureActivity for cropping under request
 * 613, and that crop result goes to the root fragment.
 */
package com.pelvovik.fragment.cover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvovik.R;
import com.pelvovik.demo.picture.EditPictureActivity;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.Scene;

import java.util.ArrayList;
import java.util.List;

public class PadCoverFragment extends BaseFragment {
    /**
     * Argument key for the aspect ratio.
     */
    private final static String ASP = "asp";
    private final List<Scene> mScenes = new ArrayList<>();
    private PadCoverRootFragment mCoverRootFragment;
    private int draftId;
    private MediaCoverInfo mCoverInfo;
    /**
     * This is the cover info exactly as passed in the arguments. mCoverInfo is a separate object
     * filled from it with setData.
     */
    private MediaCoverInfo info;
    /**
     * Stays 1 when the argument is absent. A non-positive value is reset to 1 in onViewCreated.
     */
    private float mAsp = 1;
    private CoverCallback mCoverCallback;

    public static PadCoverFragment newInstance() {
        PadCoverFragment fragment = new PadCoverFragment();
        return fragment;
    }

    public static PadCoverFragment newInstance(int shortId, float asp, MediaCoverInfo coverInfo) {
        PadCoverFragment fragment = new PadCoverFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_extra_short_id", shortId);
        bundle.putFloat(ASP, asp);
        bundle.putParcelable("extra_cover", coverInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mHideFragment = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing id yields -1, which makes onViewCreated skip all setup.
            draftId = bundle.getInt("intent_extra_short_id", -1);
            info = bundle.getParcelable("extra_cover");
            mAsp = bundle.getFloat(ASP, mAsp);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_pad_cover, container, false);
        return mRoot;
    }

    public void onSure() {
        // Does nothing until onViewCreated has created the root fragment.
        if (mCoverRootFragment != null) {
            mCoverRootFragment.onSure();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (draftId == -1) {
            return;
        }
        // This local draft object shadows the info field, so this.info below refers to the cover
        // info from the arguments.
        ShortVideoInfoImp info = DraftManager.getInstance().queryOne(draftId);
        if (info == null) {
            return;
        }
        mScenes.addAll(info.getSceneList());
        if (mScenes.size() <= 0) {
            return;
        }
        ((TextView) $(R.id.tvTitle)).setText(R.string.vemultitrack_select_cover);
        $(R.id.btnSure).setOnClickListener(v -> {
            onSure();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mCoverInfo = new MediaCoverInfo();
        mCoverInfo.setData(this.info);
        if (mAsp <= 0)
            mAsp = 1;
        mCoverRootFragment = PadCoverRootFragment.newInstance();
        mCoverRootFragment.initData(mScenes, this.info, mAsp, info);
        // Each method forwards to mCoverCallback without a null check. setCoverCallback must
        // therefore be called before the user acts.
        mCoverRootFragment.setCoverCallback(new CoverCallback() {
            @Override
            public void onAddPhoto() {
                mCoverCallback.onAddPhoto();
            }

            @Override
            public void onEditPhoto(String cover) {
                mCoverCallback.onEditPhoto(cover);
            }

            @Override
            public void onSure(MediaCoverInfo info) {
                mCoverCallback.onSure(info);
            }
        });
        changeFragment(R.id.fragmentParent, mCoverRootFragment);
    }

    protected void changeFragment(final int resId, Fragment fragment) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(resId, fragment);
        // Lets the replace commit even after the state has been saved, at the cost of possibly
        // losing it on restore.
        transaction.commitAllowingStateLoss();
    }


    public void setCoverCallback(CoverCallback coverCallback) {
        this.mCoverCallback = coverCallback;
    }

    public void setCoverPath(String path) {
        // Ignored before the root fragment exists.
        if (mCoverRootFragment != null) {
            mCoverRootFragment.setCropPhoto(path);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 613 is the crop screen. The cropped file path is passed to the root fragment,
        // and a cancelled result or empty data is ignored.
        if (requestCode == 613) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    String file = data.getStringExtra("picture_path");
                    setCoverPath(file);
                }
            }
        } else if (requestCode == 612) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != data) {
                    ArrayList<String> selectPhoto = data.getStringArrayListExtra("album_result");
                    if (null != selectPhoto && selectPhoto.size() > 0) {
                        //跳转到裁剪页面-标题，asp，选择图片，跳转编辑回调
                        EditPictureActivity.newInstance(mContext, selectPhoto.get(0), mAsp, getString(R.string.cover), 1, true, 613);
                    }
                }
            }
        }
    }
}
