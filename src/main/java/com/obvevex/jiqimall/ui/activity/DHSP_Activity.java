/*
 * Exchange-mall screen that hosts two activities as tabs in a TabHost: the tag "yb" runs
 * DHYBSP_Activity and "jb" runs DHJBSP_Activity. The header buttons switch tabs by tag and restyle
 * the two labels to show which tab is selected.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DHSP_Activity extends TabActivity implements View.OnClickListener {

	@ViewInject(R.id.tv_gd_faheader)
	private TextView tv_gd_faheader;

	@ViewInject(R.id.one)
	private TextView txtOne;

	@ViewInject(R.id.two)
	private TextView txtTwo;

	@ViewInject(R.id.one_line)
	private TextView txtOneLine;

	@ViewInject(R.id.two_line)
	private TextView txtTwoLine;

	private Context context;

	private TabHost tabHost;
	private TextPaint tp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dhsc);
		ViewUtils.inject(this);
		context = this;
		tabHost = this.getTabHost();
		initView();
	}

	private Intent intentZS;
	private Intent intentQZ;

	private void initView() {
		tv_gd_faheader.setText("兑换商城");
		intentZS = new Intent(context, DHYBSP_Activity.class);
		intentQZ = new Intent(context, DHJBSP_Activity.class);
		// "yb" is added first, so it is the tab shown when the screen opens.
		tabHost.addTab(tabHost.newTabSpec("yb").setIndicator("yb")
				.setContent(intentZS));
		tabHost.addTab(tabHost.newTabSpec("jb").setIndicator("jb")
				.setContent(intentQZ));

	}

	@Override
	@OnClick({ R.id.gd_fa_back, R.id.txt_btn_right, R.id.txt_search,
			R.id.rl_btn_one, R.id.rl_btn_two, R.id.img_btn_left })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd_fa_back:
			finish();
			break;
		case R.id.txt_btn_right:
			// Only shows a fixed toast.
			Toast.makeText(context, "jilu", Toast.LENGTH_SHORT).show();
			break;
		case R.id.txt_search:
			RedirectHelper.showSearch(this);
			break;
		case R.id.rl_btn_one:
			// The selected label turns red and fake-bold with a red underline; the other turns
			// grey and normal with a transparent (#00000000) underline. tp is reused for each
			// label's paint.
			tabHost.setCurrentTabByTag("yb");
			txtOne.setTextColor(Color.parseColor("#e33b3b"));
			tp = txtOne.getPaint();
			tp.setFakeBoldText(true);
			txtOneLine.setBackgroundColor(Color.parseColor("#e33b3b"));
			txtTwo.setTextColor(Color.parseColor("#969696"));
			tp = txtTwo.getPaint();
			tp.setFakeBoldText(false);
			txtTwoLine.setBackgroundColor(Color.parseColor("#00000000"));
			break;
		case R.id.rl_btn_two:
			// Mirror of the case above, with the two labels' roles swapped.
			tabHost.setCurrentTabByTag("jb");
			txtOne.setTextColor(Color.parseColor("#969696"));
			tp = txtOne.getPaint();
			tp.setFakeBoldText(false);
			txtOneLine.setBackgroundColor(Color.parseColor("#00000000"));
			txtTwo.setTextColor(Color.parseColor("#e33b3b"));
			tp = txtTwo.getPaint();
			tp.setFakeBoldText(true);
			txtTwoLine.setBackgroundColor(Color.parseColor("#e33b3b"));
			break;

		default:
			break;
		}

	}

}
