/*
 * Inflates fragment_main and labels it with the fragment's inherited index, so index 2 shows
 * "Hello world from section: 2".
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sr.waterfall.R;

public final class PlaceholderFragment extends BaseFragment {
    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        TextView textView = rootView.findViewById(R.id.section_label);
        textView.setText(new StringBuilder("Hello world from section: ").append(this.index).toString());
        return rootView;
    }
}
