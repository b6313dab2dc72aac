package animation;

import android.view.animation.Interpolator;

/**
 * An interpolator where the rate of change is an approximation of the lookup tables provided in the
 * constructor. The output is interpolated between the two closest values in the table.
 */
public abstract class LookupInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // Spacing between table entries over the range 0 to 1; five values give a step of 0.25.
        this.step = 1f / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs outside 0 to 1 are clamped to the end values.
        if (input >= 1) {
            return 1;
        }
        if (input <= 0) {
            return 0;
        }

        // Capping at length - 2 keeps position + 1 in range. With five values, input 0.6 gives
        // position 2 and weight 0.4.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float difference = input - quantized;

        float weight = difference / step;
        return (values[position + 1] - values[position]) * weight + values[position];
    }
}
