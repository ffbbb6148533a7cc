/*
 * Stands in for the ad SDK's controller of one shown ad: it can be closed, keeps the time the ad
 * may hold the app and the listener told of ad urls.
 */
package unnamed;

public class AdController {
	private final AdUrlListener adUrlListener;
	private long applicationTimeout = 60000L;
	private boolean closed;

	public AdController(AdUrlListener adUrlListener) {
		this.adUrlListener = adUrlListener;
	}

	public void close() {
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}

	public void setApplicationTimeout(long milliseconds) {
		applicationTimeout = milliseconds;
	}

	public long getApplicationTimeout() {
		return applicationTimeout;
	}

	public AdUrlListener getAdUrlListener() {
		return adUrlListener;
	}
}
