/*
 * Collects the ad's targeting and limit settings for the posting flow hosted by Posted_ad_main,
 * and keeps them in the "AD_INFO" SharedPreferences for the host to read. The layout depends on
 * the static Posted_ad_main.type. Type 1 adds a goods row, and type 2 adds a money field whose
 * value is converted live into YB_num. Two counters are changed by the plus and minus buttons.
 * Area, user attribute and goods are picked in child activities, and onActivityResult writes their
 * results into the labels and preferences. onAttach must run before onCreate, because the shared
 * editor is built from the preferences that onAttach obtains.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.ui.activity.gold_miner.Posted_ad_main;
import com.obvevex.jiqimall.ui.activity.gold_miner.fabu_duihuanGoods;
import com.obvevex.jiqimall.ui.activity.gold_miner.fabu_playset_time;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;

public class Posted_adFragment_2 extends CommonFragment implements
		View.OnClickListener {

	private TextView ad_area_tv;
	private TextView ad_user_tv;
	private TextView ad_dhgoods_tv;
	private TextView txtNumUp;
	private TextView txtNumDowm;
	private TextView yn_num;
	private EditText money_num;
	private Button jian;
	private Button jia;
	private Button jian_zg;
	private Button jia_zg;
	/**
	 * Host activity, cast in onAttach, so attaching to any other activity type throws
	 * ClassCastException.
	 */
	private Posted_ad_main mActivity;
	// 接收地区控件
	private RelativeLayout ad_area;
	// 接收用户属性控件
	private RelativeLayout adattribute;
	// 接收兑换商品
	private RelativeLayout ad_goods;

	/**
	 * Scratch value shared by all four counter buttons; it only holds the number being changed in
	 * the current click.
	 */
	private int num;
	// 接收省市区名称
	private String provincesString;
	private String citysString;
	private String areaString;
	private String str_userage;
	private String str_usershouru;
	private String str_usersex;

	/**
	 * Obtained in onAttach; every write goes through the single editor below and is committed
	 * right away.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (Posted_ad_main) activity;

		preferences = activity.getSharedPreferences("AD_INFO",
				activity.MODE_PRIVATE);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Relies on preferences already being set, which holds because onAttach precedes onCreate.
		editor = preferences.edit();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = null;

		// Only type 1 or 2 inflates a layout; root stays null otherwise, so the lookups below need
		// one of those two values.
		switch (Posted_ad_main.type) {
		case 1:
			root = inflater.inflate(R.layout.gd_fabuchild_right, container,
					false);
			ad_goods = (RelativeLayout) root.findViewById(R.id.ll_ad_goods);
			ad_goods.setOnClickListener(this);
			break;
		case 2:
			root = inflater.inflate(R.layout.gd_fabuchild_right2, container,
					false);

			money_num = (EditText) root.findViewById(R.id.money_num);
			yn_num = (TextView) root.findViewById(R.id.YB_num);

			break;
		}

		// These ids are looked up in whichever of the two layouts was inflated.
		ad_area = (RelativeLayout) root.findViewById(R.id.ll_ad_area);
		adattribute = (RelativeLayout) root.findViewById(R.id.ll_ad_attribute);
		ad_area_tv = (TextView) root.findViewById(R.id.tv_ad_areacontect);
		ad_user_tv = (TextView) root.findViewById(R.id.tv_ad_attributecontect);
		ad_dhgoods_tv = (TextView) root.findViewById(R.id.tv_ad_goodscontect);
		txtNumUp = (TextView) root.findViewById(R.id.txt_num);
		txtNumDowm = (TextView) root.findViewById(R.id.txt_num_zg);
		jian = (Button) root.findViewById(R.id.btn_jian);
		jia = (Button) root.findViewById(R.id.btn_jia);
		jian_zg = (Button) root.findViewById(R.id.btn_jian_zg);
		jia_zg = (Button) root.findViewById(R.id.btn_jia_zg);

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		jian.setOnClickListener(this);
		jia.setOnClickListener(this);

		jian_zg.setOnClickListener(this);
		jia_zg.setOnClickListener(this);

		ad_area.setOnClickListener(this);
		adattribute.setOnClickListener(this);

		// Stores the counters' starting values from the layout so the keys exist before any button
		// is pressed.
		editor.putString("ad_most", txtNumUp.getText().toString());
		editor.putString("ad_daymost", txtNumDowm.getText().toString());

		editor.commit();

		// 兑换游币能转换文字条件
		if (Posted_ad_main.type == 2) {

			// Only type 2 bound money_num, so the watcher is attached only then.
			money_num.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

					if (money_num.getText().toString().equals("")
							|| money_num.getText().toString() == null) {
						yn_num.setText("0");
					} else {
						// Each unit becomes 100; input "5" shows "500.0", and "150" gives 15000.0,
						// which passes the check below and shows "1.5万". Text that is not a whole
						// number makes parseLong throw.
						double money = Long.parseLong(money_num.getText()
								.toString())
								* 100;

						// The check is strict, so input "100" (exactly 10000) still shows
						// "10000.0".
						if (money > 10000) {

							money = money / 10000;

							yn_num.setText(String.valueOf(money) + "万");

						} else {
							yn_num.setText(String.valueOf(money));
						}

						// The raw input is stored, not the multiplied amount.
						editor.putString("ad_yb", money_num.getText()
								.toString());
						editor.commit();

					}

				}
			});

		}

	}

	/**
	 * This fragment sends no network request of its own.
	 */
	@Override
	public void requestData() {

	}

	@Override
	public void onClick(View v) {

		// One Intent per click; only the three row cases use it to launch a child screen.
		Intent intent = new Intent();

		switch (v.getId()) {

		case R.id.btn_jian:

			// The count never goes below 1: at 3 it becomes 2, at 1 it stays 1. The plus button
			// has no upper limit.
			num = Integer.parseInt(txtNumUp.getText().toString());
			if (num - 1 > 0) {
				num = num - 1;
			}
			txtNumUp.setText(num + "");
			editor.putString("ad_most", txtNumUp.getText().toString());
			editor.commit();
			break;

		case R.id.btn_jia:
			num = Integer.parseInt(txtNumUp.getText().toString());
			num = num + 1;
			txtNumUp.setText(num + "");
			editor.putString("ad_most", txtNumUp.getText().toString());
			editor.commit();
			break;

		// Same floor of 1 as above, applied to the second counter and its "ad_daymost" key.
		case R.id.btn_jian_zg:
			num = Integer.parseInt(txtNumDowm.getText().toString());
			if (num - 1 > 0) {
				num = num - 1;
			}
			txtNumDowm.setText(num + "");
			editor.putString("ad_daymost", txtNumDowm.getText().toString());
			editor.commit();
			break;

		case R.id.btn_jia_zg:
			num = Integer.parseInt(txtNumDowm.getText().toString());
			num = num + 1;
			txtNumDowm.setText(num + "");
			editor.putString("ad_daymost", txtNumDowm.getText().toString());
			editor.commit();
			break;

		case R.id.ll_ad_goods:

			intent.setClass(mActivity, fabu_duihuanGoods.class);

			// Request code 4 is handled by case 4 in onActivityResult.
			startActivityForResult(intent, 4);

			break;

		case R.id.ll_ad_area:
			String area_str = ad_area_tv.getText().toString();

			// Area and attribute both open fabu_playset_time and differ by TYPE "2" or "3" and by
			// request code. The current label is sent only when it is non-empty.
			intent.setClass(mActivity, fabu_playset_time.class);
			intent.putExtra("TYPE", "2");
			if (!TextUtils.isEmpty(area_str)) {
				intent.putExtra("AREASTR", area_str);
			}
			startActivityForResult(intent, 2);

			break;

		case R.id.ll_ad_attribute:
			String ad_attribute = ad_user_tv.getText().toString();
			intent.setClass(mActivity, fabu_playset_time.class);
			intent.putExtra("TYPE", "3");
			if (!TextUtils.isEmpty(ad_attribute)) {
				intent.putExtra("attribute", ad_attribute);
			}
			startActivityForResult(intent, 3);

			break;

		}

	}

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Accepts the custom code 1 as well as RESULT_OK; data is used without a null check.
		if (resultCode == 1 || resultCode == Activity.RESULT_OK) {

			Bundle bundle = data.getExtras();

			switch (requestCode) {

			// 地区
			case 2:

				citysString = bundle.getString("CITY");
				provincesString = bundle.getString("PROVINCE");
				areaString = bundle.getString("QU");

				// A null province only clears the label; the stored ids keep their previous
				// values.
				if (provincesString != null) {

					// "全国" stores -1 for all three ids instead of reading ids from the bundle.
					if (provincesString.equals("全国")) {

						ad_area_tv.setText("全国");
						editor.putInt("ad_cityid", -1);
						editor.putInt("ad_provinceid", -1);
						editor.putInt("ad_areaid", -1);
						editor.commit();

					} else {

						// Province P, city C and area A give "P,C,A"; with no area the label is
						// "P,C"; with no city it is "P", even when an area was returned.
						if (!TextUtils.isEmpty(citysString)
								&& !TextUtils.isEmpty(areaString)) {

							ad_area_tv.setText(provincesString + ","
									+ citysString + "," + areaString);
						} else {

							if (!TextUtils.isEmpty(citysString)) {

								ad_area_tv.setText(provincesString + ","
										+ citysString);
							} else {

								ad_area_tv.setText(provincesString);
							}

						}

						// Bundle.getInt yields 0 for a missing key, so an absent id is stored as
						// 0.
						int provinces_id = bundle.getInt("PROVINCEID");
						int city_id = bundle.getInt("CITYID");
						int qu_id = bundle.getInt("QUID");

						editor.putInt("ad_cityid", city_id);
						editor.putInt("ad_provinceid", provinces_id);
						editor.putInt("ad_areaid", qu_id);

						editor.commit();

					}
				} else {

					ad_area_tv.setText("");
				}

				break;

			// 用户属性
			case 3:

				str_userage = bundle.getString("USERAGE");
				str_usershouru = bundle.getString("USERSHOURU");
				str_usersex = bundle.getString("USERSEX");

				// The label changes only when all three values are present, joined as USERSEX,
				// USERAGE, USERSHOURU; otherwise the previous text stays.
				if (!TextUtils.isEmpty(str_userage)
						&& !TextUtils.isEmpty(str_usershouru)
						&& !TextUtils.isEmpty(str_usersex)) {

					ad_user_tv.setText(str_usersex + "," + str_userage + ","
							+ str_usershouru);
				}

				break;

			// 兑换商品
			case 4:
				// A missing GOODS extra counts as 0. The result changes only the label; nothing is
				// written to preferences here.
				int goods = data.getIntExtra("GOODS", 0);

				if (goods > 0) {
					ad_dhgoods_tv.setText("已添加");
				} else {
					ad_dhgoods_tv.setText("");
					ad_dhgoods_tv.setHint("未添加");
				}

				break;

			}

		}

	}

}
