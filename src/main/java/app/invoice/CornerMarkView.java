/*
 * Draws four rounded corner marks inset from the view's edges, using the activity only to turn dp
 * sizes into pixels.
 */
package app.invoice;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.calbelor.kckasirselling.MainActivity;

    public final class CornerMarkView extends View {
  public final MainActivity activity;

  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

  public CornerMarkView(MainActivity activity, MainActivity context) {
    super(context);
    this.activity = activity;
    }

    // Empat sudut bingkai bidik pemindai.
    @Override public final void onDraw(Canvas c) {
      super.onDraw(c); paint.setColor(Color.rgb(169,236,195));
    paint.setStrokeWidth(activity.dp(3.0f)); paint.setStrokeCap(Paint.Cap.ROUND);
    // Corners sit at 12% and 88% of the width and 14% and 86% of the height; at 1000 by 800 px
    // that gives L=120, R=880, T=112, B=688, and each corner is two strokes of length s pointing
    // inward.
    float L= getWidth()*.12f,R=getWidth()*.88f,T=getHeight()*.14f,B=getHeight()*.86f,s=activity.dp(22.0f); c.drawLine(L,T,L+s,T,paint);
      c.drawLine(L,T,L,T+s,paint); c.drawLine(R,T,R-s,T,paint);
      c.drawLine(R,T,R,T+s,paint);
    c.drawLine(L,B,L+s,B,paint); c.drawLine(L,B,L,B-s,paint);
      c.drawLine(R,B,R-s,B,paint); c.drawLine(R,B,R,B-s,paint);
    }
}
