package com.pelvovik.activity;

import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.utils.AppConfiguration;
import com.alvaza.base.lib.utils.FileUtils;

class PadEditActivity$18
        implements ExportHandler.ExportTemplateListener {
    final PadEditActivity this$0;

    PadEditActivity$18(PadEditActivity flowoutexamplewaterpatchactivity) {
        this$0 = flowoutexamplewaterpatchactivity;
    }

    @Override
    public void onFailure(final String content) {
        // Failure keeps the user on this screen: hide the loader, refresh the editor and show the
        // error text.
        this$0.runOnUiThread(() -> {
            this$0.hideLoading();
            this$0.onRefresh(true);
            this$0.onToast(content);
        });
    }

    @Override
    public void onSuccess(final TemplateInfo templateInfo) {
        this$0.runOnUiThread(() -> {
            FileUtils.deleteAll(AppConfiguration.getTemplatePath());
            this$0.hideLoading();
            this$0.onToast(this$0.getString(R.string.save_template_complete));
            AppConfiguration.setTemplatePath(templateInfo.getPath());
            this$0.onBackPressed();
        });
    }
}
