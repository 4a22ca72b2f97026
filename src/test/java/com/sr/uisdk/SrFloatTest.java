/*
 * Robolectric tests for the floating overlays of the UI layer: the floating button, its panel, the
 * tools, paint and crop windows, and the camera preview. setUp initialises the recording layer,
 * grants overlay permission through ShadowSettings and clears the FloatWindowUtils singleton, and
 * tearDown destroys that singleton's windows. The tests find a window by asking the shadow window
 * manager for its attached views and taking the first one of a given class, so each check reflects
 * what is actually on screen. openPanel sets up the floating button and taps it with a down and up
 * pair to reach the panel, the starting point for two of the tests.
 */
package com.sr.uisdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.fragment.RecordFragment;
import com.sr.uisdk.utils.FloatWindowUtils;
import com.sr.uisdk.utils.SRHelper;
import com.sr.uisdk.widget.FloatCropWindow;
import com.sr.uisdk.widget.FloatPaintWindow;
import com.sr.uisdk.widget.FloatToolsWindow;
import com.sr.uisdk.widget.FloatWindow;
import com.sr.uisdk.widget.MainSRFloatWindow;
import com.sr.uisdk.widget.ShadowSRFloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SrFloatTest {
    private Application app;
    private WindowManager windowManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        SdkEntry.initRecSdk(app);
        // Makes permission checks for drawing overlays report true.
        ShadowSettings.setCanDrawOverlays(true);
        // the singletons outlive a test; each test starts with fresh ones bound to its application
        ReflectionHelpers.setStaticField(FloatWindowUtils.class, "instance", null);
    }

    @After
    public void tearDown() {
        // After each test, destroys whatever the singleton put on screen.
        FloatWindowUtils.getInstance().destroy();
    }

    /**
     * The views currently added to the window manager, as recorded by its shadow.
     */
    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Returns the first attached view of the given type; the failure message lists every attached
     * view so the test output shows what was there instead.
     */
    private <T> T window(Class<T> type) {
        for (View v : windows()) {
            if (type.isInstance(v)) return type.cast(v);
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + windows());
    }

    @Test
    public void floatSwitch_turnsTheFloatingButtonOnAndOff() {
        // Granted before the activity is built.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ScreenRecordActivity activity = Robolectric.buildActivity(ScreenRecordActivity.class).setup().get();
        Switch sw = activity.findViewById(R.id.swFloatWind);
        // Idles so that work posted during setup is done before the first click.
        ShadowLooper.idleMainLooper();
        // The first click must activate the utility and attach a FloatWindow; the second must undo
        // both.
        sw.performClick();
        assertTrue(FloatWindowUtils.getInstance().isActive());
        FloatWindow button = window(FloatWindow.class);
        ShadowLooper.idleMainLooper();
        assertTrue(button.isAttachedToWindow());
        sw.performClick();
        assertFalse(FloatWindowUtils.getInstance().isActive());
        ShadowLooper.idleMainLooper();
        assertFalse(button.isAttachedToWindow());
    }

    @Test
    public void floatPanel_tapOpensThePanelAndHomeOpensTheRecordScreen() {
        MainSRFloatWindow panel = openPanel();
        // Opening the panel must also add a ShadowSRFloatWindow, and window() fails if there is
        // none.
        window(ShadowSRFloatWindow.class);

        // Home must start ScreenRecordActivity, remove the panel and put the floating button back.
        panel.findViewById(R.id.float_back_home).performClick();
        assertEquals(ScreenRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse("docked again", windows().contains(panel));
        window(FloatWindow.class);
    }

    private MainSRFloatWindow openPanel() {
        FloatWindowUtils.getInstance().setup(app);
        FloatWindow button = window(FloatWindow.class);
        long t = SystemClock.uptimeMillis();
        // onTouchEvent is called directly, bypassing dispatch; an up 50 ms after a down at the
        // same point counts as a tap.
        button.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        return window(MainSRFloatWindow.class);
    }

    @Test
    public void floatTools_shotSwitchAsksTheServiceForAScreenshot() {
        openPanel().findViewById(R.id.float_tools).performClick();
        FloatToolsWindow tools = window(FloatToolsWindow.class);
        // The shot switch must hide the tools window and start the service with type 100, the
        // screenshot request the core service test uses.
        tools.findViewById(R.id.swShot).performClick();
        assertFalse(tools.isShowing());
        assertEquals(100, shadowOf(app).getNextStartedService().getIntExtra("com.srsdk.messageType", 0));
    }

    @Test
    public void paintOverlay_transparencyAndClear() {
        // An empty runnable, since this test does not watch that callback.
        FloatPaintWindow paint = new FloatPaintWindow(app, () -> { });
        paint.show();
        // The label starts at 10%.
        assertEquals("10%", ((TextView) paint.findViewById(R.id.tvColorAlphaPercent)).getText().toString());
        ((SeekBar) paint.findViewById(R.id.sbSubtitleColorAlpha)).setProgress(40);
        assertEquals("40%", ((TextView) paint.findViewById(R.id.tvColorAlphaPercent)).getText().toString());
        assertEquals(0.6f, paint.findViewById(R.id.vPaintView).getAlpha(), 0.001f);
        // Close must take the window off screen.
        paint.findViewById(R.id.sr_paint_close).performClick();
        assertFalse(paint.isWindowShown());
    }

    @Test
    public void cropSelect_confirmReportsTheCentredSquareAsScreenFractions() {
        // One-element arrays so that the anonymous listener can store results for the test to
        // read.
        RectF[] got = new RectF[1];
        boolean[] hidden = {false};
        FloatCropWindow crop = new FloatCropWindow(app, new FloatCropWindow.FloatWindowListener() {
            public void onHide() { hidden[0] = true; }
            public void onRectConfirmed(Context context, RectF bound) { got[0] = bound; }
        });
        crop.show();
        // Laid out at 320x470; the default selection is expected to be the centred square with
        // side min(320, 470) = 320.
        crop.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        crop.layout(0, 0, 320, 470);
        // Runs posted work before the confirm click.
        ShadowLooper.idleMainLooper();
        crop.findViewById(R.id.ivSure).performClick();
        // The reported fractions are checked against the display's real pixel size.
        DisplayMetrics real = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(real);
        float side = Math.min(320, 470);
        assertEquals(side / real.widthPixels, got[0].width(), 0.01f);
        assertEquals(side / real.heightPixels, got[0].height(), 0.01f);
        // Top is (470 - 320) / 2 = 75 px divided by the real height; every fraction is checked to
        // within 0.01.
        assertEquals((470 - side) / 2 / real.heightPixels, got[0].top, 0.01f);
        // Confirming must also report the window hidden.
        assertTrue(hidden[0]);
    }

    @Test
    public void cameraWindow_togglesTheFloatingPreview() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Each call toggles the preview: the first activates the helper and attaches one window,
        // the second deactivates it and leaves no window.
        SdkEntry.showCameraWindow(app);
        assertTrue(SRHelper.getInstance().isActive());
        assertEquals(1, windows().size());
        SdkEntry.showCameraWindow(app);
        assertFalse(SRHelper.getInstance().isActive());
        assertTrue(windows().isEmpty());
    }
}
