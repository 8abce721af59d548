/*
 * Edits or creates a delivery address. The form is prefilled from an AddressDemo or AddManage
 * passed in the intent, the user picks province, city and county from a three-level area tree, and
 * saving sends the fields to the server. The area tree comes from the cached "area" JSON when
 * present, or else from a network request. That request's result is cached and then parsed through
 * addHandler into mProvinces, mCityMap and mCouMap. Selections come back through onClickNotify,
 * which keeps the three area ids consistent. A non-empty CHANGEADD extra selects the add endpoint
 * and result code; otherwise the edit endpoint is used, and the passed address must exist to
 * supply its id.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddManage;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.Area;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.parser.AddressAreaParser;
import com.obvevex.jiqimall.bizz.parser.ChangeAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.ChangeAddActivity;
import com.obvevex.jiqimall.ui.view.SpinnersDialog;
import com.obvevex.jiqimall.utility.ACache;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeAddFragment extends CommonFragment implements
        ManagerListener.spinnerClickListener, View.OnClickListener {
    private EditText mEtAddress;
    private EditText mEtName;
    private EditText mEtPhone;
    private Button mButton;
    private LinearLayout mLayout;
    private TextView mSpinnerProvince, mSpinnerCity, mSpinnerCounty;
    /**
     * Title text and mode switch together. Non-empty means add and empty or absent means edit,
     * which decides the title, the request URL and the result code.
     */
    private String mExtra;
    /**
     * Address being edited. Its area string has the form "province-city-county" and is compared
     * against the form so that unchanged saves are skipped.
     */
    private AddressDemo address;
    private ArrayList<Area> mProvinces = new ArrayList<Area>();
    /**
     * City lists keyed by their province Area, filled only for provinces that have a sub_area
     * array.
     */
    private Map<Area, ArrayList<Area>> mCityMap = new HashMap<Area, ArrayList<Area>>();
    /**
     * County lists keyed by their city Area, filled only for cities that have a sub_area array.
     */
    private Map<Area, ArrayList<Area>> mCouMap = new HashMap<Area, ArrayList<Area>>();
    /**
     * Selected area ids as strings, where null means not chosen. The save button refuses to
     * proceed until all three are non-empty.
     */
    private String mProvinceId = null, mCityId = null, mCountyId = null;
    private ACache mCache;
    /**
     * Raw area JSON, taken either from the cache or from the last areaList response; getData
     * parses it.
     */
    private JSONObject mObject;
    private ChangeAddActivity mActivity;
    private AddManage mAddManage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a ChangeAddActivity; any other activity throws ClassCastException here.
        mActivity = (ChangeAddActivity)activity;
        address = (AddressDemo)activity.getIntent().getSerializableExtra("obj");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCache = ACache.get(mActivity);
        // Cached JSON is parsed right away. Without it the area list is requested and parsed once
        // the response arrives.
        mObject = mCache.getAsJSONObject("area");
        if (mObject != null) {
            getData();
        } else {
            getArea();
        }
        mExtra = mActivity.getIntent().getStringExtra(
                IntentBundleKey.CHANGEADD);
        mAddManage = (AddManage)mActivity.getIntent().getSerializableExtra(
                IntentBundleKey.CHANGEADD_ID);
        // Registration lets onClickNotify receive area picks; onDestroy unregisters the same
        // instance.
        ManagerListener.newManagerListener().onRegisterSpinnerClickListener(
                this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_changeadd, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ManagerListener.newManagerListener()
                .onUnRegisterSpinnerClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitView(view);
    }

    private void onInitView(View view) {
        setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
        if(!TextUtils.isEmpty(mExtra)) {
           setTitleText(mExtra);
        }else {
           setTitleText(R.string.changeadd_title);
        }
        mEtAddress = (EditText) view.findViewById(R.id.changeadd_add);
        mEtName = (EditText) view.findViewById(R.id.changeadd_name);
        mEtPhone = (EditText) view.findViewById(R.id.changeadd_phone);
        mButton = (Button) view.findViewById(R.id.changeadd_btn);
        mLayout = (LinearLayout) view.findViewById(R.id.changeadd_spin);
        mSpinnerCity = (TextView) view.findViewById(R.id.changeadd_city);
        mSpinnerCounty = (TextView) view.findViewById(R.id.changeadd_county);
        mSpinnerProvince = (TextView) view.findViewById(R.id.changeadd_province);
        if (address != null) {
            mEtAddress.setText(address.getAddress());
            mEtName.setText(address.getName());
            mEtPhone.setText(address.getPhone());
            // The stored area is "province-city-county", so indexes 0, 1 and 2 fill the three
            // labels. For example, "A-B-C" gives province A, city B and county C.
            String[] area = address.getArea().split("-");
            mSpinnerProvince.setText(area[0]);
            mSpinnerCounty.setText(area[2]);
            mSpinnerCity.setText(area[1]);
            mProvinceId = address.getProvince_Id();
            mCityId = address.getCity_Id();
            mCountyId = address.getCounty_Id();
        }
        mLayout.setOnClickListener(this);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = mEtPhone.getText().toString();
                // Checks run in this order: name present, phone present, phone format, all three
                // area ids, detail address. The first failure shows its toast and stops the save.
                if (mEtName.getText().toString() == null
                        || mEtName.getText().toString().equals("")) {
                    SmartToast.showText(mActivity, "请填写姓名");
                } else if (phone == null || phone.equals("")) {
                    SmartToast.showText(mActivity, "请填写手机号码");
                } else {
                    if (Utility.isPhone(phone)) {
                        if(TextUtils.isEmpty(mProvinceId) || TextUtils.isEmpty(mCityId)|| TextUtils.isEmpty(mCountyId)) {
                            SmartToast.showText(mActivity, "请选择收货地址");
                        }else if (mEtAddress.getText().toString() == null
                                || mEtAddress.getText().toString().equals("")) {
                            SmartToast.showText(mActivity, "请填写详细地址");
                        } else {
                            if (address != null) {
                                // The original area is split the same way as when prefilling, so
                                // each label is compared with the part it was filled from.
                                String[] area = address.getArea().split("-");
                                // When editing and every field still matches the original, the
                                // activity closes without sending a request.
                                if (mEtAddress.getText().toString()
                                        .equals(address.getAddress())
                                        && phone.toString().equals(
                                                address.getPhone())
                                        && mEtName.getText().toString()
                                                .equals(address.getName())
                                        && mSpinnerProvince.getText()
                                                .toString().equals(area[0])
                                        && mSpinnerCounty.getText().toString()
                                                .equals(area[2])
                                        && mSpinnerCity.getText().toString()
                                                .equals(area[1])) {
                                    mActivity.finish();
                                } else {
                                    startReqTask(ChangeAddFragment.this);
                                }

                            } else {
                                startReqTask(ChangeAddFragment.this);
                            }
                        }
                    } else {
                        SmartToast.makeText(mActivity,
                                R.string.phone_error, 0).show();
                        // An invalid phone number is cleared so the user retypes it; no request is
                        // sent.
                        mEtPhone.setText("");
                    }
                }
            }
        });
        // AddManage's address has the form "province-city-county=detail". The part after '=' is
        // the detail line, and the part before it, split on '-', fills the three labels. This
        // block runs after the AddressDemo block, so its values win when both are passed.
        if (mAddManage != null) {
           mEtName.setText(mAddManage.getmName());
           mEtAddress.setText(mAddManage.getmAddress().split("=")[1]);
           mEtPhone.setText(mAddManage.getmPhone());
           mProvinceId = mAddManage.getmCountyId();
           mCityId = mAddManage.getmCityId();
           mCountyId = mAddManage.getmAreaId();
           mSpinnerProvince.setText(mAddManage.getmAddress().split("=")[0].split("-")[0]);
           mSpinnerCity.setText(mAddManage.getmAddress().split("=")[0].split("-")[1]);
           mSpinnerCounty.setText(mAddManage.getmAddress().split("=")[0].split("-")[2]);
        }
    }

    /**
     * Runs getData on the handler's thread after the area request completes; the area success
     * listener posts message 0 here.
     */
    @SuppressLint("HandlerLeak")
    public Handler addHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            getData();
        };
    };

    @Override
    public void requestData() {
        RequestParam requestParam = new RequestParam();
        HttpURL basePath = new HttpURL();
        User user = SharePreferenceUtils.getInstance(mActivity).getUser();
        // The mode is chosen here to match the result code the success listener reports.
        if (!TextUtils.isEmpty(mExtra)) {
            basePath.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Address&a=addReciverAddress");
        } else {
            basePath.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Address&a=editReciverAddress");
            // Edit mode reads the id from address, so address must be non-null whenever mExtra is
            // empty.
            basePath.setmGetParamPrefix("address_id").setmGetParamValus(
                    address.getId() + "");
        }
        if (user != null && user.getId() != 0) {
            // member_id is only set for a stored user with a non-zero id.
            basePath.setmGetParamPrefix("member_id").setmGetParamValus(
                    user.getId() + "");
        }
        // The form fields and the three selected ids are sent through the chained setters; the
        // button's validation has already ensured that none of them is empty.
        basePath.setmGetParamPrefix("true_name").setmGetParamValus(
                mEtName.getText().toString());
        basePath.setmGetParamPrefix("pro_id").setmGetParamValus(mProvinceId);
        basePath.setmGetParamPrefix("city_id").setmGetParamValus(mCityId);
        basePath.setmGetParamPrefix("area_id").setmGetParamValus(mCountyId);
        basePath.setmGetParamPrefix("mob_phone").setmGetParamValus(
                mEtPhone.getText().toString());
        basePath.setmGetParamPrefix("address").setmGetParamValus(
                mEtAddress.getText().toString());
        requestParam.setmHttpURL(basePath);
        requestParam.setmParserClassName(ChangeAddParser.class.getName());
        RequestManager.getRequestData(mActivity, createMyReqSuccessListener(),
                createMyReqErrorListener(), requestParam);
    }

    private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The cast happens before the detached check, and info is assumed to be non-null.
                ResultInfo info = (ResultInfo) response;
                if (isDetached()) {
                    return;
                }
                // Code 0 means saved. Add and edit report different result codes to the caller,
                // chosen by mExtra just as in requestData.
                if (info.getmCode() == 0) {
                    if (!TextUtils.isEmpty(mExtra)) {
                        SmartToast.makeText_2(mActivity, "添加成功！", 0).show();
                        mActivity.setResult(Constant.AD_MANAGE_SUCCESS);
                    } else {
                        SmartToast.makeText_2(mActivity, "修改成功！", 0).show();
                        mActivity.setResult(Constant.AD_CHANGE_SUCCESS);
                    }
                    mActivity.finish();
                } else {
                    SmartToast.showText(mActivity, "保存失败，请重试");
                }
                // Loading is signalled as finished on both outcomes. On failure the activity stays
                // open so the user can try again.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
            }
        };
    }

    private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDetached()) {
                    return;
                }
                // The error only ends the loading state; the form keeps its contents for a retry.
                mLoadHandler.removeMessages(Constant.NET_SUCCESS);
                mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
            }
        };
    }

    private void getArea() {
        RequestParam requestParam = new RequestParam();
        HttpURL basePath = new HttpURL();
        basePath.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Area&a=areaList");
        requestParam.setmHttpURL(basePath);
        requestParam.setmParserClassName(AddressAreaParser.class.getName());
        RequestManager.getRequestData(mActivity, createAreaReqSuccessListener(),
                createAreaReqErrorListener(), requestParam);
    }

    private Response.Listener<Object> createAreaReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                mObject = (JSONObject) response;
                // The response is cached before the detached check, so a later visit can skip the
                // request; 3600 is passed as the entry's lifetime.
                mCache.put("area", mObject, 3600);
                if (isDetached()) {
                    return;
                }
                // Removing message 0 first collapses repeated responses into a single parse.
                addHandler.removeMessages(0);
                addHandler.sendEmptyMessage(0);
            }
        };
    }

    private Response.ErrorListener createAreaReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isDetached()) {
                    return;
                }
                // Only a toast is shown; tapping the area row later retries the request because
                // mObject is still null.
                SmartToast.showText(mActivity, "地区加载失败，请重试");
            }
        };
    }

    @Override
    public void onClickNotify(Area area, int state) {
        String str = area.getmName();
        // The id is stored as a string, the form requestData sends.
        String id = area.getmId() + "";
        // State 0 is a province pick: it resets the city and county to their prompt texts and
        // clears their ids, so a child from an earlier province can't be saved. State 1 does the
        // same for the county, and any other state sets the county.
        if (state == 0) {
            mSpinnerProvince.setText(str);
            mProvinceId = id;
            mSpinnerCity.setText(R.string.changeadd_text5);
            mSpinnerCounty.setText(R.string.changeadd_text6);
            mCityId = null;
            mCountyId = null;
        } else if (state == 1) {
            mSpinnerCity.setText(str);
            mCityId = id;
            mSpinnerCounty.setText(R.string.changeadd_text6);
            mCountyId = null;
        } else {
            mSpinnerCounty.setText(str);
            mCountyId = id;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.changeadd_spin:
            // The dialog opens only when all three collections hold data. Otherwise the tap
            // re-parses the cached JSON or requests it again, and the user has to tap once more to
            // open the dialog.
            if (mProvinces.size() > 0 && mCityMap.size() > 0
                    && mCouMap.size() > 0) {
                SpinnersDialog spinnersDialog = new SpinnersDialog(mActivity,
                        mProvinces, mCityMap, mCouMap);
                spinnersDialog.show();
            } else if(mObject != null){
                getData();
            } else {
                getArea();
            }
            break;

        default:
            break;
        }
    }

    private void getData() {
		// Defaults to -1 so that a missing or non-integer code skips parsing and leaves the
		// previous lists untouched.
		int code=-1;
		try {
			code=mObject.getInt("code");
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
        if (code == 0) {
            // The collections are cleared before reparsing, so a second parse replaces entries
            // instead of duplicating them.
            mProvinces.clear();
            mCityMap.clear();
            mCouMap.clear();
            JSONArray datas = mObject.optJSONArray("data");
            if(datas != null){
                int n = datas.length();
                for (int i = 0; i < n; i++) {
                    JSONObject obj = datas.optJSONObject(i);
                    Area area = new Area();
                    area.setmId(obj.optInt("area_id"));
                    area.setmName(obj.optString("area_name"));
                    area.setmParentId(obj.optInt("area_parent_id"));
                    // Every top-level entry becomes a province. Its sub_area array holds cities,
                    // and each city's sub_area holds counties. Missing fields fall back to
                    // optInt's 0 and optString's empty string.
                    mProvinces.add(area);
                    JSONArray datas2 = obj.optJSONArray("sub_area");
                    if (datas2 != null) {
                        int n2 = datas2.length();
                        ArrayList<Area> city = new ArrayList<Area>();
                        for (int j = 0; j < n2; j++) {
                            JSONObject obj2 = datas2.optJSONObject(j);
                            Area area2 = new Area();
                            area2.setmId(obj2.optInt("area_id"));
                            area2.setmName(obj2.optString("area_name"));
                            area2.setmParentId(obj2.optInt("area_parent_id"));
                            city.add(area2);
                            JSONArray datas3 = obj2.optJSONArray("sub_area");
                            if (datas3 != null) {
                                int n3 = datas3.length();
                                ArrayList<Area> couName = new ArrayList<Area>();
                                for (int k = 0; k < n3; k++) {
                                    JSONObject obj3 = datas3.optJSONObject(k);
                                    Area area3 = new Area();
                                    area3.setmId(obj3.optInt("area_id"));
                                    area3.setmName(obj3.optString("area_name"));
                                    area3.setmParentId(obj3
                                            .optInt("area_parent_id"));
                                    couName.add(area3);
                                }
                                // A city without sub_area gets no entry in mCouMap.
                                mCouMap.put(area2, couName);
                            }
                        }
                        // A province's city list is stored only when its sub_area array exists,
                        // even if that array is empty.
                        mCityMap.put(area, city);
                    }
                }
            }
        }
    }
}
