/*
 * Shows one section of the home data as a wallpaper list and pages in more items from the server
 * as the user scrolls. onCreate seeds picList from the home JSON picked by the intent's indexes,
 * builds the list with a loading footer and calls loadMore once. The scroll listener calls
 * loadMore again whenever the last row is visible. Each loaded page is appended to the shared
 * picList, and a message to handler refreshes the adapter.
 */
package com.w.wp;

import app.wallpaper.WallpaperListAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.Analytics;
import app.ads.ApiCallback;
import app.ads.ApiClient;

import com.sr.waterfall.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import model.PicItem;

public class DiverseActivity extends androidx.appcompat.app.AppCompatActivity {
	public WallpaperListAdapter adapter;
	public static final int DEFAULT_INDEX = 0;
    public ArrayList<PicItem> picList = new ArrayList<>();
    /**
     * loading is set before each request and cleared in onComplete, so requests never overlap.
     * noMoreData is set once a page comes back empty and is never reset, so paging stops for the
     * rest of the activity's life.
     */
    public boolean loading = false, noMoreData = false;

 	/**
 	 * Message what 1 triggers adapter.notifyDataSetChanged; other codes are ignored, and the call
 	 * is skipped while adapter is null.
 	 */
 	public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
			if(msg.what == 1) {
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
        }
    };

    public int categoryId, homeDataIndex;
    public final void loadMore() {
		if(loading) {
			return;
		}
		if(noMoreData) {
		    return;
        }

		loading = true;
    	HashMap<String, Object> param = new HashMap<>();
    	param.put("id", categoryId);
    	// The offset is the number of items already held, including those seeded in onCreate; with
    	// 12 seeded items the first request starts at 12.
    	param.put("start", picList.size());
		ApiClient.postApi("diverse", param, new ApiCallback() {
			@Override
			public void onSuccess(JSONObject res) {
				//更新列表
				JSONArray list = res.getJSONArray("list");
                // An empty page ends paging: nothing is added and no refresh is posted.
                if(list.size() == 0) {
                    noMoreData = true;
                    return;
                }
				for(int i = 0; i < list.size(); i++) {
					picList.add(new PicItem(list.getJSONObject(i)));
				}

				// The refresh goes through handler instead of calling the adapter directly from
				// the callback.
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
            }

            @Override
            public void onComplete() {
                loading = false;
            }
		}, 0);
	}
    
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("params");

        categoryId = bundle.getInt("id");
        try {
			homeDataIndex = bundle.getInt("homeDataIndex");
            int diverseDataIndex = bundle.getInt("DiverseDataIndex");
			// The section is homeDataList[homeDataIndex].list[DiverseDataIndex]; a bad index or a
			// missing key ends in an exception, which is logged below and finishes the activity.
			JSONObject diverseSection = ZApplication.homeDataList.getJSONObject(homeDataIndex).getJSONArray("list").getJSONObject(diverseDataIndex);
			JSONArray pics = diverseSection.getJSONArray("pics");
			for(int i = 0; i < pics.size(); i++) {
				picList.add(new PicItem(pics.getJSONObject(i)));
			}
		} catch(Exception e) {
			Log.e("DiverseActivity", e.toString());
			finish();
		}

	    setContentView(R.layout.activity_diverse);
		((TextView) findViewById(R.id.title)).setText(bundle.getString("name"));

		ImageView btn = findViewById(R.id.backBtn);
	    btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Analytics.logEvent("BackDiverse");
			    DiverseActivity.this.finish();
			}
	    });

	    ListView listView = findViewById(R.id.listView);
	    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View loadingView = inflater.inflate(R.layout.loading, null);
	    listView.addFooterView(loadingView);
		// Sizes the list from the screen dimensions stored in ZApplication instead of from the
		// layout.
		ViewGroup.LayoutParams param = listView.getLayoutParams();
		param.width = ZApplication.screenWidth;
		param.height = ZApplication.screenHeight;
		listView.setLayoutParams(param);

        adapter = new WallpaperListAdapter(this, picList);
        adapter.pageName = "DiversePushDetail";
        adapter.closeOnOpen = false;
        adapter.category = "BL";

	    View emptyView = findViewById(R.id.empty_imageview_iv);
	    listView.setEmptyView(emptyView);

        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
	      @Override
	      public void onScrollStateChanged(AbsListView absListView, int i) {
	 
	      }
	      @Override
	      public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	         Log.d(
					 "onScroll", firstVisibleItem + ":" + visibleItemCount + ":" + totalItemCount
			 );
	          //判断是否滚到最后一行
	          if (firstVisibleItem + visibleItemCount == totalItemCount) {
	              loadMore();
	          }
	      }
	    });
        // Requests the page after the seeded items right away, without waiting for a scroll.
        loadMore();
	}
	
	@Override
	public final void onStart() {
		super.onStart();
	}
	
}
