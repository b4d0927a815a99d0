/*
 * Routes lifecycle events to AppOpenManager: only a non-onAny ON_START reaches owner.onStart, and
 * when a logger is supplied, the call runs only if logger.approveCall allows it.
 */
package com.aldaren.auto.blurcamera;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Adapter for requests to the {@link AppOpenManager} lifecycle observer.
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
	final AppOpenManager owner;

	AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
		this.owner = owner;
	}

	@Override
	public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
		boolean hasLogger = logger != null;
		// The observer has no ON_ANY handler, so onAny dispatches end here.
		if (onAny) {
			return;
		}
		if (event == Lifecycle.Event.ON_START) {
			if (!hasLogger || logger.approveCall("onStart", 1)) {
				this.owner.onStart();
			}
		}
	}
}
