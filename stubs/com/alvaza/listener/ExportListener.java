// Stand-in for the AlvaZa editing engine SDK (com.alvaza): what an export reports; onExporting returns false to cancel it.
package com.alvaza.listener;

public interface ExportListener {
    void onExportStart();

    boolean onExporting(int progress, int max);

    void onExportEnd(int result, int extra, String info);
}
