/*
 * Accepts a message and does nothing, so the message is consumed without effect.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class NoOpHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController adController, HashMap<String, String> params, WebView webView)
  {
  }
}
