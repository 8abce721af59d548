/*
 * Fragment screen that inflates a layout, sets its title and hides the right-hand title button,
 * then sends every tap to one click handler. The back icon finishes the host activity, and each of
 * three rows starts its own activity through an explicit Intent built from the host. Views are
 * looked up in onCreateView and wired in onViewCreated, so the listeners are set only after the
 * fields are filled.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.activity.GYWJK_Activity;
import com.obvevex.jiqimall.ui.activity.WDJB_Activity;
import com.obvevex.jiqimall.ui.activity.WDYB_Activity;
import com.obvevex.jiqimall.ui.activity.gold_miner.gold_miner_main;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;

public class goldMiner_mine extends CommonFragment implements View.OnClickListener{
	private gold_miner_main mActivity;
	private TextView txtTitle,imgRight;
	private ImageView back;
	
	//用于初始化的控件：
	private RelativeLayout wdjb_rl,wdyb_rl,gywjk_rl;
	
	@Override
	public void onAttach(Activity activity) {
		// The cast throws ClassCastException if the host is not a gold_miner_main. The stored
		// reference is later used as the Intent context and for finish().
		mActivity=(gold_miner_main) activity;
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// With a null parent, the layout params of the layout's root are not resolved against
		// container.
		View view = inflater.inflate(R.layout.activity_wdjk, null);
		
		txtTitle = (TextView) view.findViewById(R.id.txt_title_top);
		// Although named like an image, it is cast to TextView, and the cast fails if the view
		// with this id is of another type.
		imgRight = (TextView) view.findViewById(R.id.txt_btn_right);
		back =  (ImageView) view.findViewById(R.id.img_btn_left);
		
		wdjb_rl = (RelativeLayout) view.findViewById(R.id.rl_wdjb);
		wdyb_rl = (RelativeLayout) view.findViewById(R.id.rl_wdyb);
		gywjk_rl = (RelativeLayout) view.findViewById(R.id.rl_gywjk);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// This runs after onCreateView has filled these fields, so they are non-null here as long
		// as the layout holds every id.
		txtTitle.setText("我的金矿");
		imgRight.setVisibility(View.INVISIBLE);
		
		back.setOnClickListener(this);
		wdjb_rl.setOnClickListener(this);
		wdyb_rl.setOnClickListener(this);
		gywjk_rl.setOnClickListener(this);
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void requestData() {}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Any id not listed falls to default and does nothing.
		switch (v.getId()) {
		case R.id.img_btn_left:
			// This finishes the whole host activity, not just this fragment.
			mActivity.finish();
			break;
		case R.id.rl_wdjb:
			intent.setClass(mActivity, WDJB_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_wdyb:
			intent.setClass(mActivity, WDYB_Activity.class);
			startActivity(intent);
			break;
		case R.id.rl_gywjk:
			intent.setClass(mActivity, GYWJK_Activity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
