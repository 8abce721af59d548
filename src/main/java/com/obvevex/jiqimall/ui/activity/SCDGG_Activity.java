package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 收藏的广告 (MyAttentionActivity rl_scdgg): the screen of layout activity_scdgg_, like its copy ZJKGDGG_Activity.
 * The backend has no list of collected ads, so the list stays empty.
 */
public class SCDGG_Activity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scdgg_);
		ViewUtils.inject(this);
		txtTitle.setText("收藏的广告");
		imgRight.setVisibility(View.INVISIBLE);
	}

	@OnClick({ R.id.img_btn_left })
	public void onClick(View v) {
		finish();
	}
}
