/*
 * Fills items once with DiverseItem entries from the homeDataList list at the fragment's inherited
 * index. It then hands them to a DiverseListAdapter that also receives that index, and attaches a
 * ListScrollListener that is given this fragment.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import model.DiverseItem;
import app.wallpaper.DiverseListAdapter;

import com.sr.waterfall.R;
import com.w.wp.ZApplication;

import java.util.ArrayList;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ListFragment extends BaseFragment {
    public DiverseListAdapter adapter;
    public ArrayList items = new ArrayList();
    /**
     * Static, so a single selected position is shared by every instance; it starts at -1.
     */
    public static int selectedPosition = -1;

    public ListFragment() {
        new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                if (msg.what == 1 && adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Seeding happens only while items is empty, so a recreated view does not duplicate
        // entries.
        if (items.size() <= 0) {
            JSONArray array = ZApplication.homeDataList.getJSONObject(index).getJSONArray("list");
            for (int i = 0; i < array.size(); i++) {
                JSONObject object = array.getJSONObject(i);
                items.add(new DiverseItem(object));
            }
        }

        View root = inflater.inflate(R.layout.list_main, container, false);
        adapter = new DiverseListAdapter(container.getContext(), items);
        // The adapter gets the same index used above to read homeDataList.
        adapter.homeDataIndex = index;
        ListView listView = root.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // 添加滚动监听器实现
        listView.setOnScrollListener(new ListScrollListener(this));

        return root;
    }
}
