/*
 * Stands in for the ad SDK's handler of one message ("gmsg") sent by an ad's web view: the
 * message's parameters are handed to the ad's controller.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public interface GmsgHandler {
	void handle(AdController adController, HashMap<String, String> params, WebView webView);
}
