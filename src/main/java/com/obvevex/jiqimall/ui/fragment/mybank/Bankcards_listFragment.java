/*
 * Loads the signed-in member's bound bank cards from the server, shows them in a list, and in pick
 * mode hands the tapped card back to the calling screen. onAttach reads the user, password, name
 * and mode from the host activity's intent. Each onResume empties the shared card list and starts
 * a new load. The success listener fills the list, builds a new adapter and enables the bind
 * button. The adapter gets this fragment as its LocalCoutroul callback, so refresh() can clear the
 * list and reload it. When the response has no card array, a dialog offers to open the binding
 * screen.
 */
package com.obvevex.jiqimall.ui.fragment.mybank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bean.mybank.Banklist;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.mybank.Bankcards_listActivity;
import com.obvevex.jiqimall.ui.activity.mybank.Bind_bankcardsActivity;
import com.obvevex.jiqimall.ui.adapter.banklist_adapter;
import com.obvevex.jiqimall.ui.fragment.CommonFragment;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing banklist_adapter.LocalCoutroul lets the adapter call refresh() on this fragment,
 * for example after it changes a card.
 */
public class Bankcards_listFragment extends CommonFragment implements banklist_adapter.LocalCoutroul{
	private Button bind_cards;	
	private ListView listView;
	/**
	 * The same list instance goes to every adapter and is read by the row and bind-button
	 * listeners. For that reason it is emptied in place and never replaced.
	 */
	private List<Banklist>banklists=new ArrayList<Banklist>();
	private banklist_adapter madapter;	
	private User mUser;
	private Bankcards_listActivity mActivity;	
	private int type;
	/**
	 * Holds this fragment so the anonymous response listener can pass the fragment, rather than
	 * itself, to the adapter.
	 */
	private banklist_adapter.LocalCoutroul local;
	private TextView tV;
	private String password;
	private String truename=null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		local=this;
		mActivity=(Bankcards_listActivity)activity;
		mUser=SharePreferenceUtils.getInstance(activity).getUser();
		// PSW and NAME are forwarded to the binding screen. A TYPE of 1 turns on pick mode; a
		// missing TYPE defaults to 0, which only lists the cards.
		password=activity.getIntent().getStringExtra("PSW");
		truename=activity.getIntent().getStringExtra("NAME");
		type=activity.getIntent().getIntExtra("TYPE",0);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_bankcards_list, container, false);

	        bind_cards = (Button) view.findViewById(R.id.bind_cards);
	       listView=(ListView) view.findViewById(R.id.listView1);
	       
	       tV=(TextView) view.findViewById(R.id.tv1);
	       

		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setTitleText("绑定银行卡");
		
		// In pick mode, tapping a row returns that card's logo, name, number and bank id with
		// RESULT_OK, then closes the host activity.
		if(type==1){
			 listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent mIntent=new Intent();
					mIntent.putExtra("LOGO", banklists.get(position).getBank_logo());
					mIntent.putExtra("NAME", banklists.get(position).getCard_name());
					mIntent.putExtra("ID_NUM", banklists.get(position).getCard_id());
					mIntent.putExtra("BANK_ID", banklists.get(position).getBank_id());
					mActivity.setResult(Activity.RESULT_OK, mIntent);
					mActivity.finish();
				}
			});	
		};		
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// The success handler appends to the list, so without this clear every resume would show
		// each card again.
		if(banklists!=null)banklists.removeAll(banklists);
		startReqTask(this);
	}
	@Override
	public void requestData() {
		RequestParam param=new RequestParam();
		HttpURL url=new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=memberBank&a=memberBank");
		url.setmGetParamPrefix("member_id").setmGetParamValus(String.valueOf(mUser.getId()));
		url.setmGetParamPrefix("password").setmGetParamValus(password);
		param.setmHttpURL(url);
		RequestManager.getRequestData(mActivity, CreatReqSuccessListener1(), CreateErrorListener1(), param);
	}
	
	private Response.Listener<Object> CreatReqSuccessListener1() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				// Removing any queued NET_SUCCESS before sending one leaves a single message
				// pending. The error listener does the same, so the loading state ends either way.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject result=new JSONObject(obj.toString());
					int code=result.optInt("code");
					// A non-zero code does nothing: no list, no dialog, and the bind button gets
					// no listener.
					if(code==0){
						JSONArray bank_list=result.optJSONArray("data");
						// optJSONArray returns null when "data" is missing or is not an array,
						// which leads to the dialog. An empty array takes this branch and shows an
						// empty list.
						if(bank_list!=null){
							for(int i=0;i<bank_list.length();i++){
								Banklist banklist =new Banklist();
								// The int bank_type field feeds both the name and the logo
								// setters. Every entry is marked type 1.
								banklist.setBank_name(bank_list.getJSONObject(i).optInt("bank_type"));
								banklist.setBank_logo(bank_list.getJSONObject(i).optInt("bank_type"));
								banklist.setCard_id(bank_list.getJSONObject(i).optString("bank_no"));
								banklist.setCard_name(bank_list.getJSONObject(i).optString("bank_name"));
								banklist.setType(1);
								banklist.setIsdefault(bank_list.getJSONObject(i).optInt("bank_sort"));
								banklist.setBank_id(bank_list.getJSONObject(i).optString("bank_id"));
								banklists.add(banklist);
							}
							// A fresh adapter is built on each response and given the member id,
							// the password and this fragment as the callback.
							madapter=new banklist_adapter(mActivity, banklists,String.valueOf(mUser.getId()), password,local);
							listView.setAdapter(madapter);
							tV.setVisibility(View.VISIBLE);
						}else{
							tV.setVisibility(View.GONE);
							new MyAlertDialog(mActivity).builder().setTitle("提示")
							.setMsg("您还没有绑定银行卡\n是否去绑定银行卡")
							.setPositiveButton("去绑定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i=new Intent(mActivity, Bind_bankcardsActivity.class);
									i.putExtra("PSW", password);
									i.putExtra("NAME", truename);
									startActivity(i);
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								mActivity.finish();
								}
							}).show();
						}
						// The listener is attached only after a code-0 response. With 2 cards the
						// binding screen opens; with 3 or more a toast says the limit is three.
						bind_cards.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								if(banklists.size()<3){
									Intent intent=new Intent(mActivity,Bind_bankcardsActivity.class);
									intent.putExtra("PSW", password);
									intent.putExtra("NAME", truename);
									startActivity(intent);
								}else{
									SmartToast.showText(mActivity, "每个账号最多只能绑定3张银行卡");
								}
							}
						});
					}				
				} catch (JSONException e) {				
					e.printStackTrace();
					SmartToast.showText(mActivity, R.string.error_network);
				}
			}
		};
	}
	
	private Response.ErrorListener CreateErrorListener1() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				SmartToast.showText(mActivity, R.string.error_network);
			}
		};
	}
	
	@Override
	public void refresh() {
		// The clear and new request match onResume. Invalidating the current adapter tells the
		// ListView its data is gone until the new response installs a fresh adapter.
		if(banklists!=null)banklists.removeAll(banklists);
		startReqTask(this);
		madapter.notifyDataSetInvalidated();
	}
	
}
