/*
 * Form screen that creates a new exchange point or edits the one passed in as the "obj" extra, and
 * posts it to the server. The province, city and district tree comes from the ACache entry "AREA",
 * or from the network when that entry is missing. getData parses it into mProvinces, mCityMap and
 * mCouMap. The fabu_playset_area picker returns names for request codes 1 to 3, and
 * onActivityResult maps those names back to ids. Other activities fill the coordinates (code 5)
 * and the admin (code 4). On save, onClick checks the fields in order, requestDataList sends them,
 * and a result code of 1 opens DHDGL_Activity and closes this screen.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Area;
import com.obvevex.jiqimall.bean.DHD_Info;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.AddressAreaParser;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.dialog.MyAlertDialogDemo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.gold_miner.fabu_playset_area;
import com.obvevex.jiqimall.ui.view.AddressData;
import com.obvevex.jiqimall.ui.view.area.OnWheelChangedListener;
import com.obvevex.jiqimall.ui.view.area.WheelView;
import com.obvevex.jiqimall.ui.view.area.adapter.AbstractWheelTextAdapter;
import com.obvevex.jiqimall.utility.ACache;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in fields because each picker is a separate activity, and its result comes back
 * later through onActivityResult.
 */
public class AddDHD_Activity extends Activity implements OnClickListener {

	private Intent intent;
	/**
	 * time is the edited record's stored time string; initView splits it at the first ';' into
	 * timeqian, shown in txtdhsj, and timehou, shown in edxxsj.
	 */
	private String time, timeqian, timehou;
	/**
	 * A null dhd_Info means add mode and a non-null one means edit mode; the title, the save
	 * message and the request parameters all follow this choice.
	 */
	private DHD_Info dhd_Info;
	private Context context;
	
	@ViewInject(R.id.img_btn_left)
	private ImageView imgLeft;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;

	@ViewInject(R.id.ed_name)
	private EditText edName;
	@ViewInject(R.id.p_address)
	private TextView p_address;

	@ViewInject(R.id.c_address)
	private TextView c_address;

	@ViewInject(R.id.a_address)
	private TextView a_address;
	@ViewInject(R.id.ed_address)
	private EditText edAddress;
	@ViewInject(R.id.ed_phone)
	private EditText edNum;
	@ViewInject(R.id.ed_xx_time)
	private TextView edxxsj;

	@ViewInject(R.id.ed_time)
	private TextView txtdhsj;

	@ViewInject(R.id.ed_admin)
	private TextView txtAdmin;
	@ViewInject(R.id.ed_local)
	private TextView ed_local;

	/**
	 * Holds the admin text "name;phone", split at the first ';' into adminqian (name) and adminhou
	 * (phone) so AdminActivity can be prefilled.
	 */
	private String admin, adminqian, adminhou;
	private SharedPreferences preferences;
	private ACache mCache;
	/**
	 * Area JSON taken from the cache or from the network response; getData reads its "code" and
	 * "data" keys.
	 */
	private JSONObject mObject;
	/**
	 * Names last returned by the picker. They stay null until picked, and the city and district
	 * buttons refuse to open a picker while their parent name is null.
	 */
	private String str_Provinces, str_city, str_area;
	/**
	 * Set by the time wheels' change listeners, and copied into a time field only when a dialog's
	 * save button is pressed; it keeps the value from the last wheel change in either dialog.
	 */
	private String cityTxt;
	/**
	 * Provinces in the order the server sends them; the province picker's list follows this order.
	 */
	private ArrayList<Area> mProvinces = new ArrayList<Area>();
	private List<Area> cityname = null;
	private List<Area> city_name = null;
	/**
	 * mCityMap maps each province Area to its cities and mCouMap maps each city Area to its
	 * districts. The keys are the instances getData created, so code elsewhere either matches by
	 * name or reuses those instances.
	 */
	private Map<Area, ArrayList<Area>> mCityMap = new HashMap<Area, ArrayList<Area>>();
	private Map<Area, ArrayList<Area>> mCouMap = new HashMap<Area, ArrayList<Area>>();
	/**
	 * Ids sent to the server; each stays 0 until the picker result or the name lookup in
	 * requestDataList finds a match.
	 */
	private int provinceId, cityId, districtId;
	private String storeid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The store id of the logged-in user, used only as the storeid parameter in add mode.
		storeid=SharePreferenceUtils.getInstance(getApplicationContext()).getUser().getStoreid()+"";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_dhd_);
		ViewUtils.inject(this);
		preferences = getSharedPreferences("AD_INFO", MODE_PRIVATE);
		preferences.edit();

		// When cached area JSON exists it is parsed at once; otherwise getArea fetches it, and the
		// handler parses it later. Until then the area lists are empty, so the pickers get empty
		// name lists.
		mCache = ACache.get(this);
		mObject = mCache.getAsJSONObject("AREA");
		if (mObject != null) {
			getData();
		} else {
			getArea();
		}
		context = this;
		intent = getIntent();
		dhd_Info = (DHD_Info) intent.getSerializableExtra("obj");
		initView();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// Gives the contact number field a phone keypad.
		edNum.setInputType(InputType.TYPE_CLASS_PHONE);
		if (dhd_Info == null) {
			txtTitle.setText("新增兑换点");
		} else {

			time = dhd_Info.getExchange_addatatime();
			// The stored time is expected to hold a ';', e.g. "9:00;18:00" gives timeqian "9:00"
			// and timehou "18:00".
			timeqian = time.substring(0, time.indexOf(";"));
			timehou = time.substring(time.indexOf(";") + 1, time.length());
			txtTitle.setText("编辑兑换点");
			edName.setText(dhd_Info.getExchange_adname());
			
			if (dhd_Info.getAddress().equals("")||dhd_Info.getAddress().equals(null)||dhd_Info.getAddress().equals("null")) {
				p_address.setText("");
				c_address.setText("");
				a_address.setText("");
			} else {
				// The stored address is split on single spaces into province, city and district,
				// e.g. "A B C" gives "A", "B", "C"; this is the same format requestDataList builds
				// for the address parameter.
				String[] a=dhd_Info.getAddress().split("\\ ");
				p_address.setText(a[0]);
				c_address.setText(a[1]);
				a_address.setText(a[2]);
				
				
			}
			edNum.setText(dhd_Info.getExchange_adphone());
			edAddress.setText(dhd_Info.getExchange_adxy());
			// Coordinates are shown as "x;y", the form requestDataList splits back into x and y.
			if(dhd_Info.getAddress_x().equals("")||dhd_Info.getAddress_y().equals("")||dhd_Info.getAddress_x().equals("null")||dhd_Info.getAddress_y().equals("null")||dhd_Info.getAddress_x().equals(null)||dhd_Info.getAddress_y().equals(null)){
				ed_local.setText("");
			}else{
				ed_local.setText(dhd_Info.getAddress_x()+";"+dhd_Info.getAddress_y());
			}
			
			edxxsj.setText(timehou);
			txtdhsj.setText(timeqian);
			txtAdmin.setText(dhd_Info.getExchange_contacts());
		}
		// Hides the right-hand title button.
		imgRight.setVisibility(View.INVISIBLE);

	}

	/**
	 * xUtils binds a click on each listed view id to this method.
	 */
	@OnClick({ R.id.img_btn_left, R.id.rl_sel_time_up, R.id.ed_xx_time, R.id.rl_admin, R.id.btn_save, R.id.p_address, R.id.c_address, R.id.a_address, R.id.ed_local })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;

		// Opens the picker with all province names, TYPE "1" and request code 1; the chosen name
		// comes back as the "AREA" extra.
		case R.id.p_address:
			Intent intent = new Intent();
			ArrayList<String> city_proList = new ArrayList<String>();
			 for(int i=0;i<mProvinces.size();i++){
			 city_proList.add(mProvinces.get(i).getmName());
			 }
			intent.setClass(this, fabu_playset_area.class);
			intent.putStringArrayListExtra("PROVINCELIST", city_proList);
			intent.putExtra("TYPE", "1");
			startActivityForResult(intent, 1);
			break;
		case R.id.c_address:
			Intent intentC = new Intent();
			intentC.setClass(this, fabu_playset_area.class);
			// The city list is looked up by province name, because the picker returns a name and
			// mCityMap is keyed by Area objects. With no matching name, cityname is an empty list.
			if (str_Provinces != null) {
				cityname = new ArrayList<Area>();
				Iterator<Map.Entry<Area, ArrayList<Area>>> iterator = mCityMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Area, ArrayList<Area>> entry = iterator.next();
					Area key = new Area();
					key = entry.getKey();
					if (key.getmName().equals(str_Provinces)) {
						cityname = entry.getValue();
						break;
					}
				}
				ArrayList<String> city_name_List = new ArrayList<String>();
				 for(int i=0;i<cityname.size();i++){
					 city_name_List.add(cityname.get(i).getmName());
					 }
				intentC.putStringArrayListExtra("PROVINCELIST", city_name_List);
				intentC.putExtra("TYPE", "2");
				startActivityForResult(intentC, 2);
			} else {
				Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
			}
			break;
		// District picker: the district list is found by matching the chosen city name against the
		// keys of mCouMap, then its names are sent with TYPE "3" and request code 3.
		case R.id.a_address:
			Intent intenta = new Intent();
			intenta.setClass(this, fabu_playset_area.class);
			if (str_city != null) {
				Iterator<Map.Entry<Area, ArrayList<Area>>> iterator = mCouMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Area, ArrayList<Area>> entry = iterator.next();
					Area key = new Area();
					key = entry.getKey();
					if (key.getmName().equals(str_city)) {
						city_name = entry.getValue();
						break;
					}
				}
				ArrayList<String> city_nameList = new ArrayList<String>();
				 for(int i=0;i<city_name.size();i++){
					 city_nameList.add(city_name.get(i).getmName());
					 }
				intenta.putStringArrayListExtra("PROVINCELIST", city_nameList);
				intenta.putExtra("TYPE", "3");
				startActivityForResult(intenta, 3);
			} else {
				Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
			}
			break;
		// Opens the map screen; its result, returned under "lal" for request code 5, becomes the
		// coordinate text.
		case R.id.ed_local:
			Intent inten = new Intent(this, LocalMapActivity.class);
			startActivityForResult(inten, 5);
			break;

		// Time range dialog built by dialogm(1); the cancel button does nothing, and the save
		// button copies cityTxt into txtdhsj.
		case R.id.rl_sel_time_up:
			View dialog1 = dialogm(1);
			MyAlertDialogDemo dialogz1 = new MyAlertDialogDemo(this).builder().setTitle("请选择时间区域").setView(dialog1).setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			dialogz1.setPositiveButton("保存", new OnClickListener() {
				@Override
				public void onClick(View v) {
					txtdhsj.setText(cityTxt);
				}
			});
			dialogz1.show();
			break;
		// Time point dialog built by dialogm(2); the save button copies cityTxt into edxxsj.
		case R.id.ed_xx_time:
			View dialog2 = dialogm(2);
			MyAlertDialogDemo dialogz2 = new MyAlertDialogDemo(this).builder().setTitle("请选择时间点").setView(dialog2).setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			dialogz2.setPositiveButton("保存", new OnClickListener() {
				@Override
				public void onClick(View v) {
					edxxsj.setText(cityTxt);
				}
			});
			dialogz2.show();
			break;
		case R.id.rl_admin:
			Intent inte = new Intent(context, AdminActivity.class);

			// With an empty admin field, AdminActivity gets empty name and phone; otherwise the
			// "name;phone" text is split at the first ';', e.g. "Li;123" sends "Li" and "123".
			if ("".equals(txtAdmin.getText().toString())) {
				inte.putExtra("name", "");
				inte.putExtra("phone", "");
			} else {
				admin = txtAdmin.getText().toString();
				adminqian = admin.substring(0, admin.indexOf(";"));
				adminhou = admin.substring(admin.indexOf(";") + 1, admin.length());
				inte.putExtra("name", adminqian);
				inte.putExtra("phone", adminhou);
			}
			// Request code 4 brings back name and phone, which onActivityResult joins again as
			// "name;phone".
			startActivityForResult(inte, 4);
			break;
		case R.id.btn_save:
			// Fields are checked in order and the first empty one stops the save with a message.
			// The phone number must also pass ToolsUtils.judgePhoneNums before the time, admin and
			// coordinate fields are checked.
			if ("".equals(edName.getText().toString())) {
				ToolsUtils.showMsg(context, "兑换点名称不能为空！");
			} else if(p_address.getText().toString().equals("")||c_address.getText().toString().equals("")||a_address.getText().toString().equals("")){
				ToolsUtils.showMsg(context, "省、市、区请选择完整！");
			}else if ("".equals(edAddress.getText().toString())) {
				ToolsUtils.showMsg(context, "详细地址不能为空！");
			}else if ("".equals(edNum.getText().toString())) {
				ToolsUtils.showMsg(context, "联系电话不能为空！");
			} else {
				// When judgePhoneNums returns false, nothing more happens in this branch and no
				// request is sent.
				if(ToolsUtils.judgePhoneNums(edNum.getText().toString(), this)){
					if ("".equals(txtdhsj.getText().toString())) {
						ToolsUtils.showMsg(context, "兑换时间不能为空！");
					} else if ("".equals(edxxsj.getText().toString())) {
						ToolsUtils.showMsg(context, "兑换时间不能为空！");
					} else if ("".equals(txtAdmin.getText().toString())) {
						ToolsUtils.showMsg(context, "管理员不能为空！");
					} else if ("".equals(ed_local.getText().toString())) {
						ToolsUtils.showMsg(context, "兑换点坐标不能为空！");
					} else {
						// A null dhd_Info selects the add endpoint; a non-null one selects the
						// edit endpoint. Each call passes its own success message.
						if (dhd_Info == null) {
							//进行新增请求
							requestDataList("http://mall.example/shop/index.php?m=Home&c=Goods&a=addexc","新增成功");
						} else {
							//进行修改请求
							requestDataList("http://mall.example/shop/index.php?m=Home&c=Goods&a=editexc","更新成功");
						}
					}
					
				}
				
			}

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with RESULT_OK are handled; a cancelled picker leaves the form and ids
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The map screen returns the coordinates already joined as "x;y".
			case 5:
				String lal = data.getExtras().getString("lal");
				ed_local.setText(lal);
				break;
			case 4:
				String name = data.getStringExtra("name");
				String phone = data.getStringExtra("phone");
				txtAdmin.setText(name + ";" + phone);
				break;
			case 3:
				// The returned district name is matched against the last shown district list. If
				// several entries share the name, the last match wins; with no match, districtId
				// keeps its earlier value.
				str_area = data.getExtras().getString("AREA");
				for (int i = 0; i < city_name.size(); i++) {
					if (city_name.get(i).getmName().equals(str_area)) {
						districtId = city_name.get(i).getmId();
					}
				}

				Log.e("ZHANG", districtId + "");
				a_address.setText(str_area);
				break;
			case 2:
				// Maps the chosen city name to cityId in the same way and clears the district
				// text. Only the text is cleared; districtId and str_area keep their earlier
				// values.
				str_city = data.getExtras().getString("AREA");
				for (int i = 0; i < cityname.size(); i++) {
					if (cityname.get(i).getmName().equals(str_city)) {
						cityId = cityname.get(i).getmId();
					}

				}
				Log.e("ZHANG", cityId + "");
				c_address.setText(str_city);
				a_address.setText("");
				break;
			case 1:
				// Maps the chosen province name to provinceId and clears the city and district
				// texts. str_city, cityId and districtId are not reset here.
				str_Provinces = data.getExtras().getString("AREA");

				for (int i = 0; i < mProvinces.size(); i++) {
					if (mProvinces.get(i).getmName().equals(str_Provinces)) {
						provinceId = mProvinces.get(i).getmId();
					}

				}
				Log.e("ZHANG", provinceId + "");
				p_address.setText(str_Provinces);
				c_address.setText("");
				a_address.setText("");
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 构建时间选择滚轮视图
	 */
	private View dialogm(int position) {
		// Inflates a three-wheel layout, each wheel showing three rows. The middle wheel only ever
		// adds CITIES[0] to the text, between the values of the two outer wheels.
		View view = LayoutInflater.from(this).inflate(R.layout.wheelcity_cities_layout, null);
		final WheelView country = (WheelView) view.findViewById(R.id.wheelcity_country);
		country.setVisibleItems(3);
		final WheelView city = (WheelView) view.findViewById(R.id.wheelcity_city);
		city.setVisibleItems(3);
		final WheelView ccity = (WheelView) view.findViewById(R.id.wheelcity_ccity);
		ccity.setVisibleItems(3);
		switch (position) {
		case 1:
			// Range mode: the outer wheels list AddressData.PROVINCES, and each change builds
			// cityTxt as the left value, then CITIES[0], then the right value.
			country.setViewAdapter(new CountryAdapter(this, AddressData.PROVINCES));
			city.setViewAdapter(new CountryAdapter(this, AddressData.CITIES));
			ccity.setViewAdapter(new CountryAdapter(this, AddressData.PROVINCES));
			country.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					cityTxt = AddressData.PROVINCES[country.getCurrentItem()] + AddressData.CITIES[0]
							+ AddressData.PROVINCES[ccity.getCurrentItem()];
				}
			});
			ccity.addChangingListener(new OnWheelChangedListener() {

				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					cityTxt = AddressData.PROVINCES[country.getCurrentItem()] + AddressData.CITIES[0]
							+ AddressData.PROVINCES[ccity.getCurrentItem()];
				}
			});
			break;
		case 2:
			// Point mode uses AddressData.TIMES for the outer wheels, with the same three-part
			// join into cityTxt.
			country.setViewAdapter(new CountryAdapter(this, AddressData.TIMES));
			city.setViewAdapter(new CountryAdapter(this, AddressData.CITIES));
			ccity.setViewAdapter(new CountryAdapter(this, AddressData.TIMES));
			country.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					cityTxt = AddressData.TIMES[country.getCurrentItem()] + AddressData.CITIES[0] + AddressData.TIMES[ccity.getCurrentItem()];
				}
			});
			ccity.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					cityTxt = AddressData.TIMES[country.getCurrentItem()] + AddressData.CITIES[0] + AddressData.TIMES[ccity.getCurrentItem()];
				}
			});
			break;
		}
		// Starting rows are 1, 0 and 1.
		country.setCurrentItem(1);
		city.setCurrentItem(0);
		ccity.setCurrentItem(1);
		return view;
	}

	/**
	 * Adapter for countries
	 */
	private class CountryAdapter extends AbstractWheelTextAdapter {
		// Countries names
		private String countries[];

		protected CountryAdapter(Context context, String[] countries) {
			// Each row inflates wheelcity_country_layout, and the row text goes into its
			// wheelcity_country_name view.
			super(context, R.layout.wheelcity_country_layout, NO_RESOURCE);
			this.countries = countries;
			setItemTextResource(R.id.wheelcity_country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}
	}

	/**
	 * Sends the form as POST parameters to strURL. provinceId, cityId and districtId stay 0 until
	 * picked on this screen; when editing, an area not picked again is looked up by its name.
	 */
	public void requestDataList(String strURL,final String msg) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(strURL);
		if (dhd_Info == null) {	//新增兑换点需要的参数
			// Add mode sends the logged-in user's store id; edit mode instead sends the record's
			// excid and its stored uid as storeid.
			url.setmGetParamPrefix("storeid").setmGetParamValus(storeid);
			url.setmGetParamPrefix("title").setmGetParamValus(edName.getText().toString());
			url.setmGetParamPrefix("xy").setmGetParamValus(edAddress.getText().toString());
			url.setmGetParamPrefix("phone").setmGetParamValus(edNum.getText().toString());
			url.setmGetParamPrefix("time").setmGetParamValus(txtdhsj.getText().toString() + ";" + edxxsj.getText().toString());
			url.setmGetParamPrefix("contacts").setmGetParamValus(txtAdmin.getText().toString());
			// The ids here are only those the pickers set, and each is 0 for a level that was
			// never picked.
			url.setmGetParamPrefix("province").setmGetParamValus(provinceId+"");
			url.setmGetParamPrefix("city").setmGetParamValus(cityId+"");
			url.setmGetParamPrefix("area").setmGetParamValus(districtId+"");
			// Address is the three shown names joined with single spaces, which initView splits
			// again when editing.
			url.setmGetParamPrefix("address").setmGetParamValus(p_address.getText().toString()+" "+c_address.getText().toString()+" "+a_address.getText().toString());
			// x is the text before the first ';' of the coordinates and y the text after it, e.g.
			// "30.5;114.3" gives x "30.5" and y "114.3".
			url.setmGetParamPrefix("x").setmGetParamValus(ed_local.getText().toString().substring(0, ed_local.getText().toString().indexOf(";")));
			url.setmGetParamPrefix("y").setmGetParamValus(ed_local.getText().toString().substring(ed_local.getText().toString().indexOf(";")+1, ed_local.getText().toString().length()));
		} else {	//修改兑换点需要的参数
			url.setmGetParamPrefix("excid").setmGetParamValus(dhd_Info.getExchange_adid());
			url.setmGetParamPrefix("storeid").setmGetParamValus(dhd_Info.getExchange_uid());
			url.setmGetParamPrefix("title").setmGetParamValus(edName.getText().toString());
			url.setmGetParamPrefix("xy").setmGetParamValus(edAddress.getText().toString());
			url.setmGetParamPrefix("phone").setmGetParamValus(edNum.getText().toString());
			url.setmGetParamPrefix("time").setmGetParamValus(txtdhsj.getText().toString() + ";" + edxxsj.getText().toString());
			url.setmGetParamPrefix("contacts").setmGetParamValus(txtAdmin.getText().toString());
			// An area that is not picked again keeps the record's: its ids are found by the names shown.
			for (int i = 0; provinceId == 0 && i < mProvinces.size(); i++) {
				if (mProvinces.get(i).getmName().equals(p_address.getText().toString())) {
					provinceId = mProvinces.get(i).getmId();
					for (Area city : mCityMap.containsKey(mProvinces.get(i)) ? mCityMap.get(mProvinces.get(i)) : new ArrayList<Area>()) {
						if (city.getmName().equals(c_address.getText().toString())) {
							cityId = city.getmId();
							for (Area district : mCouMap.containsKey(city) ? mCouMap.get(city) : new ArrayList<Area>()) {
								if (district.getmName().equals(a_address.getText().toString())) {
									districtId = district.getmId();
								}
							}
						}
					}
				}
			}
			url.setmGetParamPrefix("province").setmGetParamValus(provinceId+"");
			url.setmGetParamPrefix("city").setmGetParamValus(cityId+"");
			url.setmGetParamPrefix("area").setmGetParamValus(districtId+"");
			url.setmGetParamPrefix("address").setmGetParamValus(p_address.getText().toString()+" "+c_address.getText().toString()+" "+a_address.getText().toString());
			url.setmGetParamPrefix("x").setmGetParamValus(ed_local.getText().toString().substring(0, ed_local.getText().toString().indexOf(";")));
			url.setmGetParamPrefix("y").setmGetParamValus(ed_local.getText().toString().substring(ed_local.getText().toString().indexOf(";")+1, ed_local.getText().toString().length()));

		}
		// The request is sent as a POST, and SetAddParser parses the response into the object the
		// listener receives.
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(this, new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// SetAddParser turns the response into a ResultInfo. Only code 1 shows msg, opens
				// DHDGL_Activity and closes this screen. Any other code leaves the form open and
				// shows a failure message.
				ResultInfo mResultInfo = (ResultInfo) object;
				if(mResultInfo.getmCode()==1){
					SmartToast.showText(AddDHD_Activity.this, msg);
					intent = new Intent(AddDHD_Activity.this, DHDGL_Activity.class);
					startActivity(intent);
					finish();
				} else {
					SmartToast.showText(AddDHD_Activity.this, "保存失败，请重试");
				}
			}
		}, createMyReqErrorListener(), param);
	}

	/**
	 * Any Volley error, e.g. no network, only shows a toast; the form stays as it was and no retry
	 * happens.
	 */
	private ErrorListener createMyReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(AddDHD_Activity.this, "保存失败，请检查网络后重试");
			}
		};
	}

	/**
	 * 解析 JSON
	 */
	private void getData() {
		// retcode stays -1 when "code" is missing or not an int. Only code 0 is parsed, so any
		// other code leaves the area lists empty.
		int retcode = -1;
		try {
			retcode = mObject.getInt("code");
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		switch (retcode) {
		case 0:
			JSONArray arrayData = mObject.optJSONArray("data");

			if (arrayData != null) {
				// 循环节点, 获取省份
				int lenthProvinces = arrayData.length();
				JSONObject objProvinces;
				JSONObject objCitys;
				JSONObject objCountrys;

				// Each province becomes an Area added to mProvinces. Its cities go into mCityMap
				// only when it has a "sub_area" array, and each city's districts go into mCouMap
				// only when that city has its own "sub_area".
				for (int i = 0; i < lenthProvinces; i++) {
					objProvinces = arrayData.optJSONObject(i);
					Area areaProvinces = new Area();
					areaProvinces.setmId(objProvinces.optInt("area_id"));
					areaProvinces.setmName(objProvinces.optString("area_name"));
					areaProvinces.setmParentId(objProvinces.optInt("area_parent_id"));
					mProvinces.add(areaProvinces);

					// 读取城市数据
					JSONArray arrayCitys = objProvinces.optJSONArray("sub_area");

					ArrayList<Area> citys;
					if (arrayCitys != null) {
						int lenthCitys = arrayCitys.length();
						citys = new ArrayList<Area>();
						int lenthCountrys;
						Area areaCity;
						ArrayList<Area> country;
						for (int j = 0; j < lenthCitys; j++) {
							objCitys = arrayCitys.optJSONObject(j);
							areaCity = new Area();
							areaCity.setmId(objCitys.optInt("area_id"));
							areaCity.setmName(objCitys.optString("area_name"));
							areaCity.setmParentId(objCitys.optInt("area_parent_id"));
							citys.add(areaCity);

							// 获取区
							JSONArray arrayCountrys = objCitys.optJSONArray("sub_area");
							if (arrayCountrys != null) {
								lenthCountrys = arrayCountrys.length();
								country = new ArrayList<Area>();
								for (int k = 0; k < lenthCountrys; k++) {
									objCountrys = arrayCountrys.optJSONObject(k);
									Area areaCountry = new Area();
									areaCountry.setmId(objCountrys.optInt("area_id"));
									areaCountry.setmName(objCountrys.optString("area_name"));
									areaCountry.setmParentId(objCountrys.optInt("area_parent_id"));
									country.add(areaCountry);
								}
								mCouMap.put(areaCity, country);
							}
						}
						mCityMap.put(areaProvinces, citys);
					}
				}
			}
			break;
		}
	}

	/**
	 * Fetches the whole area tree; AddressAreaParser turns the response into the JSONObject the
	 * success listener casts.
	 */
	private void getArea() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/shop/index.php?m=Home&c=Area&a=areaList");
		param.setmHttpURL(url);
		param.setmParserClassName(AddressAreaParser.class.getName());
		RequestManager.getRequestData(this, createAreaReqSuccessListener(), createAreaReqErrorListener(), param);
	}

	private Listener<Object> createAreaReqSuccessListener() {
		return new Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				mObject = (JSONObject) object;

				// The cache is checked before it is written, so parsing is posted to the handler
				// only when no cached "AREA" existed. The object is then stored for 60 * 60
				// seconds, one hour, using ACache's save time in seconds.
				if (mCache.getAsJSONObject("AREA") == null) {
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
				mCache.put("AREA", mObject, 60 * 60);
			}
		};
	}

	/**
	 * A failed area load only shows a toast; the area lists stay empty until the screen is opened
	 * again.
	 */
	private ErrorListener createAreaReqErrorListener() {
		return new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(AddDHD_Activity.this, "地区数据加载失败，请检查网络后重试");
			}
		};
	}

	/**
	 * Runs getData when message 1 arrives, after the area response has been stored in mObject;
	 * Handler here is bound to the looper of the thread that creates the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 地区数据返回
				getData();
				break;

			default:
				break;
			}
		};
	};
}
