/*
 * Closes the ad controller when this message arrives; params and web view go unused.
 */
package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class CloseHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController adController, HashMap<String, String> params, WebView webView)
  {
    adController.close();
  }
}
