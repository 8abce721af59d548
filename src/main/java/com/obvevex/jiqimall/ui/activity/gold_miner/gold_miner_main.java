/*
 * Hosts three fragments in one container and switches between them from a radio group. Each change
 * of the checked button calls changeFragment with the fragment currently shown and the target
 * fragment. On first use the target is added; after that, already-added fragments are only hidden
 * and shown. mContext holds the fragment currently shown, and both the listener and changeFragment
 * read and update it. Checking the first button at the end of setup fires the listener once, so
 * the first fragment is added without a separate initial transaction.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.gold_miner.goldMiner_fa;
import com.obvevex.jiqimall.ui.fragment.gold_miner.goldMiner_mine;
import com.obvevex.jiqimall.ui.fragment.gold_miner.goldMiner_see;

public class gold_miner_main extends FragmentActivity {

	private RadioGroup gd_radioGroup;
	private RadioButton gd_see;

	// 碎片界面
	private Fragment mContext; // 当前显示的Fragment
	/**
	 * The fragments are created once with the activity and reused, so switching tabs keeps their
	 * state instead of rebuilding them.
	 */
	private goldMiner_see GoldMiner_see = new goldMiner_see(); // 主界面
	private goldMiner_fa GoldMiner_fa = new goldMiner_fa(); // 分销
	private goldMiner_mine GoldMiner_mine = new goldMiner_mine(); // 我的

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gold_miner);
		initview();
	}

	private void initview()
	{

		gd_radioGroup =(RadioGroup) findViewById(R.id.gd_main_radiogroup);
		gd_see=(RadioButton) findViewById(R.id.gd_see);

		gd_radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkeid) {
				switch (checkeid) {
				case R.id.gd_see:
					changeFragment(mContext, GoldMiner_see);
					break;

				case R.id.gd_fa:
					changeFragment(mContext, GoldMiner_fa);
					break;

				case R.id.gd_mine:
					changeFragment(mContext, GoldMiner_mine);
					break;
				default:
					break;
				}
			}
		});
		// Must come after the listener is set, because checking here triggers onCheckedChanged,
		// which adds the first fragment into the container.
		gd_see.setChecked(true);
	}

	/**
	 * 切换Fragment
	 * 
	 * @param fromFragment
	 *            当前Fragment
	 * @param toFragment
	 *            需要切换的Fragment
	 */
	private void changeFragment(Fragment fromFragment, Fragment toFragment) {
		// When the target is already current no transaction is created, so reselecting the same
		// button costs nothing.
		if (mContext != toFragment) {
			mContext = toFragment;
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			// 先将其他Fragment隐藏
			hideFragment(transaction);
			if (!toFragment.isAdded()) {
				// 先判断是否被add过
				transaction.add(R.id.fragment_gold_home, toFragment);
				if (fromFragment != null) {
					transaction.hide(fromFragment);
				}
			} else {
				transaction.hide(fromFragment).show(toFragment);
			}
			// commitAllowingStateLoss lets the switch go through even after the activity's state
			// has been saved, at the price of possibly losing this transaction on restore.
			transaction.commitAllowingStateLoss();
		}
	}

	/**
	 * 隐藏其他的Fragment
	 */
	private void hideFragment(FragmentTransaction transaction) {
		// Hides every fragment already added, so after the transaction only the target can be
		// visible, whatever mContext pointed to before.
		if (GoldMiner_see != null && GoldMiner_see.isAdded()) {
			transaction.hide(GoldMiner_see);
		}
		if (GoldMiner_fa != null && GoldMiner_fa.isAdded()) {
			transaction.hide(GoldMiner_fa);
		}
		if (GoldMiner_mine != null && GoldMiner_mine.isAdded()) {
			transaction.hide(GoldMiner_mine);
		}
	}


}
