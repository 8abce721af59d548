/*
 * An Android screen that edits one part of an ad's targeting, chosen by the "TYPE" extra: "1"
 * hides the area section, "2" shows a province/city/district picker behind a nationwide switch,
 * and "3" shows sex, yearly income and age fields. The area tree comes from a cached JSON object
 * under "AREA" or, when none is cached, from a network request, and getData turns it into a
 * province list plus two maps: province to its cities, and city to its districts. Each area field
 * starts fabu_playset_area with a list of names, and onActivityResult writes the chosen name and
 * its id back. The sex, income and age dialogs save their values to the "AD_INFO" preferences when
 * confirmed. The commit button returns the chosen values in the result bundle, and when "ADTYPE"
 * is 2 the fields are first filled from a stored AdInfo.
 */
package com.obvevex.jiqimall.ui.activity.gold_miner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Area;
import com.obvevex.jiqimall.bean.gold_miner.AdInfo;
import com.obvevex.jiqimall.bizz.parser.AddressAreaParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.AddressData;
import com.obvevex.jiqimall.ui.view.area.OnWheelChangedListener;
import com.obvevex.jiqimall.ui.view.area.WheelView;
import com.obvevex.jiqimall.ui.view.area.adapter.AbstractWheelTextAdapter;
import com.obvevex.jiqimall.ui.view.gold_miner.SwitchButton;
import com.obvevex.jiqimall.utility.ACache;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.gold_miner.AdInfo_untils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fabu_playset_time extends FragmentActivity implements View.OnClickListener {
	/**
	 * Section selector read from the "TYPE" extra inside initview, so it is null until initview
	 * has run.
	 */
	private String type;
	private TextView tableName;
	private ImageView iv_back;
	private LinearLayout area_ll, shuxing_ll;
	private TextView City_tv, Precision_tv, sex_tv, shouru_tv, age_tv;
	private TextView Province_tv,Area_tv;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Sex picked in the single-choice dialog. mydialog resets it to null each time it opens, so an
	 * untouched dialog falls back to "不限".
	 */
	private String selectedSex;
	private SwitchButton switchButton;

	private String str_start_income = null; // 投放收入
	private String str_end_income = null;
	private String str_start_age = null; // 投放年龄段
	private String str_end_age = null;
	/**
	 * Set to "全国" when the switch is turned off, set to the picked province name by request 1, and
	 * cleared when the switch is turned back on. The commit uses it only when Province_tv is
	 * empty.
	 */
	private String str_Provinces=null;
	private Button save;
	
	/**
	 * Top-level areas in JSON order, appended by getData. It feeds the province picker and the
	 * province id lookup by name.
	 */
	private ArrayList<Area> mProvinces = new ArrayList<Area>();
	/**
	 * Maps each province Area built in getData to its cities. Lookups walk the entries and compare
	 * names or ids instead of calling get.
	 */
	private Map<Area, ArrayList<Area>> mCityMap = new HashMap<Area, ArrayList<Area>>();
	/**
	 * Set by the name match in onActivityResult. If no name matches, it keeps its previous value.
	 */
	private int provinces_id;
	
	/**
	 * Maps each city to its districts. Only cities whose JSON item carries a "sub_area" array get
	 * an entry.
	 */
	private Map<Area, ArrayList<Area>> mCouMap = new HashMap<Area, ArrayList<Area>>();
	private String str_area;
	/**
	 * Districts of the current city, set by the tv_Area click or by getarea. onActivityResult
	 * request 3 searches it for qu_id.
	 */
	private List<Area> city_name=new ArrayList<Area>();
	private int qu_id;
	
	private String str_city;
	/**
	 * Cities of the current province, set by the tv_City click or by getarea. onActivityResult
	 * request 2 searches it for city_id.
	 */
	private List<Area> cityname = new ArrayList<Area>();
	private int city_id;
	
	/**
	 * Value 2 makes initview, and the network success path, fill the fields from the stored
	 * AdInfo.
	 */
	private int adtype;
	private ACache mCache;
	/**
	 * Area JSON with "code" and "data", taken from the cache or from the network response.
	 */
	private JSONObject mObject;
	/**
	 * Area passed in by the caller: "全国" or up to three comma-separated names (province, city,
	 * district).
	 */
	private String area_str;
	/**
	 * Comma-separated user attributes, read as sex, age, income in that order.
	 */
	private String user_str;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fabu_playset_time);
		preferences = getSharedPreferences("AD_INFO", Context.MODE_PRIVATE);
		editor = preferences.edit();
		mCache=ACache.get(this);
		mObject=mCache.getAsJSONObject("AREA");
		area_str = getIntent().getStringExtra("AREASTR");
		user_str = getIntent().getStringExtra("attribute");
		// The area data is parsed before initview so that setData can find names by id. When the
		// data must be fetched instead, the success listener runs getData and setData once the
		// response arrives.
		if (mObject!=null) {
			getData();
		}else {
			getArea();
		}
		// initview reads the type extra, so change(type) has to run after it.
		initview();
		change(type);
	}

	private void initview() {
		iv_back = (ImageView) findViewById(R.id.gd_fa_back);
		tableName = (TextView) findViewById(R.id.tv_gd_faheader);

		save = (Button) findViewById(R.id.fabu_commit);
		area_ll = (LinearLayout) findViewById(R.id.ll_Area);
		shuxing_ll = (LinearLayout) findViewById(R.id.ll_shuxing);
		Province_tv = (TextView) findViewById(R.id.tv_Province);
		City_tv = (TextView) findViewById(R.id.tv_City);
		Area_tv = (TextView) findViewById(R.id.tv_Area);
		Precision_tv = (TextView) findViewById(R.id.tv_Precision);

		sex_tv = (TextView) findViewById(R.id.tv_sex);
		shouru_tv = (TextView) findViewById(R.id.tv_yearshouru);
		age_tv = (TextView) findViewById(R.id.tv_age);
		switchButton = (SwitchButton) findViewById(R.id.area_switch);
		// The switch is set on before its listener is attached, so this does not fire the
		// listener. The area fields therefore start clickable with str_Provinces still null.
		switchButton.setChecked(true);
		if (switchButton.isChecked()) {
			Province_tv.setOnClickListener(this);
			City_tv.setOnClickListener(this);
			Area_tv.setOnClickListener(this);
		}
		// Off means nationwide: "全国" is stored and the three fields are cleared and made
		// unclickable. On clears str_Provinces, and re-registering the click listeners makes the
		// fields clickable again.
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {
					Province_tv.setOnClickListener(fabu_playset_time.this);
					City_tv.setOnClickListener(fabu_playset_time.this);
					Area_tv.setOnClickListener(fabu_playset_time.this);
					str_Provinces=null;
				} else {
					str_Provinces="全国";
					Province_tv.setClickable(false);
					City_tv.setClickable(false);
					Area_tv.setClickable(false);
					Province_tv.setText("");
					City_tv.setText("");
					Area_tv.setText("");
				}

			}
		});

		iv_back.setOnClickListener(this);
		save.setOnClickListener(this);
		Precision_tv.setOnClickListener(this);
		sex_tv.setOnClickListener(this);
		shouru_tv.setOnClickListener(this);
		age_tv.setOnClickListener(this);

		type = getIntent().getExtras().getString("TYPE");
		adtype = getIntent().getExtras().getInt("ADTYPE");
		// Prefills from the stored AdInfo. For type "2" this needs the area lists, which are empty
		// here when the data is still being fetched.
		if (adtype==2) {
			setData();
		}
		
		// Example: "男,20-30,50000-80000" puts 男 in sex, 20-30 in age and 50000-80000 in income.
		if(!TextUtils.isEmpty(user_str)){
			String[] arr = user_str.split(",");
			sex_tv.setText(arr[0]);
			age_tv.setText(arr[1]);
			shouru_tv.setText(arr[2]);
		}

		
		// "全国" turns the switch off, which fires the listener and clears the fields, then returns
		// early. One name fills only the province. Two or three parts fill province, city and
		// district in order, and any other count clears all three. These texts do not set the ids.
		if(!TextUtils.isEmpty(area_str)){
			if (area_str.equals("全国")) {
				switchButton.setChecked(false);
				return;
			}
		
			else if (area_str.indexOf(",")==-1) {
				Province_tv.setText(area_str);
			}else{
				String[] arr = area_str.split(",");
				if (arr.length ==2) {
					Province_tv.setText(arr[0]);
					City_tv.setText(arr[1]);
				}else if(arr.length ==3){
					Province_tv.setText(arr[0]);
					City_tv.setText(arr[1]);
					Area_tv.setText(arr[2]);
				}else{
					Province_tv.setText("");
					City_tv.setText("");
					Area_tv.setText("");
				}
			}
			
		}
	}

	/**
	 * Title and visible section follow the type. Any other value leaves the layout's default
	 * visibility and title.
	 */
	private void change(String type) {
		if (type != null && !type.equals("")) {
			if (type.equals("1")) {
				tableName.setText("起止时间");
				area_ll.setVisibility(View.INVISIBLE);
			} else if (type.equals("2")) {
				tableName.setText("投放区域");
				area_ll.setVisibility(View.VISIBLE);
			} else if (type.equals("3")) {
				tableName.setText("用户属性");
				shuxing_ll.setVisibility(View.VISIBLE);
				area_ll.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent and Bundle serve every branch, whether it starts a picker or returns a
		// result.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// Builds the province names in mProvinces order and starts the picker with request code 1
		// and TYPE "1".
		case R.id.tv_Province:
			ArrayList<String> pro_str = new ArrayList<String>();
			for (int i = 0; i < mProvinces.size(); i++) {
				pro_str.add(mProvinces.get(i).getmName());
				}
			intent.setClass(this, fabu_playset_area.class);
			intent.putStringArrayListExtra("PROVINCELIST", pro_str);
			intent.putExtra("TYPE", "1");
			startActivityForResult(intent, 1);
			break;
			
		// Finds the city list whose province key has the same name as Province_tv. With no match,
		// cityname keeps the list it held before. The names then go to the picker as request 2.
		case R.id.tv_City:
			String str1 = Province_tv.getText().toString();
			intent.setClass(this, fabu_playset_area.class);
			if (!TextUtils.isEmpty(str1)) {
				Iterator<Map.Entry<Area, ArrayList<Area>>> iterator = mCityMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Area, ArrayList<Area>> cityMap = iterator.next();
					Area key = new Area();
					key = cityMap.getKey();
					if (key.getmName().equals(str1)) {
						cityname = cityMap.getValue();
						break;
					}
				}
				ArrayList<String> city_name_List=new ArrayList<String>();
				for (int i = 0; i < cityname.size(); i++) {
					city_name_List.add(cityname.get(i).getmName());
				}
				intent.putStringArrayListExtra("PROVINCELIST", city_name_List);
				intent.putExtra("TYPE", "2");
				startActivityForResult(intent, 2);
			}else {
				Toast.makeText(this, "请先选择省", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
			
		// Same pattern one level down: the district list is keyed by the city name in City_tv and
		// sent as request 3.
		case R.id.tv_Area:
			intent.setClass(this, fabu_playset_area.class);
			String str2 = City_tv.getText().toString();
			if (!TextUtils.isEmpty(str2)) {
				Iterator<Map.Entry<Area, ArrayList<Area>>> iterator = mCouMap.entrySet().iterator();
				while (iterator.hasNext()) {
					Map.Entry<Area, ArrayList<Area>> cityMap = iterator.next();
					Area key = new Area();
					key = cityMap.getKey();
					if (key.getmName().equals(str2)) {
						city_name = cityMap.getValue();
						break;
					}
				}
				ArrayList<String> city_nameList=new ArrayList<String>();
				for (int i = 0; i < city_name.size(); i++) {
					city_nameList.add(city_name.get(i).getmName());
				}
				
				intent.putStringArrayListExtra("PROVINCELIST", city_nameList);
				intent.putExtra("TYPE", "3");
				startActivityForResult(intent, 3);
				
			}else {
				Toast.makeText(this, "请先选择市", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
			
		case R.id.tv_sex:
			mydialog();
			break;
			
		// dialogm(1) resets both bounds to null, and only moving a wheel sets them. A bound left
		// untouched becomes "50000" on confirm.
		case R.id.tv_yearshouru:
			View yearview = dialogm(1);
			AlertDialog.Builder builder = new AlertDialog.Builder(fabu_playset_time.this);
			builder.setTitle("请选择投放的年收入");
			builder.setView(yearview);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(str_start_income ==null){
						str_start_income="50000";
					}
					if (str_end_income==null) {
						str_end_income="50000";
					}
					// Bounds are compared as integers, so "100000" ranks above "50000". A start of
					// 80000 with an end of 50000 shows the toast and stores nothing.
					int start_i = Integer.parseInt(str_start_income);
					int end_i = Integer.parseInt(str_end_income);
					
					if (start_i<=end_i) {
					shouru_tv.setText(str_start_income+"-"+str_end_income);
					editor.putString("ad_user_start_salary", str_start_income);
					editor.putString("ad_user_end_salary", str_end_income);
					editor.commit();
					}else {
						SmartToast.showText(fabu_playset_time.this, "请选择正确的投放收取区域");
					}
				}
			});
			builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			
			builder.show();
			break;
			
		// Same flow as income, with "25" as the default for an untouched wheel. Only a start at or
		// below the end is shown and saved.
		case R.id.tv_age:
			View ageview = dialogm(2);
			AlertDialog.Builder agebuilder = new AlertDialog.Builder(fabu_playset_time.this);
			agebuilder.setTitle("请选择投放的年龄段");
			agebuilder.setView(ageview);
			agebuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (str_start_age == null) {
						str_start_age="25";
					}
					if (str_end_age == null) {
						str_end_age="25";
					}
					int start_a = Integer.parseInt(str_start_age);
					int end_a = Integer.parseInt(str_end_age);
					if (start_a<=end_a) {
						age_tv.setText(str_start_age+"-"+str_end_age);
						editor.putString("ad_end_age", str_end_age);
						editor.putString("ad_start_age", str_start_age);
						editor.commit();
					}else {
						SmartToast.showText(fabu_playset_time.this, "请选择正确的年龄段");
					}
				}
			});
			agebuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			agebuilder.show();
			break;
		// Type "2" with a province returns the three names and three ids with result code 1. With
		// no province it returns only "全国", and only when the switch set it; otherwise a toast.
		// Type "3" needs all three attribute texts. Type "1" returns nothing here.
		case R.id.fabu_commit:
			String yeashouru;
			String sex;
			if (type != null && !type.equals("")) {
				
				if (type.equals("2")) {
					
					String provin = Province_tv.getText().toString();
					if (!TextUtils.isEmpty(provin)) {
						bundle.putString("PROVINCE", provin);
						bundle.putString("QU", Area_tv.getText().toString());  
						bundle.putString("CITY", City_tv.getText().toString());
						bundle.putInt("PROVINCEID", provinces_id);
						bundle.putInt("QUID", qu_id);                        
						bundle.putInt("CITYID", city_id);
						intent.putExtras(bundle);
						setResult(1,intent);
						finish();
					}else {
						if (!TextUtils.isEmpty(str_Provinces)) {
							bundle.putString("PROVINCE", str_Provinces);
							intent.putExtras(bundle);
							setResult(1,intent);
							finish();
						}else {
							SmartToast.showText(this, "投放区域不能为空");
						}
					}
					
				}else if (type.equals("3")) {
					sex = sex_tv.getText().toString();
					yeashouru = shouru_tv.getText().toString();
					String age=age_tv.getText().toString();
					if (!TextUtils.isEmpty(sex)&& !TextUtils.isEmpty(yeashouru)&& !TextUtils.isEmpty(age)) {						
						bundle.putString("USERSEX", sex);
						bundle.putString("USERSHOURU", yeashouru);
						bundle.putString("USERAGE", age);
						bundle.putString("A", "");
						intent.putExtras(bundle);
						setResult(1,intent);
						finish();
					}else {
						SmartToast.showText(this, "填写不完整,请填写");
					}
				}
			}
			break;
		// Back icon returns RESULT_OK with an empty "A" extra, the same as the hardware back key.
		case R.id.gd_fa_back:
			bundle.putString("A", "");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		default:
			break;
		}
	}

	/**
	 * Item 2 ("不限") is shown preselected, but preselection does not call the item listener, so
	 * selectedSex stays null until the user taps an item. On confirm the choice is saved as
	 * "ad_user_sex": 男 is 1, 女 is 2, anything else is 3.
	 */
	private void mydialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(fabu_playset_time.this);
		builder.setTitle("请选择");
		final String[] sex = { "男", "女", "不限" };
		selectedSex = null;
		builder.setSingleChoiceItems(sex, 2, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				selectedSex = sex[which];
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(selectedSex==null || selectedSex.equals("")){
					selectedSex="不限";
				}
				sex_tv.setText(selectedSex);
				if (selectedSex.equals("男")) {
					editor.putInt("ad_user_sex", 1);
				}else if(selectedSex.equals("女")) {
					editor.putInt("ad_user_sex", 2);
				}else {
					editor.putInt("ad_user_sex", 3);
				}
				editor.commit();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	
	/**
	 * Inflates a three-wheel view. Only the outer wheels get listeners, and each stores the label
	 * at its current index as the range start or end. The middle wheel gets AddressData.CITIES and
	 * does not feed the result.
	 */
	private View dialogm(int type){
		View nview;
		LayoutInflater inflater = LayoutInflater.from(fabu_playset_time.this);
		nview=inflater.inflate(R.layout.wheelcity_cities_layout, null);
		final WheelView country = (WheelView) nview.findViewById(R.id.wheelcity_country);
		country.setVisibleItems(3);
		final WheelView city = (WheelView) nview.findViewById(R.id.wheelcity_city);
		city.setVisibleItems(3);
		final WheelView ccity = (WheelView)nview.findViewById(R.id.wheelcity_ccity);
		ccity.setVisibleItems(3);
		
		switch (type) {
		case 1:
			// Clearing both bounds here lets the confirm handler tell an untouched wheel from a
			// moved one.
			str_start_income=null;
			str_end_income = null;
			country.setViewAdapter(new CountryAdapter(this, AddressData.INCOME));
			city.setViewAdapter(new CountryAdapter(this, AddressData.CITIES));
			ccity.setViewAdapter(new CountryAdapter(this, AddressData.INCOME));
			country.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					str_start_income=AddressData.INCOME[country.getCurrentItem()];
				}
			});
			
			ccity.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					str_end_income=AddressData.INCOME[ccity.getCurrentItem()];
				}
			});
			break;
		case 2:
			str_start_age=null;
			str_end_age=null;
			country.setViewAdapter(new CountryAdapter(this, AddressData.AGE));
			city.setViewAdapter(new CountryAdapter(this, AddressData.CITIES));
			ccity.setViewAdapter(new CountryAdapter(this, AddressData.AGE));
			
			country.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					str_start_age=AddressData.AGE[country.getCurrentItem()];
				}
			});
			
			ccity.addChangingListener(new OnWheelChangedListener() {
				@Override
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					str_end_age=AddressData.AGE[ccity.getCurrentItem()];
				}
			});
			break;
		default:
			break;
		}
		// Every wheel opens at its first item.
		country.setCurrentItem(0);
		city.setCurrentItem(0);
		ccity.setCurrentItem(0);
		return nview;
	}
	
	 /**
	  * Wraps a string array as wheel items: the count is the array length and the text at an index
	  * is that element. getItem just defers to the base adapter.
	  */
	 private class CountryAdapter extends AbstractWheelTextAdapter {
		 private String[] countries;

	        protected CountryAdapter(Context context, String[] countries) {
	            super(context, R.layout.wheelcity_country_layout, 0);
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
	  * Request 1 sets the province text and id, then clears the city and district texts and ids,
	  * since they belonged to the old province. Request 2 sets city_id from cityname and clears
	  * the district text. Request 3 sets qu_id from city_name. The loops never break, so when two
	  * areas share a name, the last one wins.
	  */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			str_Provinces=data.getExtras().getString("AREA");
			Province_tv.setText(str_Provinces);
			
			for (int i = 0; i < mProvinces.size(); i++) {
				if (mProvinces.get(i).getmName().equals(str_Provinces)) {
					provinces_id=mProvinces.get(i).getmId();
				}
			}
			
				City_tv.setText("");
				city_id = 0;
				qu_id = 0;
			
			Area_tv.setText("");
			break;
		case 2:
			str_city=data.getExtras().getString("AREA");
			for (int i = 0; i < cityname.size(); i++) {
				if (cityname.get(i).getmName().equals(str_city)) {
					city_id=cityname.get(i).getmId();
				}
			}
			City_tv.setText(str_city);
			Area_tv.setText("");
			break;
		case 3:
			str_area=data.getExtras().getString("AREA");
			for (int i = 0; i < city_name.size(); i++) {
				if (city_name.get(i).getmName().equals(str_area)) {
					qu_id=city_name.get(i).getmId();
				}
			}
			Area_tv.setText(str_area);
			break;
		}
	}
	
	
	
	
	/**
	 * Without an integer "code" it stays -1 and nothing is parsed. Otherwise "data" is read as
	 * provinces, each with "sub_area" cities, each with "sub_area" districts. Only provinces that
	 * have a sub_area array get a mCityMap entry. Results are appended, never cleared.
	 */
	private void getData() {
		int code = -1;
		try {
			code = mObject.getInt("code");
		} catch (JSONException e) {
		}
		if (code == 0) {
			JSONArray dataobj = mObject.optJSONArray("data");
			if (dataobj != null) {
				int len = dataobj.length();
				for (int i = 0; i < len; i++) {
					JSONObject item = dataobj.optJSONObject(i);
					Area area = new Area();
					area.setmId(item.optInt("area_id"));
					area.setmName(item.optString("area_name"));
					area.setmParentId(item.optInt("area_parent_id"));
					mProvinces.add(area);
					JSONArray subobj = item.optJSONArray("sub_area");
					if (subobj != null) {
						int sublen = subobj.length();
						ArrayList<Area> temp = new ArrayList<Area>();
						for (int j = 0; j < sublen; j++) {
							JSONObject subitem = subobj.optJSONObject(j);
							Area subarea = new Area();
							subarea.setmId(subitem.optInt("area_id"));
							subarea.setmName(subitem.optString("area_name"));
							subarea.setmParentId(subitem.optInt("area_parent_id"));
							temp.add(subarea);

							JSONArray subsubobj = subitem.optJSONArray("sub_area");
							if (subsubobj != null) {

								int subsublen = subsubobj.length();
								ArrayList<Area> conarea = new ArrayList<Area>();

								for (int k = 0; k < subsublen; k++) {
									JSONObject objitem = subsubobj.optJSONObject(k);

									Area couarea = new Area();
									couarea.setmId(objitem.optInt("area_id"));
									couarea.setmName(objitem.optString("area_name"));
									couarea.setmParentId(objitem.optInt("area_parent_id"));
									conarea.add(couarea);
								}
								mCouMap.put(subarea, conarea);
							}
						}
						mCityMap.put(area, temp);
					}
				}
			}
		}
	}
	
	/**
	 * Requests the area list. AddressAreaParser handles the response before it reaches the
	 * listeners below.
	 */
	private void getArea() {
		RequestParam reqParam = new RequestParam();
		HttpURL httpURL = new HttpURL();
		httpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Area&a=areaList");
		reqParam.setmHttpURL(httpURL);
		reqParam.setmParserClassName(AddressAreaParser.class.getName());
		RequestManager.getRequestData(this,
				createAreaReqSuccessListener(), createAreaReqErrorListener(),
				reqParam);
	}

	/**
	 * Parses only when no "AREA" entry is cached, which means onCreate could not parse one. It
	 * reruns setData for type "2" because the call in initview found empty lists. Then it caches
	 * the response under "AREA" with a save time of 3600.
	 */
	private Response.Listener<Object> createAreaReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				mObject = (JSONObject) object;
				if (mCache.getAsJSONObject("AREA") == null) {
					getData();
					if (adtype == 2 && "2".equals(type)) {
						setData();
					}
				}
				mCache.put("AREA", mObject, 3600);
			}
		};
	}

	/**
	 * On failure only a toast appears, and the area lists stay empty.
	 */
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(
						fabu_playset_time.this, "链接失败，请尝试刷新");
			}
		};
	}

	 /**
	  * The back key returns RESULT_OK with an empty "A" extra, the same as the back icon, and
	  * still passes the event to the default handling.
	  */
	 @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("A", "");
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
		 return super.onKeyDown(keyCode, event);
	}
	 
	 /**
	  * When the stored ad has a province id above 0 and a nonzero city id, finds that province's
	  * cities and that city's districts by id. setData then uses these lists to turn the stored
	  * ids into names.
	  */
	 private void getarea(AdInfo info){
		 if (info.getAd_provinceid()>0) {				//设置地区
			
				if (info.getAd_cityid()!=0) {

					
					Iterator<Map.Entry<Area, ArrayList<Area>>> iterator = mCityMap.entrySet().iterator();
					while (iterator.hasNext()) {
						Map.Entry<Area, ArrayList<Area>> cityMap = iterator.next();
						Area key = new Area();
						key = cityMap.getKey();
						if (key.getmId() == info.getAd_provinceid()) {
							cityname = cityMap.getValue();
							break;
						}
					}
					
					Iterator<Map.Entry<Area, ArrayList<Area>>> iterator2 = mCouMap.entrySet().iterator();
					while (iterator2.hasNext()) {
						Map.Entry<Area, ArrayList<Area>> cityMap = iterator2.next();
						Area key = new Area();
						key = cityMap.getKey();
						if (key.getmId() == info.getAd_cityid()) {
							city_name = cityMap.getValue();
							break;
						}
					}
					
				
				}
				
		}
	 }
	 
	 /**
	  * Loads the stored AdInfo. For type "2", a province id above 0 fills the three names by id,
	  * and -1 turns the switch off for nationwide; the id fields are left untouched. For type "3",
	  * sex code 1 is 男, 2 is 女 and anything else is 不限, and income and age are shown as start-end.
	  */
	 private void setData(){
		 AdInfo info=new AdInfo();
		 AdInfo_untils util=AdInfo_untils.getInstance(this);
		 info=util.getInfo();
		 getarea(info);
		if (type != null && !type.equals("")) {
							
							if (type.equals("2")) {
								if (info.getAd_provinceid()>0) {				//设置地区
									for (int i = 0; i < mProvinces.size(); i++) {
										if (mProvinces.get(i).getmId() == info.getAd_provinceid()) {
											Province_tv.setText(mProvinces.get(i).getmName());
										}
									}
									
									for (int i = 0; i < cityname.size(); i++) {
										if (cityname.get(i).getmId() == info.getAd_cityid()) {
											City_tv.setText(cityname.get(i).getmName());
										}
									}
									for (int i = 0; i < city_name.size(); i++) {
										if (city_name.get(i).getmId() == info.getAd_areaid()) {
											Area_tv.setText(city_name.get(i).getmName());
										}
									}
								}else if(info.getAd_provinceid()==-1){
									switchButton.setChecked(false);
								}
							}else if (type.equals("3")) {
								switch (info.getAd_user_sex()) {
								case 1:
									sex_tv.setText("男");
									break;
								case 2:
									sex_tv.setText("女");
									break;
								default:
									sex_tv.setText("不限");
									break;
								}
									shouru_tv.setText(info.getAd_user_start_salary()+"-"+info.getAd_user_end_salary());
									age_tv.setText(info.getAd_start_age()+"-"+info.getAd_end_age());
							}
						}
		 }

}
