/*
 * Prints invoice HTML by loading it into an off-screen WebView and handing that view's print
 * adapter to the Android print service. printHtml checks the input, reads page-size meta tags from
 * the head and loads the page. PrintWebViewClient and PrintReadyCallback then call tryPrintPage,
 * and RetryPrint repeats that call while an auto height is still unmeasured. The webView field
 * acts as the busy marker: only one print runs at a time, and callbacks compare their view with it
 * to drop stale work.
 */
package app.invoice;

import android.app.Activity;
import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Mencetak HTML faktur lewat WebView tersembunyi dan layanan cetak Android.
public final class InvoicePrinter {
    public final Activity activity;

    /**
     * Non-null only while a print is being prepared; it is cleared on success, on failure and by
     * destroyWebView.
     */
    public WebView webView;

    // Meta ukuran faktur di dalam <head>.
    public static final Pattern SIZE_META_PATTERN =Pattern.compile("<meta\\s+name=\"kc-invoice-(width-mm|height-mm|auto-height)\"\\s+content=\"([^\"]*)\"\\s*/?>",Pattern.CASE_INSENSITIVE);

    public InvoicePrinter(Activity activity) {
      this.activity = activity;
      }

    public void destroyWebView() {
      WebView w=webView;

          // The field is cleared before teardown, so any pending callback that still holds the old
          // view fails its view==webView check.
          webView=null;
      if (w!=null) { w.stopLoading(); if (w.getParent()instanceof ViewGroup)((ViewGroup)w.getParent()).removeView(w);
            w.destroy();
          }
      }

    public void printHtml(String html, String title) {
      if(html.isEmpty()||html.length()> 2*1024*1024){Toast.makeText(activity, "Isi faktur kosong atau terlalu besar untuk dicetak.", Toast.LENGTH_LONG).show();return;}
          // While a print is already in progress, a second request returns silently.
          if(webView!=null)return;
        int head=html.indexOf("</head>"); if (head<0) { Toast.makeText(activity, "Format dokumen faktur belum dapat dicetak.", Toast.LENGTH_LONG).show(); return; }
          final InvoicePageSize size=new InvoicePageSize();
      size.widthMm=210;
          size.heightMm=297;
    // Defaults are A4. Meta tags are read only from the text before </head>, and a later tag for
    // the same key overrides an earlier one.
    java.util.regex.Matcher matcher=SIZE_META_PATTERN.matcher(html.substring(0,head)); while(matcher.find()){
          String type=matcher.group(1);
          String value=matcher.group(2);
      switch (type) {
          case "width-mm": try{
                        double requested=Double.parseDouble(value);
                      // The negated range test also rejects NaN, so NaN or any value outside 30 to
                      // 300 mm falls back to 210.
                      if(!(requested>=30&&requested<=300))
                          requested=210;
                      size.widthMm=requested;
                      } catch(NumberFormatException ignored) {
                        size.widthMm=210;
                    }
                  break;
            case "height-mm":try{
                      double requested=Double.parseDouble(value);
                    if(!(requested>=30&&requested<=3000))
                        requested=297;
                    size.heightMm = requested;
                  }catch(NumberFormatException ignored){size.heightMm=297;}
                  break;
            // Only the exact lowercase string true turns auto height on; any other value turns it
            // off.
            case "auto-height":size.autoHeight=value.equals("true");break;
          }
        }
      // Control characters become spaces. A blank title gets the default name; any other title is
      // cut to 100 characters.
      String safeTitle=title.replaceAll("\\p{Cntrl}", " ").trim();
          if(safeTitle.isEmpty())safeTitle="Faktur KC Kasir";
          else safeTitle = safeTitle.substring(0, Math.min(safeTitle.length(), 100));
      webView=new WebView(activity);
          WebSettings settings=webView.getSettings(); settings.setJavaScriptEnabled(false);
          settings.setBlockNetworkLoads(true);
          settings.setAllowContentAccess(false);
          settings.setAllowFileAccess(false);
          settings.setTextZoom(100);
          webView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
      // Page width in CSS px times screen density; for example, 80 mm at density 2 is 80*96/25.4 =
      // 302.4, times 2 = 604.7, rounded up to 605. The view is added first in the content layout
      // at 1 px tall.
      int width=(int)Math.ceil(size.widthMm*96/25.4*activity.getResources().getDisplayMetrics().density);
      ((ViewGroup)activity.findViewById(android.R.id.content)).addView(webView,0,new FrameLayout.LayoutParams(width,1));
          webView.setWebViewClient(new PrintWebViewClient(this,size,safeTitle));
      // The screen-only style is inserted before the head closes; it removes page padding and
      // margins and hides the toolbar, so the measured content height covers the invoice alone.
      webView.loadDataWithBaseURL(null,html.substring(0,head)+"<style>@media screen{html,body{padding:0!important;margin:0!important;min-height:0!important;height:auto!important}.paper.invoice{margin:0!important}.toolbar{display:none!important}}</style>"+html.substring(head),"text/html","UTF-8",null);
      webView.postDelayed(new PrintTimeoutTask(this,9,webView),15000);
      }

    // Tinggi otomatis ditunggu hingga terukur, paling banyak 15 percobaan tiap 80 ms.
    public void tryPrintPage(WebView view, InvoicePageSize size, String title, int attempt) {
      if(view!=webView)return;
      int visualHeight=view.getContentHeight();
      // Attempts 0 to 14 each wait 80 ms, so an auto height gets up to 15 retries, about 1.2 s,
      // before the print gives up.
      if(size.autoHeight&&visualHeight<=1&&attempt<15){view.postDelayed(new RetryPrint(this,view,size,title,attempt),80);return;}
          if(size.autoHeight&&visualHeight<=1){
              destroyWebView();
            Toast.makeText(activity, "Tinggi faktur belum terbaca. Coba cetak kembali.", Toast.LENGTH_LONG).show();
            return;
            }
        PrintManager manager=(PrintManager)activity.getSystemService(Context.PRINT_SERVICE);
      try{PrintAttributes attr=new PrintAttributes.Builder().setMediaSize(size.toMediaSize(visualHeight)).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();
          if(manager==null||manager.print(title,view.createPrintDocumentAdapter(title),attr)==null){
            destroyWebView();
            Toast.makeText(activity, "Layanan cetak Android belum dapat dibuka. Periksa layanan cetak di pengaturan HP.", Toast.LENGTH_LONG).show();
            return;
            }
      // On success the field is cleared and the view is only detached, not destroyed, so a new
      // print can start.
      webView=null;

          if(view.getParent()instanceof ViewGroup)((ViewGroup)view.getParent()).removeView(view);
          }catch(RuntimeException e){
          destroyWebView();
            Toast.makeText(activity, "Layanan cetak Android belum dapat dibuka. Periksa layanan cetak di pengaturan HP.", Toast.LENGTH_LONG).show();
            }
        }
}
