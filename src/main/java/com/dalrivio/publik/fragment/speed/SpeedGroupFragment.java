/*
 * Hosts the speed editing panel, with two radio tabs that swap a normal-speed child and a curve
 * child into R.id.fragmentChild. Before the view is created, the parent must call setOldSpeed and
 * setListener. setOldSpeed captures the media's original speed, pitch flag and curve. The sure
 * button commits the active tab's result, either to ISpeedNormal or by writing the curve into the
 * scene or collage. The cancel button and back both show a confirm dialog. Confirming restores the
 * captured original: a saved curve if there was one, otherwise the old speed and pitch.
 */
package com.dalrivio.publik.fragment.speed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.R;
import com.dalrivio.publik.fragment.BaseFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve;
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.model.CurveInfo;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.SysAlertDialog;

public class SpeedGroupFragment extends BaseFragment {
    private RadioButton rbNormal;
    private RadioButton rbCurve;

    private ISpeedNormal mISpeedNormal;
    private ISpeedCurve mISpeedCurve;

    private IVideoEditorHandler mListener;

    private SpeedFragment mSpeedFragment;
    private SpeedCurveFragment mSpeedCurveFragment;

    /**
     * Original values captured in setOldSpeed; they are handed to the normal child and restored on
     * cancel.
     */
    private float mOldSpeed;//原速度
    private boolean mHoldPitch;//保持音调

    private boolean mHideBottomMenu = false;

    /**
     * Null when the media had no curve, which makes cancel restore the normal speed instead.
     */
    private CurveInfo mOldCurve;

    /**
     * Only a VideoOb tag carries a curve; any other tag, or none, yields null.
     */
    private CurveInfo getCurve(MediaObject mediaObject) {
        Object object = mediaObject.getTag();
        if (object instanceof VideoOb)
            return ((VideoOb) object).getCurveInfo();
        return null;
    }

    public static SpeedGroupFragment newInstance() {
        Bundle args = new Bundle();
        SpeedGroupFragment fragment = new SpeedGroupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onCurve() {
        if (mSpeedCurveFragment == null)
            mSpeedCurveFragment = SpeedCurveFragment.newInstance();
        mSpeedCurveFragment.setISpeedCurve(mISpeedCurve);
        // While the curve child reports show as true, the bottom menu, tabs and divider are
        // hidden. When it reports false, the tabs come back, and the menu and divider come back
        // only if mHideBottomMenu is false.
        mSpeedCurveFragment.setICurve(show -> {
            if (show) {
                $(R.id.rlBottomMenu).setVisibility(View.GONE);
                $(R.id.rgSpeed).setVisibility(View.GONE);
                $(R.id.line).setVisibility(View.GONE);
            } else {
                if (mHideBottomMenu) {
                    $(R.id.rlBottomMenu).setVisibility(View.GONE);
                    $(R.id.line).setVisibility(View.GONE);
                } else {
                    $(R.id.rlBottomMenu).setVisibility(View.VISIBLE);
                    $(R.id.line).setVisibility(View.VISIBLE);
                }
                $(R.id.rgSpeed).setVisibility(View.VISIBLE);
            }
        });
        changeChildFragment(R.id.fragmentChild, mSpeedCurveFragment);
    }

    private void onNormalSpeed() {
        if (mSpeedFragment == null)
            mSpeedFragment = SpeedFragment.newInstance();
        // Called on every switch to this tab, so the child's speed is reset to the original each
        // time.
        mSpeedFragment.setOldSpeed(mOldSpeed, mHoldPitch);
        mSpeedFragment.setListener(mISpeedNormal);
        changeChildFragment(R.id.fragmentChild, mSpeedFragment);
    }

    private void saveCurve(CurveInfo curve) {
        Scene scene = mISpeedCurve.getScene();
        if (scene != null) {
            // For a scene, the curve is applied to its first media only, and the editor's scene is
            // then updated. An empty media list would throw here.
            MediaObject mediaObject = scene.getAllMedia().get(0);
            SpeedCurveFragment.setSpeed(mediaObject, curve);
            mListener.getEditorVideo().updateScene(scene);
        } else {
            // With no scene, the curve is applied to the collage's media instead. Its speed is
            // refreshed, and the collage is re-inserted into the editor.
            CollageInfo info = mISpeedCurve.getCollage();
            MediaObject mediaObject = info.getMediaObject();
            SpeedCurveFragment.setSpeed(mediaObject, curve);
            info.updateSpeed();
            //更新一遍画中画
            CollageManager.upInsertCollage(mListener.getEditorVideo(), info);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mListener = (IVideoEditorHandler) context;
    }

    @Override
    public int onBackPressed() {
        // On the curve tab, a non-zero result from the child means it consumed back, e.g. to close
        // its own sub-view, so -1 is returned and no dialog is shown.
        if (rbCurve != null && rbCurve.isChecked() && mSpeedCurveFragment != null
                && mSpeedCurveFragment.onBackPressed() != 0)
            return -1;

        onShowAlert();
        return super.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vepub_fragment_speed_group, container, false);

        rbNormal = $(R.id.rbSpeedNormal);
        rbNormal.setOnClickListener(v -> {
            onNormalSpeed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rbCurve = $(R.id.rbSpeedCurve);
        rbCurve.setOnClickListener(v -> {
            onCurve();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The initial tab follows the checked state in the layout. The matching child is attached
        // right away.
        if (rbNormal.isChecked())
            onNormalSpeed();
        else onCurve();
        // Applies setHideBottomMenu, so it must be called before the view is created.
        $(R.id.rlBottomMenu).setVisibility(mHideBottomMenu ? View.GONE : View.VISIBLE);
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The children are released with the view, so the next view creation builds fresh
        // instances.
        mSpeedFragment = null;
        mSpeedCurveFragment = null;
    }

    public void onShowAlert() {
        SysAlertDialog.createAlertDialog(mContext,
                mContext.getString(R.string.dialog_tips),
                mContext.getString(R.string.cancel_all_changed),
                mContext.getString(R.string.cancel),
                (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog,which), mContext.getString(R.string.sure),
                (dialog, which) -> {
                    dialog.dismiss();
                    // Restores the original: the saved curve is written back and confirmed;
                    // otherwise the old speed and pitch go to onBack. The cancel button of the
                    // dialog only records the click.
                    if (mOldCurve != null) {
                        if (mISpeedCurve != null) {
                            saveCurve(mOldCurve);
                            mISpeedCurve.onSure();
                        }
                    } else {
                        if (mISpeedNormal != null)
                            mISpeedNormal.onBack(mOldSpeed, mHoldPitch);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                }, false, null).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvBottomTitle = $(R.id.tvBottomTitle);
        tvBottomTitle.setText(getString(R.string.preview_speed));

        $(R.id.ivCancel).setOnClickListener(v -> {
            onShowAlert();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Commits whichever tab is checked: the normal child's speed and pitch, or the curve
        // child's curve saved through saveCurve.
        $(R.id.ivSure).setOnClickListener(v -> {//确定
            if (rbNormal.isChecked()) {//普通的
                if (mISpeedNormal != null)
                    mISpeedNormal.onSure(mSpeedFragment.getSpeed(), mSpeedFragment.isHoldPitch());
            } else if (mISpeedCurve != null) {//曲线的
                saveCurve(mSpeedCurveFragment.getCurveInfo());
                mISpeedCurve.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setHideBottomMenu(boolean hideBottomMenu) {
        this.mHideBottomMenu = hideBottomMenu;
    }

    public void setListener(ISpeedNormal ISpeedNormal, ISpeedCurve ISpeedCurve) {
        this.mISpeedNormal = ISpeedNormal;
        this.mISpeedCurve = ISpeedCurve;
    }

    /**
     * Reads speed, pitch flag and curve from the media being edited; call this before the view is
     * created so the child receives them.
     */
    public void setOldSpeed(MediaObject mediaObject) {
        this.mOldSpeed = mediaObject.getSpeed();
        this.mHoldPitch = mediaObject.getSpeedHoldPitch();
        mOldCurve = getCurve(mediaObject);
    }
}
