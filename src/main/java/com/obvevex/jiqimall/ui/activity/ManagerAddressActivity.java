/*
 * Shows the signed-in member's delivery addresses in a list loaded from the server with Volley,
 * and lets the user pick one as the default. requestDataList posts the member id; the success
 * listener parses the JSON into AddressDemo items, appends them to the shared addresses list and
 * refreshes the adapter that wraps that same list. Tapping a row gives it status 1 and every other
 * row status 0, saves it through SharePreferenceUtils and closes the screen. Coming back from
 * another screen clears the list and loads it again.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.AddressAdapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ManagerAddressActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.list)
	private ListView listView;

	private Context context;
	/**
	 * Backing list shared by the adapter and the response parser; it is filled in place and never
	 * replaced, so the adapter always sees the current entries.
	 */
	private List<AddressDemo> addresses;
	private AddressAdapter adapter;
	private Intent intent;
	private JSONObject result;
	private JSONArray ja_pic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manager_address);
		ViewUtils.inject(this);
		context = this;
		initView();
	}

	private void initView() {
		txtTitle.setText("收货地址");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		addresses = new ArrayList<AddressDemo>();
		 // This only starts the request; the response listener later adds to addresses and calls
		 // notifyDataSetChanged on the adapter built just below.
		 requestDataList();


		adapter = new AddressAdapter(context, addresses);

		listView.setAdapter(adapter);
		
		
	
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AddressDemo address = (AddressDemo) ((Adapter) parent.getAdapter()).getItem(
						position);
				 // Mark the chosen address as default and store it
				 for (AddressDemo addr : addresses) {
					 // Rows are matched by id, not by reference; every entry with the tapped id
					 // gets status 1 and is passed to saveAddress.
					 if (addr.getId() == address.getId()) {
						 addr.setStatus(1);
					SharePreferenceUtils.getInstance(ManagerAddressActivity.this)
					.saveAddress(addr);
					} else {
						addr.setStatus(0);
					} 
				}
				adapter.notifyDataSetChanged();
				setResult(0);
				finish();
			}
		});

	}

	@Override
	@OnClick({ R.id.img_btn_left, R.id.tbn_manager_address })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.tbn_manager_address:
			intent = new Intent(context, MySH_AddressActivity.class);
			startActivity(intent);
			break;
		}
	}


	public void requestDataList(){

		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		// member_id comes from the stored user, so a user must already be saved in preferences
		// before this screen opens.
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Address&a=recieverAddress");
		 url.setmGetParamPrefix("member_id").setmGetParamValus(
		 	 String.valueOf(SharePreferenceUtils.getInstance(this)
		 	 	 .getUser().getId()));
		 param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}
	
	
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				try {
					result = new JSONObject(object.toString());
					// A missing code becomes -1, so only an explicit 0 counts as success; any
					// other code leaves the list as it was.
					int code = result.optInt("code", -1);
					if (0 == code) {
						ja_pic = result.optJSONArray("data");
						if (ja_pic != null && ja_pic.length() > 0) {
							for (int i = 0; i < ja_pic.length(); i++) {
								AddressDemo demo = new AddressDemo();
								demo.setId(ja_pic.optJSONObject(i).optInt("address_id"));
								demo.setName(ja_pic.optJSONObject(i).optString("true_name"));
								// area_info is split on '-' and at most its first three parts are
								// joined with no separator, e.g. "A-B-C-D" becomes "ABC" and "A"
								// stays "A".
								String[] temp = ja_pic.optJSONObject(i).optString("area_info").split("-");
								StringBuilder area = new StringBuilder();
								for (int j = 0; j < temp.length && j < 3; j++) {
									area.append(temp[j]);
								}
								demo.setArea(area.toString());
								demo.setAddress(ja_pic.optJSONObject(i).optString("address"));
								demo.setPhone(ja_pic.optJSONObject(i).optString("mob_phone"));
								addresses.add(demo);
							}
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(context, "收货地址加载失败", Toast.LENGTH_SHORT).show();
			}
		};
	}
	
	
	@Override
	protected void onRestart() {
		// The list is emptied before reloading because the success listener only appends; without
		// this step, each return to the screen would show every address twice.
		addresses.removeAll(addresses);
		requestDataList();
		super.onRestart();
	}
}
