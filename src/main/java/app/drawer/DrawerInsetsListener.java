package app.drawer;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Stores the system window insets on the DrawerLayout and lets it draw
 * only when there is a top inset or a background.
 */
public class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
    public DrawerInsetsListener(DrawerLayout layout) {}

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DrawerLayout layout = (DrawerLayout) view;
        boolean inIme = insets.getSystemWindowInsetTop() > 0;
        layout.setChildInsets(insets, inIme);
        // The view must draw when there is a top inset or a background; with neither, drawing is
        // skipped. The flag is true whenever getSystemWindowInsetTop() > 0.
        layout.setWillNotDraw(!inIme && layout.getBackground() == null);
        layout.requestLayout();
        // Consuming the system window insets means they are not passed on to the drawer's
        // children.
        return insets.consumeSystemWindowInsets();
    }
}
