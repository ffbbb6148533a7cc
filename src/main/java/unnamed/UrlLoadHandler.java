package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class UrlLoadHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController paramAdController, HashMap<String, String> parramHashMap, WebView paramWebView)
  {
    // A missing key yields null, which StringBuilder appends as the text "null", so the log line
    // is still built.
    String str1 = parramHashMap.get("url");
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("Received ad url: <");
    localStringBuilder.append("\"url\": \"").append(str1).append("\", ");
    String str2 = parramHashMap.get("afma_notify_dt");
    localStringBuilder.append("\"afmaNotifyDt\": \"").append(str2).append("\"");
    localStringBuilder.append(">");
    com.google.ads.util.b.c(localStringBuilder.toString());
    AdUrlListener localAdUrlListener = paramAdController.getAdUrlListener();
    // The listener is optional; without one the url is only logged.
    if (localAdUrlListener != null)
      localAdUrlListener.onAdUrlReceived(str1);
  }
}
