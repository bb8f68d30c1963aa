/*
 * Chooses between a guide pager and a skippable countdown splash by a stored first-run flag; both
 * paths open MainActivity and finish. The go button clears the flag, so later launches start the
 * counter, whose click, by tap or timeout, leaves.
 */
package com.g3.lhe;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import cn.bingoogolapple.bgabanner.BGABanner;

public class SplashAty extends Activity {
    View splashView;

    Button goBtn;

    CounterView skipTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_aty);
        splashView = findViewById(R.id.splash_fl);
        skipTv = findViewById(R.id.skip_tv);
        SharedPreferences sharedPrefs = getSharedPreferences("system_share", MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored value gets the guide.
        boolean isFirst = sharedPrefs.getBoolean("first", true);
        if (!isFirst) {
            splashView.setVisibility(View.VISIBLE);
            skipTv.setContent("跳过");
            skipTv.start();
            skipTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling here keeps an early tap from being followed by the timer's own
                    // click.
                    skipTv.stop();
                    startActivity(new Intent(SplashAty.this, MainActivity.class));
                    finish();
                }
            });
        } else {
            BGABanner banner = findViewById(R.id.banner_guide_content);
            banner.setData(R.drawable.splash1, R.drawable.splash2, R.drawable.splash3);
            goBtn = findViewById(R.id.go_btn);
            goBtn.setVisibility(View.GONE);
            goBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit writes synchronously, so the flag is stored before the activity
                    // leaves and the next launch takes the splash branch.
                    sharedPrefs.edit().putBoolean("first", false).commit();
                    startActivity(new Intent(SplashAty.this, MainActivity.class));
                    finish();
                }
            });
            banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Position 2 is the third and last of the three images set above.
                    goBtn.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
