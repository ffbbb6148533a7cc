package unnamed;

import android.webkit.WebView;

import java.util.HashMap;

public final class TimeoutHandler
  implements GmsgHandler
{
  @Override
  public final void handle(AdController paramAdController, HashMap<String, String> paramHashMap, WebView paramWebView)
  {
    String str1 = paramHashMap.get("applicationTimeout");
    // An absent key leaves the current timeout unchanged.
    if (str1 != null)
    {
      // For example, "2.5" becomes 2500; the cast to long drops any fraction of a millisecond.
      try
      {
        // The timeout is given in seconds; the controller takes milliseconds.
        paramAdController.setApplicationTimeout((long)(Float.parseFloat(str1) * 1000.0F));
      }
      catch (NumberFormatException localNumberFormatException)
      {
        // A malformed number is only logged, and the previous timeout stays.
        String str2 = "Trying to set applicationTimeout to invalid value: " + str1;
        com.google.ads.util.b.b(str2, localNumberFormatException);
      }
    }
  }
}
