/*
 * Reads applicationTimeout from the params and hands it to the controller in milliseconds; a
 * missing key leaves the timeout unchanged.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class TimeoutHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController adController, HashMap<String, String> params, WebView webView)
  {
    String timeout = params.get("applicationTimeout");
    if (timeout != null)
    {
      // For example, "2.5" becomes 2500, and the long cast drops any part under a millisecond.
      try
      {
        // The timeout is given in seconds; the controller takes milliseconds.
        adController.setApplicationTimeout((long)(Float.parseFloat(timeout) * 1000.0F));
      }
      catch (NumberFormatException e)
      {
        com.google.ads.util.b.b("Trying to set applicationTimeout to invalid value: " + timeout, e);
      }
    }
  }
}
