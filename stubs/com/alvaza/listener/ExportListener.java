// Stand-in for the video engine's export listener (com.alvaza engine).
package com.alvaza.listener;

public interface ExportListener {
    void onExportStart();

    boolean onExporting(int progress, int max);

    void onExportEnd(int result, int extra, String path);
}
