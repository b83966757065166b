/*
 * Counts down a number of seconds on top of MyChronometer's tick callback, decrementing nextTime
 * once per tick and showing it as mm:ss or hh:mm:ss. When a tick finds nextTime already at 0, the
 * chronometer stops and the completion listener fires. time keeps the last start value so that
 * reStart() can replay it, and isStart mirrors start and stop calls.
 */
package com.telsatix.weixuezhubao.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.telsatix.weixuezhubao.widget.MyChronometer;

import java.text.DecimalFormat;

/**
 * 倒计时自定义视图
 */
public class EvaluateCountDownView extends MyChronometer {
	private OnTimeCompleteListener clistener; // 倒计时完成监听
	/**
	 * Remaining seconds, decremented once per tick.
	 */
	private long nextTime; //下一次问答时间
	/**
	 * Start value reused by reStart(-1).
	 */
	private long time;
	private boolean isStart;


	public EvaluateCountDownView(Context context) {
		super (context);
		init ();
	}

	public EvaluateCountDownView(Context context, AttributeSet attrs) {
		super (context, attrs);
		init ();
	}

	public EvaluateCountDownView(Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		init ();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Always reports VISIBLE to the superclass, whatever the real window visibility is.
		super.onWindowVisibilityChanged (View.VISIBLE);
	}

	public void init() {
		// Completion lags the display by one tick. With initTime(2), the ticks show 1 and then 0,
		// and the third tick stops the chronometer and notifies the listener. A negative nextTime
		// is reset to 0 without notifying, so the next tick completes.
		setOnChronometerTickListener (chronometer -> {
			if(nextTime>0){
				nextTime = nextTime - 1;
				updateTimeNext ();
				Log.i ("myapp", "倒计时 : " + this.nextTime);
			}else if(nextTime==0){
				stop ();
				if ( clistener != null ) {
					clistener.onTimeComplete ();
				}
				nextTime=0;
				updateTimeNext ();
				Log.i ("myapp", "倒计时 : " + this.nextTime);
			}else{
				nextTime=0;
				updateTimeNext ();
				Log.i ("myapp", "倒计时 : " + this.nextTime);
			}

		});
	}

	public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
		this.clistener = listener;
	}


	/**
	 * Only sets and shows the value; counting begins with start() or reStart().
	 */
	public void initTime(long nextTime) {
		this.nextTime = nextTime;
		this.time = nextTime;
		updateTimeNext ();
	}


	private void updateTimeNext() {
		this.setText (formatDateTime(this.nextTime));
	}

	/**
	 * mss is in seconds. Days are never printed but force the hour form: 3725 gives 01:02:05, 125
	 * gives 02:05, and 90000 gives 01:00:00.
	 */
	public static String formatDateTime( long mss) {
		StringBuffer sb = new StringBuffer();
		long days = mss / ( 60 * 60 * 24 );
		long hours = (mss % ( 60 * 60 * 24 )) / (60 * 60);
		long minutes = (mss % ( 60 * 60 )) /60;
		long seconds = mss % 60;
		DecimalFormat df = new DecimalFormat("00");
		Log.d("Time","--days:"+days+"--hours:"+hours+"--minutes:"+minutes+"--seconds:"+seconds);
		if(days>0||hours>0){
			sb.append(df.format(hours)+":");
			sb.append(df.format(minutes)+":");
			sb.append(df.format(seconds)+"");
		}else{
			sb.append(df.format(minutes)+":");
			sb.append(df.format(seconds)+"");
		}
		Log.d("Time","--data:"+sb.toString());
		return sb.toString();
	}

	/**
	 * -1 replays the stored start value; any other value becomes both the new remaining time and
	 * the new start value. A value of 0 completes on the first tick.
	 */
	public void reStart(long leftTime){
		if(leftTime==-1){
			this.nextTime=time;
		}else{
			this.nextTime=leftTime;
			time=leftTime;
		}
		updateTimeNext ();
		start ();
	}
	public void reStart(){
		reStart (-1);
	}

	public boolean isStart(){
		return isStart;
	}

	@Override
	public void start() {
		super.start ();
		this.isStart=true;
	}

	@Override
	public void stop() {
		super.stop ();
		this.isStart=false;
	}


	/**
	 * Continues from the current remaining time without resetting it.
	 */
	public void onResume(){
		start ();
	}

	public void onPause(){
		stop ();
	}

	public void onDestroy(){
		stop ();
	}


	public interface OnTimeCompleteListener {
		public void onTimeComplete();
	}
}
