package compat;

import android.webkit.WebSettings;
import android.widget.ImageButton;

/** Stand-in for the API 26 compat helpers: Safe Browsing for the WebView, a tooltip from the description. */
public final class Api26Helper {
  public static void configureSettings(WebSettings settings) { settings.setSafeBrowsingEnabled(true); }

  public static void decorateButton(ImageButton button) { button.setTooltipText(button.getContentDescription()); }
}
