package com.aldaren.auto.blurcamera;

/**
 * Holds the attribute array of the TemplateView styleable, read by okioAdBIgView and okioExitView;
 * index 0 is the template layout.
 */
public final class Styleable {
	public static final int[] TemplateView = R.styleable.TemplateView;

	private Styleable() {
	}
}
