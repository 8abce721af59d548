/*
 * Lists Agent entries fetched from settlementList (type 2) as one tab under a shared,
 * scroll-synced header, with select-all and a settle action. The ListView is looked up in the
 * activity. A placeholder header is added at position 0 to reserve the header's space, and scroll
 * events are forwarded to baseListener so the header can follow the list. Each successful response
 * replaces mDatas and builds a new MyBonusNoAdapter. Pressing jiesuan collects the checked
 * business ids and opens a dialog to choose the tax option. The dialog's yes button collects the
 * ids again, POSTs them to settlement, and reloads the list on success.
 */
package com.obvevex.jiqimall.ui.fragment.myAgency;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Agent;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.myAgency.MyBonusDetailsActivity;
import com.obvevex.jiqimall.ui.adapter.MyBonusNoAdapter;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.TabBaseFragment;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBonusNoSetFragment extends TabBaseFragment implements AbsListView.OnScrollListener,MyBonusNoAdapter.OnCheckListener,View.OnClickListener{
   /**
    * Set while every row fits on screen; resetListViewState then leaves the list where it is.
    */
   private boolean isNoRestListView = false;
   /**
    * The placeholder is padded by this height when it is first added.
    */
   private int headHeight = 0;
   /**
    * onScroll forwards events only while this is not idle.
    */
   private int scrollState = 0;
   private View placeHolderView = null;
   private ListView plv;
   private RelativeLayout check;
   private CheckBox cb;
   private TextView all;
   private Button jiesuan;
   private int page = 1;
	private final int LOADMORE = 1;
	private final int REFRESH = 2;
	private final int INIT = 0;
   private int requestDataStatus = INIT;
 private JSONObject result;
 private MyBonusNoAdapter mbnAdapter;
 private AlertDialog.Builder builder;
 private	View view;
 private RadioButton have_tax,no_tax;
 private TextView no ,yes;
 private AlertDialog dialog;
 private String tax;
 private JSONArray ja_pric;
 private Agent agent_info;
 /**
  * List indexes here are one less than ListView positions because of the placeholder header.
  */
 private List<Agent> mDatas;
 private String name = "";
 private User user;
 private List<String> id_list;
 /**
  * headH sizes the placeholder, and the user captured here supplies member_id for every request.
  */
 public MyBonusNoSetFragment(int headH) {
     this.user = SharePreferenceUtils.getInstance(getActivity()).getUser();
       this.headHeight = headH;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	   View v = inflater.inflate(R.layout.a_no_select_list, null);
	   check=(RelativeLayout) v.findViewById(R.id.check);
	   cb=(CheckBox) v.findViewById(R.id.cb);
	   all=(TextView) v.findViewById(R.id.all);
		jiesuan=(Button) v.findViewById(R.id.jiesuan);
		// The dialog is built before the click listeners are set, so jiesuan can show it.
		dialog();
	   check.setOnClickListener(this);
	   jiesuan.setOnClickListener(this);
	   return v;

   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);
       // The ListView comes from the activity's view hierarchy, not this fragment's own layout, so
       // it must exist there by this point.
       plv = (ListView) getActivity().findViewById(R.id.lv);
       placeHolderView = LayoutInflater.from(getActivity()).inflate(R.layout.view_header_placeholder, plv,false);
       placeHolderView.setPadding(0, 0, 0, headHeight);
       plv.addHeaderView(placeHolderView);
       plv.setOnScrollListener(this);
       // onResume runs after this and requests again, so the first display issues two requests,
       // each rebuilding the adapter.
       requestData();
       plv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// position 0 is the header placeholder
					if (position != 0){
					Intent it = new Intent();
					// position - 1 maps back to mDatas. For example, tapping position 1 opens
					// mDatas.get(0) along with the extra i = 2.
					it.putExtra("obj", (Serializable) mDatas.get(position-1));
					it.putExtra("i", 2);
					it.setClass(getActivity(),MyBonusDetailsActivity.class);
					startActivity(it);
				}
			}
		});
       baseListener.restScrollState();
   }


   @Override
   public void resetHeaderView(int height) {
       if (placeHolderView != null) {
           // The padding moves to the top here so the placeholder matches the header's current
           // height.
           placeHolderView.setPadding(0, height, 0, 0);
       }
   }

   @Override
   public void resetListViewState(int scrollHeight) {
       //如果没有达到顶部需要还原位置，且 如果列表大小为0.停止还原写置
       if (!isNoRestListView && plv != null) {
           // Row 1, the first data row, is placed scrollHeight pixels from the top. With
           // scrollHeight 0, this happens only while the placeholder (position 0) is first
           // visible; at position 3, nothing changes.
           if (scrollHeight != 0 || plv.getFirstVisiblePosition() < 1) {
               plv.setSelectionFromTop(1, scrollHeight);
           }
       }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
       // When all rows, more than just the header, fit on screen, the event is forwarded
       // regardless of scroll state. The check below may then forward it a second time.
       if (visibleItemCount == totalItemCount && totalItemCount > 1) {
           baseListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
           isNoRestListView = true;
       } else {
           isNoRestListView = false;
       }
		// Otherwise events are forwarded only during a touch scroll or fling.
		if (baseListener != null && scrollState != SCROLL_STATE_IDLE) {
			baseListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
  }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
       this.scrollState = scrollState;
   }

	
	/**
	 * 获取待结算
	 */
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=AdAgent&a=settlementList");
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
		url.setmGetParamPrefix("page").setmGetParamValus(page+"");
		url.setmGetParamPrefix("type").setmGetParamValus("2");
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(), new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
               try {
				result = new JSONObject(object.toString());
				int i = result.optInt("code", -1);
				switch (i) {
				case 0:
					// Each success builds a new list. A missing or empty data array yields an
					// empty adapter.
					mDatas = new ArrayList<Agent>();
					ja_pric = result.optJSONArray("data");
					if (ja_pric != null && ja_pric.length() > 0) {
						for (int k = 0; k < ja_pric.length(); k++) {
                              JSONObject allJson = ja_pric.optJSONObject(k);
                              // Each object is converted to an Agent by round-tripping its JSON
                              // text through Gson.
                              Gson allGson = new Gson();
                              agent_info = allGson.fromJson(allJson.toString(), Agent.class);
							mDatas.add(agent_info);

						}
						
					}
           		// A new adapter replaces the previous one on every response.
           		mbnAdapter = new MyBonusNoAdapter(getActivity(),mDatas);
           		plv.setAdapter(mbnAdapter);
					break;

				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}	
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The activity can be gone by the time the request fails, so the toast is skipped
				// then.
				if (getActivity() != null) {
					SmartToast.showText(getActivity(), "加载失败");
				}
			}
		}, param);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		requestData();
	}
	@Override
	public void quanxuan(boolean b) {
		if (b) {
			all.setText("全不选");
		}else {
			all.setText("全　选");
		}
		
	}
	@Override
	public void onClick(View v) {
		// Clicks do nothing until the first successful response has built the adapter.
		if (mbnAdapter == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.check:
			// Compared against the label containing the full-width space. Any other text,
			// including "全不选" set by quanxuan, means the next tap clears everything.
			if (all.getText().toString().trim().equals("全　选")) {
				cb.setChecked(true);
				mbnAdapter.configCheckMap(true);
				mbnAdapter.notifyDataSetChanged();
				all.setText("取消全选");
			}else {
				cb.setChecked(false);
				mbnAdapter.configCheckMap(false);
				mbnAdapter.notifyDataSetChanged();
				all.setText("全　选");
			}
			break;
		case R.id.jiesuan:
			id_list = new ArrayList<String>();
			Map<Integer, Boolean> map = mbnAdapter.getCheckMap();
			// An id is selected when its ToolsUtils.intNum value maps to true in the check map.
			// For example, ids "12" and "15" with {12: true, 15: false} give ["12"].
			for(int i=0;i<mDatas.size();i++){
				if (map.containsKey(ToolsUtils.intNum(mDatas.get(i).getBusiness_id()))
						&&map.get(ToolsUtils.intNum(mDatas.get(i).getBusiness_id()))) {
					id_list.add(mDatas.get(i).getBusiness_id());
				}
			}
			// The tax dialog opens only when at least one entry is selected.
			if (id_list.size()!=0) {
				dialog.show();
			}else {
				SmartToast.showText(getActivity(), "请选择要结算的广告!");
			}
			break;

		default:
			break;
		}
		
	}
	/**
	 * 结算
	 */
	public void requestDelete(List<String> id,String str){
		RequestParam param=new RequestParam();
		HttpURL url=new HttpURL();
		url.setmBaseUrl("http://api.example/jqm/index.php?m=Home&c=AdAgent&a=settlement");
		param.setmHttpURL(url);
		param.setPostRequestMethod();
		url.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
		// The id[] key is added once for each selected id.
		for(int i=0;i<id.size();i++){
			url.setmGetParamPrefix("id[]").setmGetParamValus(id.get(i));
		}
		// tax is "1" or "2" from the dialog. If neither radio is checked, the value from an
		// earlier confirm is sent, or null before the first one.
		url.setmGetParamPrefix("tax").setmGetParamValus(str);
		RequestManager.getRequestData(getActivity(), createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}
	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object obj) {
				try {
					result = new JSONObject(obj.toString());
					// optInt without a default returns 0 for a missing code, so that case also
					// reaches the message check.
					int i = result.optInt("code");
					switch (i) {
					case 0:
						// Only the exact message "Success" closes the dialog and reloads. Any
						// other message is shown as a toast, and the dialog stays open.
						if (result.optString("message").equals("Success")) {
							dialog.cancel();
							SmartToast.makeText_2(getActivity(), "结算成功", 1).show();
							requestData();
							
						}else {
							SmartToast.makeText_2(getActivity(), result.optString("message"), 1).show();
						}
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}
	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			// Failures are ignored, and the dialog stays open.
			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}
	private void dialog(){
		builder=new AlertDialog.Builder(getActivity());
		view=LayoutInflater.from(getActivity()).inflate(R.layout.settle_dialog, null);
		have_tax= (RadioButton) view.findViewById(R.id.have_tax);
		no_tax=(RadioButton) view.findViewById(R.id.no_tax);
		no=(TextView) view.findViewById(R.id.no);
		yes=(TextView) view.findViewById(R.id.yes);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel() ;
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the same selection rule as jiesuan, read from the check map when yes is
				// pressed.
				id_list = new ArrayList<String>();
				Map<Integer, Boolean> map = mbnAdapter.getCheckMap();
				for(int i=0;i<mDatas.size();i++){
					if (map.containsKey(ToolsUtils.intNum(mDatas.get(i).getBusiness_id()))
							&&map.get(ToolsUtils.intNum(mDatas.get(i).getBusiness_id()))) {
						id_list.add(mDatas.get(i).getBusiness_id());
					}
				}
				if (have_tax.isChecked()) {
					tax = "1";
				}
				// Checked after have_tax, so if both were checked, "2" would win.
				if (no_tax.isChecked()) {
					tax = "2";
				}
				requestDelete(id_list,tax);
			}
		});
			builder.setView(view);
			// The dialog is created once and reused for every settlement; cancel only closes it.
			dialog=builder.create();
	}
}
