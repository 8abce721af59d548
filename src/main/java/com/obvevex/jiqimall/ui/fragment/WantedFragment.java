/*
 * Lists wanted or rental postings page by page in a pull-to-refresh XListView. requestData asks
 * the getNeedList endpoint for page mPage, with WantedParser named as the parser. The success
 * listener appends the returned Needs to mdata, the list the adapter was built on, and enables
 * load-more only for full pages. onRefresh clears the list and restarts at page 1, and onLoadMore
 * advances mPage before requesting. The error listener rolls mPage back. Tapping a row opens
 * WantedDetailActivity with that posting's id.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Needs;
import com.obvevex.jiqimall.bizz.parser.WantedParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.WantedDetailActivity;
import com.obvevex.jiqimall.ui.adapter.CommonAdapter;
import com.obvevex.jiqimall.ui.adapter.ViewHolder;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;

import java.util.ArrayList;

public class WantedFragment extends CommonFragment implements XListView.IXListViewListener {

	private XListView mlistview;
	/**
	 * The adapter is built on this same list, so adding to or clearing it followed by
	 * notifyDataSetChanged is how rows change.
	 */
	private ArrayList<Needs> mdata = new ArrayList<Needs>();
	private CommonAdapter<Needs> mAdapter;
	/**
	 * Page numbers start at 1; onLoadMore increments this and the error listener undoes the
	 * increment.
	 */
	private int mPage = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startReqTask(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_sale_or_rent, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("求购求租");
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		mlistview = (XListView) view.findViewById(R.id.listview_sale_or_rent);
		// Load-more stays off until a page comes back full, which the success listener decides.
		mlistview.setPullLoadEnable(false);
		mlistview.setPullRefreshEnable(true);
		mlistview.setXListViewListener(this);
		// Each row shows only the title and add time of its Needs item.
		mAdapter = new CommonAdapter<Needs>(getActivity(), mdata, R.layout.list_item_wanted_list) {
			@Override
			public void convert(ViewHolder helper, Needs item, int position) {
				helper.setText(R.id.content_wanted, item.getmTitle());
				helper.setText(R.id.time_wanted, item.getmAddtime());
			}
		};
		mlistview.setAdapter(mAdapter);
		mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertView, int position,
					long id) {
				Intent intent = new Intent(getActivity(), WantedDetailActivity.class);
				// position is shifted by one for the list header
				Needs item  = mAdapter.getItem(position-1);
				intent.putExtra("member_need_id", item.getId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void requestData() {
		
		HttpURL hu = new HttpURL();
		// need_type=1 is fixed in the base URL, and only the page number changes between calls.
		hu.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MemberNeed&a=getNeedList&need_type=1");
		hu.setmGetParamPrefix("page")
				.setmGetParamValus(String.valueOf(mPage));
		RequestParam mParam = new RequestParam();
		mParam.setmHttpURL(hu);
		// Naming WantedParser here is what makes the success listener's cast to ArrayList<Needs>
		// hold.
		mParam.setmParserClassName(WantedParser.class.getName());
		
		RequestManager.getRequestData(getActivity(), 
				creatSuccessListener(), creatErrorListener(), mParam);
	}
	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				if (getActivity() != null && !isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					
					if (response != null) {
						// Both spinners are stopped whichever gesture triggered this load.
						mlistview.stopLoadMore();
						mlistview.stopRefresh();
						ArrayList<Needs> datas = (ArrayList<Needs>) response;
						// A page of fewer than 20 items is treated as the last one; for example 20
						// items turns load-more on, while 7 turns it off.
						if (datas.size()<20) {
							mlistview.setPullLoadEnable(false);
						} else {
							mlistview.setPullLoadEnable(true);
						}

						if (datas.size() != 0) {
							// Pages are appended, never replaced; only onRefresh empties the list.
							mdata.addAll(datas);
						}
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	}
	
	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// This undoes the increment from onLoadMore, so the next load-more asks for the
				// same page again. For example, going from page 2 to 3 and failing sets mPage back
				// to 2, and the retry requests page 3. Page 1 is never decremented.
				if (mPage > 1) {
					mPage--;
				}
				if (!isDetached()) {
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					// This checks for null because the request can be started from onCreate before
					// onViewCreated assigns the list view.
					if (mlistview != null) {
						mlistview.stopLoadMore();
						mlistview.stopRefresh();
					}
				}
			}
		};
	}
	
	@Override
	public void onRefresh() {
		// The list is cleared and the adapter notified before the request, so old rows disappear
		// while page 1 reloads.
		mdata.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		mPage++;
		requestData();
	}
}
