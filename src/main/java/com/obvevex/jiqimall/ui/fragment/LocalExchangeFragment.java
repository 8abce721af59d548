/*
 * Shows the user's local exchange orders in two tabs: one for orders waiting for exchange and one
 * for completed exchanges. Each tab is a LocalExchangeStateFragment built from one URL; the two
 * URLs differ only in order_state. TabPageIndicator binds the tabs to the ViewPager and starts on
 * the first page. requestData is empty, so loading is left to the child fragments.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.viewpageIndicator.TabPageIndicator;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalExchangeFragment extends CommonFragment {
	/**
	 * Tab titles, matched by index with urls: the first entry goes with state 30 and the second
	 * with state 40.
	 */
	private static final String[] CONTENT = new String[] { "等待兑换", "兑换成功" };
	private ViewPager vp;
	private TabPageIndicator tpi;
	private List<LocalExchangeStateFragment> list = new ArrayList<LocalExchangeStateFragment>();

	/**
	 * The member id is read from the stored user when the fragment instance is created.
	 */
	String[] urls = {

			"http://mall.example/jqm/index.php?m=Home&c=orderEx&a=orderList&"
			+ "member_id="+SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"&order_type=31&page=1&order_state=30",
			
			"http://mall.example/jqm/index.php?m=Home&c=orderEx&a=orderList&"
			+ "member_id="+SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"&order_type=31&page=1&order_state=40" };

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.localexchange, container, false);
		// Clearing before rebuilding keeps a recreated view from doubling the pages; the count 2
		// matches urls.
		list.clear();
		for (int i = 0; i < 2; i++) {
			LocalExchangeStateFragment egFragment = new LocalExchangeStateFragment(
					urls[i]);
			list.add(egFragment);
		}
		vp = (ViewPager) view.findViewById(R.id.local_vp);
		tpi = (TabPageIndicator) view.findViewById(R.id.local_indicator);
		vp.setAdapter(new LocalExchangeAdapter(getFragmentManager(),list));
		tpi.setViewPager(vp, 0);
		return view;
	}

	@Override
	public void requestData() {
		
	}

	@SuppressLint("DefaultLocale")
	class LocalExchangeAdapter extends FragmentPagerAdapter {
		List<LocalExchangeStateFragment> mList;  
		
		public LocalExchangeAdapter(FragmentManager fragmentManager,List<LocalExchangeStateFragment> list) {
			super(fragmentManager);
			this.mList = list;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same instances held in the shared list, not new fragments.
			return mList.get(position);
		}

		@SuppressLint("DefaultLocale")
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index within CONTENT even if more pages are added.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return  mList.size();
		}

		// support-v4 r7's PagerAdapter has no getPageWidth; full-width pages are its default
		public float getPageWidth(int position) {
			return 1f;
		}
	}
}
