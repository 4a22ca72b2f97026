/*
 * Robolectric tests for the recording core: the manager that turns calls into service intents and
 * broadcasts into listener callbacks, the recording service, the consent activity and the
 * notification receiver. Commands reach the service as intents that carry an int message type
 * under "com.srsdk.messageType". Results come back as local broadcasts with action
 * "com.srsdk.ACTION_MSG", which setUp collects into messages. In these tests a service starts
 * recording only after a start intent followed by a second intent carrying the "sr_auth_bundle"
 * consent, which is the order consentedService follows. setUp also clears the manager's static
 * recording flag.
 */
package com.sr.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.robolectric.RuntimeEnvironment;

import com.sr.core.activity.VerifyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SrCoreTest {

    private Application app;
    /**
     * Every broadcast received, oldest first; lastMessage reads the newest.
     */
    private final List<Intent> messages = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registered anew for each test, on that test's own list.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent);
            }
        }, new IntentFilter("com.srsdk.ACTION_MSG"));
        // Each test starts with the static flag cleared, whatever an earlier test left.
        RecSdkManager.setRecording(false);
    }

    /**
     * A command intent for the service with only the message type set; callers add any other
     * extras.
     */
    private Intent command(int type) {
        return new Intent(app, RecSdkService.class).putExtra("com.srsdk.messageType", type);
    }

    /**
     * Idles the main looper first so that broadcasts queued by the service are delivered; throws
     * an index error if none has arrived.
     */
    private Intent lastMessage() {
        ShadowLooper.idleMainLooper();
        return messages.get(messages.size() - 1);
    }

    /**
     * Start ids 1 and 2 stand in for two separate startService calls; the second carries a consent
     * bundle with no entries.
     */
    private ServiceController<RecSdkService> consentedService(Intent first) {
        ServiceController<RecSdkService> controller = Robolectric.buildService(RecSdkService.class).create();
        controller.withIntent(first).startCommand(0, 1);
        controller.withIntent(new Intent(app, RecSdkService.class).putExtra("sr_auth_bundle", new Bundle())).startCommand(0, 2);
        return controller;
    }

    @Test
    public void coreApi_commandsGoToTheServiceAndBroadcastsReachTheListener() {
        // init comes first, and the test then expects broadcasts to reach the listener.
        RecSdkManager.init(app);
        final List<String> calls = new ArrayList<>();
        RecSdkConfig config = new RecSdkConfig();
        config.setVideoPath("/sdcard/a.mp4");
        RecSdkManager.startRecording(app, config, new RecSdkManager.RecSdkMessageListener() {
            public void onGetRecordStatus(int ms) { calls.add("status " + ms); }
            public void onRecordBegin() { calls.add("begin"); }
            public void onRecordFinished(ArrayList<String> files) { calls.add("finished " + files); }
            public void onRecordFailed(int code, String msg) { calls.add("failed " + code); }
            public String getClipPath() { return "/sdcard/a_1.mp4"; }
        });
        // startRecording must start the service with type 2 and the config as a parcelable extra.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(2, start.getIntExtra("com.srsdk.messageType", 0));
        RecSdkConfig sent = start.getParcelableExtra("intent_extra_rec_config");
        assertEquals("/sdcard/a.mp4", sent.getVideoPath());
        // The clip path is taken from the listener's getClipPath.
        assertEquals("/sdcard/a_1.mp4", RecSdkManager.getClipPath());

        // Type 9 must become onRecordBegin, and type 11 must become onGetRecordStatus with its
        // duration extra (1500 here), giving "[begin, status 1500]".
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.srsdk.ACTION_MSG").putExtra("com.srsdk.messageType", 9));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.srsdk.ACTION_MSG")
                .putExtra("com.srsdk.messageType", 11).putExtra("intent_extra_record_duration", 1500));
        ShadowLooper.idleMainLooper();
        assertEquals("[begin, status 1500]", calls.toString());
        // The flag was cleared in setUp, so the begin message is what sets it.
        assertTrue(RecSdkManager.isRecording());
        // a refused pause (-3) is no record failure: the recording goes on
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.srsdk.ACTION_MSG")
                .putExtra("com.srsdk.messageType", 6).putExtra("result", -3));
        ShadowLooper.idleMainLooper();
        assertTrue(RecSdkManager.isRecording());
        // Still two calls, so neither onRecordFinished nor onRecordFailed ran.
        assertEquals(2, calls.size());

        // pause and resume carry the codes the service reads as pause (7) and resume (8)
        RecSdkManager.pauseRecording(app);
        assertEquals(7, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
        RecSdkManager.resumeRecording(app);
        assertEquals(8, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
        // isStarted stays true through the pause and the resume.
        assertTrue(RecSdkManager.isStarted());
    }

    @Test
    public void recService_asksConsentRecordsPausesAndStops() {
        RecSdkConfig config = new RecSdkConfig();
        // A path in the cache directory, which the final message must report back.
        config.setVideoPath(app.getCacheDir() + "/v.mp4");
        Intent start = command(2).putExtra("intent_extra_rec_config", config);
        ServiceController<RecSdkService> controller = Robolectric.buildService(RecSdkService.class).create();
        controller.withIntent(start).startCommand(0, 1);
        // Without consent, the service first opens VerifyActivity.
        assertEquals(VerifyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Consent arrives as a second start command carrying the bundle, and the service then
        // broadcasts type 9.
        controller.withIntent(new Intent(app, RecSdkService.class).putExtra("sr_auth_bundle", new Bundle())).startCommand(0, 2);
        assertEquals(9, lastMessage().getIntExtra("com.srsdk.messageType", 0));
        // After 2100 ms of looper time, the newest message must be type 11 with a duration of
        // 2000.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent status = lastMessage();
        assertEquals(11, status.getIntExtra("com.srsdk.messageType", 0));
        assertEquals(2000, status.getIntExtra("intent_extra_record_duration", 0));

        controller.withIntent(command(7)).startCommand(0, 3);
        // The count is taken after the pause command, and three seconds of idling must not add a
        // single broadcast.
        int before = messages.size();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("no progress while paused", before, messages.size());

        // Type 3 stops the recording; the last message must be type 6 with result 0 and a file
        // list whose first entry is the config's path.
        controller.withIntent(command(3)).startCommand(0, 4);
        Intent done = lastMessage();
        assertEquals(6, done.getIntExtra("com.srsdk.messageType", 0));
        assertEquals(0, done.getIntExtra("result", -1));
        assertEquals(config.getVideoPath(), done.getStringArrayListExtra("intent_extra_rec_save_file_list").get(0));
    }

    @Test
    public void recService_refusedConsentReportsMinus5AndStops() {
        ServiceController<RecSdkService> controller = Robolectric.buildService(RecSdkService.class).create();
        // An "sr_auth_result" of -1 with no bundle is the refusal; the service must answer with
        // result -5 and stop itself.
        controller.withIntent(new Intent(app, RecSdkService.class).putExtra("sr_auth_result", -1)).startCommand(0, 1);
        assertEquals(-5, lastMessage().getIntExtra("result", 0));
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void consent_forwardsTheGrantToTheServiceAndFinishes() {
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        // On setup, the activity requests consent through startActivityForResult; the test replays
        // the result for that exact request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent().putExtra("token", 5);
        // After RESULT_OK, the data's extras must reach the service as "sr_auth_bundle" (the token
        // 5 shows this), and the activity must finish.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, data);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(5, service.getBundleExtra("sr_auth_bundle").getInt("token"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screenshot_withoutAFrameReportsFailure() {
        // Type 100 with intent_action 1 requests a screenshot from a service that already has
        // consent.
        consentedService(command(100).putExtra("intent_action", 1));
        // Idles 400 ms before reading the reply, which must be type 12 with result -1 and the text
        // "Screenshot failed".
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Intent result = lastMessage();
        assertEquals(12, result.getIntExtra("com.srsdk.messageType", 0));
        assertEquals(-1, result.getIntExtra("result", 0));
        assertEquals("Screenshot failed", result.getStringExtra("result_msg"));
    }

    @Test
    public void notifyControls_notificationShownAndStopTapStopsTheRecording() {
        // Creating the service alone must post notification id 1.
        Robolectric.buildService(RecSdkService.class).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(1));

        RecSdkManager.init(app);
        // A stop while nothing is recording must not start the service.
        new NoticationReceiver().onReceive(app, new Intent("action_sr_stop"));
        assertEquals("idle: nothing to stop", null, shadowOf(app).getNextStartedService());
        // The flag is set and a resume issued so the receiver sees a running, unpaused recording;
        // the started services are then cleared so that only the receiver's intents are read.
        RecSdkManager.setRecording(true);
        RecSdkManager.resumeRecording(app);
        shadowOf(app).clearStartedServices();
        // pause/continue pauses a running recording (7) and resumes a paused one (8)
        new NoticationReceiver().onReceive(app, new Intent("action_sr_pause|continue"));
        assertEquals(7, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
        new NoticationReceiver().onReceive(app, new Intent("action_sr_pause|continue"));
        assertEquals(8, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
        new NoticationReceiver().onReceive(app, new Intent("action_sr_stop"));
        // Stop sends type 3 once a recording is running.
        assertEquals(3, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
    }
}
