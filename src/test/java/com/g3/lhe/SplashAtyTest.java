/*
 * Robolectric tests for SplashAty's two launch paths, chosen by the "first" flag in the
 * "system_share" preferences. When the flag is unset, a three-page BGABanner guide shows, and its
 * go button appears only on the last page. When the flag is false, a CounterView countdown shows
 * and opens MainActivity when it ends or is tapped. Tests advance the main looper's clock with
 * idle, and assertStartedMainOnce checks that each path starts MainActivity exactly once and
 * finishes the splash.
 */
package com.g3.lhe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.bingoogolapple.bgabanner.BGABanner;

@RunWith(RobolectricTestRunner.class)
public class SplashAtyTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("system_share", Context.MODE_PRIVATE);
    }

    private static ActivityController<SplashAty> laterLaunch() {
        // commit writes synchronously, so the flag is stored before setup() creates the activity;
        // without it the guide path would run instead.
        prefs().edit().putBoolean("first", false).commit();
        return Robolectric.buildActivity(SplashAty.class).setup();
    }

    private static void idle(long seconds) {
        // Runs every main-looper task whose delay falls within the given seconds, which is how the
        // countdown ticks without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void assertStartedMainOnce(SplashAty activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A second start would show here, for example if a skip tap and the countdown's end both
        // opened MainActivity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchShowsGuideAndItsLastPageOpensMain() {
        SplashAty activity = Robolectric.buildActivity(SplashAty.class).setup().get();
        BGABanner banner = activity.findViewById(R.id.banner_guide_content);
        View goBtn = activity.findViewById(R.id.go_btn);
        assertEquals(3, banner.getItemCount());
        assertEquals(View.GONE, goBtn.getVisibility());

        // Index 2 is the last of the three pages.
        banner.setCurrentItem(2);
        assertEquals(View.VISIBLE, goBtn.getVisibility());

        goBtn.performClick();
        assertFalse(prefs().getBoolean("first", true));
        assertStartedMainOnce(activity);
    }

    @Test
    public void leavingLastGuidePageHidesGoButton() {
        SplashAty activity = Robolectric.buildActivity(SplashAty.class).setup().get();
        BGABanner banner = activity.findViewById(R.id.banner_guide_content);
        banner.setCurrentItem(2);
        banner.setCurrentItem(1);
        assertEquals(View.GONE, activity.findViewById(R.id.go_btn).getVisibility());
    }

    @Test
    public void laterLaunchCountsDownThenOpensMain() {
        SplashAty activity = laterLaunch().get();
        CounterView skipTv = activity.findViewById(R.id.skip_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_fl).getVisibility());
        assertEquals("5跳过", skipTv.getText().toString());

        // 5 minus 2 idle seconds gives 3, one step per second.
        idle(2);
        assertEquals("3跳过", skipTv.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 2 + 3 = 5 seconds brings the count to zero.
        idle(3);
        assertStartedMainOnce(activity);
    }

    @Test
    public void skipTapOpensMainOnceAndRestoresText() {
        SplashAty activity = laterLaunch().get();
        CounterView skipTv = activity.findViewById(R.id.skip_tv);
        idle(1);
        skipTv.performClick();
        assertEquals("跳过", skipTv.getText().toString());

        // Five more seconds passes the countdown's original end, so this catches a second start
        // after the tap.
        idle(5);
        assertStartedMainOnce(activity);
    }

    @Test
    public void counterTakenOffWindowDoesNotClick() {
        SplashAty activity = laterLaunch().get();
        CounterView skipTv = activity.findViewById(R.id.skip_tv);
        idle(1);
        ((android.view.ViewGroup) skipTv.getParent()).removeView(skipTv);

        // Six seconds in, the countdown would have ended, yet the detached counter must start
        // nothing.
        idle(5);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
