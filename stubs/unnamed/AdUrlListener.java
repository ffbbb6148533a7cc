/*
 * Stands in for the ad SDK's listener that is told the url of a loaded ad.
 */
package unnamed;

public interface AdUrlListener {
	void onAdUrlReceived(String url);
}
