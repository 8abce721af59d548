/*
 * Shows the member's addresses in a ListView built in code. It reloads them from the
 * recieverAddress endpoint on creation, after a delete reported through onDelete, and on any
 * activity result. requestData posts the saved user's member_id, turns each JSON entry under data
 * into an AddressDemo and hands the whole list to the adapter.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.AddManageAdapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址管理列表（修改、删除），地址显示为 "省-市-区=详细地址"
 */
public class AddManageFragment extends Fragment implements AddManageAdapter.OnDeleteListener {
	private AddManageAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		mAdapter = new AddManageAdapter(getActivity(), new ArrayList<AddressDemo>(), this);
		mAdapter.setListener(this);
		list.setAdapter(mAdapter);
		requestData();
		return list;
	}

	@Override
	public void onDelete() {
		requestData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads whatever the request or result code is, so coming back from any started screen
		// refreshes the list.
		requestData();
	}

	private void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Address&a=recieverAddress");
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(SharePreferenceUtils.getInstance(getActivity()).getUser().getId()));
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ArrayList<AddressDemo> list = new ArrayList<AddressDemo>();
				try {
					JSONArray data = new JSONObject(object.toString()).optJSONArray("data");
					// A missing data array yields an empty list rather than an error.
					for (int i = 0; data != null && i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);
						AddressDemo demo = new AddressDemo();
						demo.setId(o.optInt("address_id"));
						demo.setName(o.optString("true_name"));
						demo.setPhone(o.optString("mob_phone"));
						demo.setArea(o.optString("area_info"));
						// The address is area_info, then "=", then the street address, so area "A"
						// with address "B" gives "A=B".
						demo.setAddress(o.optString("area_info") + "=" + o.optString("address"));
						list.add(demo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after the catch, so on malformed JSON the entries parsed before the
				// failure are still shown.
				mAdapter.updateList(list);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The fragment may be detached by the time the error arrives, so the toast checks
				// for an activity first.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "地址列表加载失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
		}, param);
	}
}
