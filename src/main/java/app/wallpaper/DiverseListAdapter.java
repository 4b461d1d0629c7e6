/*
 * Lists DiverseItem entries two to a row, with square cells half the screen wide. getCount halves
 * the item count, rounding up, and getView maps row position p to item indexes 2p and 2p+1. For
 * each item, getView inflates a cell, loads the item's first picture with Glide and sets its name.
 * A tap on a cell records analytics and starts DiverseActivity with the item's id, name, list
 * index and homeDataIndex. A blank spacer is appended below a row once position reaches half the
 * item count.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sr.waterfall.R;
import com.w.wp.DiverseActivity;
import com.w.wp.ZApplication;

import config.AppConfig;

import app.ads.Analytics;
import model.DiverseItem;
import model.PicItem;

import java.util.HashSet;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class DiverseListAdapter extends ArrayAdapter<DiverseItem> {
    public Context context;
    public List<DiverseItem> items = null;
    public int layoutRes;
    /**
     * Passed unchanged to DiverseActivity as "homeDataIndex"; it stays 0 unless the caller assigns
     * it.
     */
    public int homeDataIndex = 0;
    /**
     * Static and recomputed by every constructor call as half the screen width, so two square
     * cells of this size fill one row.
     */
    public static int columnWidth;

    public HashSet<Integer> selectedIds = new HashSet<Integer>();

    public DiverseListAdapter(Context context, List objects) {
        super(context, R.layout.diverse_list_row, objects);
        this.context = context;
        this.items = objects;
        layoutRes = R.layout.diverse_list_row;
        columnWidth = ZApplication.screenWidth / 2;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView = LayoutInflater.from(this.getContext()).inflate(this.layoutRes, parent, false);
        final ViewGroup row = itemView.findViewById(R.id.row);
        // Row position p covers items 2p and 2p+1; for example, with 7 items, row 3 shows item 6,
        // and the loop breaks before item 7.
        for(int i = 0; i < 2; i++) {
            int n = position * 2 + i;
            if (n > this.items.size() - 1)
                break;
            // getItem reads the list handed to the superclass, which is the same list stored in
            // items, so the bound check above and this lookup agree.
            final DiverseItem item = this.getItem(n);
            View cell = LayoutInflater.from(this.getContext())
                    .inflate(R.layout.diverse_list_item, parent, false);
            ViewGroup.LayoutParams params = cell.getLayoutParams();
            params.width = columnWidth;
            params.height = columnWidth;
            cell.setLayoutParams(params);
            TextView diverseTitle = cell.findViewById(R.id.diverseTitle);
            ImageView diverseImage = cell.findViewById(R.id.diverseImage);

            // load the first picture of the item as a bitmap
            Glide.with(this.getContext()).asBitmap()
                    .load(new PicItem(item.pictures.getJSONObject(0)).getImageUrl())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(diverseImage);

            diverseTitle.setText(item.name);
            // The absolute index into items, sent to DiverseActivity as "DiverseDataIndex".
            final int index = n;
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.recordSource("HomePushDiverse");

                    // Clicked ids are collected only while this config flag is on; the source is
                    // recorded on every click.
                    if (AppConfig.setImpressionClick) {
                        Analytics.clickedDiverseIds.add(item.id);
                    }
                    Intent intent = new Intent(DiverseListAdapter.this.getContext(), DiverseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.id);
                    bundle.putInt("homeDataIndex", homeDataIndex);
                    bundle.putInt("DiverseDataIndex", index);
                    bundle.putString("name", item.name);
                    // Every extra goes inside one bundle under "params", so DiverseActivity must
                    // unpack that bundle rather than read top-level extras.
                    intent.putExtra("params", bundle);
                    context.startActivity(intent);
                }
            });
            row.addView(cell);
        }


        // Uses integer division: with 7 items, size/2 is 3, so only row 3, the last of the 4 rows,
        // gets the spacer.
        if(this.items.size() / 2 <= position) {
            LinearLayout layout = itemView.findViewById(R.id.afterContent);
            TextView box = new TextView(this.getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The empty TextView carries only a 90-pixel bottom margin, which adds blank space
            // below the row.
            params.setMargins(0, 0, 0, 90);
            box.setLayoutParams(params);
            layout.addView(box);
        }
        return itemView;
    }

    @Override
    public int getCount() {
        // Two items per row.
        return (this.items.size() + 1) / 2;
    }
}
