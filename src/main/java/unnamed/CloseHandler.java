package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class CloseHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController paramAdController, HashMap<String, String> paramHashMap, WebView paramWebView)
  {
    // The parameters and web view are ignored; every close message closes the controller.
    paramAdController.close();
  }
}
