package app.ui;

import android.widget.AbsListView;

/**
 * The category list arrives whole with the home data and has no next page, so reaching its end
 * asks for nothing.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    /**
     * The fragment is not kept; nothing here needs it.
     */
    public ListScrollListener(ListFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
