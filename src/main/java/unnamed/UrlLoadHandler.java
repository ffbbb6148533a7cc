/*
 * Builds a message with the url and afma_notify_dt params and passes it to b.c, then forwards the
 * url to the controller's AdUrlListener if one is set.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class UrlLoadHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController adController, HashMap<String, String> params, WebView webView)
  {
    String url = params.get("url");
    StringBuilder message = new StringBuilder();
    message.append("Received ad url: <");
    // StringBuilder writes a missing url or afma_notify_dt as the text "null".
    message.append("\"url\": \"").append(url).append("\", ");
    String afmaNotifyDt = params.get("afma_notify_dt");
    message.append("\"afmaNotifyDt\": \"").append(afmaNotifyDt).append("\"");
    message.append(">");
    com.google.ads.util.b.c(message.toString());
    AdUrlListener adUrlListener = adController.getAdUrlListener();
    if (adUrlListener != null)
      adUrlListener.onAdUrlReceived(url);
  }
}
