/*
 * Turns a chosen invoice width and height, or a measured content height, into an Android print
 * media size.
 */
package app.invoice;

import android.print.PrintAttributes;

// Ukuran kertas faktur dalam milimeter.
public final class InvoicePageSize {
    public double widthMm;
    public double heightMm;
    public boolean autoHeight;

    // contentHeight dalam px CSS (96 per inci); ukuran media dalam mil (1/1000 inci).
    public PrintAttributes.MediaSize toMediaSize(int contentHeight) {
          final double heightMm;
        if (autoHeight) {
          if (contentHeight <= 0) throw new IllegalStateException("Tinggi faktur belum tersedia.");
          // Example: 960 px gives 960*25.4/96 = 254 mm, plus 1 mm makes 255, then the result is
          // kept within 30 to 3000 mm.
          heightMm = Math.min(3000, Math.max(30, Math.ceil((contentHeight * 25.4) / 96.0) + 1));
        } else heightMm = this.heightMm;
          // Exactly 210 by 297 mm maps to the built-in A4 size.
          if(widthMm==210&&heightMm==297)return PrintAttributes.MediaSize.ISO_A4;
          // Width is rounded and height rounded up to mils; for example, 80 mm gives 80000/25.4 =
          // 3149.6, so 3150 mils wide.
          int widthMils=(int)Math.round((widthMm*1000)/25.4), heightMils=(int)Math.ceil((heightMm*1000)/25.4);return new PrintAttributes.MediaSize("KC-"+widthMils+'-'+heightMils, "Faktur "+Math.round(widthMm)+" mm", widthMils, heightMils);
        }
}
