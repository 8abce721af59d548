/*
 * Shows a paged, pull-to-refresh list of sale or rent listings. requestData fetches page mPage,
 * and the success listener appends each page to mdata, which backs the adapter. onRefresh empties
 * the list and restarts at page 1, while onLoadMore asks for the next page. The error listener
 * steps mPage back. Tapping a row opens the detail screen with that row's second_hand_id.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SaleOrRentInfo;
import com.obvevex.jiqimall.bizz.parser.SaleOrRentParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.SaleOrRentDetailActivity;
import com.obvevex.jiqimall.ui.adapter.CommonAdapter;
import com.obvevex.jiqimall.ui.adapter.ViewHolder;
import com.obvevex.jiqimall.ui.view.XListView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class SaleOrRentFragment extends CommonFragment implements
		XListView.IXListViewListener {

	private CommonAdapter<SaleOrRentInfo> mAdapter;
	private ArrayList<SaleOrRentInfo> mdata = new ArrayList<SaleOrRentInfo>();
	private XListView mListview;
	/**
	 * The page counter starts at 1. onLoadMore raises it, onRefresh resets it, and the error
	 * listener lowers it again.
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
		return inflater.inflate(R.layout.fragment_sale_or_rent, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setTitleText("出售出租");
		setLeftHeadIcon(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});

		mListview = (XListView) view.findViewById(R.id.listview_sale_or_rent);
		// Loading more stays off until a full page arrives, so the first load can only be followed
		// by a refresh.
		mListview.setPullLoadEnable(false);
		mListview.setPullRefreshEnable(true);
		mListview.setXListViewListener(this);

		mAdapter = new CommonAdapter<SaleOrRentInfo>(getActivity(), mdata,
				R.layout.list_item_sale_or_rent) {

			@Override
			public void convert(ViewHolder holder,
					final SaleOrRentInfo t, int position) {
				final ImageView image = (ImageView) holder
						.getView(R.id.image_sale_or_rent);
				image.getViewTreeObserver().addOnPreDrawListener(
						new ViewTreeObserver.OnPreDrawListener() {
							@Override
							public boolean onPreDraw() {
								// once: new LayoutParams on every pre-draw laid the list out again frame after frame
								image.getViewTreeObserver().removeOnPreDrawListener(this);
								// Sizes the thumbnail as a square a quarter of the list width. For
								// example, a 720 px wide list gives a 180 x 180 image.
								int ww = mListview.getWidth() / 4;
								RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ww, ww);
								image.setLayoutParams(lp);
								return true;
							}
						});
				// Uses the first album entry that is neither empty nor the literal text "null". If
				// no entry qualifies, an empty URL goes to the image loader.
				String albumUrl = "";
				for (String album : t.getmGoodsAlbum()) {
					if (!TextUtils.isEmpty(album) && !"null".equals(album)) {
						albumUrl = album;
						break;
					}
				}
				ImageLoader.getInstance().displayImage(albumUrl, image,
						ImageLoaderUtil.mHallIconLoaderOptions);
				holder.setText(R.id.name_sale_or_rent, t.getmGoodsName());
				holder.setText(R.id.price_sale_or_rent, t.getmGoodsPrice()
						+ "  " + t.getmGoodsAddtime());
			}
		};
		mListview.setAdapter(mAdapter);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View convertview,
					int position, long arg3) {
				Intent intent = new Intent(getActivity(),
						SaleOrRentDetailActivity.class);
				// position is offset by one for the list header
				intent.putExtra("second_hand_id", mAdapter
						.getItem(position - 1).getmSecondHandId());
				startActivity(intent);
			}
		});
	}

	@Override
	public void requestData() {
		HttpURL url = new HttpURL();
		url.setmBaseUrl(
				"http://api.example/jqm/index.php?m=Home&c=SecondHand&a=getSellList");
		// The page number is sent as a string query value. For example, page 3 becomes page=3.
		url.setmGetParamPrefix("page").setmGetParamValus(mPage + "");
		RequestParam param = new RequestParam();
		param.setmHttpURL(url);
		param.setmParserClassName(SaleOrRentParser.class.getName());
		RequestManager.getRequestData(getActivity(), creatSuccessListener(),
				creatErrorListener(), param);
	}

	private Response.Listener<Object> creatSuccessListener() {
		return new Response.Listener<Object>() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResponse(Object response) {
				if (getActivity() == null || isDetached()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				// A null response still posts NET_SUCCESS above but leaves the list and its pull
				// indicators unchanged.
				if (response != null) {
					mListview.stopLoadMore();
					mListview.stopRefresh();
					ArrayList<SaleOrRentInfo> list = (ArrayList<SaleOrRentInfo>) response;
					// A page with fewer than 20 items is treated as the last one. For example, 20
					// items enable load-more, while 7 items disable it.
					if (list.size() < 20) {
						mListview.setPullLoadEnable(false);
					} else {
						mListview.setPullLoadEnable(true);
					}
					// Pages are appended rather than replacing the list, so results build up until
					// onRefresh clears mdata.
					if (list.size() != 0)
						mdata.addAll(list);
					mAdapter.notifyDataSetChanged();
				}
			}
		};

	}

	private Response.ErrorListener creatErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				// Undoes the increment from onLoadMore, so the next load-more asks for the same
				// page again. The counter never drops below 1.
				if (mPage > 1) {
					mPage--;
				}
				if (getActivity() != null && !isDetached()) {
					// A failure posts the same NET_SUCCESS message as a success, and it also ends
					// both pull indicators.
					mLoadHandler.removeMessages(Constant.NET_SUCCESS);
					mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
					mListview.stopLoadMore();
					mListview.stopRefresh();
				}
			}
		};
	}

	@Override
	public void onRefresh() {
		// The list is emptied and redrawn before the request, so old rows disappear at once
		// instead of being mixed with page 1.
		mdata.clear();
		mAdapter.notifyDataSetChanged();
		mPage = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request is built, because requestData reads mPage.
		mPage++;
		requestData();
	}

	public int getPage() {
		return mPage;
	}

	/**
	 * This only sets the counter. No request is made until requestData runs again.
	 */
	public void setPage(int page) {
		this.mPage = page;
	}

}
