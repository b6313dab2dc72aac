/*
 * Holds the paints and color stops used to draw a shadow. Setting a shadow color derives three
 * versions of that color with falling alpha, and the shadow paint takes the strongest one.
 */
package graphics.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {
   /**
    * Shared by every instance and sized to match shadowPositions, one color per stop; entries
    * start at zero.
    */
   public static final int[] shadowColors = new int[3];
   public static final float[] shadowPositions = new float[]{0.0F, 0.5F, 1.0F};
   /**
    * Sized to match gradientPositions, whose first two stops both sit at 0.0.
    */
   public static final int[] gradientColors = new int[4];
   public static final float[] gradientPositions = new float[]{0.0F, 0.0F, 0.5F, 1.0F};
   public int alphaStart;
   public int alphaMid;
   public int alphaEnd;
   public final Path path = new Path();
   public Paint clearPaint = new Paint();
   public final Paint shadowPaint = new Paint();
   public final Paint fillPaint;
   public final Paint strokePaint;

   public ShadowPainter() {
      // Runs before fillPaint is assigned, which is fine because it only touches shadowPaint and
      // the alpha fields, and field initializers have already set those.
      this.setShadowColor(-16777216);
      this.clearPaint.setColor(0);
      this.fillPaint = new Paint(4);
      this.fillPaint.setStyle(Paint.Style.FILL);
      // Copies fillPaint's settings, so this paint also starts with the FILL style.
      this.strokePaint = new Paint(this.fillPaint);
   }

   public void setShadowColor(int shadowColor) {
      // setAlphaComponent keeps the color's RGB and replaces only its alpha, in the range 0 to
      // 255; the three steps here are 68, then 20, then 0.
      this.alphaStart = ColorUtils.setAlphaComponent(shadowColor, 68);
      this.alphaMid = ColorUtils.setAlphaComponent(shadowColor, 20);
      this.alphaEnd = ColorUtils.setAlphaComponent(shadowColor, 0);
      this.shadowPaint.setColor(this.alphaStart);
   }

}
