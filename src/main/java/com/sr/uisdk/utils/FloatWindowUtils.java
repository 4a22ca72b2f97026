/*
 * Keeps one process-wide floating recording control and shows one of its views at a time through
 * the WindowManager: a small docked button (floatWindow) or an expanded panel (mainWindow) with a
 * full-screen shadow view behind it. setup reads the button sizes, gets the WindowManager and
 * layout params, shows the docked button and registers a configuration-change receiver; destroy
 * removes the shown views and unregisters the receiver. Tapping the button expands it, and tapping
 * the shadow or the panel's menu docks it again. The recording, paused and progress values are
 * stored here and pushed to whichever views exist, so values set before the views are built are
 * applied when showFloatWindows runs. Both views share one layoutParams object, so each switch
 * rewrites its size and position.
 */
package com.sr.uisdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.sr.core.RecSdkManager;
import com.sr.uisdk.R;
import com.sr.uisdk.api.SdkEntry;
import com.sr.uisdk.widget.FloatPaintWindow;
import com.sr.uisdk.widget.FloatToolsWindow;
import com.sr.uisdk.widget.FloatWindow;
import com.sr.uisdk.widget.MainSRFloatWindow;
import com.sr.uisdk.widget.ShadowSRFloatWindow;

public class FloatWindowUtils {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static FloatWindowUtils instance;
    private boolean active = false;
    private boolean paused = false;
    private MainSRFloatWindow mainWindow;
    private WindowManager windowManager;
    /**
     * The view last added through replaceView, floatWindow or mainWindow, or null after a removal;
     * restoreView and the configuration receiver read it to tell which state is shown, and the
     * shadow view is never stored here.
     */
    private View currentView;
    private ShadowSRFloatWindow shadowWindow;
    private FloatWindow floatWindow;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Pixel defaults that setup replaces with dimension resources; the width there also includes
     * the right padding.
     */
    private int buttonHeight = 70;
    private int buttonWidth = 50;
    private int progress = 0;
    private FloatPaintWindow paintWindow;
    private FloatToolsWindow toolsWindow;
    private Context appContext;
    private boolean recording;
    private ConfigReceiver configReceiver;

    private FloatWindowUtils() {
    }

    /**
     * Removes the tracked view before adding the new one with the shared layoutParams, so only one
     * of the two views is attached at a time; with no windowManager the view is only recorded.
     */
    private void replaceView(View view) {
        if (currentView != null && windowManager != null) {
            windowManager.removeViewImmediate(currentView);
            currentView = null;
        }
        currentView = view;
        if (windowManager != null) windowManager.addView(view, layoutParams);
    }

    public static FloatWindowUtils getInstance() {
        if (instance == null) instance = new FloatWindowUtils();
        return instance;
    }

    /**
     * Keeps the application context, not the caller's, for building views and registering the
     * receiver.
     */
    private void initWindows(Context context) {
        appContext = context.getApplicationContext();
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            // Takes the object held by Global itself, not a copy, and sets it up only on the first
            // call; later calls reuse it.
            layoutParams = Global.WIN_LAYOUT_PARAMS;
            Global.setDefaultParam(layoutParams);
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Toggles the paint window; its close callback clears the field, so the next call builds a new
     * one.
     */
    private void showPaintWindow() {
        if (paintWindow == null) {
            paintWindow = new FloatPaintWindow(appContext, new FloatPaintWindow.FloatWindowListener() {
                @Override
                public void close() {
                    paintWindow = null;
                }
            });
        }
        if (paintWindow.isWindowShown()) {
            paintWindow.hide();
        } else {
            paintWindow.show();
        }
    }

    /**
     * Toggles the tools window, built once and rebuilt only after its close callback clears the
     * field.
     */
    private void showToolsWindow() {
        if (toolsWindow == null) {
            toolsWindow = new FloatToolsWindow(appContext, new FloatToolsWindow.FloatWindowListener() {
                @Override
                public void close() {
                    toolsWindow = null;
                }

                @Override
                public void onShotToggled(boolean on) {
                    if (on) {
                        // Below Android Q this is a timestamped jpg path in the base folder; on Q
                        // and later createImagePath returns null.
                        String shotPath = PathUtils.createImagePath();
                        RecSdkManager.captureScreenshot(appContext, shotPath);
                    }
                }

                @Override
                public void onPaintToggled(boolean on) {
                    if (on) {
                        showPaintWindow();
                    }
                }
            });
        }
        if (toolsWindow.isShowing()) toolsWindow.hide();
        else toolsWindow.show();
    }

    /**
     * Each update method skips views not yet built; showFloatWindows calls all three once the
     * views exist.
     */
    private void updatePaused() {
        if (mainWindow != null) {
            mainWindow.setPaused(paused);
        }
        if (floatWindow != null) {
            floatWindow.setPaused(paused);
        }
    }

    private void updateProgress() {
        if (mainWindow != null) {
            mainWindow.setProgress(progress);
        }
        if (floatWindow != null) {
            floatWindow.setProgress(progress);
        }
    }

    private void updateRecording() {
        if (mainWindow != null) {
            mainWindow.setRecording(recording);
        }
        if (floatWindow != null) {
            floatWindow.setRecording(recording);
        }
    }

    /**
     * Collapses the panel into the docked button at the right screen edge and keeps the two views
     * vertically centred on each other.
     */
    private void dockMainWindow() {
        if (shadowWindow != null) {
            windowManager.removeViewImmediate(shadowWindow);
        }
        layoutParams.width = buttonWidth;
        layoutParams.height = buttonHeight;
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);
        layoutParams.x = dm.widthPixels - layoutParams.width;
        // The panel height is read before the panel is removed; for example, a 480 px panel and a
        // 70 px button move y down by 205.
        layoutParams.y += (mainWindow.getHeight() - layoutParams.height) / 2;
        windowManager.removeViewImmediate(mainWindow);
        // Cleared first so that replaceView does not try to remove the panel a second time.
        currentView = null;
        replaceView(floatWindow);
    }

    /**
     * Builds the shadow, panel and button once, then shows the docked button on the right edge and
     * pushes the stored state to them.
     */
    private void showFloatWindows() {
        if (shadowWindow == null) {
            shadowWindow = new ShadowSRFloatWindow(appContext.getApplicationContext(), new ShadowSRFloatWindow.ICallBack() {
                @Override
                public void onClick() {
                    dockMainWindow();
                }
            });
        }
        if (mainWindow == null) {
            mainWindow = new MainSRFloatWindow(appContext.getApplicationContext(), new MainSRFloatWindow.MainWindowListener() {
                @Override
                public void onRecordClick() {
                    // While RecordHelper reports recording, a toast is shown and no new recording
                    // is started.
                    if (RecordHelper.getInstance().isRecording()) {
                        Toast.makeText(appContext, appContext.getString(R.string.sr_record_prepareing), Toast.LENGTH_SHORT).show();
                    } else {
                        startRecording();
                    }
                }

                @Override
                public void onMenuClick() {
                    //最小化到侧边
                    dockMainWindow();
                }

                @Override
                public void onToolsClick() {
                    // Docks the panel first, then toggles the tools window.
                    onMenuClick();
                    //弹出画笔工具栏
                    showToolsWindow();
                }
            }, layoutParams);
        }
        if (floatWindow == null) {
            floatWindow = new FloatWindow(appContext.getApplicationContext(), new FloatWindow.FloatWindowListener() {
                @Override
                public void onClick() {
                    windowManager.removeViewImmediate(floatWindow);
                    currentView = null;
                    DisplayMetrics dm = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getRealMetrics(dm);
                    final int width = dm.widthPixels;
                    // The panel is 40% of the screen width, capped at 480 px: 1080 px gives 432,
                    // and 1440 px gives 576, which is capped to 480.
                    int size = (int) (width * 0.4F);
                    final int maxSize = 480;
                    if (size > maxSize) {
                        size = maxSize;
                    }
                    layoutParams.width = size;
                    layoutParams.height = size;
                    layoutParams.x = width - size;
                    // Moves up by half the size difference so the panel centres on the button:
                    // with size 432 and button 70, y drops by 181.
                    layoutParams.y = layoutParams.y - (layoutParams.height - buttonHeight) / 2;
                    // The shadow gets its own full-screen params, while the panel keeps using the
                    // shared layoutParams.
                    WindowManager.LayoutParams para = Global.createWindowParams();
                    para.width = WindowManager.LayoutParams.MATCH_PARENT;
                    para.height = WindowManager.LayoutParams.MATCH_PARENT;
                    windowManager.addView(shadowWindow, para);
                    replaceView(mainWindow);
                }
            }, layoutParams);
        }

        layoutParams.width = buttonWidth;
        layoutParams.height = buttonHeight;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(dm);

        layoutParams.x = dm.widthPixels - layoutParams.width;
        // For example, a 1920 px tall screen and a 70 px button give y = 890.
        layoutParams.y = dm.heightPixels / 2 - layoutParams.height;

        replaceView(floatWindow);

        active = true;

        updateRecording();
        updatePaused();
        updateProgress();
    }

    private void startRecording() {
        SdkEntry.startFullScreenRecording(appContext);
        // Resets progress to 0 after asking SdkEntry to start full-screen recording.
        setProgress(0);
    }

    public void destroy() {
        active = false;
        if (windowManager != null && currentView != null) {
            // The shadow is attached only while the panel is shown, so it is removed only in that
            // case.
            if (currentView == mainWindow && shadowWindow != null) {
                windowManager.removeViewImmediate(shadowWindow);
            }
            windowManager.removeViewImmediate(currentView);
            currentView = null;
        }
        // Only the button and the panel are dropped; shadowWindow, paintWindow and toolsWindow
        // keep their instances for a later setup.
        floatWindow = null;
        mainWindow = null;
        if (configReceiver != null) {
            try {
                appContext.getApplicationContext().unregisterReceiver(configReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            configReceiver = null;
        }
    }

    public boolean isActive() {
        return active;
    }

    public void closePaintWindow() {
        if (paintWindow != null && paintWindow.isWindowShown()) {
            paintWindow.hide();
        }
    }

    public void setPaused(boolean isPaused) {
        this.paused = isPaused;
        updatePaused();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateProgress();
    }

    public void setRecording(boolean isRecording) {
        this.recording = isRecording;
        updateRecording();
    }

    public void setup(Context context) {
        buttonHeight = context.getResources().getDimensionPixelSize(R.dimen.float_button_height);
        buttonWidth = context.getResources().getDimensionPixelSize(R.dimen.float_button_width) + context.getResources().getDimensionPixelSize(R.dimen.sr_float_padding_right);
        initWindows(context);
        showFloatWindows();
        active = true;

        configReceiver = new ConfigReceiver() {
            @Override
            public void onConfigChanged() {
                // On a configuration change only the docked button is repositioned, and only while
                // the control is active and the button is the shown view.
                if (floatWindow != null && isActive() && currentView == floatWindow) {
                    floatWindow.resetPosition();
                }
            }
        };
        context.getApplicationContext().registerReceiver(configReceiver, new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    public void restoreView() {
        // Docks the panel when the control is active and the panel, not the button, is shown.
        if (active && windowManager != null && currentView != null && floatWindow != currentView) {
            dockMainWindow();
        }
    }
}
