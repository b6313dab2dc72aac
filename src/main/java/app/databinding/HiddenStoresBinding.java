/*
 * Inflates the hidden-stores layout and keeps typed references to its views. inflate builds the
 * tree with no parent, and the private constructor looks every view up once from that root, so the
 * fields never change. The toolbar's views are grouped in the nested Toolbar, which searches the
 * same whole root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.tgtg.R;

/** View binding of layout hidden_stores_activity. */
public final class HiddenStoresBinding {

    /** The toolbar: back, title and the edit button that toggles the remove mode. */
    public static final class Toolbar {
        public final View backButton;
        public final TextView title;
        public final View editButton;

        Toolbar(View root) {
            backButton = root.findViewById(R.id.backButton);
            title = root.findViewById(R.id.title);
            editButton = root.findViewById(R.id.editButton);
        }
    }

    public final View root;
    public final Toolbar toolbar;
    public final TextView hint;
    public final View divider;
    public final RecyclerView list;
    public final View container;
    public final TextView emptyText;
    public final Button unlockButton;

    private HiddenStoresBinding(View root) {
        this.root = root;
        toolbar = new Toolbar(root);
        hint = root.findViewById(R.id.hint);
        divider = root.findViewById(R.id.divider);
        list = root.findViewById(R.id.hiddenStoresList);
        container = root.findViewById(R.id.container);
        emptyText = root.findViewById(R.id.emptyText);
        unlockButton = root.findViewById(R.id.btnUnlockStore);
    }

    public static HiddenStoresBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root is returned detached and gets no
        // layout params from a parent; the caller must attach root itself.
        return new HiddenStoresBinding(inflater.inflate(R.layout.hidden_stores_activity, null, false));
    }
}
