package unnamed;

import android.webkit.WebView;

import com.google.ads.AdActivity;

import java.util.HashMap;

public final class OpenActionHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController paramAdController, HashMap<String, String> paramHashMap, WebView paramWebView)
  {
    String str = paramHashMap.get("a");
    // A missing action opens nothing. Any value other than "webapp", including unknown ones, is
    // treated as "intent".
    if (str == null)
      com.google.ads.util.b.a("Could not get the action parameter for open GMSG.");
    else if (str.equals("webapp"))
      AdActivity.a(paramAdController, new AdOpenAction("webapp", paramHashMap));
    else
      AdActivity.a(paramAdController, new AdOpenAction("intent", paramHashMap));
  }
}
