/*
 * Drains the main looper and compares the loader pool's finished and scheduled task counts,
 * repeating until both are quiet.
 */
package com.velmetra.fishloggerlite.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/** Runs the main looper until the support loaders' queries on their worker threads are done. */
final class Loaders {
	static void idle() throws Exception {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		ThreadPoolExecutor loads = ReflectionHelpers.getStaticField(
				Class.forName("android.support.v4.content.ModernAsyncTask"), "THREAD_POOL_EXECUTOR");
		int quiet = 0;
		for (long end = System.currentTimeMillis() + 30000; quiet < 2 && System.currentTimeMillis() < end; Thread.sleep(5)) {
			main.idle();
			// Two quiet passes in a row are required, as a finished task may still post to the
			// looper; 30 seconds caps the wait.
			quiet = loads.getCompletedTaskCount() == loads.getTaskCount() && main.isIdle() ? quiet + 1 : 0;
		}
	}
}
