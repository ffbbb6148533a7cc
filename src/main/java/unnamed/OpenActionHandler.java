/*
 * Turns an open message into an AdOpenAction whose type depends on parameter "a": "webapp" stays
 * webapp, and any other value becomes intent.
 */
package unnamed;

import android.webkit.WebView;

import com.google.ads.AdActivity;

import java.util.HashMap;

public final class OpenActionHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController adController, HashMap<String, String> params, WebView webView)
  {
    String action = params.get("a");
    // When "a" is missing, handling stops here and AdActivity.a is not called.
    if (action == null)
      com.google.ads.util.b.a("Could not get the action parameter for open GMSG.");
    else if (action.equals("webapp"))
      AdActivity.a(adController, new AdOpenAction("webapp", params));
    else
      AdActivity.a(adController, new AdOpenAction("intent", params));
  }
}
