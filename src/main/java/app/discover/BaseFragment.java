/*
 * Abstract base for the fragments here: it holds a shared presenter slot, and its lifecycle
 * overrides only delegate to Fragment, so subclasses such as MyStoreFragment report their tab
 * through ScreenProvider.
 */
package app.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.main.MainView;
import app.main.ScreenProvider;

public abstract class BaseFragment extends Fragment implements ScreenProvider {
    /**
     * Not assigned anywhere in this class.
     */
    public MainView presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
