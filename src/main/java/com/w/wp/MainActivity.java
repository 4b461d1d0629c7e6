/*
 * Hosts the main screen: tabs bound to a view pager fed by MainPagerAdapter, a banner ad slot, and
 * an exit that needs a second back press. If the shared home data is empty, it opens
 * SplashActivity and finishes. applyFullscreen runs in onCreate and again on each resume.
 */
package com.w.wp;

import app.ads2.AdRow;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.ads.ApiClient;

import com.google.android.material.tabs.TabLayout;
import com.sr.waterfall.R;

import pager.MainPagerAdapter;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
    public final void applyFullscreen() {
        // Fullscreen applies only on Android P or later, and only while ZApplication.adShown is 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || ZApplication.adShown != 0) return;
        View decorView = getWindow().getDecorView();
        // Posted to the decor view, so the task runs from its message queue rather than
        // immediately.
        decorView.post(new FullscreenTask(decorView));
    }

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		intent.getBundleExtra("homeData");

        if(ZApplication.homeDataList.size() < 1) {
            Intent intent2 = new Intent(MainActivity.this, SplashActivity.class);
            startActivity(intent2);
            finish();
        }

        applyFullscreen();
	    setContentView(R.layout.activity_main);

		MainPagerAdapter adapter = new MainPagerAdapter(MainActivity.this, getSupportFragmentManager());

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
        tabs.addOnTabSelectedListener(new TabListener());

        AdRow banner = new AdRow();
        ViewGroup bannerSlot = findViewById(R.id.main_banner);
        View bannerView = banner.createView(new BannerListener(bannerSlot));
        // When the banner yields no view, the slot is set to GONE so it takes no space.
        if (bannerView != null) bannerSlot.addView(bannerView);
        else bannerSlot.setVisibility(View.GONE);

		ApiClient.sendTypeOnly("screenMain");
	}

    public long lastBackPressTime = 0;

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // A second press within 2000 ms closes the app and exits the process. Presses 1500 ms
            // apart exit; presses 2500 ms apart only show the toast again and restart the window.
            if (now - lastBackPressTime > 2000) {
                Toast.makeText(this, "Touch again to exist", Toast.LENGTH_SHORT).show();
                lastBackPressTime = now;
            } else {
                finish();
                System.exit(0);
            }
            // Back key-down is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public final void onStart() {
		super.onStart();
	}

    @Override
    public final void onResume() {
        super.onResume();
        applyFullscreen();
    }
}
