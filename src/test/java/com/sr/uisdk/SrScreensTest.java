/*
 * Drives the screen-recording SDK's screens, dialogs and helpers under Robolectric and checks what
 * each one shows, stores or sends. Each test starts from the SDK initialised on the test
 * application with orientation, quality and effect reset to 0. Broadcasts go through
 * LocalBroadcastManager, and the main looper is idled so that receivers have run before anything
 * is asserted. Service starts, started activities, dialogs, popups, content-resolver updates and
 * file-system stats are read back or set up through Robolectric shadows.
 */
package com.sr.uisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sr.core.RecSdkConfig;
import com.sr.uisdk.api.ChangeLanguageHelper;
import com.sr.uisdk.api.SRReceiver;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.bean.EffectInfo;
import com.sr.uisdk.dialog.SRAlertListViewDialog;
import com.sr.uisdk.utils.PathUtils;
import com.sr.uisdk.utils.RecordHelper;
import com.sr.uisdk.utils.SRConfig;
import com.sr.uisdk.utils.Utils;
import com.sr.uisdk.utils.ValueUtils;
import com.srcore.api.MusicFilterType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SrScreensTest {
    private Application app;

    @Before
    public void setUp() {
        // The SDK is initialised before any screen or helper is used.
        app = RuntimeEnvironment.getApplication();
        SdkEntry.initRecSdk(app);
        // These settings are static, so they are reset here and each test starts from the same
        // orientation, quality and effect whatever an earlier test stored.
        SRConfig.setOrientation(0);
        SRConfig.setQuality(0);
        SRConfig.setEffect(0);
    }

    /**
     * LocalBroadcastManager delivers through a main-looper handler, so without the idle the
     * receivers would not yet have run when the caller asserts.
     */
    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The returned list is filled later, as matching broadcasts arrive, so read it only after a
     * send or a looper idle.
     */
    private List<Intent> collect(String action) {
        List<Intent> got = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * Storage, camera and overlay access are granted before the activity is built, so its setup
     * already sees them.
     */
    private ScreenRecordActivity recordScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
    }

    @Test
    public void recordScreen_startIsRefusedAtTheKeyGateAndRecordingStateIsShown() {
        ScreenRecordActivity activity = recordScreen();
        // Every permission is held, yet no service starts, because no verified key has been set.
        activity.findViewById(R.id.startRecord).performClick();
        assertNull("the key gate stays shut", shadowOf(app).getNextStartedService());
        // without the overlay permission the start asks for it first
        ShadowSettings.setCanDrawOverlays(false);
        activity.findViewById(R.id.startRecord).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        send(new Intent("action_record_begin"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recStartIngLayout).getVisibility());
        // 65000 ms is 0 h, 1 min and 5 s, which is shown as 00:01:05.
        send(new Intent("action_record_status").putExtra("intent_extra_progress", 65000));
        assertEquals("00:01:05", ((TextView) activity.findViewById(R.id.tvRecordDuration)).getText().toString());
        // A failure broadcast brings back the start layout; -13 is the code the session uses when
        // free space is too low.
        send(new Intent("action_record_failed").putExtra("intent_extra_failed_code", -13));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recStartLayout).getVisibility());
    }

    @Test
    public void recordOptions_popupsChangeOrientationAndQuality() {
        ScreenRecordActivity activity = recordScreen();
        activity.findViewById(R.id.orientationLayout).performClick();
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        // The landscape option in the popup stores orientation 1 and updates the label on the
        // screen.
        pop.getContentView().findViewById(R.id.landscapeLayout).performClick();
        assertEquals(1, SRConfig.getOrientation());
        assertEquals("横屏", ((TextView) activity.findViewById(R.id.tvOrientation)).getText().toString());

        activity.findViewById(R.id.qualityLayout).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.fhdLayout).performClick();
        assertEquals(2, SRConfig.getQuality());
        assertEquals("1080P", ((TextView) activity.findViewById(R.id.tvQuality)).getText().toString());

        // Mute is not reset in setUp, so the check expects the stored value to flip from whatever
        // it was.
        boolean muted = SRConfig.isMuted();
        activity.findViewById(R.id.ivMute).performClick();
        assertEquals(!muted, SRConfig.isMuted());
    }

    /**
     * A RecyclerView creates its row views only after measure and layout. A 1000 px width and up
     * to 3000 px height leave room for every row, so the child index equals the row position.
     */
    private void clickRow(SRAlertListViewDialog dialog, int row) {
        RecyclerView list = dialog.findViewById(R.id.lvContent);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 3000);
        list.getChildAt(row).performClick();
    }

    @Test
    public void vipSettings_effectPickedFromTheListIsStoredAndShown() {
        SRVipActivity activity = Robolectric.buildActivity(SRVipActivity.class).setup().get();
        ((View) activity.findViewById(R.id.tvEffectValue).getParent()).performClick();
        // Picking row 2 stores effect 2, and the value text shows that entry's name.
        clickRow((SRAlertListViewDialog) ShadowDialog.getLatestDialog(), 2);
        assertEquals(2, SRConfig.getEffect());
        assertEquals("女声", ((TextView) activity.findViewById(R.id.tvEffectValue)).getText().toString());
    }

    @Test
    public void listDialog_tapReportsThePositionAndCloses() {
        // The array lets the lambda write the result back out.
        int[] picked = {-1};
        SRAlertListViewDialog dialog = new SRAlertListViewDialog(app, "", new String[]{"a", "b", "c"}, 0,
                (d, which) -> picked[0] = which);
        dialog.show();
        clickRow(dialog, 2);
        assertEquals(2, picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sdkApi_recordingStartsAreRefusedWithoutAVerifiedKey() {
        // The device reports itself as supported, but with no key both kinds of start are refused:
        // no service starts, there is no key, and the SDK reports itself unavailable.
        assertTrue(SdkEntry.isSupported());
        SdkEntry.startFullScreenRecording(app);
        SdkEntry.startRecording(app, new android.graphics.RectF(0, 0, 0.5f, 0.5f));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(SdkEntry.getAppKey());
        assertFalse(SdkEntry.isSdkAvailable());
    }

    @Test
    public void language_wrapsTheContextInTheChosenLocale() {
        // Index 2 gives English and index 1 gives Chinese.
        assertEquals("en", ChangeLanguageHelper.wrapContext(app, 2).getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("zh", ChangeLanguageHelper.wrapContext(app, 1).getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void configBuild_qualityAndOrientationGiveTheOutputSize() {
        SRConfig.setQuality(1);
        // Quality 1 in landscape (orientation 1) gives a frame wider than it is tall; orientation
        // 2 gives the same size with width and height swapped.
        SRConfig.setOrientation(1);
        RecSdkConfig landscape = RecordHelper.getInstance().initConfig(app, null);
        assertTrue(landscape.getWidth() > landscape.getHeight());
        SRConfig.setOrientation(2);
        RecSdkConfig config = RecordHelper.getInstance().initConfig(app, null);
        // the host's encoder fits the size into its 16:9 box; portrait is the landscape size turned
        assertEquals(landscape.getHeight(), config.getWidth());
        assertEquals(landscape.getWidth(), config.getHeight());
        // The built config names the watermark image.
        assertTrue(config.toString().contains("watermark.png"));
    }

    @Test
    public void recordSession_refusesBelow200MbAndStartsOtherwise() {
        List<Intent> failed = collect("action_record_failed");
        // ShadowStatFs counts in 4096-byte blocks, so 1000 available blocks is about 4 MB, below
        // the 200 MB floor, and the start is refused with code -13.
        ShadowStatFs.registerStats(PathUtils.getBasePath(), 100000, 1000, 1000);
        RecordHelper.getInstance().startRecord(app, RecordHelper.getInstance().initConfig(app, null));
        ShadowLooper.idleMainLooper();
        assertEquals(-13, failed.get(0).getIntExtra("intent_extra_failed_code", 0));
        assertNull(shadowOf(app).getNextStartedService());

        // 500000 blocks of 4096 bytes is about 1953 MB, so the session starts.
        ShadowStatFs.registerStats(PathUtils.getBasePath(), 1000000, 500000, 500000);
        RecordHelper.getInstance().startRecord(app, RecordHelper.getInstance().initConfig(app, null));
        Intent start = shadowOf(app).getNextStartedService();
        // The start intent carries message type 2 and the config, whose video path is a content
        // URI. That same URI is saved in the sr_config preferences under the recording list key.
        assertEquals(2, start.getIntExtra("com.srsdk.messageType", 0));
        RecSdkConfig sent = start.getParcelableExtra("intent_extra_rec_config");
        assertTrue(sent.getVideoPath().startsWith("content://"));
        assertEquals(sent.getVideoPath(), app.getSharedPreferences("sr_config", Context.MODE_PRIVATE).getString("_recording_list", null));
    }

    @Test
    public void effectLists_namesMapToFiltersAndNsLevels() {
        List<EffectInfo> effects = ValueUtils.getEffectInfoList(app);
        assertEquals(13, effects.size());
        // There are 13 effects, and entry 1 maps to the boy-voice filter. There are 5
        // noise-suppression entries, and their levels run from -1 for the first to 3 for the last.
        assertEquals(MusicFilterType.MUSIC_FILTER_BOY, effects.get(1).getFilterType());
        assertEquals(5, ValueUtils.getNsInfoList(app).size());
        assertEquals(-1, ValueUtils.getNsInfoList(app).get(0).getNsLevel());
        assertEquals(3, ValueUtils.getNsInfoList(app).get(4).getNsLevel());
    }

    @Test
    public void gallerySave_pendingRowIsPublished() {
        // Saving a media-store URI ends in an update that clears IS_PENDING to 0, which publishes
        // the row, and writes a width of 100.
        Utils.saveToGallery(app, "content://media/external/video/media/7");
        ContentValues values = shadowOf(app.getContentResolver()).getUpdateStatements().get(0).getContentValues();
        assertEquals(0, (int) values.getAsInteger(MediaStore.Video.Media.IS_PENDING));
        assertEquals(100, (int) values.getAsInteger(MediaStore.Video.Media.WIDTH));
    }

    @Test
    public void resultReceiver_handsOverVideoListAndShotPath() {
        List<String> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter("action_sr_record_success");
        filter.addAction("action_sr_shot_success");
        // SRReceiver routes the record action, with its path list, to onRecordSuccess and the shot
        // action, with its single path, to onShotSuccess. Because each send idles the looper, the
        // calls are recorded in the order the broadcasts were sent.
        LocalBroadcastManager.getInstance(app).registerReceiver(new SRReceiver() {
            @Override
            public void onShotSuccess(Context context, String path) {
                got.add("shot " + path);
            }

            @Override
            public void onRecordSuccess(Context context, ArrayList<String> pathList) {
                got.add("video " + pathList);
            }
        }, filter);
        send(new Intent("action_sr_record_success").putStringArrayListExtra("param_sr_path", new ArrayList<>(Arrays.asList("a.mp4", "b.mp4"))));
        send(new Intent("action_sr_shot_success").putExtra("param_sr_path", "s.jpg").putExtra("action_sr_shot_type", 1));
        assertEquals("[video [a.mp4, b.mp4], shot s.jpg]", got.toString());
    }
}
