/*
 * Inflates location_header_view and keeps one LinearLayout, two ImageViews and three TextViews,
 * each found once by id in the private constructor. inflate is the only way in: it builds the
 * header detached and adds it to parent itself when asked, so getRoot returns the header either
 * way.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.tgtg.R;

/** Views of layout location_header_view. */
public final class LocationHeaderViewBinding {
    private final View rootView;
    public final LinearLayout discoverLocationPicker;
    public final ImageView ivDiscoverUserProfile;
    public final ImageView ivLocationIcon;
    public final TextView tvDistance;
    public final TextView tvLocation;
    public final TextView title;

    private LocationHeaderViewBinding(View rootView) {
        this.rootView = rootView;
        this.discoverLocationPicker = rootView.findViewById(R.id.discoverLocationPicker);
        this.ivDiscoverUserProfile = rootView.findViewById(R.id.ivDiscoverUserProfile);
        this.ivLocationIcon = rootView.findViewById(R.id.ivLocationIcon);
        this.tvDistance = rootView.findViewById(R.id.tvDistance);
        this.tvLocation = rootView.findViewById(R.id.tvLocation);
        this.title = rootView.findViewById(R.id.title);
    }

    public View getRoot() {
        return rootView;
    }

    public static LocationHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching still turns the root's layout_ attributes into
        // LayoutParams of parent's type.
        View view = inflater.inflate(R.layout.location_header_view, parent, false);
        if (attachToParent) {
            // parent must be non-null on this path.
            parent.addView(view);
        }
        return new LocationHeaderViewBinding(view);
    }
}
