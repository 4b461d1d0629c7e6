package app.ui;

import android.widget.AbsListView;

/**
 * Asks the list for its next page once the last row (the loading footer) is in view.
 */
public final class DetailScrollListener implements AbsListView.OnScrollListener {
    public final DetailListFragment fragment;

    public DetailScrollListener(DetailListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires on every scroll callback while the end is in view, an empty list included, so
        // loadItems must ignore repeats while a page loads.
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            fragment.loadItems();
        }
    }
}
