package com.aldaren.auto.mainblureffects;

import android.app.ProgressDialog;
import android.widget.GridView;

/**
 * Background task for loading the photo history.
 * Prepares the grid view and its adapter with saved photos.
 */
class HistoryLoadTask implements Runnable {
    // Context
    final HistorySaveActivity activity;
    final ProgressDialog dialog;

    /**
     * Constructs a new history load task.
     * @param activity Parent activity reference
     * @param dialog Progress dialog to show loading state
     */
    HistoryLoadTask(HistorySaveActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Runs on a worker thread so that decoding every saved file does not block the UI thread.
     */
    @Override
    public void run() {
        try {
            activity.loadHistory();
            activity.context = activity;
            activity.gridView = (GridView) activity.findViewById(R.id.gridView);
            // The adapter keeps a reference to filePaths itself, so positions line up with the
            // thumbnails filled in the same loadHistory pass.
            activity.adapter = activity.new HistoryAdapter(
                activity.context, 
                activity.filePaths
            );
            // Keep the dialog shown briefly
            Thread.sleep(1000);
        } catch (Exception exception) {
            // Errors are ignored; the dialog is dismissed regardless
        }
        // Dismissal always happens, even after a failure. That fires the dismiss listener that
        // attaches the adapter, which may still be null.
        dialog.dismiss();
    }
}
