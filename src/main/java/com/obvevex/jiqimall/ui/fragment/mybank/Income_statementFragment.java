/*
 * Builds an income-and-expense screen: a ViewPager with three Income_statement_child pages, titled
 * all, income and expense, behind a tab indicator. Each page gets the same bill URL ending in its
 * own tab index, 0, 1 or 2, as the type parameter. The host intent's "Type" extra, read in
 * onCreate, picks the tab shown first. The fragment makes no request of its own.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.annotation.SuppressLint;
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
import com.obvevex.jiqimall.ui.activity.mybank.Income_statementActivity;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.ui.viewpageIndicator.TabPageIndicator;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class Income_statementFragment extends CommonFragment{
	
	
	private Income_statementActivity mActivity;
	private ViewPager vp;
	private TabPageIndicator tpi;
	/**
	 * The page titles, read by page position in getPageTitle.
	 */
	private static final String[] CONTENT = new String[] {"全部", "收入", "支出"};	 	
	private List<Income_statement_child>list=new ArrayList<Income_statement_child>();	
	private int type=0;
	/**
	 * The URL ends with "&type=", so appending the tab index completes the query. For example, tab
	 * 2 produces a URL ending in "&type=2".
	 */
	private String urls ="http://shop.example/jqm/index.php?m=Home&c=memberCash&a=myCashBill&member_id="+SharePreferenceUtils.getInstance(getActivity()).getUser().getId()+"&type=";
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		 mActivity=(Income_statementActivity)activity;
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		type=mActivity.getIntent().getIntExtra("Type", 0);	
	}	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_income_statement, container, false);
		// Clearing first keeps a recreated view at three pages instead of growing the list to six.
		list.clear();
		for(int i=0;i<3;i++){
			Income_statement_child mfragment=new Income_statement_child(urls+i);
			list.add(mfragment);
		}	
		vp= (ViewPager) view.findViewById(R.id.local_vp);
		tpi=(TabPageIndicator) view.findViewById(R.id.local_indicator);
		vp.setAdapter(new LocalExchangeAdapter(getFragmentManager(),list));		
		// Only types 0, 1 and 2 match a case. Any other value skips setViewPager, so the indicator
		// is never attached to the pager.
		switch (type) {
		case 0:
			tpi.setViewPager(vp,0);
				break;
		case 1:
			tpi.setViewPager(vp,1);
			break;
		case 2:
			tpi.setViewPager(vp,2);
			break;
		}
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("收支明细");		
	}
	
	@SuppressLint("DefaultLocale") class LocalExchangeAdapter extends FragmentPagerAdapter{
		List<Income_statement_child>mList;
		public LocalExchangeAdapter(FragmentManager fm,
				List<Income_statement_child> list) {
			super(fm);
			mList=list;
		}

		@Override
		public Fragment getItem(int position) {
			return mList.get(position);
		}
		
		@Override
		@SuppressLint("DefaultLocale")
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the title lookup inside the three-entry array for any position.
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
	/**
	 * Left empty: this screen sends no request of its own.
	 */
	@Override
	public void requestData() {
		
	}
}
