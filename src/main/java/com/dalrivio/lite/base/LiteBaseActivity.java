package com.dalrivio.lite.base;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.publik.utils.WatermarkHandler;

/**
 * Base of the lite editor screens: a title bar (back, title, next) and the export watermark over
 * the preview.
 */
public abstract class LiteBaseActivity extends AppCompatActivity {
    private WatermarkHandler mWatermarkHandler;

    public abstract ExportConfiguration getExportConfig();

    public abstract void onExportVideo();

    protected void initDemoTitleBar(int titleId) {
        ((TextView) $(R.id.tvTitle)).setText(titleId);
        $(R.id.btnLeft).setOnClickListener(v -> onBackPressed());
        $(R.id.btnRight).setOnClickListener(v -> onNextClick());
    }

    /** The "next" button of the title bar; screens start their export from here. */
    protected void onNextClick() {
        prepareExport(1);
    }

    /** Asks the host (which: type) before the export of the screen's result, which runs when the host continues it. */
    protected void prepareExport(int type) {
        BaseSdkEntry.onExport(this, type, this::onExportVideo);
    }

    protected void onToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public View $(int id) {
        return findViewById(id);
    }

    protected void showWatermark(PreviewFrameLayout layout) {
        mWatermarkHandler = new WatermarkHandler(this, layout);
    }

    protected void fixWatermarkRect() {
        if (mWatermarkHandler != null) {
            mWatermarkHandler.fixRect();
        }
    }
}
