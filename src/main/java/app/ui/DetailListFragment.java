/*
 * Shows a paged list of PicItem wallpapers in one of two modes chosen by the inherited type field.
 * Type 439 seeds from the homeDataList entry at index and fetches further pages from the "more"
 * API by category name and offset. Type 75 reads favorites from a local SQLite table, newest
 * first, in pages of 60, and starts over on each resume. Both modes append to items and then send
 * message 1 to handler, which refreshes the adapter and swaps the loading footer for the end
 * footer once finished is set. The loading and finished flags make loadItems do nothing while a
 * page is in flight or after the last page.
 */
package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.FavoriteDatabaseHelper;

import model.PicItem;
import app.wallpaper.WallpaperListAdapter;

import com.sr.waterfall.R;
import com.w.wp.ZApplication;

import java.util.ArrayList;
import java.util.HashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class DetailListFragment extends BaseFragment {
    public ListView listView;
    public WallpaperListAdapter adapter;
    public ArrayList items = new ArrayList();
    public String categoryName;
    public boolean loading = false;
    public boolean finished = false;
    public String source;

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the fragment, and the API callback's refresh runs on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // Footers change only once the last page has been seen; until then the loading
                // footer stays at the bottom of the list.
                if (finished) {
                    listView.removeFooterView(loadingFooter);
                    listView.addFooterView(endFooter);
                }
            }
        }
    };
    public View loadingFooter;
    public View endFooter;

    @Override
    public final View createView(LayoutInflater inflater, ViewGroup container) {
        // Items are seeded only when the list is empty, so recreating the view keeps pages already
        // loaded.
        if (items.size() <= 0) {
            if (type == 439) {
                JSONArray array = ZApplication.homeDataList.getJSONObject(index).getJSONArray("list");
                Log.d("ItemListView", "mIndex:" + index + ",size:" + array.size());
                // The category name read here is what the 439 mode later sends as the request
                // type.
                categoryName = ZApplication.homeDataList.getJSONObject(index).getString("name");
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    items.add(new PicItem(object));
                }
            }
        }

        View root = inflater.inflate(R.layout.list_main, container, false);
        adapter = new WallpaperListAdapter(container.getContext(), items);
        adapter.pageName = "HomePushDetail";
        adapter.position = source;
        listView = root.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // Favorites (type 75) use a separate empty-state view.
        if (75 == this.type) {
            listView.setEmptyView(root.findViewById(R.id.empty_favorite_ui));
        } else {
            listView.setEmptyView(root.findViewById(R.id.empty_imageview_iv));
        }

        // Footer views are inflated without a parent, because ListView attaches them itself.
        loadingFooter = inflater.inflate(R.layout.loading, null);
        endFooter = inflater.inflate(R.layout.the_end, null);

        // 添加滚动监听器实现分页
        listView.addFooterView(loadingFooter);
        listView.setOnScrollListener(new DetailScrollListener(this));

        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("ItemListView", "onResume:" + this.type);
        // The favorites mode resets finished and clears items, so the query below restarts at
        // offset 0 each time the fragment resumes.
        if (75 == this.type) {
            finished = false;
            items.clear();
            loadItems();
        }
    }

    public final void loadItems() {
        // Returns at once while a page is loading or after the last page.
        if (loading || finished) return;
        loading = true;

        // Only the 439 branch uses the request body.
        HashMap body = new HashMap();
        if (75 == this.type) {
            // Uses the adapter's context, so createView must have run first.
            FavoriteDatabaseHelper favoriteDatabaseHelper = new FavoriteDatabaseHelper(adapter.getContext());
            SQLiteDatabase db = favoriteDatabaseHelper.getWritableDatabase();

            // The current item count is the offset: with 120 items, the query asks for rows 121 to
            // 180.
            Cursor cursor = db.rawQuery("SELECT _id,type,p FROM favorite_data ORDER BY created_at DESC LIMIT ?,60", new String[]{String.valueOf(items.size())});

            Log.i("ItemListView", "favorite:" + cursor.getCount());
            // Records the size before this page, so the check below can count the rows added.
            int itemCount = items.size();
            while (cursor.moveToNext()) {
                int id = cursor.getInt(0);
                // This local type shadows the fragment's type field inside the loop body.
                int type = cursor.getInt(1);
                int p = cursor.getInt(2);
                items.add(new PicItem(id, type, p));
            }

            cursor.close();
            db.close();
            // The list is refreshed even when no rows were added, as a resume has cleared it.
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
            // A page of fewer than 60 rows is the last one.
            finished = items.size() - itemCount < 60;
            loading = false;
        } else if (439 == this.type) {
            body.put("type", this.categoryName);
            // The offset is the number of items already held, including those seeded from
            // homeDataList.
            body.put("start", this.items.size());
            body.put("overlapping", 1);
            ApiClient.postApi("more", body, new ApiCallback() {

                @Override
                public final void onSuccess(JSONObject json) {
                    JSONArray result = json.getJSONArray("list");
                    // Only an empty page marks the end, so one extra request is made after the
                    // last non-empty page.
                    if (result.size() == 0) {
                        finished = true;
                    }

                    for (int i = 0; i < result.size(); i++) {
                        JSONObject object = result.getJSONObject(i);
                        items.add(new PicItem(object));
                    }

                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

                @Override
                public final void onComplete() {
                    // loading is cleared only here, so no other page request starts until the API
                    // call completes.
                    loading = false;
                }
            }, 0);
        }
    }
}
