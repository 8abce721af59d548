/*
 * Shows a screen with a tappable label, tv_use, that opens a drop-down menu; picking either menu
 * entry switches which of two child fragments is visible in R.id.bm_fragment and copies that
 * entry's text onto the label. changeFragment keeps the visible child in mContext. It adds a child
 * the first time it is shown and only hides or shows it on later switches. childUp is shown first,
 * from initview. The label's background changes while the menu is open and is restored when it
 * closes.
 */
package com.obvevex.jiqimall.ui.fragment.myAgency;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;

public class BusinessManageFragment extends CommonFragment implements View.OnClickListener{
	/**
	 * Both children are created with this fragment and reused on every switch, so isAdded tells
	 * whether a child was attached by an earlier call.
	 */
	private BMUsedFragemnt childUp=new BMUsedFragemnt();
	private BMNoUsedFragement childDown=new BMNoUsedFragement();
	// Fragment标志变量
	private Fragment mContext;
	private TextView tv_use;
	/**
	 * The popup is placed against this view's bottom edge.
	 */
	private LinearLayout type;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.bm_main,container,false);
		tv_use=(TextView) view.findViewById(R.id.tv_use);
		type=(LinearLayout) view.findViewById(R.id.type);
		initview();
		return view;
	}
	private void initview() {
		tv_use.setOnClickListener(this);
		// mContext is still null here, so the add branch runs and nothing is hidden.
		changeFragment(mContext, childUp);
	}

	private void changeFragment(Fragment fromFragment, Fragment toFragment) {
		// Picking the child that is already visible commits no transaction.
		if (mContext != toFragment) {
			mContext = toFragment;
			// support-v4 r7 has no child fragment manager; the activity's one finds R.id.bm_fragment in this view
			FragmentTransaction transaction = this.getFragmentManager()
					.beginTransaction();
			// This hide comes before the show below, so when switching to an already added
			// childDown it still ends up visible.
			hideFragment(transaction);
			// On its first show a child must be added to the container; after that it is only
			// hidden or shown, so it keeps its views and state.
			if (!toFragment.isAdded()) { // 先判断是否被add过
				transaction.add(R.id.bm_fragment, toFragment);
				if (fromFragment != null)
					transaction.hide(fromFragment);
			} else {
				// fromFragment is mContext. It is non-null here because toFragment was added by an
				// earlier call, which set mContext.
				transaction.hide(fromFragment).show(toFragment); // 隐藏当前的fragment，显示下一个
			}
			// The switch is committed even after the activity has saved its state, but it can then
			// be lost on restore.
			transaction.commitAllowingStateLoss();

		}
	}
	/**
	 * 隐藏Fragment
	 * 
	 * @param transaction
	 */
	private void hideFragment(FragmentTransaction transaction) {

		if (childDown != null && childDown.isAdded())
			transaction.hide(childDown);

	}
	@Override
	public void requestData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_use:
			// tv_use is the only view that registers this listener.
			showFeiLei_Pop();

			break;

		default:
			break;
		}
		
	}
	private void showFeiLei_Pop() {
		View mView=android.view.View.inflate(getActivity(), R.layout.menu_use, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which give a full-width popup as tall as
		// its content. The last argument makes it focusable.
		final PopupWindow popupWindowMenu=new PopupWindow(mView, -1, -2, true);
		ColorDrawable cd = new ColorDrawable(0);
        popupWindowMenu.setBackgroundDrawable(cd);
		popupWindowMenu.setFocusable(true);
		// A non-null background is what lets outside touches dismiss the popup.
		popupWindowMenu.setBackgroundDrawable(new BitmapDrawable(
				getResources(), (Bitmap) null));
		popupWindowMenu.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindowMenu.setOutsideTouchable(true);
		popupWindowMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// This runs on every dismissal, whether from a menu entry or an outside touch.
				tv_use.setBackgroundResource(R.drawable.sp_right1);

			}
		});
		final TextView txtOne=(TextView) mView.findViewById(R.id.txt_one);
		txtOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(popupWindowMenu.isShowing()){
					popupWindowMenu.dismiss();
				}
				// Passing mContext as the source hides whichever child is visible now.
				changeFragment(mContext, childUp);
				tv_use.setText(txtOne.getText().toString());

			}
		});
		final TextView txtTwo=(TextView) mView.findViewById(R.id.txt_two);
		txtTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(popupWindowMenu.isShowing()){
					popupWindowMenu.dismiss();
				}
				changeFragment(mContext, childDown);
				tv_use.setText(txtTwo.getText().toString());

			}
		});

		if (popupWindowMenu.isShowing()) {
			popupWindowMenu.dismiss();
		} else {
			int[] location = new int[2];
			type.getLocationOnScreen(location);
			// With TOP gravity, the y offset places the popup's top at the bottom of type. For
			// example, type at screen y 200 and 48 pixels high gives an offset of 248.
			popupWindowMenu.showAtLocation(type, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					location[1] + type.getHeight());
			tv_use.setBackgroundResource(R.drawable.sp_right_hour);

		}
	}

}
