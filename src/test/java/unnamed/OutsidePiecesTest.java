/*
 * Checks, under Robolectric, how the ad message handlers act on one shared AdController, and how
 * the Google+ client passes registrations through to its ch implementation. Each test builds
 * parameter maps with params and hands them to a handler. It then reads the controller, the last
 * action AdActivity kept, the url captured in received, or the "Ads" lines that ShadowLog
 * recorded. AdActivity keeps its last action in static fields, so later expectations in
 * openActionWebappElseIntent rest on the calls made before them in that test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.ads.AdActivity;
import com.google.android.gms.a.c;
import com.google.android.gms.a.d;
import com.google.android.gms.internal.ch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class OutsidePiecesTest {
	/**
	 * A one-slot array, so the anonymous listener below can store the url it is told and
	 * adUrlGoesToTheListener can read it back.
	 */
	private final String[] received = new String[1];
	private final AdController controller = new AdController(new AdUrlListener() {
		@Override
		public void onAdUrlReceived(String url) {
			received[0] = url;
		}
	});

	/**
	 * Pairs up alternate arguments as key and value, so params("a", "webapp") maps a to webapp; an
	 * odd count makes keyValues[i + 1] run past the end and throw.
	 */
	private static HashMap<String, String> params(String... keyValues) {
		HashMap<String, String> params = new HashMap<String, String>();
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	/**
	 * A substring match over every message logged under the tag "Ads", so a longer message still
	 * counts.
	 */
	private static boolean logged(String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void closeAndNoOp() {
		new NoOpHandler().handle(controller, params("a", "webapp"), null);
		assertFalse(controller.isClosed());
		new CloseHandler().handle(controller, params(), null);
		assertTrue(controller.isClosed());
	}

	@Test
	public void openActionWebappElseIntent() {
		HashMap<String, String> webapp = params("a", "webapp", "u", "http://127.0.0.1/ad");
		new OpenActionHandler().handle(controller, webapp, null);
		assertSame(controller, AdActivity.getLastController());
		assertEquals("webapp", AdActivity.getLastAction().getType());
		assertSame(webapp, AdActivity.getLastAction().getParams());

		new OpenActionHandler().handle(controller, params("a", "other"), null);
		assertEquals("intent", AdActivity.getLastAction().getType());

		// Without an action nothing is opened
		new OpenActionHandler().handle(controller, params(), null);
		// Still "intent" from the previous call, since the static last action in AdActivity was
		// left unchanged when no action parameter was given.
		assertEquals("intent", AdActivity.getLastAction().getType());
		assertTrue(logged("Could not get the action parameter"));
	}

	@Test
	public void timeoutInSecondsBadValueKeepsTheOld() {
		new TimeoutHandler().handle(controller, params("applicationTimeout", "2.5"), null);
		// The value "2.5" is read as seconds and stored as 2500 milliseconds; the bad value and
		// the missing key that follow leave it there.
		assertEquals(2500L, controller.getApplicationTimeout());
		new TimeoutHandler().handle(controller, params("applicationTimeout", "soon"), null);
		new TimeoutHandler().handle(controller, params(), null);
		assertEquals(2500L, controller.getApplicationTimeout());
		assertTrue(logged("invalid value: soon"));
	}

	@Test
	public void adUrlGoesToTheListener() {
		new UrlLoadHandler().handle(controller, params("url", "http://127.0.0.1/ad", "afma_notify_dt", "7"), null);
		assertEquals("http://127.0.0.1/ad", received[0]);
		assertTrue(logged("\"url\": \"http://127.0.0.1/ad\", \"afmaNotifyDt\": \"7\""));

		// Without a listener the url is only logged
		new UrlLoadHandler().handle(new AdController(null), params("url", "x"), null);
		assertTrue(logged("\"url\": \"x\""));
	}

	@Test
	public void plusClientForwardsToItsImplementation() {
		com.google.android.gms.plus.a client = new com.google.android.gms.plus.a(new ch());
		c callbacks = new c() {
		};
		d listener = new d() {
		};
		// ch.a() returns false, so the client reports that it is not connected.
		assertFalse(client.a());
		client.a(callbacks);
		client.a(listener);
		// Callbacks and listeners are kept in separate lists, so removing the callbacks below
		// leaves the listener registered.
		assertTrue(client.b(callbacks));
		assertTrue(client.b(listener));
		client.c(callbacks);
		assertFalse(client.b(callbacks));
		assertTrue(client.b(listener));
		client.c(listener);
		assertFalse(client.b(listener));
	}
}
