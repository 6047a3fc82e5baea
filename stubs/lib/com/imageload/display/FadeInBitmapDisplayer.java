/*
 * Stand-in for the image loading library com.imageload, which no registry serves: the fade-in the app
 * gives a picture on its first display.
 */
package com.imageload.display;

import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeInBitmapDisplayer {

	public static void animate(View view, int durationMillis) {
		AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(durationMillis);
		view.startAnimation(fadeIn);
	}
}
