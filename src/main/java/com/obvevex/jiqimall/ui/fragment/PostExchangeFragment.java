/*
 * Builds a three-tab pager of the signed-in member's orders: one tab lists all of them and the
 * other two filter by an order_state value. Each time the view is created, one
 * PostExchangeStateFragment is made per entry of urls, the fragments are wrapped in
 * LocalExchangeAdapter, and the ViewPager is bound to the TabPageIndicator. Tab titles come from
 * CONTENT by position, so CONTENT, urls and the loop count in onCreateView must stay the same
 * length and in the same order.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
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

public class PostExchangeFragment extends CommonFragment {

	/**
	 * Tab titles, one per entry of urls and in the same order; index 0 is the unfiltered list.
	 */
	private static final String[] CONTENT = new String[] { "全部", "待发货","待收货" };
	private TabPageIndicator tpi;
	private ViewPager vp;
   
	private List<PostExchangeStateFragment> list=new ArrayList<PostExchangeStateFragment>();
	
	/**
	 * The three URLs differ only in their trailing order_state value, and the first leaves it
	 * empty; member_id is the stored user's id and order_type is fixed at 30.
	 */
	String[] urls=new String[]{
			"http://shop.example/jqm/index.php?m=Home&c=orderEx&a=orderList&member_id="+SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"&order_type=30&page=1&order_state=",
			"http://shop.example/jqm/index.php?m=Home&c=orderEx&a=orderList&member_id="+SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"&order_type=30&page=1&order_state=20",
			"http://shop.example/jqm/index.php?m=Home&c=orderEx&a=orderList&member_id="+SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"&order_type=30&page=1&order_state=30"
	};
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.postexchange, container, false);
		// The list is a field that outlives the view, so it is emptied first; otherwise a second
		// onCreateView would leave six fragments behind three titles.
		list.clear();
		// The bound of 3 must match urls and CONTENT, or urls[i] or the title lookup goes out of
		// range.
		for (int i=0;i<3;i++) {
			PostExchangeStateFragment egFragment = new PostExchangeStateFragment(urls[i]);
			list.add(egFragment);
		}
		
		vp =  (ViewPager) view.findViewById(R.id.post_vp);
		tpi = (TabPageIndicator) view.findViewById(R.id.post_indicator);
		// The adapter keeps a reference to list rather than a copy, so getCount and getItem read
		// the fragments built above.
		vp.setAdapter(new LocalExchangeAdapter(getFragmentManager(), list));
		// Starts the indicator on tab 0, the unfiltered order list.
		tpi.setViewPager(vp,0);
		return view;
	}

	@Override
	public void requestData() {
	}

	class LocalExchangeAdapter extends FragmentPagerAdapter {
		List<PostExchangeStateFragment> mList;
		public LocalExchangeAdapter(FragmentManager fm,
				List<PostExchangeStateFragment> list) {
			super(fm);
			mList = list;
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the title index inside CONTENT even if there are more pages than
			// titles; for example, position 3 would reuse title 0.
			return CONTENT[position % CONTENT.length].toUpperCase();
		}

		@Override
		public int getCount() {
			return mList.size();
		}
		// support-v4 r7's PagerAdapter has no getPageWidth; full-width pages are its default
		public float getPageWidth(int position) {
			return(1f);
		}
	}
}
