/*
 * Edits the second step of an ad, working on an AdInfo from AdInfo_untils. The layout depends on
 * the ad state: state 1 edits exchange goods, state 2 edits a money amount shown as YB. Every
 * change is written into info and saved at once with saveInfo. The goods, area and audience
 * pickers are launched with request codes 4, 2 and 3, and onActivityResult turns their extras into
 * fields of info. setData fills the views from info once the view exists.
 */
package com.obvevex.jiqimall.ui.fragment.gold_miner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.gold_miner.AdInfo;
import com.obvevex.jiqimall.ui.activity.gold_miner.Edit_adInfo_Activity;
import com.obvevex.jiqimall.ui.activity.gold_miner.fabu_duihuanGoods;
import com.obvevex.jiqimall.ui.activity.gold_miner.fabu_playset_time;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.gold_miner.AdInfo_untils;

public class Edit_adInfo_2 extends CommonFragment implements View.OnClickListener {
	private RelativeLayout ad_goods, ad_area, adattribute;
	private Edit_adInfo_Activity mActivity;
	private String citysString, areaString, provincesString, str_userage, str_usersex, str_usershouru;
	private TextView ad_area_tv, ad_user_tv, ad_dhgoods_tv, txtNumUp, txtNumDowm;
	private Button jian, jia, jian_zg, jia_zg;
	/**
	 * Scratch value for the two counters in onClick.
	 */
	private int num;
	private AdInfo info;
	private EditText money_num;
	private TextView yn_num;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (Edit_adInfo_Activity) activity;
		// Loaded here because onCreateView reads getAd_state. Every edit saves this same object
		// back.
		info = AdInfo_untils.getInstance(mActivity).getInfo();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		// money_num and yn_num are only looked up in state 2, so code that uses them first checks
		// for ad_state 2.
		switch (info.getAd_state()) {
		case 1:
			v = inflater.inflate(R.layout.gd_fabuchild_right, container, false);
			ad_goods = (RelativeLayout) v.findViewById(R.id.ll_ad_goods);
			ad_goods.setOnClickListener(this);
			break;
		case 2:
			v = inflater.inflate(R.layout.gd_fabuchild_right2, container, false);
			money_num = (EditText) v.findViewById(R.id.money_num);
			yn_num = (TextView) v.findViewById(R.id.YB_num);
			break;
		}
		// These views are looked up the same way in both layouts.
		ad_area = (RelativeLayout) v.findViewById(R.id.ll_ad_area);
		adattribute = (RelativeLayout) v.findViewById(R.id.ll_ad_attribute);

		ad_area_tv = (TextView) v.findViewById(R.id.tv_ad_areacontect);
		ad_user_tv = (TextView) v.findViewById(R.id.tv_ad_attributecontect);
		ad_dhgoods_tv = (TextView) v.findViewById(R.id.tv_ad_goodscontect);
		txtNumUp = (TextView) v.findViewById(R.id.txt_num);
		txtNumDowm = (TextView) v.findViewById(R.id.txt_num_zg);

		jian = (Button) v.findViewById(R.id.btn_jian);
		jia = (Button) v.findViewById(R.id.btn_jia);

		jian_zg = (Button) v.findViewById(R.id.btn_jian_zg);
		jia_zg = (Button) v.findViewById(R.id.btn_jia_zg);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setData runs before the text watcher is attached, so filling money_num here does not
		// trigger a save.
		setData();

		jian.setOnClickListener(this);
		jia.setOnClickListener(this);

		jian_zg.setOnClickListener(this);
		jia_zg.setOnClickListener(this);

		ad_area.setOnClickListener(this);
		adattribute.setOnClickListener(this);

		if (info.getAd_state() == 2) {
			money_num.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// If the text is empty, "0" is shown and ad_yb keeps its old value.
					if (!money_num.getText().toString().equals("") && money_num.getText().toString() != null) {
						// each unit of money is worth 100 YB; large amounts are shown in 万
						long YB_num = Long.parseLong(money_num.getText().toString()) * 100;
						if (YB_num > 10000) {
							// Dividing by 10000.0 keeps the remainder: 250 gives 25000
							// YB and shows "2.5万". Exactly 10000 is not over the limit and shows
							// as "10000".
							double wanNum = YB_num / 10000.0;
							yn_num.setText(wanNum + "万");
						} else {
							yn_num.setText(YB_num + "");
						}
						// ad_yb holds silver coins, as adView sends it and setData reads it.
						info.setAd_yb(YB_num + "");
						// Saved on every text change, not only when the user leaves the field.
						AdInfo_untils.getInstance(mActivity).saveInfo(info);
					} else {
						yn_num.setText("0");
					}

				}
			});
		}

	}
	@Override
	public void requestData() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_jian:
			// The counter is read back from its displayed text. Minus stops at 1: 3 becomes 2, 1
			// stays 1. Plus has no upper limit.
			num = Integer.parseInt(txtNumUp.getText().toString());
			if (num - 1 > 0) {
				num--;
			}
			txtNumUp.setText(num + "");
			// The displayed text is stored as ad_most and saved immediately.
			info.setAd_most(txtNumUp.getText().toString());
			AdInfo_untils.getInstance(mActivity).saveInfo(info);
			break;
		case R.id.btn_jia:
			num = Integer.parseInt(txtNumUp.getText().toString());
			num++;
			txtNumUp.setText(num + "");
			info.setAd_most(txtNumUp.getText().toString());
			AdInfo_untils.getInstance(mActivity).saveInfo(info);
			break;
		case R.id.btn_jian_zg:
			num = Integer.parseInt(txtNumDowm.getText().toString());
			if (num - 1 > 0) {
				num--;
			}
			txtNumDowm.setText(num + "");
			// Same counter logic as above, stored as ad_daymost.
			info.setAd_daymost(txtNumDowm.getText().toString());
			AdInfo_untils.getInstance(mActivity).saveInfo(info);
			break;
		case R.id.btn_jia_zg:
			num = Integer.parseInt(txtNumDowm.getText().toString());
			num++;
			txtNumDowm.setText(num + "");
			info.setAd_daymost(txtNumDowm.getText().toString());
			AdInfo_untils.getInstance(mActivity).saveInfo(info);
			break;

		case R.id.ll_ad_goods:
			intent.setClass(mActivity, fabu_duihuanGoods.class);
			// The request code tells onActivityResult which branch to run. Area and audience both
			// open fabu_playset_time and are told apart by TYPE "2" and "3".
			startActivityForResult(intent, 4);
			break;
		case R.id.ll_ad_area:
			intent.setClass(mActivity, fabu_playset_time.class);
			intent.putExtra("TYPE", "2");
			intent.putExtra("ADTYPE", 2);
			startActivityForResult(intent, 2);
			break;
		case R.id.ll_ad_attribute:
			intent.setClass(mActivity, fabu_playset_time.class);
			intent.putExtra("TYPE", "3");
			intent.putExtra("ADTYPE", 2);
			startActivityForResult(intent, 3);
			break;
		}
	}

	@Override
	@SuppressLint("CommitPrefEdits")
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result code 1 is accepted as well as RESULT_OK. Any other result leaves info unchanged.
		if (resultCode == 1 || resultCode == Activity.RESULT_OK) {
			Bundle bundle = intent.getExtras();
			switch (requestCode) {
			case 4:
				String str = intent.getStringExtra("goods");
				info.setGoods(str);
				AdInfo_untils.getInstance(mActivity).saveInfo(info);
				ad_dhgoods_tv.setText("已添加");
				break;
			case 2:
				citysString = bundle.getString("CITY");
				provincesString = bundle.getString("PROVINCE");
				areaString = bundle.getString("QU");
				if (provincesString != null) {
					// Nationwide is stored as -1 for the province, city and area ids. setData
					// shows -1 as "set".
					if (provincesString.equals("全国")) {
						ad_area_tv.setText("全国");
						info.setAd_provinceid(-1);
						info.setAd_cityid(-1);
						info.setAd_areaid(-1);
						AdInfo_untils.getInstance(mActivity).saveInfo(info);
						break;
					} else {
						// Builds the label from whichever parts are present. If only the district
						// is present, the label is left as it was.
						if (citysString != null && areaString != null) {
							ad_area_tv.setText(provincesString + citysString + areaString);
						} else if (citysString != null) {
							ad_area_tv.setText(provincesString + citysString);
						} else if (areaString != null) {
						} else {
							ad_area_tv.setText(provincesString);
						}
						// getInt returns 0 for a missing key. The ids are saved only when the
						// province id is non-zero, so the label can change while info stays the
						// same.
						int provinces_id = bundle.getInt("PROVINCEID");
						int city_id = bundle.getInt("CITYID");
						int qu_id = bundle.getInt("QUID");
						if (provinces_id != 0) {
							info.setAd_provinceid(provinces_id);
							info.setAd_cityid(city_id);
							info.setAd_areaid(qu_id);
							AdInfo_untils.getInstance(mActivity).saveInfo(info);
						}

						break;
					}
				} else {
					// With no province, the label is cleared but info is untouched.
					ad_area_tv.setText("");

				}
				break;
			case 3:
				str_userage = bundle.getString("USERAGE");
				str_usershouru = bundle.getString("USERSHOURU");
				str_usersex = bundle.getString("USERSEX");
				if (str_userage != null && str_usershouru != null && str_usersex != null) {
					ad_user_tv.setText(str_usersex + "," + str_userage + "," + str_usershouru);

					// Stored as 1 for male, 2 for female and 3 for anything else. setData shows
					// any value other than 1 or 2 as "不限".
					if (str_usersex.equals("男")) {
						info.setAd_user_sex(1);
					} else if (str_usersex.equals("女")) {
						info.setAd_user_sex(2);
					} else {
						info.setAd_user_sex(3);
					}

					// The income and age strings are split at the first "-" into a low and a high
					// part. For example, "3000-5000" gives "3000" and "5000".
					info.setAd_user_start_salary(str_usershouru.substring(0, str_usershouru.indexOf("-")));
					info.setAd_user_end_salary(
							str_usershouru.substring(str_usershouru.indexOf("-") + 1, str_usershouru.length()));
					info.setAd_start_age(str_userage.substring(0, str_userage.indexOf("-")));
					info.setAd_end_age(str_userage.substring(str_userage.indexOf("-") + 1, str_userage.length()));
					AdInfo_untils.getInstance(mActivity).saveInfo(info);

				}
				break;
			}
		}
	}

	private void setData() {
		if (info != null) {

			if (info.getAd_state() == 1) {
				if (info.getGoods() != null) {
					ad_dhgoods_tv.setText("已设置");
				} else {
					ad_dhgoods_tv.setHint("未添加");
				}
			} else if (info.getAd_state() == 2) {
				String yb = info.getAd_yb();
				// ad_yb is read as a YB value, with or without a decimal point. Its whole part divided by 100
				// gives the money amount, so "25000.00" becomes 250.
				if (yb != null && !yb.equals("")) {
					String YB = yb.indexOf(".") >= 0 ? yb.substring(0, yb.indexOf(".")) : yb;
					int a = Integer.parseInt(YB) / 100;
					money_num.setText(a + "");
					// Rebuilds the YB label from the restored amount in the same way as the
					// watcher. For example, 250 gives 25000 and shows "2.5万".
					long YB_num = Long.parseLong(money_num.getText().toString()) * 100;
					if (YB_num > 10000) {
						double wanNum = YB_num / 10000.0;
						yn_num.setText(wanNum + "万");
					} else {
						yn_num.setText(YB_num + "");
					}
				} else {
					yn_num.setText("0");
				}
			}

			// The counters show the stored text directly; onClick later parses it as an int.
			txtNumUp.setText(info.getAd_most());
			txtNumDowm.setText(info.getAd_daymost());
			String sex;
			switch (info.getAd_user_sex()) {
			case 1:
				sex = "男";
				break;
			case 2:
				sex = "女";
				break;
			default:
				sex = "不限";
				break;
			}

			// The audience summary is rebuilt from the stored parts. For example, sex 1 with ages
			// 20 and 30 and income 3000 and 5000 shows "男,20-30,3000-5000".
			ad_user_tv.setText(
					sex + "," + info.getAd_start_age() + "-" + info.getAd_end_age() + "," + info.getAd_user_start_salary()
							+ "-" + info.getAd_user_end_salary());
			// A positive province id or -1 (nationwide) counts as set; 0 shows the "未添加" hint.
			if (info.getAd_provinceid() > 0 || info.getAd_provinceid() == -1) {
				ad_area_tv.setText("已设置");
			} else {
				ad_area_tv.setHint("未添加");
			}
		}

	}


}
