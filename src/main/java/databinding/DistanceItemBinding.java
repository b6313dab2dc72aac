/*
 * Inflates distance_item and keeps its toggle and text, each found once by id. inflate never lets
 * the inflater attach; it adds the row to parent itself when asked, so getRoot returns the row
 * rather than the parent either way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.tgtg.R;

/** Views of layout distance_item. */
public final class DistanceItemBinding {
    private final View rootView;
    public final ToggleButton tbCheckButton;
    public final TextView tvDistanceText;

    private DistanceItemBinding(View rootView) {
        this.rootView = rootView;
        this.tbCheckButton = rootView.findViewById(R.id.tbCheckButton);
        this.tvDistanceText = rootView.findViewById(R.id.tvDistanceText);
    }

    public View getRoot() {
        return rootView;
    }

    public static DistanceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.distance_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(view);
        }
        return new DistanceItemBinding(view);
    }
}
