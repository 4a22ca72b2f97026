/*
 * Relays the results of a template export to the UI thread. On failure it hides the loading view,
 * refreshes and shows the error text. On success it deletes the previously configured template
 * path, records the new template's path and leaves through back navigation.
 */
package com.pelvovik.activity;

import com.pelvovik.R;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.utils.AppConfiguration;
import com.alvaza.base.lib.utils.FileUtils;

class EditActivityTemplateExportListener implements ExportHandler.ExportTemplateListener {
    final EditActivity editActivity;

    EditActivityTemplateExportListener(EditActivity activity) {
        this.editActivity = activity;
    }

    public void onFailure(final String error) {
        this.editActivity.runOnUiThread(new Runnable() {
            public void run() {
                editActivity.hideLoading();
                editActivity.onRefresh(true);
                editActivity.onToast(error);
            }
        });
    }

    public void onSuccess(final TemplateInfo templateInfo) {
        this.editActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The old path is deleted before setTemplatePath replaces it. In the other order,
                // the new template would be deleted.
                FileUtils.deleteAll(AppConfiguration.getTemplatePath());
                editActivity.hideLoading();
                editActivity.onToast(editActivity.getString(R.string.save_template_complete));
                AppConfiguration.setTemplatePath(templateInfo.getPath());
                editActivity.onBackPressed();
            }
        });
    }
}
