/*
 * Runs the profile-editing screen end to end under Robolectric. RectificationConfig launches
 * RectificationEditDataActivity from a bare host activity, and the test then changes avatar, name,
 * gender and birthday through the screen's own dialogs and picker result. Each change is awaited
 * on the screen's item labels, because saving goes over the network and the labels update from a
 * main-thread callback. A second screen built from the same launch intent, plus a direct
 * UserRepository load, confirm what the server kept, including the uploaded avatar bytes. The
 * click and waitFor helpers drive the main looper so the repeated-click guard and the async
 * callbacks both get through.
 */
package com.hd.rectificationlib;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static com.selledex.tigerRecorder.WaitingKt.pointAtStandIn;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.hd.rectificationlib.config.RectificationConfig;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UserInfoApi;
import com.hd.rectificationlib.repository.UserRepository;
import com.hd.rectificationlib.view.RectificationCommItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;


@RunWith(RobolectricTestRunner.class)
public class RectificationEditDataActivityTest {

    /**
     * The steps share one screen instance, so their order matters: each step starts from labels
     * set by the one before, and the final back tap finishes that same first screen.
     */
    @Test
    public void editsProfileOnUserServer() throws Exception {
        // the my tab hands the app's own API base URL on: the profile API answers there
        pointAtStandIn();
        // A plain AppCompatActivity serves as the launcher; Robolectric records what it starts
        // rather than opening it, so the intent is read back from its shadow below.
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Lambdas can only capture effectively final locals, so the flag lives in a one-element
        // array; the listener sets it and the last assertion reads it.
        boolean[] completed = {false};
        RectificationConfig.create(host).setAppInfo("device-1", "key", "token-1", "13800000000")
                .setBaseUrl(com.selledex.tigerRecorder.configs.AppConfig.INSTANCE.getApiBaseUrl()).setListener(() -> completed[0] = true).startEditDataActivity();
        // The intent is kept in a local because it is reused later to open a second screen, and
        // getNextStartedActivity takes the entry off the shadow's queue.
        Intent intent = shadowOf(host).getNextStartedActivity();
        RectificationEditDataActivity activity = Robolectric.buildActivity(RectificationEditDataActivity.class, intent).setup().get();
        RectificationCommItemView name = activity.findViewById(R.id.civ_name);
        RectificationCommItemView gender = activity.findViewById(R.id.civ_gender);
        RectificationCommItemView birthday = activity.findViewById(R.id.civ_birthday);
        // The labels fill in only after the profile load returns, so nothing is edited before the
        // server's initial name is showing.
        waitFor(() -> name.getItemRight().equals("本地用户"));

        // avatar: storage permission held -> picker -> upload of the picked file
        File png = new File(activity.getCacheDir(), "head.png");
        // A real 4 x 4 PNG is written so that the upload has image content and its exact bytes can
        // be compared with the stored avatar at the end.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.iv_head));
        // Tapping the avatar starts the picker for a result; feeding back the file Uri with
        // RESULT_OK plays the user's choice and sets off the upload.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        click(name);
        // getLatestDialog returns the rename dialog the click just opened; its confirm button
        // submits the typed text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_rename)).setText("Tiger");
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> name.getItemRight().equals("Tiger"));

        click(gender);
        // The gender dialog has no confirm step here: tapping tv_man is the whole choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
        waitFor(() -> gender.getItemRight().equals("男"));

        // the picker stops at "now", which is 1970 on the test clock
        click(birthday);
        // DatePicker months count from zero, so month argument 2 shows as 03 in the label checked
        // below.
        dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(1969, 2, 7);
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> birthday.getItemRight().equals("1969-03-07"));

        // a new screen shows what the server kept
        RectificationEditDataActivity again = Robolectric.buildActivity(RectificationEditDataActivity.class, intent).setup().get();
        // The wait runs on a second screen built from the kept launch intent; it loads the profile
        // anew, so its labels show what the server stored, not what the first screen set locally.
        waitFor(() -> ((RectificationCommItemView) again.findViewById(R.id.civ_name)).getItemRight().equals("Tiger")
                && ((RectificationCommItemView) again.findViewById(R.id.civ_gender)).getItemRight().equals("男")
                && ((RectificationCommItemView) again.findViewById(R.id.civ_birthday)).getItemRight().equals("1969-03-07"));
        String[] head = {null};
        // The avatar is not shown as text, so UserRepository is called directly for the stored
        // head portrait URL; only onUserInfoLoaded matters here.
        new UserRepository(again, new UserRepository.OnUserRepository() {
            @Override public void onUserInfoLoaded(UserInfoApi.UserInfo info) { head[0] = info.getHeadPortrait(); }
            @Override public void onBasicInfoLoaded(PersonalInfo.BasicInfo info) { }
        }).loadUserInfo();
        waitFor(() -> head[0] != null);
        // Downloading from the returned URL and comparing with the local file proves the server
        // kept the picked image byte for byte.
        try (InputStream in = new URL(head[0]).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }

        // The back arrow is expected both to finish the first screen and to fire the listener
        // given to RectificationConfig; one assertion checks both.
        click(activity.findViewById(R.id.left_image));
        assertTrue(activity.isFinishing() && completed[0]);
    }

    /**
     * Advances the main looper's clock by one second before clicking, which runs pending
     * main-thread work and puts each click past the screen's repeated-click window.
     */
    private static void click(View view) {
        // clicks closer than the repeated-click guard allows are dropped
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    /**
     * Polls up to 2000 times, sleeping 10 ms so background threads such as network calls can
     * progress and then idling the main looper so their posted callbacks run, which caps a wait at
     * about 20 s. A condition already true skips the loop, and the last assertion fails the test
     * if the condition never came true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
