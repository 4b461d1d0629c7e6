/*
 * Shows PicItem thumbnails three to a row, using a recycled row whose afterContent slot can hold
 * one extra view. getView checks three extras in order: a placement ad from AdRow, an inner ad
 * from AdLoader, then a rate-us prompt, and the first match returns the row. Cell taps go to
 * UnlockClickListener, which either shows an unlock dialog or calls openDetail. The rate flow
 * calls addInviteReviewCount, which stores a counter in SharedPreferences; getView reads that
 * counter to decide whether to show the prompt again. items is a copy of sourceItems and is
 * refreshed only by notifyDataSetChanged.
 */
package app.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdLoader;
import app.ads.ApiClient;
import app.ads.Analytics;
import app.ads2.AdRow;
import model.PicItem;

import com.bumptech.glide.Glide;
import com.sr.waterfall.R;
import com.w.wp.DetailActivity;
import com.w.wp.ZApplication;

import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public final class WallpaperListAdapter extends ArrayAdapter<PicItem> {
    public Context context;
    /**
     * getCount and the bound check in getView use this copy, but getItem reads sourceItems through
     * the superclass, so after sourceItems changes, notifyDataSetChanged must run to keep the two
     * in step.
     */
    public ArrayList<PicItem> items = new ArrayList<>();
    public List<PicItem> sourceItems = null;
    public int layoutRes;
    /**
     * Static and set by each constructor call: the width is a third of the screen, and the height
     * keeps the screen's aspect ratio, for example 1080x1920 gives 360x640.
     */
    public static int itemWidth, itemHeight;
    /**
     * position is sent as the analytics "position" value in openDetail (getView's int parameter
     * hides it there); category selects the AdRow placement table.
     */
    public String position, category;

    public boolean closeOnOpen = false;
    /**
     * Both caches are keyed by the row position as a string, so a row that is drawn again reuses
     * the same ad view instead of building a new one.
     */
    public final HashMap<String, AdRow> adRowCache = new HashMap<>();
    public final HashMap<String, View> adViewCache = new HashMap<>();
    public final HashSet<Integer> shownIds = new HashSet<>();

    /**
     * The row that first showed the rate prompt; -1 means none yet. After that, only this row can
     * show it again.
     */
    public int rateRowIndex = -1;
    /**
     * Loaded from preferences in the constructor; the prompt shows only while this is 5 or less,
     * and rateApp adds 999 to push it past that limit.
     */
    public int inviteReviewCount = 0;
    public String pageName;

    /**
     * Holds the three cells' views, so a recycled row can be rebound without calling findViewById
     * again.
     */
    public static final class ViewHolder {
        public ViewGroup rowContainer;
        public ArrayList<ImageView> images = new ArrayList<>();
        public ArrayList<TextView> tips = new ArrayList<>();
        public LinearLayout afterContent;
    }

    public final AdLoader adLoader = new AdLoader();

    public WallpaperListAdapter(Context context, List objects) {
        super(context, R.layout.wallpaper_list_row, objects);
        this.context = context;
        sourceItems = objects;
        items.addAll(sourceItems);
        layoutRes = R.layout.wallpaper_list_row;
        itemWidth = ZApplication.screenWidth / 3;
        itemHeight = (int) ((double) itemWidth / ZApplication.screenWidth * ZApplication.screenHeight);
        // The created callback is not stored, so any effect comes from its constructor.
        new WallpaperListCallback(this);
        SharedPreferences prefs = context.getSharedPreferences(
                "invite_review_tag", Context.MODE_PRIVATE);
        inviteReviewCount = prefs.getInt("invite_review_tag", 0);
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View itemView;
        ViewHolder holder;
        // The three cells are inflated only once per row view; recycled rows get the holder back
        // from the view's tag.
        if (convertView == null) {
            itemView = LayoutInflater.
                    from(parent.getContext()).
                    inflate(layoutRes, parent, false);
            holder = new ViewHolder();
            holder.rowContainer = itemView.findViewById(R.id.row);
            holder.afterContent = itemView.findViewById(R.id.afterContent);
            for (int i = 0; i < 3; i++) {
                View cell = LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.wallpaper_list_item_live,
                                parent,
                                false);
                ViewGroup.LayoutParams params = cell.getLayoutParams();
                params.width = itemWidth;
                params.height = itemHeight;
                cell.setLayoutParams(params);
                holder.tips.add(i, cell.findViewById(R.id.tipsView));
                holder.images.add(i, cell.findViewById(R.id.itemImage));
                holder.rowContainer.addView(cell);
            }
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Row p shows items 3p to 3p+2; for example, with 7 items, row 2 shows item 6 and hides
        // cells 1 and 2.
        for (int i = 0; i < 3; i++) {
            int n = position * 3 + i;
            if (n > items.size() - 1) {
                holder.images.get(i).setVisibility(View.GONE);
                holder.tips.get(i).setVisibility(View.GONE);
                continue;
            }
            holder.images.get(i).setVisibility(View.VISIBLE);
            holder.images.get(i).getContext();

            // A failure while binding one cell is reported, and the loop goes on to the remaining
            // cells.
            try {
                final PicItem item = getItem(n);
                // Type 1 loads a static thumbnail cropped to the cell size with the tips label
                // hidden; type 2 loads the 320-size GIF built from getGifBase, with the tips label
                // shown.
                switch (item.type) {
                    case 1:
                        holder.tips.get(i).setVisibility(View.GONE);
                        Glide.with(holder.images.get(i).getContext())
                                .load(item.getThumbUrl())
                                .centerCrop()
                                .override(itemWidth, itemHeight)
                                .dontAnimate()
                                .downsample(DownsampleStrategy.FIT_CENTER)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(holder.images.get(i));
                        break;

                    case 2:
                        holder.tips.get(i).setVisibility(View.VISIBLE);
                        Glide.with(holder.images.get(i).getContext())
                                .load(item.getGifBase() + "-" + 320 + ".gif")
                                .dontAnimate()
                                .into(holder.images.get(i));
                        break;

                    default:
                        break;
                }
                // A fresh listener is attached on every bind, so a recycled cell always opens its
                // current item.
                holder.images.get(i).setOnClickListener(new UnlockClickListener(this, item, 0));
            } catch (Exception ex) {
                ApiClient.reportError(ex);
            }
        }
        String key = String.valueOf(position);
        // A recycled row may still hold an extra view from its earlier position, so the slot is
        // emptied before new content is chosen.
        holder.afterContent.removeAllViews();
        if (category != null) {
            boolean isNewAd = false;
            try {
                // An ad row is used only when the placements JSON has an entry for this category
                // containing the row position as a key; lookup errors are printed and count as no
                // ad.
                if (AdRow.placements.containsKey(category) &&
                        AdRow.placements.getJSONObject(category).containsKey("" + position)) {
                    isNewAd = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isNewAd) {
                AdRow adView = adRowCache.get(key);
                if (adView == null) {
                    adView = new AdRow(position, category);
                    adRowCache.put(key, adView);
                }
                if (adView.getView() != null) {
                    // A view can have only one parent, and a cached ad view may still sit in
                    // another recycled row, so it is detached first; the cast assumes that parent
                    // is a LinearLayout.
                    ViewParent parentView = adView.getView().getParent();
                    if (parentView != null) {
                        ((LinearLayout) parentView).removeView(adView.getView());
                    }
                    holder.afterContent.addView(adView.getView());
                }
                // Returning here keeps each row to one extra view: an ad row wins over the inner
                // ad and the rate prompt.
                return itemView;
            }
        }


        // 显示内部广告
        if (AdLoader.hasAd(key)) {
            View adView = adViewCache.get(key);
            if (adView == null) {
                // If this returns null, the null is cached, so the next call to get finds nothing
                // and creation is tried again.
                adView = adLoader.createInnerAdView(key, Analytics.currentActivity, itemWidth, itemHeight);
                adViewCache.put(key, adView);
            } else {
                ViewParent parentView = adView.getParent();
                if (parentView != null) {
                    ((LinearLayout) parentView).removeView(adView);
                }
            }
            if (adView != null) {
                holder.afterContent.addView(adView);
            }
            return itemView;
        }

        // The prompt needs a row index of at least 2, versionType 1, an invite count of 5 or less,
        // and the config flag on.
        boolean isShowReview = position >= 2 &&
                AppConfig.versionType == 1 &&
                inviteReviewCount <= 5 &&
                AppConfig.showReviewDialog;
        if (isShowReview) {
            // The first row to reach this point claims the prompt; for example, if row 2 claims
            // it, row 5 later fails this test while row 2 keeps the prompt when redrawn.
            isShowReview = rateRowIndex < 0 || rateRowIndex == position;
            if (isShowReview) {
                rateRowIndex = position;
            }
        }
        if (isShowReview) {
            Analytics.logEvent("rateShow");
            Activity activity = Analytics.currentActivity;
            View rateUsLayout = LayoutInflater.from(activity).
                    inflate(R.layout.wallpaper_list_review, null, false);
            rateUsLayout.findViewById(R.id.rate_us_btn)
                    .setOnClickListener(
                            new RateDialogClickListener(this, activity, 0));
            holder.afterContent.addView(rateUsLayout);
            return itemView;
        }
        return itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        // items is rebuilt before the base class notifies, so getCount reports the new row count
        // on the next layout.
        items.clear();
        items.addAll(sourceItems);
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 7 items give 2 full rows plus 1 partial row, 3 in all.
        if (items.size() % 3 > 0) {
            return items.size() / 3 + 1;
        } else {
            return items.size() / 3;
        }
    }

    public void openDetail(PicItem item) {
        if (AppConfig.logImpressionClick) {
            Bundle bundle = new Bundle();
            bundle.putString("position", position);
            bundle.putString("id", String.valueOf(item.id));
            Analytics.logEvent("impressionsClick", bundle);
        }

        int id = item.id;
        if (AppConfig.setImpressionClick) {
            Analytics.clickedWallpaperIds.add(id);
        }

        Analytics.recordSource(pageName);

        Intent intent = new Intent(getContext(), DetailActivity.class);
        Bundle bundle = new Bundle();
        // The item goes in as a Serializable under "wallPaper", inside the "params" bundle.
        bundle.putSerializable("wallPaper", item);
        intent.putExtra("params", bundle);
        context.startActivity(intent);
        // When closeOnOpen is set, the hosting activity finishes right after launching the detail
        // screen, but only if the context is an AppCompatActivity.
        if (closeOnOpen && context instanceof AppCompatActivity) {
            ((AppCompatActivity) context).finish();
        }
    }

    public void rateApp() {
        try {
            Uri uri = Uri.parse("market://details?id="
                    + AppConfig.packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limiting the intent to the Play Store app means startActivity throws when that app
            // is absent; the catch reports and logs the error.
            intent.setPackage("com.android.vending");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Adding 999 before the launch stops further prompts even when the launch then fails.
            addInviteReviewCount(999);
            getContext().startActivity(intent);
        } catch (Exception e) {
            ApiClient.reportError(e);
            Log.e("rate", e.toString());
        }
    }

    public void addInviteReviewCount(int count) {
        try {
            SharedPreferences prefs = getContext().getSharedPreferences(
                    "invite_review_tag", Context.MODE_PRIVATE);
            // The in-memory count changes only after the preferences object is obtained; apply
            // writes it asynchronously under the same key the constructor reads.
            inviteReviewCount += count;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("invite_review_tag", inviteReviewCount);
            editor.apply();
        } catch (Exception e) {
            Log.e("saveInviteReview", e.toString());
        }
    }
}
