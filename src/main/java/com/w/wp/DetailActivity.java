/*
 * Shows one wallpaper, taken from the "params" bundle, as a full-screen list header, with related
 * wallpapers fetched page by page from the "detail-more" API listed below it. A static image (type
 * 1) is drawn by Glide, thumbnail first and then the full image. A video (type 2) is downloaded
 * through LiveWallpaperLoader and played muted and looping. Background work reaches the UI by
 * posting numbered messages to handler, and those messages share cachePath, progressDialog,
 * wallpapers and callback. A static wallpaper is applied by SetWallpaperTask from cachePath; a
 * live one is copied to external files and handed to the system live wallpaper picker under
 * request code 123. A successful set leads to a review invitation or an interstitial.
 */
package com.w.wp;

import app.wallpaper.WallpaperListAdapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import app.ads.Analytics;
import app.ads.ApiCallback;
import app.ads.ApiClient;
import app.ads.FavoriteDatabaseHelper;
import app.ads.LiveWallpaperLoader;
import app.ads.LoadListener;
import app.favorite.BackPressedHandler;
import app.favorite.Downloader;
import app.favorite.FavoriteClickListener;
import app.favorite.ReviewCompleteListener;
import app.favorite.ShareClickListener;
import model.PicItem;

import com.bumptech.glide.Glide;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.sr.waterfall.R;
import com.w.wp.ui.MWallpaperService;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.yqritc.scalablevideoview.ScalableType;
import com.yqritc.scalablevideoview.ScalableVideoView;

import config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class DetailActivity extends androidx.appcompat.app.AppCompatActivity {


    /**
     * Both are requested together under request code 922 in setLiveWallpaper; index 1, the write
     * permission, is the one checked for a rationale.
     */
    public static String[] storagePermissions = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Set in onCreate from the intent bundle; its id keys the cache file name, the favorite
     * lookup, paging and logs, and its type picks the image header (1) or the video header (2).
     */
    public PicItem wallPaper;
    /**
     * Raw list shared with the adapter and appended to in the API callback; its size is the paging
     * offset sent as "start".
     */
    public ArrayList wallpapers = new ArrayList();
    public ListView listView;

    public WallpaperListAdapter adapter;

    /**
     * Built as the app files dir plus "/tmp-w-" plus the wallpaper id, so id 42 gives
     * ".../tmp-w-42"; if it exists the wallpaper counts as already downloaded, and
     * SetWallpaperTask decodes its bitmap from here.
     */
    public String cachePath;
    /**
     * A single dialog reused for the header video download and the wallpaper file download;
     * message 2 writes arg1 straight into it against a max of 100.
     */
    public ProgressDialog progressDialog;
    public boolean isFavorite = false;
    /**
     * While it stays 999 no invitation appears, because showReviewDialog needs a value below 3;
     * only mode 2 loads the stored count, so other modes always get the interstitial instead.
     */
    public int inviteReviewCount = 999;
    /**
     * Kept so initHeaderView can remove the previous header before adding a new one.
     */
    public View headerView;
    /**
     * Lets the scroll listener rebuild the header only on the way back to item 0, not on every
     * scroll event at the top.
     */
    public boolean atTop = true;
    /**
     * Time of the last progress update forwarded to the handler; it starts at 0, so the first
     * update always passes the 300 ms throttle.
     */
    public long lastProgressTime = 0;
    public boolean dirty = false;

    /**
     * When the cache file already exists, message 3 is posted at once, which dismisses the dialog,
     * logs use and runs callback; otherwise the dialog is reset to 0 of 100 and shown, and a
     * Downloader for this activity is started. An exception while checking the file counts as not
     * downloaded.
     */
    public static void prepareWallpaperFile(DetailActivity activity) {
        boolean exists = false;
        try {
            exists = new File(activity.cachePath).exists();
        } catch (Exception e) {

        }
        if (exists) { // if has downloaded
            Message message = new Message();
            message.what = 3;
            activity.handler.sendMessage(message);
        } else {
            activity.progressDialog.setProgress(0);
            activity.progressDialog.setTitle(activity.getResources().getText(R.string.downloading));
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setMax(100);
            activity.progressDialog.show();
            Downloader task = new Downloader(activity);
            task.start();
        }
    }

    @Override
    public void onBackPressed() {

        // The handler object is stored in Analytics before an interstitial is requested; when
        // showInterstitial returns true the activity is not finished here.
        Analytics.backPressedHandler = new BackPressedHandler(this);
        if(Analytics.showInterstitial("BackDetail"))return;
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "params" bundle there is no wallpaper to show, so the splash screen is
        // started instead; the return keeps the rest of onCreate from using a null wallPaper.
        Bundle paramBundle = this.getIntent().getBundleExtra("params");
        if(paramBundle==null) {
            startActivity(new Intent(this,SplashActivity.class));
            finish();
            return;
        }
        this.wallPaper = (PicItem) paramBundle.getSerializable("wallPaper");
        this.cachePath = getFilesDir() + "/tmp-w-" + wallPaper.id;
        // Translucent status and navigation bars let the header image or video extend behind the
        // system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // Favorite state is read once here: any row in favorite_data whose _id equals the
        // wallpaper id makes it a favorite, and initHeaderView picks the icon from this flag.
        FavoriteDatabaseHelper helper = new FavoriteDatabaseHelper(this);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("favorite_data", new String[]{"_id"}, "_id=?",
                new String[]{String.valueOf(wallPaper.id)}, null, null, null);
        isFavorite = cursor.getCount() > 0;
        Log.i("DetailActivity", "isFavorite:" + isFavorite);
        cursor.close();
        db.close();


        setContentView(R.layout.activity_detail);
        listView = this.findViewById(R.id.detailListView);
        // Created before initHeaderView, because a type 2 header shows the dialog straight away.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setProgressDrawable(this.getResources().getDrawable(R.drawable.progress_bar));
        initHeaderView();
        // The list is sized to the screen width and to the screen height plus adShown, matching
        // the height initHeaderView gives the header.
        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        layoutParams.width = ZApplication.screenWidth;
        layoutParams.height = ZApplication.screenHeight + ZApplication.adShown;
        listView.setLayoutParams(layoutParams);

        this.adapter = new WallpaperListAdapter(this, wallpapers);
        adapter.pageName = "DetailReplaceDetail";
        adapter.category = "BL";
        adapter.closeOnOpen = true;
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.i("onScroll", firstVisibleItem + ":" + visibleItemCount + ":" + totalItemCount);
                // Scrolling back to item 0 after leaving it rebuilds the header, which reloads the
                // image or restarts the video load.
                if (!atTop && firstVisibleItem == 0) {
                    initHeaderView();
                    atTop = true;
                } else if (firstVisibleItem > 0) {
                    atTop = false;
                }

                // Fires when the last item is visible; for example first 3, visible 5 and total 8
                // gives 8, so the next page is requested, and loadMoreWallpapers ignores repeats
                // while a request is in flight.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    loadMoreWallpapers();
                }
            }
        });
        // Initial page request, sent with start 0 because wallpapers is still empty.
        loadMoreWallpapers();

        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(wallPaper.id));
        Analytics.logEvent("detailShow", bundle);

        // The stored count of declined invitations decides in showReviewDialog whether to invite a
        // review.
        if (AppConfig.mode == 2) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("invite_review_tag", Context.MODE_PRIVATE);
            inviteReviewCount = sharedPreferences.getInt("invite_review_tag", 0);
        }
        ApiClient.sendTypeOnly("screenDetail");
        ApiClient.sendTypedLog("viewWallpaper", wallPaper.id + "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Routes by request code: 123 shows the success dialog, 922 re-enters setLiveWallpaper,
        // 923 runs callback; grantResults are not inspected, so each branch runs whether or not
        // the permission was granted.
        if (requestCode == 123) {
            showSetSuccessDialog();
        } else {
            if (requestCode == 922) {
                // storagePermissionRequested is already true by now, so this call goes past the
                // permission request into the loading branch.
                this.setLiveWallpaper();
            } else {
                if (requestCode == 923) {
                    callback.onDone();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The live wallpaper picker, started with code 123, answers here once a wallpaper is set.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            showSetSuccessDialog();
        }
    }

    /**
     * Hook run by message 3 once the wallpaper file is ready, and after the permission result with
     * code 923.
     */
    public abstract class Callback {
        public abstract void onDone();
    }

    /**
     * The default does nothing, so message 3 and code 923 have no effect until another Callback is
     * assigned.
     */
    public Callback callback = new Callback() {
        @Override
        public void onDone() {
        }
    };

    /**
     * Builds a fresh header, sizes its views to the screen, loads the image or starts the video
     * download, wires the action buttons and adds it to the list. It runs from onCreate, on
     * scrolling back to the top and from message 9, so each call for a type 2 wallpaper shows the
     * dialog and starts another load.
     */
    public void initHeaderView() {
        Log.i("initHeaderView", "initHeaderView");
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        headerView = layoutInflater.inflate(R.layout.detail_header, null);
        ImageButton button = headerView.findViewById(R.id.backBtn);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)button.getLayoutParams();
        // The header is inflated anew on each call, so adShown is added to the XML margin once and
        // does not accumulate.
        marginLayoutParams.topMargin += ZApplication.adShown;
        button.setLayoutParams(marginLayoutParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView imageView = headerView.findViewById(R.id.detailImage);
        ImageView miniImageView = headerView.findViewById(R.id.detailMiniImage);
        ScalableVideoView videoView = headerView.findViewById(R.id.detailVideoView);

        // Header height is the display height plus 5 plus adShown; on a 1920-pixel display with
        // adShown 0 that gives 1925.
        int height = this.getResources().getDisplayMetrics().heightPixels + 5 + ZApplication.adShown;
        int width = this.getResources().getDisplayMetrics().widthPixels;

        if (wallPaper.type == 1) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);

            // The thumbnail view gets the same size and is made visible, so it fills the screen
            // until the full image arrives.
            params = miniImageView.getLayoutParams();
            params.width = width;
            params.height = height;
            miniImageView.setLayoutParams(params);
            miniImageView.setVisibility(View.VISIBLE);
            // Both loads use the same override and crop, so the thumbnail and the full image line
            // up; DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
            Glide.with(this)
                    .load(wallPaper.getThumbUrl())
                    .centerCrop().override(width,height)
                    .downsample(DownsampleStrategy.FIT_CENTER)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(miniImageView);

            // ImageLoadTarget gets both views and is notified of the result of the full-size load.
            Glide.with(this)
                            .load(wallPaper.getFullUrl())
                            .centerCrop().override(width,height)
                            .downsample(DownsampleStrategy.FIT_CENTER)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .listener(new ImageLoadTarget(miniImageView, imageView))
                            .into(imageView);

        } else if (wallPaper.type == 2) {
            // The video view is hidden in the layout until a type 2 wallpaper shows it.
            videoView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            params.width = width;
            params.height = height;
            videoView.setLayoutParams(params);
            Log.i("Detail", wallPaper.getVideoUrl());
            // The dialog is reset and shown before the loader starts, and its progress arrives
            // through onProgress as message 2.
            progressDialog.setProgress(0);
            progressDialog.setTitle(getResources().getText(R.string.downloading));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.show();
            LiveWallpaperLoader task = new LiveWallpaperLoader(this, wallPaper.getVideoUrl(), new LoadListener() {
                @Override
                public void onLoaded(final String cacheFile, boolean isThread) {
                    // The view is looked up again from the current headerView, so a header rebuilt
                    // during the download still receives the video.
                    ScalableVideoView videoView = headerView.findViewById(R.id.detailVideoView);
                    try {
                        // The cached file is played muted, looping and center-cropped, and
                        // prepareAsync keeps preparation off the calling thread.
                        videoView.setDataSource(cacheFile);
                        videoView.setVolume(0, 0);
                        videoView.setLooping(true);
                        videoView.setScalableType(ScalableType.CENTER_CROP);
                        videoView.setOnErrorListener(new VideoErrorListener());
                        VideoPreparedListener preparedListener = new VideoPreparedListener();
                        videoView.prepareAsync(preparedListener);

                        // When the callback comes from a worker thread, message 9 dismisses the
                        // dialog and calls initHeaderView again; otherwise the dialog is dismissed
                        // directly on the UI thread.
                        if (isThread) {
                            Message message = new Message();
                            message.what = 9;
                            handler.sendMessage(message);
                            Log.i("isThread", "isThread");
                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && !isActivityGone(DetailActivity.this)) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A failure to set up playback is reported and logged, and the dialog is
                        // left as it was.
                        ApiClient.reportError(e);
                        Log.e("LiveWallpaperCache", e.toString());
                    }

                }

                @Override
                public void onProgress(int total) {
                    // Updates within 300 ms of the last forwarded one are dropped; updates at 0,
                    // 100 and 350 ms forward the first and the third.
                    if (System.currentTimeMillis() - lastProgressTime < 300) {
                        return;
                    }
                    lastProgressTime = System.currentTimeMillis();
                    Message message = new Message();
                    message.what = 2;
                    message.arg1 = total;
                    handler.sendMessage(message);
                }

                @Override
                public void onError() {
                    // Message 20 shows a download failure toast and closes the activity.
                    Message message = new Message();
                    message.what = 20;
                    handler.sendMessage(message);
                }
            });
        }
        // The action menu is anchored bottom-right with 45-pixel margins.
        final FloatingActionsMenu multipleActions = headerView.findViewById(R.id.multiple_actions);

        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) multipleActions.getLayoutParams();
        // The margins are in pixels.
        p.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        p.rightMargin = 45;
        p.bottomMargin = 45;
        multipleActions.setLayoutParams(p);

        headerView.findViewById(R.id.shareBtn).setOnClickListener(new ShareClickListener(this));

        // The share listener is attached, but the button is hidden.
        headerView.findViewById(R.id.shareBtn).setVisibility(View.GONE);

        headerView.findViewById(R.id.setBtn).setOnClickListener(new SetWallpaperClickListener(this));

        // Only static wallpapers keep a visible download button; the listener below is attached in
        // every case.
        if (wallPaper.type != 1) {
            headerView.findViewById(R.id.downloadBtn).setVisibility(View.GONE);
        }

        headerView.findViewById(R.id.downloadBtn).setOnClickListener(new DownloadClickListener(this));

        headerView.findViewById(R.id.favorite).setOnClickListener(new FavoriteClickListener(this));

        ((FloatingActionButton) headerView.findViewById(R.id.favorite)).setIcon(isFavorite ? R.mipmap.favorite_full_icon : R.mipmap.favorite_icon);

        // Added after setup; the removal at the top of this method keeps only one header in the
        // list.
        listView.addHeaderView(headerView);
    }

    /**
     * Invites a review while fewer than three invitations have been declined; otherwise shows the
     * interstitial named by sourceName, which the invite path ignores.
     */
    public void showReviewDialog(String sourceName) {
        if (inviteReviewCount < 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.invite_review);
            DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Analytics.logEvent("inviteReviewYes");
                    // Storing 999 keeps every later check below 3 false, so the invitation never
                    // returns after an acceptance.
                    inviteReviewCount = 999;
                    try {
                        SharedPreferences preferences = getSharedPreferences("invite_review_tag", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("invite_review_tag", inviteReviewCount);
                        editor.apply();
                    } catch (Exception e1) {

                    }
                    try {
                        // Errors from the in-app review flow are reported so the dialog click does
                        // not crash the activity.
                        loadStarImage();
                    } catch (Exception e1) {
                        ApiClient.reportError(e1);
                    }
                }
            };
            builder.setPositiveButton(R.string.give_us_5_star, yesListener);
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Analytics.logEvent("inviteReviewCancel");
                    // Each decline is counted and stored; a stored 2 becomes 3, and the next call
                    // goes to the interstitial.
                    inviteReviewCount++;
                    try {
                        SharedPreferences preferences = getSharedPreferences("invite_review_tag", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putInt("invite_review_tag", inviteReviewCount);
                        editor.apply();
                    } catch (Exception e1) {

                    }
                }
            };
            builder.setNegativeButton(R.string.cancel, cancelListener);
            Analytics.logEvent("inviteReview");
            // Showing a dialog on a finishing activity can throw, so it is skipped then.
            if (!DetailActivity.this.isFinishing()) {
                builder.show();
            }
        } else {
            Analytics.showInterstitial(sourceName);
        }
    }

    public void openPlayStore() {
        try {
            String packageName = this.getPackageName();
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Restricting the intent to the Play Store package keeps other apps from handling the
            // market URI.
            intent.setPackage("com.android.vending");
            // If the Play Store app is absent, startActivity throws, and the exception is caught
            // and reported.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } catch (Exception ex) {
            ApiClient.reportError(ex);
        }
    }

    /**
     * isLoadingMore blocks overlapping requests until onComplete; noMoreData, set by an empty page
     * and never cleared, stops paging for good.
     */
    public boolean isLoadingMore = false;
    public boolean noMoreData = false;
    public void loadMoreWallpapers() {
        if (isLoadingMore || noMoreData) {
            return;
        }
        isLoadingMore = true;
        HashMap params = new HashMap();
        // Offset is the count already held, so with 40 items loaded the next request asks from 40.
        params.put("start", wallpapers.size());
        params.put("wid", wallPaper.id);
        ApiClient.postApi("detail-more", params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Items are appended here, and message 1 then refreshes the adapter through the
                // handler.
                JSONArray array = response.getJSONArray("list");
                if (array.size() == 0) {
                    noMoreData = true;
                    // An empty page posts no refresh and ends paging.
                    return;
                }
                for (int i = 0; i < array.size(); i++) {
                    PicItem item = new PicItem(array.getJSONObject(i));
                    wallpapers.add(item);
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onComplete() {
                // Clears the in-flight flag so the next scroll to the end can request again.
                isLoadingMore = false;
            }
        }, 0);
    }

    /**
     * Logs the success with the wallpaper id and shows a dialog whose OK button leads to
     * showReviewDialog.
     */
    public void showSetSuccessDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(wallPaper.id));
        Analytics.logEvent("detailSetSuccess", bundle);

        AlertDialog.Builder builder = new AlertDialog.Builder(DetailActivity.this);
        builder.setTitle(DetailActivity.this.getText(R.string.set_success));
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showReviewDialog("ActionSetSuccess");
            }
        });
        if (!DetailActivity.this.isFinishing()) {
            builder.show();
        }
    }

    /**
     * Asks once for storage permission under code 922. After that, if external storage is mounted,
     * it loads the video, copies it to the external files dir and opens the system live wallpaper
     * picker for MWallpaperService under code 123, whose result reaches onActivityResult. Any
     * exception is reported and logged.
     */
    public void setLiveWallpaper() {
        try {
            Log.i("DetailActivity", "setLiveWallpaper");
            int storagePermission = checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
            // The flag limits the request to one per activity instance; later calls go ahead even
            // if permission was denied.
            if (storagePermission != PackageManager.PERMISSION_GRANTED && !this.storagePermissionRequested) {
                this.storagePermissionRequested = true;
                ActivityCompat.requestPermissions(DetailActivity.this, storagePermissions, 922);
                Log.i("DetailActivity", "storagePermission:" + storagePermission);
            } else {
                Log.i("DetailActivity", "okquanx");
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Log.i("DetailActivity", "ok2");

                    LiveWallpaperLoader task = new LiveWallpaperLoader(this, wallPaper.getVideoUrl(), new LoadListener() {
                        public void onLoaded(String cacheFile, boolean fromCache) {
                            try {
                                Log.i("DetailActivity", "cacheFile:" + cacheFile + ",saveTo:" + getExternalFilesDir(null) + "/liveWallpaper_" + AppConfig.packageName + ".mp4");
                                // Copies the cached video in 1 KB chunks to "liveWallpaper_" plus
                                // the package name plus ".mp4"; try-with-resources closes both
                                // streams. A failed copy is reported, and the picker is still
                                // opened.
                                try (FileInputStream fis = new FileInputStream(cacheFile);
                                     FileOutputStream fos = new FileOutputStream(getExternalFilesDir(null) + "/liveWallpaper_" + AppConfig.packageName + ".mp4")) {
                                    byte[] temp = new byte[1024];
                                    int i = 0;
                                    while ((i = fis.read(temp)) != -1) {
                                        fos.write(temp, 0, i);
                                    }
                                    fos.flush();
                                }
                            } catch (IOException e) {
                                ApiClient.reportError(e);
                                Log.i("DetailActivityCopyFile", e.toString());
                                e.printStackTrace();
                            }
                            Intent intent = new Intent();
                            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                            // The extra points the picker at this app's MWallpaperService, the
                            // component that becomes the live wallpaper.
                            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                    new ComponentName(getApplicationContext().getPackageName(),
                                            MWallpaperService.class.getCanonicalName()));
                            // resolveActivity returns null when no activity handles the picker
                            // intent; the user then gets the unsupported toast and the case is
                            // reported.
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intent, 123);
                            } else {
                                Toast.makeText(DetailActivity.this, R.string.unsupported, Toast.LENGTH_LONG).show();
                                ApiClient.reportError(new Exception("SET LIVE UNSUPPORTED"));
                            }
                        }

                        @Override
                        public void onProgress(int total) {

                        }

                        @Override
                        public void onError() {

                        }
                    });


                } else {
                    // Reached only when external storage is not mounted; the dialog offers a way
                    // to grant permission.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("PERMISSION GRANT FAILED");
                    builder.setMessage("Please grant permission to continue your action!");
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When a rationale should be shown the permissions are requested again
                            // under 922; otherwise the app's system settings page is opened for
                            // AppConfig.packageName.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(DetailActivity.this, storagePermissions[1])) {
                                ActivityCompat.requestPermissions(DetailActivity.this, storagePermissions, 922);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri parse = Uri.fromParts("package", AppConfig.packageName, null);
                                intent.setData(parse);
                                DetailActivity.this.startActivity(intent);
                            }
                        }
                    });
                    if (!this.isFinishing()) {
                        builder.show();
                    }
                }
            }
        } catch (Exception e) {
            ApiClient.reportError(e);
            Log.i("DetailActivity", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Loads the star image into the views of the current content layout, then requests the review
     * flow; the result goes to ReviewCompleteListener with the image box and the manager.
     */
    @SuppressLint("ResourceType")
    public void loadStarImage() {
        final LinearLayout imgBox = findViewById(R.id.star_img_box);
        ImageView starImage = findViewById(R.id.star_img);
        Glide.with(this).load(R.mipmap.give_star).centerCrop().into(starImage);

        Context context = getApplicationContext();
        // fall back to the activity when there is no application context
        if (context == null) {
            context = this;
        }

        ReviewManager reviewManager = ReviewManagerFactory.create(context);

        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this, imgBox,
                reviewManager));

    }

    /**
     * Set by setLiveWallpaper the first time it requests storage permission.
     */
    public boolean storagePermissionRequested = false;

    /**
     * True once the activity is destroyed or finishing; checked before touching the dialog from
     * delayed messages.
     */
    public static boolean isActivityGone(DetailActivity activity) {
        return activity.isDestroyed() || activity.isFinishing();
    }

    /**
     * Applies the bitmap decoded from cachePath in the background; a positive wallpaperTarget is
     * passed as the WallpaperManager which-flags, and 0 or less sets the lock screen and then the
     * home screen separately.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
        public int wallpaperTarget;

        public SetWallpaperTask(int wallpaperTarget) {
            super();
            this.wallpaperTarget = wallpaperTarget;
        }

        @Override
        public Boolean doInBackground(Void... params) {

            try {
                WallpaperManager manager = WallpaperManager.getInstance(DetailActivity.this);
                Bitmap bmp = BitmapFactory.decodeFile(cachePath);
                if (wallpaperTarget > 0) {
                    // The four-argument setBitmap, with allowBackup true, needs API level 24.
                    manager.setBitmap(bmp, null, true, wallpaperTarget);
                } else {
                    manager.setBitmap(bmp, null, true, WallpaperManager.FLAG_LOCK);
                    manager.setBitmap(bmp, null, true, WallpaperManager.FLAG_SYSTEM);
                }
            } catch (Exception e) {
                ApiClient.reportError(e);
                e.printStackTrace();
                // Any failure, such as a decode or set error, yields false and the unsupported
                // toast; success posts message 10 for the success dialog.
                return false;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean success) {
            if (success) {
                Message message = new Message();
                message.what = 10;
                handler.sendMessage(message);
            } else {
                Toast.makeText(DetailActivity.this, R.string.unsupported, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so its cases can touch views. Codes: 1 refreshes the list, 2 sets progress, 3
     * means the file is ready, 4 means the download failed, 9 means the header video is ready, 10
     * means the wallpaper was set, and 20 means the video load failed.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        // more items were loaded
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:

                        // A late progress update is applied only while the activity is alive and
                        // the dialog is still showing.
                        if (!isActivityGone(DetailActivity.this)) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.setProgress(msg.arg1);
                            }
                        }
                        break;
                    case 3:
                        // The handler already runs on the UI thread, so runOnUiThread runs this
                        // Runnable at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActivityGone(DetailActivity.this)) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                ApiClient.sendTypedLog("useWallpaper",wallPaper.id + "");
                                // The IS_USER_WALLPAPERS preference is written once per process,
                                // guarded by the static AppConfig.hasSetWallpaper, which is set
                                // even if the write fails.
                                if(!AppConfig.hasSetWallpaper) {
                                    try {
                                        SharedPreferences preferences = DetailActivity.this.getSharedPreferences("IS_USER_WALLPAPERS", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor preEditor = preferences.edit();
                                        preEditor.putBoolean("IS_USER_WALLPAPERS", true);
                                        preEditor.apply();
                                    }catch (Exception e){
                                        ApiClient.reportError(e);
                                    }
                                    AppConfig.hasSetWallpaper = true;
                                }
                                // Runs whatever was assigned to callback once the wallpaper file
                                // exists.
                                if (callback != null) {
                                    callback.onDone();
                                }
                            }
                        });
                        break;
                    case 4:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActivityGone(DetailActivity.this)) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                // The toast is shown after dismissing the dialog, and the activity
                                // stays open.
                                Toast.makeText(DetailActivity.this, R.string.download_fail, Toast.LENGTH_LONG).show();
                            }
                        });
                        break;
                    case 20:
                        Toast.makeText(DetailActivity.this, R.string.download_fail, Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case 9:
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isActivityGone(DetailActivity.this)) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                // Rebuilding the header restarts the video setup through
                                // initHeaderView.
                                initHeaderView();
                            }
                        });
                        break;
                    case 10:
                        DetailActivity.this.showSetSuccessDialog();
                        break;
                }
            } catch (Exception e) {
                ApiClient.reportError(e);
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
