/*
 * Binds the activity_profile layout. inflate creates the view tree with no parent and passes it to
 * bind, so both routes end in the same private constructor. The constructor looks up the scroll
 * view, each menu row and the version text, and builds the nested Toolbar from that same root. As
 * a result, the toolbar's ids are searched across the whole tree rather than inside the toolbar
 * view alone.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.tgtg.R;
import com.app.tgtg.customview.MenuItemView;

/** View binding of layout activity_profile. */
public final class ProfileBinding {

    /** View binding of the included toolbar. */
    public static final class Toolbar {
        public final ConstraintLayout toolbar;
        public final ImageView backButton;
        public final TextView title;

        /**
         * Takes the profile's root, not the toolbar view, so each id must be unique in the whole
         * layout for these fields to reach the toolbar's own views.
         */
        Toolbar(View root) {
            toolbar = root.findViewById(R.id.toolbar);
            backButton = root.findViewById(R.id.backButton);
            title = root.findViewById(R.id.title);
        }
    }

    public final View root;
    public final Toolbar toolbar;
    public final ScrollView svMenuItems;
    public final MenuItemView miName;
    public final MenuItemView miEmail;
    public final MenuItemView miPhoneNumber;
    public final MenuItemView miCountry;
    public final MenuItemView miNotificationSettings;
    public final MenuItemView miUnlockedStores;
    public final MenuItemView miPrivacy;
    public final MenuItemView miLogout;
    public final TextView tvVersion;

    /**
     * Every lookup happens here once, so views replaced in the tree later are not seen by these
     * fields.
     */
    private ProfileBinding(View root) {
        this.root = root;
        toolbar = new Toolbar(root);
        svMenuItems = root.findViewById(R.id.svMenuItems);
        miName = root.findViewById(R.id.miName);
        miEmail = root.findViewById(R.id.miEmail);
        miPhoneNumber = root.findViewById(R.id.miPhoneNumber);
        miCountry = root.findViewById(R.id.miCountry);
        miNotificationSettings = root.findViewById(R.id.miNotificationSettings);
        miUnlockedStores = root.findViewById(R.id.miUnlockedStores);
        miPrivacy = root.findViewById(R.id.miPrivacy);
        miLogout = root.findViewById(R.id.miLogout);
        tvVersion = root.findViewById(R.id.tvVersion);
    }

    public View getRoot() {
        return root;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_profile, null, false));
    }

    /**
     * Wraps a view tree that already exists and creates no views; calling it twice on one tree
     * gives two bindings to the same views.
     */
    public static ProfileBinding bind(View view) {
        return new ProfileBinding(view);
    }
}
