/*
 * Shared stateless touch listener that triggers the touched view's click, then hides it.
 */
package app.main;

import android.view.MotionEvent;
import android.view.View;

public final class HideOnTouchListener
implements View.OnTouchListener {
    public static final HideOnTouchListener INSTANCE = new HideOnTouchListener();

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.performClick();
        view.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
