/*
 * Inflates list_item_view with no parent and keeps five views the list fills, each found once by
 * id in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.tgtg.R;
import com.app.tgtg.customview.FavoriteIconView;

/** Views of layout list_item_view that the list binds by field. */
public final class ListItemViewBinding {
    private final View rootView;
    public final ImageView ivStoreCoverImage;
    public final TextView tvStoreName;
    public final TextView tvItemName;
    public final TextView tvPrice;
    public final FavoriteIconView favIcon;

    private ListItemViewBinding(View rootView) {
        this.rootView = rootView;
        this.ivStoreCoverImage = rootView.findViewById(R.id.ivStoreCoverImage);
        // Field and id names differ here: tvStoreName is R.id.storeName and tvItemName is
        // R.id.itemName.
        this.tvStoreName = rootView.findViewById(R.id.storeName);
        this.tvItemName = rootView.findViewById(R.id.itemName);
        this.tvPrice = rootView.findViewById(R.id.tvPrice);
        this.favIcon = rootView.findViewById(R.id.favIcon);
    }

    public View getRoot() {
        return rootView;
    }

    public static ListItemViewBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's XML layout_width and layout_height become no LayoutParams;
        // the view it is later added to supplies defaults.
        return new ListItemViewBinding(inflater.inflate(R.layout.list_item_view, null, false));
    }
}
