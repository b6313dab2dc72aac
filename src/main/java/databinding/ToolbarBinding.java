/*
 * Wraps a toolbar view that already exists. bind looks up the back button and title inside it and
 * passes them, with the root, to the private constructor, which is the only way an instance is
 * made.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.tgtg.R;

/** Views of the toolbar layout: its back button and title. */
public final class ToolbarBinding {
    public final View root;
    public final ImageButton backButton;
    public final TextView title;

    private ToolbarBinding(View root, ImageButton backButton, TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.title = title;
    }

    public static ToolbarBinding bind(View view) {
        return new ToolbarBinding(view, view.findViewById(R.id.backButton), view.findViewById(R.id.title));
    }
}
