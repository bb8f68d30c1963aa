/*
 * Shows a text label that, once started, counts down five seconds in one-second ticks, then
 * restores the label and clicks itself so its click listener runs as if tapped. setContent should
 * come first, since both stop and the finish callback put that stored text back.
 */
package com.g3.lhe;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 秒数倒计时
 *
 */
public class CounterView extends TextView {
	String content;

	final static int MAX_MILLIS = 5 * 1000;
	final static int countDownInterval = 1000;
	TimeCount timeCount;

	public CounterView(Context context) {
		super(context);
	}

	public CounterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CounterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setContent(String content) {
		this.content = content;
		setText(content);
	}

	public void start() {
		if (timeCount == null) {
			timeCount = new TimeCount(MAX_MILLIS, countDownInterval);
		}
		timeCount.start();
	}

	public void stop() {
		if (timeCount != null) {
			timeCount.cancel();
		}
		setText(content);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timeCount == null) {
			timeCount = new TimeCount(MAX_MILLIS, countDownInterval);
		}
		timeCount.cancel();
	}

	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			setText(content);
			// Firing the click on finish lets one listener handle both a user tap and the timeout.
			performClick();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division floors, so adding 1 shows the second still in progress: 4,200 ms
			// left gives 4 + 1 = 5, followed by the label text.
			setText(millisUntilFinished / 1000 + 1 + "跳过");
		}

	}

}
