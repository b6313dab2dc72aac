package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.app.tgtg.R;

/** The loading row at the end of a paged list (layout recycler_item_loading). */
public final class RecyclerItemLoadingBinding {
    private final View rootView;

    private RecyclerItemLoadingBinding(View rootView) {
        this.rootView = rootView;
    }

    public View getRoot() {
        return rootView;
    }

    public static RecyclerItemLoadingBinding inflate(LayoutInflater inflater) {
        return new RecyclerItemLoadingBinding(inflater.inflate(R.layout.recycler_item_loading, null, false));
    }
}
