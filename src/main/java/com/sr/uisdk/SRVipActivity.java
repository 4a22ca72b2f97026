/*
 * Settings screen for recording options: sound effect, ns, audio source and watermark (osd), plus
 * a crop area that starts recording. Each choice is stored in SRConfig as an index or code. The
 * update*Text methods read it back to fill the value labels, and an SRAlertListViewDialog
 * preselected with the stored value is used to change it. While SdkEntry.isSdkAvailable() is true,
 * ns, watermark and crop changes are refused with a toast. Effect and audio source changes are
 * allowed then and are also pushed at once to RecSdkManager. Picking any audio source except the
 * first asks for RECORD_AUDIO first.
 */
package com.sr.uisdk;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.core.RecSdkManager;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.bean.EffectInfo;
import com.sr.uisdk.bean.NsInfo;
import com.sr.uisdk.dialog.SRAlertListViewDialog;
import com.sr.uisdk.utils.PermissionUtils;
import com.sr.uisdk.utils.SRConfig;
import com.sr.uisdk.utils.Utils;
import com.sr.uisdk.utils.ValueUtils;
import com.sr.uisdk.widget.FloatCropWindow;
import com.alvaza.base.lib.utils.StatusBarUtil;

import java.util.List;

public class SRVipActivity extends BaseActivity {
    private TextView effectValueView, nsValueView, audioValueView, osdValueView;
    private String[] audioSources, osdOptions;
    private List<EffectInfo> effectList;
    private List<NsInfo> nsList;
    /**
     * Dialog index that waits for the RECORD_AUDIO answer and is applied by
     * onRequestPermissionsResult; it is reset to 0 on denial.
     */
    private int pendingAudioIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_activity_vip_layout);
        StatusBarUtil.setImmersiveStatusBar(this, false);

        audioSources = this.getResources().getStringArray(R.array.sr_audiosource);
        osdOptions = this.getResources().getStringArray(R.array.sr_watermark);

        effectValueView = (TextView) findViewById(R.id.tvEffectValue);
        nsValueView = (TextView) findViewById(R.id.tvNsValue);
        audioValueView = (TextView) findViewById(R.id.tvAudioValue);
        osdValueView = (TextView) findViewById(R.id.tvOsdValue);

        effectList = ValueUtils.getEffectInfoList(this);
        nsList = ValueUtils.getNsInfoList(this);

        updateEffectText();
        updateNsText();
        updateAudioText();
        updateOsdText();
        // The back button in the layout behaves like the system back key.
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void updateEffectText() {
        // SRConfig.getEffect() is used directly as a list index, so it must lie within effectList.
        effectValueView.setText(effectList.get(SRConfig.getEffect()).getName());
    }

    private void updateNsText() {
        // Same index rule as for effects, checked against nsList.
        nsValueView.setText(nsList.get(SRConfig.getNs()).getNsName());
    }

    private void updateAudioText() {
        // Stored codes map to labels one slot up: -1 to entry 0, 0 to 1, 1 to 2 and 2 to 3. Any
        // other value also shows entry 0.
        int audio = SRConfig.getAudioSource();
        if (audio == 2) {
            audioValueView.setText(audioSources[3]);
        } else if (audio == 1) {
            audioValueView.setText(audioSources[2]);
        } else if (audio == 0) {
            audioValueView.setText(audioSources[1]);
        } else {
            audioValueView.setText(audioSources[0]);
        }
    }

    private void updateOsdText() {
        // Only 1 shows the second watermark option; every other value shows the first.
        if (SRConfig.getOsd() == 1) {
            osdValueView.setText(osdOptions[1]);
        } else {
            osdValueView.setText(osdOptions[0]);
        }
    }

    public void onCropClick(View view) {
        if (SdkEntry.isSdkAvailable()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            new FloatCropWindow(this, new FloatCropWindow.FloatWindowListener() {
                @Override
                public void onHide() {

                }

                @Override
                public void onRectConfirmed(Context context, RectF rectF) {
                    // Recording starts with the rectangle the user confirmed in the floating crop
                    // window.
                    SdkEntry.startRecording(context,rectF);
                }
            }).show();

        }
    }

    public void onEffectClick(View view) {

        // Labels are rebuilt from effectList each time, so the dialog order matches the indices
        // stored in SRConfig.
        final String[] effects = new String[effectList.size()];
        for (int i = 0, length = effectList.size(); i < length; i++) {
            effects[i] = effectList.get(i).getName();
        }

        SRAlertListViewDialog vipDialog = new SRAlertListViewDialog(this, "", effects, SRConfig.getEffect(), new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                SRConfig.setEffect(which);
                updateEffectText();

                // Unlike ns and watermark, effects can change while isSdkAvailable() is true, and
                // in that case the new filter type is sent immediately.
                if (SdkEntry.isSdkAvailable()) {
                    RecSdkManager.setMusicFilter(SRVipActivity.this, effectList.get(which).getFilterType());
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        vipDialog.show();
    }

    public void onNsClick(View view) {
        if (SdkEntry.isSdkAvailable()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            final String[] nsStringList = new String[nsList.size()];
            for (int i = 0, length = nsList.size(); i < length; i++) {
                nsStringList[i] = nsList.get(i).getNsName();
            }

            SRAlertListViewDialog vipDialog = new SRAlertListViewDialog(this, "", nsStringList, SRConfig.getNs(), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    SRConfig.setNs(which);
                    updateNsText();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });

            vipDialog.show();
        }
    }

    /**
     * Must match the code given to PermissionUtils so that onRequestPermissionsResult recognises
     * the answer.
     */
    final int audioPermissionRequestCode = 602;

    public void onAudioClick(View view) {
        // Before Android Q only the first two audio options are offered.
        String[] audios = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? audioSources : new String[]{audioSources[0], audioSources[1]};

        // Preselection shifts the stored code up by one, so a stored -1 highlights entry 0.
        SRAlertListViewDialog vipDialog = new SRAlertListViewDialog(this, "", audios, SRConfig.getAudioSource() + 1, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {

                // Entry 0 stores code -1 and needs no microphone permission; the other entries
                // wait for RECORD_AUDIO.
                if (which != 0) {
                    pendingAudioIndex = which;
                    PermissionUtils.requestPermissions(SRVipActivity.this, audioPermissionRequestCode, new PermissionUtils.IPermissionListener() {
                        @Override
                        public void onResult(int code) {
                            if (code == PackageManager.PERMISSION_GRANTED) {
                                // Applies the choice when the listener reports a grant.
                                applyAudioSource(which);
                            }
                        }
                    }, Manifest.permission.RECORD_AUDIO);
                } else {
                    applyAudioSource(which);
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        vipDialog.show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == audioPermissionRequestCode) {
            for (int i = 0; i < grantResults.length; i++) {
                // A single denial drops the pending choice and leaves the stored source unchanged.
                // The toast appears only when the denied entry is RECORD_AUDIO.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        onToast(getString(R.string.permission_audio_error));
                    }
                    pendingAudioIndex = 0;
                    return;
                }
            }
            // All permissions were granted, so the remembered dialog index is applied.
            applyAudioSource(pendingAudioIndex);
        }
    }

    /**
     * Inverse of the mapping in updateAudioText. Example: dialog index 2 stores 1, which then
     * shows audioSources[2]; index 3 or higher stores 2.
     */
    final void applyAudioSource(int which) {
        if (which == 0) {
            SRConfig.setAudioSource(-1);
        } else if (which == 1) {
            SRConfig.setAudioSource(0);
        } else if (which == 2) {
            SRConfig.setAudioSource(1);
        } else {
            SRConfig.setAudioSource(2);
        }
        updateAudioText();
        if (SdkEntry.isSdkAvailable()) {
            // While isSdkAvailable() is true, the stored code is converted by Utils.mapEncoderMode
            // and sent to RecSdkManager.
            RecSdkManager.setAudioSource(this, Utils.mapEncoderMode(SRConfig.getAudioSource()));
        }
    }

    public void onOsdClick(View view) {
        if (SdkEntry.isSdkAvailable()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            SRAlertListViewDialog vipDialog = new SRAlertListViewDialog(this, "", osdOptions, SRConfig.getOsd(), new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Only indexes 0 and 1 are stored; any other pick changes nothing.
                    if (which == 0) {
                        SRConfig.setOsd(0);
                        updateOsdText();
                    } else if (which == 1) {
                        SRConfig.setOsd(1);
                        updateOsdText();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
            vipDialog.show();
        }
    }
}
