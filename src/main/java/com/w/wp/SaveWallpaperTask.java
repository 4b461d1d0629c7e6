/*
 * Saves the wallpaper image cached by the detail screen to shared storage as a JPEG and tells the
 * user whether it worked. On Android Q and later it inserts a MediaStore row and streams the
 * bitmap into the returned URI. Before Q it writes into a folder named after the app on external
 * storage and broadcasts a media scan. Below Q it first needs WRITE_EXTERNAL_STORAGE, and the
 * activity's dirty flag limits the request to one attempt. Each path ends in a success or failure
 * dialog, which is skipped while the activity is finishing.
 */
package com.w.wp;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.sr.waterfall.R;

import app.ads.Analytics;
import app.ads.ApiClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class SaveWallpaperTask extends DetailActivity.Callback {
    public final WallpaperSaver saver;

    @Override
    public void onDone() {
        Intent intent;
        int sdkInt = Build.VERSION.SDK_INT;
        // The permission check applies only below Q; on Q and later the MediaStore insert of the
        // app's own image needs no storage permission.
        if (sdkInt < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(this.saver.activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // Only the first call that finds the permission missing requests it and returns; once
            // dirty is true, later calls fall through and attempt the save anyway.
            if (!this.saver.activity.dirty) {
                this.saver.activity.dirty = true;
                // The user's answer is delivered to the activity's onRequestPermissionsResult with
                // request code 923.
                ActivityCompat.requestPermissions(this.saver.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 923);
                return;
            }
        }

        // If the cache file is missing or cannot be decoded this is null, and the later compress
        // call throws, which the catch blocks turn into the failure dialog.
        Bitmap bmp = BitmapFactory.decodeFile(this.saver.activity.cachePath);
        boolean isSuccess = true;
        // For wallpaper id 42 this yields wallpaper-42.jpg, used both as the MediaStore display
        // name and as the pre-Q file name.
        String fileName = "wallpaper-" + this.saver.activity.wallPaper.id + ".jpg";
        if (sdkInt >= Build.VERSION_CODES.Q) {
            try {
                ContentValues values = new ContentValues();
                values.put("_display_name", fileName);
                if (sdkInt >= Build.VERSION_CODES.Q) {
                    // relative_path places the new image under DCIM in shared storage.
                    values.put("relative_path", "DCIM/");
                } else {
                    String path = Environment.getExternalStoragePublicDirectory("Pictures").getPath();
                    values.put("_data", path);
                }
                values.put("mime_type", "image/JPEG");
                ContentResolver resolver = this.saver.activity.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null insert URI, a failed compress or an exception marks failure here.
                if (uri != null) {
                    try (OutputStream fos = this.saver.activity.getContentResolver().openOutputStream(uri)) {
                        if (fos != null) {
                            // Quality 100 is the highest JPEG quality; if compress returns false
                            // the save counts as failed even though the MediaStore row was already
                            // inserted.
                            isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        }
                    }
                } else {
                    isSuccess = false;
                }
            } catch (Exception e) {
                isSuccess = false;
                ApiClient.reportError(e);
            }
        } else {
            String rootPath = Environment.getExternalStorageDirectory().toString();
            // The folder sits one level below the storage root and is named by the app_name
            // string; mkdir creates only that single level.
            File dir = new File(rootPath, this.saver.activity.getResources().getString(R.string.app_name));
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(dir, fileName);
            if (file.exists()) {
                // Deleting first means saving the same wallpaper again replaces the earlier file.
                file.delete();
            }

            try (FileOutputStream out = new FileOutputStream(file)) {
                isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                if (isSuccess) {
                    out.flush();
                    out.close();

                    if (sdkInt >= Build.VERSION_CODES.Q) {
                        // Android Q保存方法
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        Uri uri = this.saver.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri);
                        this.saver.activity.sendBroadcast(intent);
                    } else {
                        // Android Q以下版本保存
                        // The scan broadcast makes the new file visible to gallery apps.
                        Uri fileUri = Uri.fromFile(file);
                        intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
                        this.saver.activity.sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                isSuccess = false;
                ApiClient.reportError(e);
                Log.e("IOException", "IOException:" + e.getMessage());
                e.printStackTrace();
            }
        }


        // Success logs detailDownloadSuccess with the wallpaper id, then returns so the failure
        // dialog below is not shown.
        if (isSuccess) {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(this.saver.activity.wallPaper.id));
            Analytics.logEvent("detailDownloadSuccess", bundle);
            AlertDialog.Builder builder = new AlertDialog.Builder(this.saver.activity);
            builder.setMessage(R.string.save_success);
            builder.setPositiveButton("Ok", new SaveSuccessClickListener(this));
            // Showing a dialog on a finishing activity can fail with a bad window token, so the
            // dialog is skipped in that case.
            if (!this.saver.activity.isFinishing()) {
                builder.show();
            }
            return;
        }
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this.saver.activity);
        builder2.setMessage(R.string.save_fail);
        builder2.setPositiveButton("Close", new SaveFailClickListener());
        if (!this.saver.activity.isFinishing()) {
            builder2.show();
        }
    }

    public SaveWallpaperTask(WallpaperSaver wallpaperSaver) {
        // The superclass is an inner class of DetailActivity, so its constructor must be invoked
        // on an enclosing instance, here the saver's activity.
        wallpaperSaver.activity.super();
        this.saver = wallpaperSaver;
    }
}
