/*
 * Shows a two-tab pager of gold-earning goods lists. onCreate builds one EarnGoldFragment per URL
 * in urls, initView finds the views, and inEvent attaches an EarnGoldAdapter and the tab
 * indicator. Tab titles come from CONTENT by position, and the back button closes the screen.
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
import com.obvevex.jiqimall.ui.fragment.EarnGoldFragment;
import com.obvevex.jiqimall.ui.viewpageIndicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class EarnGoldActivity extends FragmentActivity implements
		View.OnClickListener {

	private static final String[] CONTENT = new String[] { "猜你喜欢", "推荐商品" };
	private ViewPager vp;
	private TabPageIndicator tpi;
	private List<EarnGoldFragment> list = new ArrayList<EarnGoldFragment>();
	private ImageView iv_back;
	private TextView tableName;
	String[] urls = {
			"http://mall.example/jqm/index.php?m=Home&c=goods&a=getJbGoodsList&type=1",
			"http://mall.example/jqm/index.php?m=Home&c=goods&a=getJbGoodsList&type=2" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_earngold);
		// Loops twice because urls and CONTENT each hold two entries; position i shows urls[i]
		// under the title CONTENT[i].
		for (int i = 0; i < 2; i++) {
			EarnGoldFragment egFragment = new EarnGoldFragment(urls[i]);
			list.add(egFragment);
		}
		initView();
		// inEvent must follow initView, since it uses the views that initView looks up.
		inEvent();
	}

	private void inEvent() {
		vp.setAdapter(new EarnGoldAdapter(getSupportFragmentManager(), list));
		// Binds the indicator to the pager and starts it on the first tab, position 0.
		tpi.setViewPager(vp, 0);
		iv_back.setOnClickListener(this);
	}

	private void initView() {
		vp = (ViewPager) findViewById(R.id.earn_vp);
		tpi = (TabPageIndicator) findViewById(R.id.earn_indicator);
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		tableName = (TextView) findViewById(R.id.tv_gd_faheader);
		tableName.setText("赚金币");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		}
	}

	class EarnGoldAdapter extends FragmentPagerAdapter {
		List<EarnGoldFragment> mList;

		public EarnGoldAdapter(FragmentManager fm, List<EarnGoldFragment> list) {
			super(fm);
			// Keeps a reference to the activity's list, so the pages and the count follow that
			// list.
			mList = list;
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		@SuppressLint("DefaultLocale")
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside CONTENT even if more than two pages are supplied;
			// toUpperCase leaves these Chinese titles unchanged.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		// support-v4 r7's PagerAdapter has no getPageWidth; full-width pages are its default
		public float getPageWidth(int position) {
			return 1f;
		}

	}
}
