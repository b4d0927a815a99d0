/*
 * Opens a popup menu anchored to the landing activity's moreLayout, inflated from the blur_camera
 * menu, and routes item picks to a ShowMenuItemClickListener that holds this listener.
 */
package com.aldaren.auto.blurcamera;

import android.view.View;
import android.widget.PopupMenu;

class ShowMenuClickListener implements View.OnClickListener {
	final LandingActivity activity;

	ShowMenuClickListener(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void onClick(View view) {
		PopupMenu popupMenu = new PopupMenu(this.activity, this.activity.moreLayout);
		popupMenu.getMenuInflater().inflate(R.menu.blur_camera, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new ShowMenuItemClickListener(this));
		popupMenu.show();
	}
}
