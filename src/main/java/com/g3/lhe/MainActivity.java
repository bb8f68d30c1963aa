package com.g3.lhe;

import android.app.Activity;

/**
 * 主界面, opened by SplashAty when the guide or the countdown ends.
 *
 */
public class MainActivity extends Activity {
}
