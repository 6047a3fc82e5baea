/*
 * Stand-in for the image loading library com.imageload, which no registry serves: a small loader that
 * fetches a picture over HTTP off the main thread and shows it, with only the members the app calls.
 */
package com.imageload.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {

	public interface ImageLoadCallback {
		void imageLoadFinish(ImageView imageView, Bitmap bitmap, String imagePath);
	}

	public ImageLoader(Context context, Object options) {
	}

	/** Shows defaultResId (when not 0) at once, then the picture at url once it has come. */
	public void display(final String url, final ImageView view, int defaultResId,
			final ImageLoadCallback callback) {
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(url).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					Log.e("ImageLoader", "load failed: " + url, e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
				if (callback != null) {
					callback.imageLoadFinish(view, bitmap, url);
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
