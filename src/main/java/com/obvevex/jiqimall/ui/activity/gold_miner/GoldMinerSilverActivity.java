/*
 * Hosts eight SilverFragment pages in a ViewPager with a TabPageIndicator. Each page is built from
 * one request string that differs only by its type value, from 1 to 8, and the second string also
 * carries the stored coordinates. A broadcast receiver, registered in onCreate and unregistered in
 * onDestroy, listens for "android.intent.action.JB". A "jinbi" extra of "10" or "30" drops a flake
 * animation into jinbi_ll and may play a sound. After two seconds the flakes are cleared and the
 * handler shows a "+10" or "+30" label, which is hidden again two seconds later.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.gold_miner.SilverFragment;
import com.obvevex.jiqimall.ui.viewpageIndicator.TabPageIndicator;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.gold_miner.FlakeView;

import java.util.ArrayList;
import java.util.List;

public class GoldMinerSilverActivity extends FragmentActivity implements
		View.OnClickListener {

	private ViewPager vp;
	private static final String[] CONTENT = new String[] { "推荐", "附近", "最新",
			"配件", "服务", "整车", "用品", "其他" };
	private List<SilverFragment> list = new ArrayList<SilverFragment>();
	private TabPageIndicator tpi;
	private ImageView iv_back;
	private TextView tableName,jinbi_tv;
	private LinearLayout jinbi_ll;
	private FlakeView flakeView;
	/**
	 * userid, lng and lat are read when the instance is constructed, before onCreate. Field
	 * initialisers run in order, so these must stay above urls, which concatenates them.
	 */
	private String userid = SharePreferenceUtils.getInstance(this).getUser()
			.getId() + "";
	private String lng = SharePreferenceUtils.getInstance(this).getCoordinate()
			.getLng();
	private String lat = SharePreferenceUtils.getInstance(this).getCoordinate()
			.getLat();

	String[] urls = {
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=1",
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=2&lng=" + lng + "&lat=" + lat,
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=3",
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=4",
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=5",
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=6",
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=7",
			"http://shop-server.example/jqm/index.php?m=Home&c=ad&a=randomAd&memberid="
					+ userid + "&type=8" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to be called before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_miner_silver);
		registerBoradcastReceiver();
		// The count 8 matches both urls and CONTENT. Page i receives urls[i], so page i requests
		// type i+1.
		for (int i = 0; i < 8; i++) {
			SilverFragment sFragment = new SilverFragment(urls[i]);
			list.add(sFragment);
		}
		initView();
		inEvent();
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call made in onCreate, so the receiver stops getting
		// broadcasts once the activity is destroyed.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("android.intent.action.JB");
		// 注册广播
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent mIntent) {
			if (mIntent.getAction().equals("android.intent.action.JB")) {
				getPlay(mIntent);
			}
		}
	};

	private void inEvent() {
		vp.setAdapter(new SilverAdapter(getSupportFragmentManager(), list));
		// Called after the adapter is set, because the indicator builds its tabs from the
		// adapter's page titles. It starts on page 0.
		tpi.setViewPager(vp, 0);
		iv_back.setOnClickListener(this);

	}

	private void initView() {

		vp = (ViewPager) findViewById(R.id.silver_vp);
		tpi = (TabPageIndicator) findViewById(R.id.silver_indicator);
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		tableName = (TextView) findViewById(R.id.tv_gd_faheader);
		tableName.setText("抢银币");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Only three values are handled: "" hides the label, while "10" and "30" start the animation.
	 * Any other value does nothing.
	 */
	private void getPlay(Intent it) {

		String jinbi = it.getStringExtra("jinbi");
		// jinbi_tv is looked up here. playJinBi and the handler depend on that, and both are
		// reached only through this method.
		jinbi_tv = (TextView) findViewById(R.id.jinbi_tv);
		if (jinbi.equals("")) {
			jinbi_tv.setVisibility(View.GONE);
		}
		if (jinbi.equals("10")) {
			playJinBi(10);
		}
		if (jinbi.equals("30")) {
			playJinBi(30);
		}

	}

	private void playJinBi(final int i) {
		// Each call adds a new FlakeView. The later removeAllViews clears every view in jinbi_ll,
		// including flakes from overlapping calls.
		jinbi_ll = (LinearLayout) findViewById(R.id.jinbi_ll);
		flakeView = new FlakeView(this);
		jinbi_ll.addView(flakeView);
		flakeView.addFlakes(8); // 每次添加的数量
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

		// Waits 2000 ms off the main thread, then switches back to the UI thread to remove the
		// flakes and send message 1 for 10 or message 2 for 30.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(2000);
					runOnUiThread(new Runnable() {
						public void run() {
							jinbi_ll.removeAllViews();
							switch (i) {
							case 10:
								handler.sendEmptyMessage(1);
								break;
							case 30:
								handler.sendEmptyMessage(2);
								break;
							}
							// This runs before the queued message is handled on the same main
							// thread, so the handler makes the label visible again afterwards.
							jinbi_tv.setVisibility(View.GONE);
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
		
		boolean on = SharePreferenceUtils.getInstance(getApplicationContext())
				.getMusic();
		// Sound is gated by the stored music preference. Each player releases itself when playback
		// completes.
		if (on) {
			MediaPlayer player = MediaPlayer.create(this, R.raw.shake);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			player.start();
		}

	}

	/**
	 * Created on the main thread during construction, so its messages run on the UI thread. A what
	 * value of 1 shows "+10", 2 shows "+30", and any other value only schedules the hide.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				jinbi_tv.setVisibility(View.VISIBLE);
				jinbi_tv.setText("+10银币");
				break;
			case 2:
				jinbi_tv.setVisibility(View.VISIBLE);
				jinbi_tv.setText("+30银币");
				break;
			}
			// A second background thread waits 2000 ms before hiding the label, so each label
			// stays visible for about two seconds.
			Thread thread2 = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						runOnUiThread(new Runnable() {
							public void run() {
								jinbi_tv.setVisibility(View.GONE);
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			});
			thread2.start();
		}

	};

	class SilverAdapter extends FragmentPagerAdapter {

		List<SilverFragment> mList;

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		public SilverAdapter(FragmentManager fm, List<SilverFragment> list) {
			super(fm);
			mList = list;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT. With 8 pages and 8 titles, it maps one to
			// one. toUpperCase leaves these labels unchanged, because CJK characters have no case.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			// The page count comes from the fragment list, which onCreate fills with 8 fragments.
			return mList.size();
		}

		// support-v4 r7's PagerAdapter has no getPageWidth; full-width pages are its default
		public float getPageWidth(int position) {
			return 1f;
		}
	}

}
