/*
 * download shows a cached bitmap at once, or clears the view and hands the URL to a shared pool. A
 * pool thread fetches and decodes the image, then posts back to the main thread. There it is
 * cached and set only if the view's tag still holds that URL.
 */
package com.syterio.in.android.oring.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads thumbnails into list rows. Images are fetched on background threads and kept in a small
 * memory cache. A recycled row shows only the image of the URL it was last given.
 */
public class ImageDownloader {

	private static final String TAG = "ImageDownloader";
	private static final int TIMEOUT_MS = 10000;
	private static final int CACHE_BYTES = 4 * 1024 * 1024;

	/**
	 * Static, so all downloaders share three threads; further requests wait in the pool's queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, TAG);
					t.setDaemon(true);
					return t;
				}
			});

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Capacity is counted in bytes through sizeOf. A 200×200 ARGB_8888 bitmap takes 160,000 bytes,
	 * so about 26 fit in 4 MiB before the least recently used one is dropped.
	 */
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_BYTES) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/**
	 * Shows the image at url in imageView. Until it arrives, or when it cannot be fetched, the view
	 * shows no image. Must be called on the UI thread.
	 */
	public void download(final String url, final ImageView imageView) {
		// The tag is set first, so an earlier fetch for this view finds a different tag and leaves
		// the view alone.
		imageView.setTag(url);
		Bitmap cached = url == null ? null : cache.get(url);
		imageView.setImageBitmap(cached);
		if (url == null || cached != null) {
			return;
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				// Nothing is cached on failure, so the next call for this URL tries again.
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Cached even when the view has moved on, so a row that later shows this
						// URL gets it at once.
						cache.put(url, bitmap);
						// The row may have been reused for another URL meanwhile.
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Returns null for any failure or a non-200 answer. */
	private static Bitmap fetch(String url) {
		HttpURLConnection connection = null;
		try {
			// openConnection on a non-HTTP URL returns another connection type; the cast then
			// fails and is caught below.
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
				return null;
			}
			InputStream in = new BufferedInputStream(connection.getInputStream());
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException | ClassCastException e) {
			Log.w(TAG, "Could not fetch " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
