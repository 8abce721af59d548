/*
 * Shows a bottom sheet with three linked wheels for picking a province, then a city in it, then a
 * county in that city. The province list comes from the constructor, and each city and county list
 * is looked up in the two maps with the selected parent Area as key. Each change reloads the
 * wheels below it and moves them to their first entry. It also reports the current selection at
 * each affected level to ManagerListener, with 0 for province, 1 for city and 2 for county.
 */
package com.obvevex.jiqimall.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Area;
import com.obvevex.jiqimall.utility.ManagerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SpinnersDialog extends Dialog implements OnWheelChangedListener{
	
	private Context mContext;
	private WheelView mProvince;
	private WheelView mCity;
	private WheelView mCounty;
	private ArrayList<Area> mProvinceDatas;
	Map<Area, ArrayList<Area>> mCityMap = new HashMap<Area,ArrayList<Area>>();
	Map<Area, ArrayList<Area>> mCouMap = new HashMap<Area,ArrayList<Area>>();
	private ArrayList<Area> mCounties = new ArrayList<Area>();
	private ArrayList<Area> mCities = new ArrayList<Area>();
	/**
	 * Leaves the province list null, so initView sets no adapters and registers no wheel
	 * listeners.
	 */
	public SpinnersDialog(Context context) {
		super(context,R.style.MyDialogStyleBottom);
		this.mContext = context;
	}
	public SpinnersDialog(Context context,ArrayList<Area> list,Map<Area, ArrayList<Area>> map,Map<Area, ArrayList<Area>> map2) {
		super(context,R.style.customPopUpDialogTheme);
		this.mContext = context;
		this.mProvinceDatas = list;
		this.mCityMap = map;
		this.mCouMap = map2;
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window theWindow = getWindow();
		theWindow.setGravity(Gravity.BOTTOM);
		setContentView(R.layout.view_spinners);
		WindowManager.LayoutParams lp = theWindow.getAttributes();
		theWindow.setAttributes(lp);
		theWindow.setBackgroundDrawable(new BitmapDrawable());
		theWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 300);
		setCanceledOnTouchOutside(true);
		initView();
	}

	private void initView() {

		mProvince = (WheelView) findViewById(R.id.id_province);
		mCity = (WheelView) findViewById(R.id.id_city);
		mCounty = (WheelView) findViewById(R.id.id_county);
	
		String[] province = getNameStrings(mProvinceDatas);
		if (province != null) {
			mProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
					province));
			mProvince.addChangingListener(this);
			mCity.addChangingListener(this);
			mCounty.addChangingListener(this);
			updateCities();
			updateCounty();
		}
	}

	private String[] getNameStrings(ArrayList<Area> list) {
		if(list!=null){
			int size = list.size();
			String[] ss = new String[size];
			for(int i =0;i<size;i++){
				ss[i] = list.get(i).getmName();
			}
			return ss;
		}
		return null;
	}

	public void onDestroy() {
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// A province change rebuilds the cities first, then the counties from the city reset to
		// index 0, so the county wheel follows the city shown.
		if (wheel == mProvince) {
			updateCities();
			updateCounty();
		} else if (wheel == mCity) {
			updateCounty();
		} else if (wheel == mCounty) {
			ManagerListener.newManagerListener().notifySpinnerClickListener(mCounties.get(mCounty.getCurrentItem()),2);
		}
	}

	private void updateCities() {
		// The province list must not be empty here, since the current index reads from it. A
		// province with no entry in mCityMap leaves mCities null and keeps the old city adapter;
		// updateCounty then returns early.
		int pCurrent = mProvince.getCurrentItem();
		ManagerListener.newManagerListener().notifySpinnerClickListener(mProvinceDatas.get(pCurrent), 0);
		mCities = mCityMap.get(mProvinceDatas.get(pCurrent));	
		
		String[] cities = getNameStrings(mCities);	
		
		if (cities != null) {
			mCity.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
					cities));
			mCity.setCurrentItem(0);
			ManagerListener.newManagerListener().notifySpinnerClickListener(mCities.get(mCity.getCurrentItem()),1);
			
		}
	}
	

	private void updateCounty() {
		if (mCities == null) {
			return;
		}
		int pCurrent = mCity.getCurrentItem();
		ManagerListener.newManagerListener().notifySpinnerClickListener(mCities.get(pCurrent),1);
		// The Area objects are used as map keys, so the list entries must be the same objects as
		// the keys or equal to them.
		mCounties = mCouMap.get(mCities.get(pCurrent));	
		String[] cities = getNameStrings(mCounties);
		if (cities != null) {
			mCounty.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
					cities));
			mCounty.setCurrentItem(0);
			ManagerListener.newManagerListener().notifySpinnerClickListener(mCounties.get(mCounty.getCurrentItem()),2);
		}
	}
}
