package com.aldaren.auto.blurcamera;

import android.view.MenuItem;
import android.widget.PopupMenu;

class ShowMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
	final ShowMenuClickListener listener;

	ShowMenuItemClickListener(ShowMenuClickListener showMenuClickListener) {
		this.listener = showMenuClickListener;
	}

	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		// The blur_camera menu holds one item: the shape blur screen.
		this.listener.activity.openShapeBlurActivity();
		return true;
	}
}
