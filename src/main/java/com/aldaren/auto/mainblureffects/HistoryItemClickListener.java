package com.aldaren.auto.mainblureffects;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for history grid items.
 * Handles clicking on a history item to view/share the photo.
 */
class HistoryItemClickListener implements View.OnClickListener {
    // Instance fields
    final HistorySaveActivity.HistoryAdapter owner;
    final int position;

    /**
     * Constructs a new history item click listener.
     * @param owner The adapter that owns this listener
     * @param position Position of the clicked item
     */
    HistoryItemClickListener(HistorySaveActivity.HistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    /**
     * position indexes paths, which is filePaths in the same order as thumbnails, so a tap opens
     * the file behind that thumbnail.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.owner, PointBlurShareActivity.class);
        intent.putExtra("uri", owner.paths.get(position));
        // Tells the share screen it was opened from history.
        intent.putExtra("activity", "HistoryActivity");
        owner.owner.startActivity(intent);
    }
}
