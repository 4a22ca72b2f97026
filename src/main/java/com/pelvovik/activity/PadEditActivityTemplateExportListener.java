/*
 * Receives the result of a template export started from PadEditActivity and applies it on the UI
 * thread. On failure the editor stays open and shows the error. On success the stored template
 * path is replaced with the new one and the screen closes.
 */
package com.pelvovik.activity;

import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.utils.AppConfiguration;
import com.alvaza.base.lib.utils.FileUtils;

class PadEditActivityTemplateExportListener
        implements ExportHandler.ExportTemplateListener {
    final PadEditActivity activity;

    PadEditActivityTemplateExportListener(PadEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final String content) {
        // Failure keeps the user on this screen: hide the loader, refresh the editor and show the
        // error text.
        activity.runOnUiThread(() -> {
            activity.hideLoading();
            activity.onRefresh(true);
            activity.onToast(content);
        });
    }

    @Override
    public void onSuccess(final TemplateInfo templateInfo) {
        activity.runOnUiThread(() -> {
            // The old folder is deleted before setTemplatePath overwrites the stored path; in the
            // reverse order the new template would be deleted.
            FileUtils.deleteAll(AppConfiguration.getTemplatePath());
            activity.hideLoading();
            activity.onToast(activity.getString(R.string.save_template_complete));
            AppConfiguration.setTemplatePath(templateInfo.getPath());
            activity.onBackPressed();
        });
    }
}
