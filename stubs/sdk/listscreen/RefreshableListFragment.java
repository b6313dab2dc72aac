// Stand-in for an unidentified paging-list library's refreshable list fragment (not served here).
package listscreen;

import android.view.View;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class RefreshableListFragment {
    public static RefreshableListFragment defaultInstance;
    public listscreen.callback.RefreshCallback refreshCallback;
    public listscreen.model.ListViewModel viewModel;
    public SwipeRefreshLayout swipeLayout;
    private ViewHandler viewHandler = view -> { };

    public interface ViewHandler {
        void handle(View view);
    }

    public ViewHandler getViewHandler() {
        return viewHandler;
    }
}
