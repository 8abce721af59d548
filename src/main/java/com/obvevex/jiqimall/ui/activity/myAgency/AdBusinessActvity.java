/*
 * Hosts a three-page pager with CodeFragment, BusinessManageFragment and MyMerchantFragment, in
 * that order, under a header of three tabs and a back arrow. The page can change in two ways.
 * Tapping a tab sets the pager item and restyles the header directly. Swiping fires
 * MyOnPageChangeListener, which restyles through the same selectOne, selectTwo and selectThree
 * methods. onCreate must inject views before initView and InitViewPager, because both use the
 * injected fields.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.adapter.MyFragmentPagerAdapter;
import com.obvevex.jiqimall.ui.fragment.myAgency.BusinessManageFragment;
import com.obvevex.jiqimall.ui.fragment.myAgency.CodeFragment;
import com.obvevex.jiqimall.ui.fragment.myAgency.MyMerchantFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * @note  广告业务主界面
 */
public class AdBusinessActvity extends FragmentActivity implements OnClickListener{
	
	@ViewInject(R.id.title_top)
	private TextView title_top;
	@ViewInject(R.id.one)
	private TextView txtOne;
	@ViewInject(R.id.two)
	private TextView txtTwo;
	@ViewInject(R.id.three)
	private TextView txtThree;
	@ViewInject(R.id.one_line)
	private TextView txtOneLine;
	@ViewInject(R.id.two_line)
	private TextView txtTwoLine;
	@ViewInject(R.id.three_line)
	private TextView txtThreeLine;
	@ViewInject(R.id.viewpager)
	private ViewPager mPager;//页卡内容
	/**
	 * Set by onPageSelected to the page index that was just shown.
	 */
	private int currIndex;//当前页卡编号
	private ArrayList<Fragment> fragmentList;//Tab页面列表
	
	/**
	 * Scratch reference that the select methods reassign before each use, so it carries nothing
	 * between calls.
	 */
	private TextPaint tp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because a window feature can't be requested once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ad_business);
		// xUtils fills the @ViewInject fields and binds the @OnClick handler here, and those
		// fields are null until then.
		ViewUtils.inject(this);
		initView();
		InitViewPager();
	}
	private void initView() {
		title_top.setText("广告业务");
	}
	
	/**
	 * Bound through the annotation when ViewUtils.inject runs rather than through
	 * setOnClickListener, so an id left out of this list is never routed here.
	 */
	@OnClick({R.id.rl_btn_one,R.id.rl_btn_two,R.id.rl_btn_three,R.id.img_left})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_btn_one:
			mPager.setCurrentItem(0);
			// Restyling directly also covers tapping the tab that is already shown, where
			// ViewPager does not call onPageSelected.
			selectOne();
			break;
		case R.id.rl_btn_two:
			mPager.setCurrentItem(1);
			selectTwo();
			break;
		case R.id.rl_btn_three:
			mPager.setCurrentItem(2);
			selectThree();
			break;
		case R.id.img_left:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Each select method sets all three tabs so no earlier highlight remains: the chosen tab gets
	 * color #e33b3b, fake bold text and a matching underline, and the others get black text,
	 * normal weight and a fully transparent #00000000 underline.
	 */
	private void selectThree() {
		txtOne.setTextColor(Color.parseColor("#000000"));
		tp = txtOne.getPaint();
		tp.setFakeBoldText(false);
		txtOneLine.setBackgroundColor(Color.parseColor("#00000000"));
		txtTwo.setTextColor(Color.parseColor("#000000"));
		tp = txtTwo.getPaint();
		tp.setFakeBoldText(false);
		txtTwoLine.setBackgroundColor(Color.parseColor("#00000000"));
		txtThree.setTextColor(Color.parseColor("#e33b3b"));
		tp = txtThree.getPaint();
		tp.setFakeBoldText(true);
		txtThreeLine.setBackgroundColor(Color.parseColor("#e33b3b"));
	}
	private void selectTwo() {
		txtOne.setTextColor(Color.parseColor("#000000"));
		tp = txtOne.getPaint();
		tp.setFakeBoldText(false);
		txtOneLine.setBackgroundColor(Color.parseColor("#00000000"));
		txtTwo.setTextColor(Color.parseColor("#e33b3b"));
		tp = txtTwo.getPaint();
		tp.setFakeBoldText(true);
		txtTwoLine.setBackgroundColor(Color.parseColor("#e33b3b"));
		txtThree.setTextColor(Color.parseColor("#000000"));
		tp = txtThree.getPaint();
		tp.setFakeBoldText(false);
		txtThreeLine.setBackgroundColor(Color.parseColor("#00000000"));
	}
	private void selectOne() {
		txtOne.setTextColor(Color.parseColor("#e33b3b"));
		tp = txtOne.getPaint();
		tp.setFakeBoldText(true);
		txtOneLine.setBackgroundColor(Color.parseColor("#e33b3b"));
		txtTwo.setTextColor(Color.parseColor("#000000"));
		tp = txtTwo.getPaint();
		tp.setFakeBoldText(false);
		txtTwoLine.setBackgroundColor(Color.parseColor("#00000000"));
		txtThree.setTextColor(Color.parseColor("#000000"));
		tp = txtThree.getPaint();
		tp.setFakeBoldText(false);
		txtThreeLine.setBackgroundColor(Color.parseColor("#00000000"));
	}
	
	public void InitViewPager(){
		fragmentList = new ArrayList<Fragment>();
		Fragment codeFrag = new CodeFragment();
		Fragment bmFrag = new BusinessManageFragment();
		Fragment mmFrag = new MyMerchantFragment();
		// The order added fixes what each index means: tab one maps to item 0, tab two to item 1
		// and tab three to item 2.
		fragmentList.add(codeFrag);
		fragmentList.add(bmFrag);
		fragmentList.add(mmFrag);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		// Attached after setCurrentItem(0), so that first selection does not pass through
		// onPageSelected.
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
		
	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements OnPageChangeListener {
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		public void onPageSelected(int arg0) {
			// A value outside 0 to 2 matches no case and changes no styling, but still updates
			// currIndex.
			switch (arg0) {
			case 0:
				selectOne();
				break;
			case 1:
				selectTwo();
				break;
			case 2:
				selectThree();
				break;
			}
			currIndex = arg0;
		}
		
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
