/*
 * Shows the signed-in member's delivery addresses in a list loaded from the server. Tapping a row
 * asks the server to make that address the default, and the adapter's delete callback removes an
 * address. requestDataList fills the shared addresses list from the JSON "data" array and then
 * notifies the adapter. The set-default reply is stored in mInfo and handed to addHandler as
 * message 2, which reloads the list on success or shows the server's message otherwise. Returning
 * from the add-address screen runs initView again, which rebuilds the list and adapter and reloads
 * them.
 */
package com.obvevex.jiqimall.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.SetAddParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.SH_AddressAdapter;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySH_AddressActivity extends Activity implements View.OnClickListener,SH_AddressAdapter.SH_AddressrCoutroul{
	@ViewInject(R.id.img_btn_left)
	private ImageView imgLeft;
	@ViewInject(R.id.txt_btn_right)
	private TextView imgRight;
	@ViewInject(R.id.txt_title_top)
	private TextView txtTitle;
	@ViewInject(R.id.list)
	private XListView listView;
	private SH_AddressAdapter adapter;
	private Context context;
	private Intent intent;
	private List<AddressDemo> addresses;
	private JSONObject result;
	private JSONArray ja_pic;
	private ResultInfo mInfo;
	/**
	 * Holds this activity as the adapter's callback; it is assigned in onCreate before initView,
	 * so the adapter is never built with a null controller.
	 */
	private SH_AddressAdapter.SH_AddressrCoutroul coutroul;
	/**
	 * Row last tapped; it is written to preferences only after the server accepts it as the
	 * default.
	 */
	private AddressDemo mAddManage;
	/**
	 * Address of the pending delete request, matched by id in the delete success listener.
	 */
	private AddressDemo mDelAddress;
	private boolean mFromOrder = false;
	@SuppressLint("HandlerLeak")
	public Handler addHandler =new  Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			
			case 1: //收货地址
				adapter.updateList(addresses);
				break;
				
			case 2: //设置默认收货地址
				
				// Code 0 means the server accepted the default, so the list is fetched again to
				// show the new default.
				if (mInfo.getmCode()==0) {
					requestDataList();
				}else{
					SmartToast.makeText_2(getApplicationContext(), mInfo.getmMessage(), 0).show();
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_sh__address);
		ViewUtils.inject(this);
		context = this;
		// Must come before initView, because the adapter takes coutroul in its constructor.
		coutroul=this;
		initView();
	}

	private void initView() {
		txtTitle.setText("我的收货地址");
		imgRight.setVisibility(View.INVISIBLE);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		
		addresses = new ArrayList<AddressDemo>();
		// The request is asynchronous; the adapter is created right after over the same list, and
		// Volley delivers the reply on the main thread later, so the reply's notifyDataSetChanged
		// reaches this adapter.
		requestDataList();
		adapter  =new SH_AddressAdapter(this, addresses, coutroul);
		listView.setAdapter(adapter);
		
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item is read through the parent's adapter at the clicked position rather
				// than by indexing addresses.
				mAddManage = (AddressDemo)((Adapter)parent.getAdapter()).getItem(position);
				setDefault(mAddManage.getId() + "");
			}
		});
	}
	
	
	@OnClick({R.id.img_btn_left,R.id.btn_add})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_btn_left:
			finish();
			break;
		case R.id.btn_add:
			intent = new Intent(context,ChangeAddActivity.class);
			intent.putExtra(IntentBundleKey.CHANGEADD,getString(R.string.changeadd_title1));
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}
	private void setDefault(String address_id) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		String baseUrl = "http://machmall.example/jqm/index.php?m=Home&c=Address&a=setDefaultAddress";
		url.setmBaseUrl(baseUrl);
		// Member and address ids are attached as named parameters through HttpURL; the call is
		// sent as POST and SetAddParser turns the reply into a ResultInfo.
		url.setmGetParamPrefix("member_id").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getId()+"");
		url.setmGetParamPrefix("address_id").setmGetParamValus(address_id);
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(SetAddParser.class.getName());
		RequestManager.getRequestData(this, createReqSuccessListener(), createReqErrorListener(), param);
	}
	private Response.Listener<Object> createReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				// The cast depends on SetAddParser having produced a ResultInfo.
				ResultInfo mInfo = (ResultInfo) object;
				MySH_AddressActivity.this.mInfo = mInfo;
				// The message is sent before the code check, so a failed request still reaches the
				// handler, which shows the server's message.
				addHandler.sendEmptyMessage(2);
				if (mInfo.getmCode() != 0) {
					return;
				}
				// Only an accepted default is saved locally, as the tapped AddressDemo.
				SharePreferenceUtils.getInstance(MySH_AddressActivity.this).saveAddress(mAddManage);
				// When mFromOrder is true, the screen closes as soon as the new default is saved.
				if (mFromOrder && MySH_AddressActivity.this.getApplicationContext()!=null) {
					finish();
				}
				
			}
		};
	}
	private Response.ErrorListener createReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText_2(context, "设置默认地址失败", 0).show();

			}
		};
	}
	@Override
	public void del(AddressDemo addre) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		String baseUrl = "http://machmall.example/jqm/index.php?m=Home&c=Address&a=deleteAddress";
		url.setmBaseUrl(baseUrl);
		url.setmGetParamPrefix("member_id").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getId()+"");
		url.setmGetParamPrefix("address_id").setmGetParamValus(addre.getId()+"");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		param.setmParserClassName(SetAddParser.class.getName());
		// Stored before the request so the success listener knows which row to drop.
		mDelAddress = addre;
		RequestManager.getRequestData(context, createdeletSuccessListener(), createdeletErrorListener(), param);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result code: it replaces addresses with a new empty list, requests the
		// list again and binds a new adapter, so an address just added shows up.
		initView();
	}
	public void requestDataList() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		String baseUrl = "http://machmall.example/jqm/index.php?m=Home&c=Address&a=recieverAddress";
		url.setmBaseUrl(baseUrl);
		url.setmGetParamPrefix("member_id").setmGetParamValus(SharePreferenceUtils.getInstance(this).getUser().getId()+"");
		// Only the member id is sent, so the reply holds every address of that member.
		param.setPostRequestMethod();
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				String showContactUs = object.toString();

				try {
					result = new JSONObject(showContactUs);
					// A missing code gives -1 and counts as failure, so the current rows are left
					// as they are.
					int errno = result.optInt("code", -1);

					if (errno == 0) {
						// The list is cleared only on success, so a failed load keeps the previous
						// rows.
						addresses.clear();
						ja_pic = result.optJSONArray("data");
						if (ja_pic != null) {
							if (ja_pic.length() > 0) {
								for (int i = 0; i < ja_pic.length(); i++) {
									AddressDemo demo = new AddressDemo();
									// Each element maps to one AddressDemo; for example address_id
									// 7 becomes id 7, and missing string fields become empty
									// strings through optString.
									demo.setId(ja_pic.optJSONObject(i).optInt("address_id"));
									demo.setName(ja_pic.optJSONObject(i).optString("true_name"));
									demo.setArea(ja_pic.optJSONObject(i).optString("area_info"));
									demo.setAddress(ja_pic.optJSONObject(i).optString("address"));
									demo.setPhone(ja_pic.optJSONObject(i).optString("mob_phone"));
									demo.setProvince_Id(ja_pic.optJSONObject(i).optString("pro_id"));
									demo.setCity_Id(ja_pic.optJSONObject(i).optString("city_id"));
									demo.setCounty_Id(ja_pic.optJSONObject(i).optString("area_id"));
									addresses.add(demo);
								}
							}
						}
						// Runs even when data is absent or empty, so the list then shows no rows.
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
				SmartToast.makeText_2(context, "加载收货地址失败", 0).show();

			}
		};
	}

	private Response.Listener<Object> createdeletSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				ResultInfo mInfo = (ResultInfo) object;
				if (mInfo.getmCode()==0) {
					SmartToast.makeText_2(context, "删除成功", 0).show();
					Iterator<AddressDemo> items = addresses.iterator();
					while (items.hasNext()) {
						AddressDemo address = items.next();
						// Matches by id and stops at the first match, so only one row is removed
						// for each delete.
						if(mDelAddress != null && address.getId()==mDelAddress.getId()){
							items.remove();
							break;
						}
					}
					// A new adapter is bound over the same list instead of notifying the old one.
					adapter  =new SH_AddressAdapter(MySH_AddressActivity.this, addresses, coutroul);
					listView.setAdapter(adapter);
				} else {
					SmartToast.makeText_2(context, mInfo.getmMessage(), 0).show();
				}
			}
		};
	}

	private Response.ErrorListener createdeletErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.makeText_2(context, "删除失败", 0).show();

			}
		};
	}
	}
