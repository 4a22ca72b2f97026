/*
 * Hosts TemplateLocalFragment on a screen titled with the local-template string and reports back
 * to its caller with an OK result. The fragment's onMake sends back a make_edit flag, back presses
 * go to the fragment first, and an OK result under CODE_DETAIL is passed straight through.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.TemplateLocalFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class TemplateLocalActivity extends BaseActivity {
    public static final int CODE_DETAIL = 200;

    public static void newInstance(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TemplateLocalActivity.class), requestCode);
        // The fade pair replaces the default transition, and the same pair is used when a detail
        // result closes this screen.
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    private TemplateLocalFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_local);
        initView();
        init();
    }

    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnExport).setVisibility(View.GONE);
        TextView titleView = $(R.id.tvTitle);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(getString(R.string.template_local));
    }

    private void init() {
        mFragment = TemplateLocalFragment.newInstance();
        mFragment.setListener(new TemplateLocalFragment.AEPageListener() {
            @Override
            public void onMake() {
                backEdit();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onDown() {

            }
        });
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, mFragment).commitAllowingStateLoss();
    }

    private void backEdit() {
        Intent intent = new Intent();
        intent.putExtra("make_edit", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back itself unless it returns -1, in which case the activity closes
        // normally.
        if (mFragment.onBackPressed() == -1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_DETAIL && resultCode == RESULT_OK) {
            // Forwards the detail screen's data unchanged, so the caller receives the same result
            // extras.
            setResult(RESULT_OK, data);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            finish();
        }
    }
}
