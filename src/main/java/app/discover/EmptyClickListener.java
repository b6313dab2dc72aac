package app.discover;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    /**
     * Shared stateless instance for any view whose clicks must be swallowed.
     */
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public final void onClick(View v) {
        // Consumes the click without doing anything.
    }
}
