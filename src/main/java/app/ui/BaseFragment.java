/*
 * Lets each main-screen page supply its view through createView, which onCreateView forwards to
 * without using the saved state. type and index are public fields set from outside.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A main-screen page: its section's type and its index in ZApplication.homeDataList.
 */
public abstract class BaseFragment extends Fragment {
    public int type, index;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container);
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
}
