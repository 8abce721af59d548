/*
 * Shows exchange orders in three pages of a ViewPager under a tab indicator. Each page is a
 * PostExchangeStateFragment given its own request URL. The three URLs carry the member id,
 * order_type 20 and page 1, and differ only in order_state: empty for all orders, 20 for awaiting
 * shipment and 30 for awaiting receipt. Tab titles come from CONTENT by page position, so CONTENT,
 * urls and the fragment list must stay in the same order.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.PostExchangeStateFragment;
import com.obvevex.jiqimall.ui.viewpageIndicator.TabPageIndicator;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderExchangeActivity2 extends FragmentActivity implements View.OnClickListener{
	private ImageView iv_back;
	private TextView tableName;
	private List<PostExchangeStateFragment> list=new ArrayList<PostExchangeStateFragment>();//换货状态的集合
	private ViewPager vp;
	private TabPageIndicator tpi;
	/**
	 * Tab titles, indexed in the same order as urls.
	 */
	private final static String[] CONTENT=new String[]{"全部","待发货","待收货"};
	String[] urls=new String[]{
		 "http://machmall.example/jqm/index.php?m=Home&c=orderEx&a=orderList&member_id="+SharePreferenceUtils.getInstance(this).getUser().getId()+"&order_type=20&page=1&order_state="
		 ,"http://machmall.example/jqm/index.php?m=Home&c=orderEx&a=orderList&member_id="+SharePreferenceUtils.getInstance(this).getUser().getId()+"&order_type=20&page=1&order_state=20"
		 ,"http://machmall.example/jqm/index.php?m=Home&c=orderEx&a=orderList&member_id="+SharePreferenceUtils.getInstance(this).getUser().getId()+"&order_type=20&page=1&order_state=30"
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature has to be requested before
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_earngold);
		
		iv_back=(ImageView) findViewById(R.id.gd_fa_back);
		tableName=(TextView) findViewById(R.id.tv_gd_faheader);
		tableName.setText("我的金币订单");
		// The count of 3 matches the lengths of urls and CONTENT; page i loads urls[i].
		for(int i=0;i<3;i++){
			PostExchangeStateFragment egFragment=new PostExchangeStateFragment(urls[i]);	
			list.add(egFragment);					 
		}
		vp=(ViewPager) findViewById(R.id.earn_vp);
		tpi=(TabPageIndicator) findViewById(R.id.earn_indicator);
		vp.setAdapter(new LocalExchangeAdapter(getSupportFragmentManager(), list));
		// Ties the tabs to the pager and starts on page 0, the "全部" tab.
		tpi.setViewPager(vp,0);
		//监听返回按钮
		iv_back.setOnClickListener(this);
	}
/**换货状态的适配器*/
	class LocalExchangeAdapter extends FragmentPagerAdapter {
		List<PostExchangeStateFragment> mList;
		public LocalExchangeAdapter(FragmentManager fm,
				List<PostExchangeStateFragment> list) {
			super(fm);
			this.mList=list;
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps any position within the three titles; toUpperCase leaves the
			// Chinese titles unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		// support-v4 r7's PagerAdapter has no getPageWidth; full-width pages are its default
		public float getPageWidth(int position) {
			return 1;
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {							
		case R.id.gd_fa_back: //返回按钮					
			finish();
			break;	
		default:
			break;
		}
	}

}
