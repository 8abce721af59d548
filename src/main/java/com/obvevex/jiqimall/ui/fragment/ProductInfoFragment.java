/*
 * Shows one product's detail screen. It loads product and store data for the product id in the
 * hosting activity's intent, then fills the banner, prices, spec picker, comments and store
 * ratings. From there the user can favourite the product or store, share, buy, or add to the cart.
 * The success listener parses each reply into mProduct and mStore and calls initData; until then
 * onClick ignores most clicks, because they need mProduct. Spec choices live in
 * mSpecSelectPosition, seeded by initRulePopupWindow and updated by onSelect. Confirming a changed
 * choice re-requests through the same listener, which rebuilds the whole screen for the chosen
 * variant.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DetailCommentInfo;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bean.Rule;
import com.obvevex.jiqimall.bean.StoreDetails;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.bizz.logic.CallBackNullException;
import com.obvevex.jiqimall.bizz.logic.OnShopCarLisManager;
import com.obvevex.jiqimall.bizz.logic.OnShopCarListener;
import com.obvevex.jiqimall.bizz.logic.ProductCountException;
import com.obvevex.jiqimall.bizz.logic.ShopCar;
import com.obvevex.jiqimall.bizz.parser.CollectParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.LoginActivity;
import com.obvevex.jiqimall.ui.activity.ShopCarActivity;
import com.obvevex.jiqimall.ui.activity.StoreDetaiActivity;
import com.obvevex.jiqimall.ui.activity.TakingOrderActivity;
import com.obvevex.jiqimall.ui.adapter.BannerPagerAdapter;
import com.obvevex.jiqimall.ui.view.ProductUpdateView;
import com.obvevex.jiqimall.ui.view.SingleSelectCheckBoxs;
import com.obvevex.jiqimall.ui.view.ViewPagerWrapper;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.ImageUtils;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.ManagerListener;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.Utility;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is the listener for view clicks, spec option selection, cart-add results,
 * cart-change notifications and store-collect notifications.
 */
@SuppressLint("InflateParams") 
public class ProductInfoFragment extends CommonFragment implements
		View.OnClickListener, SingleSelectCheckBoxs.OnSelectListener,
		ProductUpdateView.ShopCarCallBack, OnShopCarListener,
		ManagerListener.CaterCollectListener {

	private ViewPagerWrapper mVpWrapper;
	private BannerPagerAdapter mAdAdapter;
	private User mUser;
	/**
	 * Read from the hosting activity's extras in onViewCreated and sent as goods_id by
	 * requestData.
	 */
	private String mProductId;
	/**
	 * Null until the first successful reply, then replaced by every later reply, including spec
	 * re-requests.
	 */
	private Product mProduct;
	/**
	 * Assigned together with mProduct from the same reply.
	 */
	private StoreDetails mStore;
	/**
	 * Holds the quantity control and performs the add-to-cart call for this product.
	 */
	private ProductUpdateView updateView;
	
	private TextView productNameTV, productMarketPriceTV, productPriceTV,
			productSpecTV;
	private ImageView mStoreCollect;
	private RelativeLayout mFootView;

	/**
	 * pop is the header menu with the collect and share entries; rulePop is the spec picker and is
	 * built only when the product has rules, so it stays null otherwise.
	 */
	private PopupWindow pop, rulePop;

	private LinearLayout mCommentLayout;
	private TextView mCommentMore, mProductDetail;
	private TextView mProductCollect, mShare;
	private TextView mStoreName, mStoreDeliverycredit, mStoreDesccredit,
			mStoreServicecredit, mStoreScore, mShopCarNum;
	private ImageView mStoreIcon, mShopCarIcon;
	private TextView mAddShopCar, mBuyTv;

	/**
	 * Separate from mUser; refreshed before the buy and add-to-cart checks, while mUser is
	 * refreshed before the collect actions.
	 */
	private User user;
	private TextView mSpecConfirm;

	/**
	 * Maps a rule index to the index of its chosen value. Keys run from 0 to ruleCount-1 once
	 * initRulePopupWindow has run, which requestSpecData and isSpecChangeSelect rely on.
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Integer> mSpecSelectPosition = new HashMap<Integer, Integer>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout attributes are not resolved against the
		// container; this is the case the class-level InflateParams suppression covers.
		return inflater.inflate(R.layout.fragment_product_info, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		super.onViewCreated(view, savedInstanceState);
		// Paired with the unregister calls in onDestroy, so the managers stop holding this
		// fragment once it is gone.
		OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(
				this);
		ManagerListener.newManagerListener().onRegisterCaterCollectListener(
				this);
		// The hosting activity must be started with an extras bundle holding product_ID;
		// getExtras() returns null otherwise and this line throws.
		mProductId = getActivity().getIntent().getExtras()
				.getString(IntentBundleKey.product_ID);
		initView(view);
		initPopupWindow();
		mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
		startReqTask(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		OnShopCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(
				this);
		ManagerListener.newManagerListener().onUnRegisterCaterCollectListener(
				this);
	}

	@SuppressLint("UseSparseArrays")
	private void initRulePopupWindow() {
		View view;
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		view = inflater.inflate(R.layout.fragment_select_spec, null);
		specLayout = (LinearLayout) view.findViewById(R.id.ly_spec);
		mSpecConfirm = (TextView) view.findViewById(R.id.spec_confirm);
		mSpecConfirm.setOnClickListener(this);
		// Created non-focusable but set focusable at the end, so the shown popup receives key
		// events and dismisses on back.
		rulePop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		if (mProduct.getmRule() != null && mProduct.getmRule().size() > 0) {
			for (int i = 0; i < mProduct.getmRule().size(); i++) {
				Rule rule = mProduct.getmRule().get(i);
				View childView = inflater.inflate(R.layout.item_select_spec,
						null);
				TextView mSpecName = (TextView) childView
						.findViewById(R.id.spec_name);
				SingleSelectCheckBoxs mSelect = (SingleSelectCheckBoxs) childView
						.findViewById(R.id.spec_select);
				Map<Integer, String> mDatas = new HashMap<Integer, String>();
				for (int j = 0; j < rule.getValue().size(); j++) {
					mDatas.put(j, rule.getValue().get(j));
				}
				mSelect.setSelectPosition(rule.getSelectPosition());
				mSpecSelectPosition.put(i, rule.getSelectPosition());
				mSelect.setData(mDatas);
				mSpecName.setText(rule.getName());
				mSelect.setOnSelectListener(ProductInfoFragment.this);
				mSelect.setTag(i);
				specLayout.addView(childView);
			}
		}
		rulePop.setAnimationStyle(R.style.customPopUpDialogAnim);
		// On older platform versions a PopupWindow only dismisses on an outside touch when it has
		// a background, so the translucent dark fill also enables outside dismissal.
		rulePop.setBackgroundDrawable(new ColorDrawable(0x90000000));
		rulePop.setOutsideTouchable(true);
		rulePop.setFocusable(true);
	}

	/**
	 * Container for the rule rows; assigned only inside initRulePopupWindow.
	 */
	private LinearLayout specLayout;

	private void initView(View view) {
		productNameTV = (TextView) view.findViewById(R.id.product_name);
		productMarketPriceTV = (TextView) view
				.findViewById(R.id.product_market_price);
		// The strike-through marks the market price as the crossed-out reference next to the
		// selling price.
		productMarketPriceTV.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		productPriceTV = (TextView) view.findViewById(R.id.product_price);
		productSpecTV = (TextView) view.findViewById(R.id.product_spec);
		mAddShopCar = (TextView) view.findViewById(R.id.add_shopcar);
		mVpWrapper = (ViewPagerWrapper) view.findViewById(R.id.vpWrapper);
		mStoreCollect = (ImageView) view.findViewById(R.id.store_collect);
		mFootView = (RelativeLayout) view.findViewById(R.id.footer);
		updateView = (ProductUpdateView) view
				.findViewById(R.id.product_update);
		mCommentLayout = (LinearLayout) view.findViewById(R.id.ly_comment);
		mCommentMore = (TextView) view.findViewById(R.id.comment_more);
		mProductDetail = (TextView) view.findViewById(R.id.product_detail);
		mStoreName = (TextView) view.findViewById(R.id.store_name);
		mStoreDeliverycredit = (TextView) view
				.findViewById(R.id.store_deliverycredit);
		mStoreDesccredit = (TextView) view.findViewById(R.id.store_desccredit);
		mStoreServicecredit = (TextView) view
				.findViewById(R.id.store_servicecredit);
		mStoreScore = (TextView) view.findViewById(R.id.store_score);
		mStoreIcon = (ImageView) view.findViewById(R.id.store_icon);
		mShopCarIcon = (ImageView) view.findViewById(R.id.shop_car_icon);
		mShopCarNum = (TextView) view.findViewById(R.id.shop_car_num);
		mBuyTv = (TextView) view.findViewById(R.id.buy);
		view.findViewById(R.id.store_rl).setOnClickListener(this);
		mProductDetail.setOnClickListener(this);
		mBuyTv.setOnClickListener(this);
		mStoreCollect.setOnClickListener(this);
		productSpecTV.setOnClickListener(this);
		mShopCarIcon.setOnClickListener(this);
		mCommentMore.setOnClickListener(this);
		mAddShopCar.setOnClickListener(this);
		setTitleText("商品详情");
		// The right header icon later arrives in onClick as header_right_icon and toggles pop.
		setLeftHeadIcon(Constant.HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG);
		setRightHeadIcon(R.drawable.head_more, this);
		
		// The badge is only shown here when the count is positive; a zero count leaves it as laid
		// out.
		int shopProCount = ShopCar.getShopCar().getCheckShopproductList()
				.size();
		if (shopProCount > 0) {
			setShopCarCount(shopProCount);
		}
	}

	/**
	 * Builds the header menu once. setCompoundDrawables draws nothing without bounds, so the share
	 * icon is sized to 20dp square first.
	 */
	private void initPopupWindow() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_product_info_head_popupwindow, null);
		pop = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		mProductCollect = (TextView) view.findViewById(R.id.product_collect);
		mShare = (TextView) view.findViewById(R.id.product_share);
		// An empty drawable still counts as a background, which lets outside taps dismiss the
		// menu.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		Drawable drawable = getResources().getDrawable(R.drawable.share);
		drawable.setBounds(0, 0, Utility.dip2px(getActivity(), 20),
				Utility.dip2px(getActivity(), 20));
		mShare.setCompoundDrawables(drawable, null, null, null);
		mShare.setOnClickListener(this);
		mProductCollect.setOnClickListener(this);

	}

	/**
	 * Only swaps the collect icon, sized like the share icon; callers update mProduct's collect
	 * flag themselves.
	 */
	private void setProductCollect(boolean isFavour) {
		if (isFavour) {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_favor_yes);
			drawable.setBounds(0, 0, Utility.dip2px(getActivity(), 20),
					Utility.dip2px(getActivity(), 20));
			mProductCollect.setCompoundDrawables(drawable, null, null, null);
		} else {
			Drawable drawable = getResources().getDrawable(
					R.drawable.ic_favor_no);
			drawable.setBounds(0, 0, Utility.dip2px(getActivity(), 20),
					Utility.dip2px(getActivity(), 20));
			mProductCollect.setCompoundDrawables(drawable, null, null, null);
		}
	}

	private void setStoreCollect(boolean isCollect) {
		if (isCollect) {
			// The icon is decoded downsampled toward a 100x50 target rather than at full resource
			// size.
			mStoreCollect.setImageBitmap(ImageUtils
					.decodeSampledBitmapFromResource(getResources(),
							R.drawable.collect_yes, 100, 50));
		} else {
			mStoreCollect.setImageBitmap(ImageUtils
					.decodeSampledBitmapFromResource(getResources(),
							R.drawable.collect_no, 100, 50));
		}
	}

	@Override
	public void requestData() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/index.php?m=Home&c=Goods&a=goodsInfo");
		if (mUser != null) {
			url.setmGetParamPrefix("member_id").setmGetParamValus(
					mUser.getId() + "");
		}
		url.setmGetParamPrefix("goods_id").setmGetParamValus(mProductId);
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(),
				productReqSuccessListener(), productReqErrorListener(), param);

	}

	/**
	 * Used by both requestData and requestSpecData. NET_SUCCESS goes to the load handler whenever
	 * a reply arrives, even when the code is not 0 or the JSON fails. Removing any pending copy
	 * first keeps at most one queued.
	 */
	private Response.Listener<Object> productReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				// A reply can arrive after the fragment is detached, when getActivity() would be
				// null.
				if (!isAdded()) {
					return;
				}
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
				try {
					JSONObject obj = new JSONObject(object.toString());
					// A reply without a code reads as -1, so it is treated like a failure code and
					// the screen is left as it was.
					int code = obj.optInt("code", -1);
					if (code == 0) {
						JSONObject data = obj.optJSONObject("data");
						mProduct = Product
								.getProduct(data.optString("goods_detail"));
						mStore = StoreDetails.getStroe(data
								.optString("store_detail"));
						// Body and store id and name are copied into the product so the buy and
						// add-to-cart own-store check can read them from mProduct alone.
						mProduct.setmBody(data.optString("goods_body"));
						mProduct.setmBelongStoreId(mStore.getmStoreId());
						mProduct.setmBelongStore(mStore.getmStoreName());
						if (mProduct.getmProductImages() != null
								&& mProduct.getmProductImages().size() > 0) {
							// The first gallery image becomes the product's main image URL.
							mProduct.setmImgUrl(mProduct.getmProductImages()
									.get(0));
						}
						initData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

	private Response.ErrorListener productReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Reports failure to the load handler only while still attached.
				if (isAdded()) {
					mLoadHandler.removeMessages(Constant.NET_FAILURE);
					mLoadHandler.sendEmptyMessage(Constant.NET_FAILURE);
				}
			}
		};
	}

	/**
	 * Paints the screen from mProduct and mStore. It runs after every successful reply, so old
	 * comment rows are removed before new ones are added. The spec popup is rebuilt only when the
	 * product has rules.
	 */
	protected void initData() {

		updateView.onAttachView(mProduct);

		if (mProduct.getmProductImages() != null
				&& mProduct.getmProductImages().size() > 0) {
			mAdAdapter = new BannerPagerAdapter(getActivity(),
					mProduct.getmProductImages());
			mVpWrapper.setAdapter(mAdAdapter);
			mVpWrapper.setVisibility(View.VISIBLE);
		} else {
			mVpWrapper.setVisibility(View.GONE);
		}
		productNameTV.setText(mProduct.getmName());
		productMarketPriceTV.setText(mProduct.getmMarketPrice());
		productPriceTV.setText(mProduct.getmPrice());
		if (mStore.getmIsCollect()) {
			setStoreCollect(true);
		} else {
			setStoreCollect(false);
		}
		if (mProduct.getmRule() != null && mProduct.getmRule().size() > 0) {
			initRulePopupWindow();
		}
		if (mProduct.ismCollect()) {
			setProductCollect(true);
		} else {
			setProductCollect(false);
		}

		// INVISIBLE rather than GONE keeps the link's space in the layout.
		if (TextUtils.isEmpty(mProduct.getmBody())) {
			mProductDetail.setVisibility(View.INVISIBLE);
		}

		mCommentLayout.removeAllViews();
		if (mProduct.getmComments() != null
				&& mProduct.getmComments().size() > 0) {
			int length = mProduct.getmComments().size();
			for (int i = 0; i < length; i++) {

				View view = getActivity().getLayoutInflater().inflate(
						R.layout.list_item_review_list, null);
				TextView mNickName = (TextView) view
						.findViewById(R.id.review_name);
				TextView mTime = (TextView) view.findViewById(R.id.review_time);
				TextView mContent = (TextView) view
						.findViewById(R.id.review_content);
				RatingBar mScore = (RatingBar) view
						.findViewById(R.id.review_score);
				mNickName.setText(mProduct.getmComments().get(i).getmNickname());
				mTime.setText(mProduct.getmComments().get(i).getmCreateTime());
				mContent.setText(mProduct.getmComments().get(i).getmContent());
				// Dividing by 1.0 turns the star value into a double before the float cast; a star
				// of 4 becomes a 4.0 rating.
				mScore.setRating((float) (mProduct.getmComments().get(i)
						.getmStar() / 1.0));
				mCommentLayout.addView(view);
			}
			// The more-comments link appears once at least three comments came back.
			if (length >= 3) {
				mCommentMore.setVisibility(View.VISIBLE);
			}
		}
		// A promotion type equal to this group-buy label hides add-to-cart, leaving only direct
		// purchase.
		if (mProduct.getmPromotionType().equals("团购")) {
			mAddShopCar.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(mStore.getmStoreLabel())) {
			ImageLoader.getInstance().displayImage(mStore.getmStoreLabel(),
					mStoreIcon, ImageLoaderUtil.mShopIconLoaderOptions);
		}

		if (mStore != null) {
			mStoreName.setText(mStore.getmStoreName());
			// The three credits arrive as strings and are parsed as integers, which throws
			// NumberFormatException on non-numeric text.
			int deliverycredit = Integer.valueOf(mStore
					.getmStoreDeliverycredit());
			int desciptioncredit = Integer.valueOf(mStore.getmStoreDesccredit());
			int servicecredit = Integer.valueOf(mStore.getmStoreServicecredit());
			// The cast happens before the division, so it is not integer division. Credits 5, 4
			// and 4 give 13/3 = 4.333, which the 0.0 format shows as 4.3.
			float score = (float) (deliverycredit + desciptioncredit
					+ servicecredit) / 3;
			DecimalFormat decimalFormat = new DecimalFormat("0.0");
			// The credits are whole numbers, so a literal .0 is appended to match the one-decimal
			// average.
			mStoreDeliverycredit.setText(getString(
					R.string.deliverycredit, deliverycredit + ".0"));
			mStoreDesccredit.setText(getString(
					R.string.desciptioncredit, desciptioncredit + ".0"));
			mStoreServicecredit.setText(getString(
					R.string.servicecredit, servicecredit + ".0"));
			mStoreScore.setText(decimalFormat.format(score));
		}

	}

	/**
	 * Takes the delete branch when the product is already collected: collect_id is the product id
	 * and fav_type is goods. Otherwise it calls the add endpoint with goods_id. member_id is
	 * appended in both cases, so mUser must be non-null, which onClick checks first.
	 */
	private void toCollect() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		if (mProduct.ismCollect()) {
			url.setmBaseUrl("http://shop.example/index.php?m=Home&c=Collect&a=delCollect");
			url.setmGetParamPrefix("collect_id")
					.setmGetParamValus(mProduct.getmId());
			url.setmGetParamPrefix("fav_type").setmGetParamValus("goods");
		} else {
			url.setmBaseUrl("http://shop.example/index.php?m=Home&c=Collect&a=addGoodsCollect");
			url.setmGetParamPrefix("goods_id").setmGetParamValus(
					mProduct.getmId());
		}
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				mUser.getId() + "");
		param.setmHttpURL(url);
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				productCollectReqSuccessListener(),
				prodcutCollectReqErrorListener(), param);
	}

	/**
	 * Picks the toast and new state from mProduct's collect flag as it is when the reply arrives.
	 * It then flips that flag, swaps the icon and notifies other listeners; a non-zero code shows
	 * the server's message instead.
	 */
	private Response.Listener<Object> productCollectReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				// Relies on the CollectParser named in toCollect producing a ResultInfo.
				ResultInfo mInfo = (ResultInfo) object;
				if (mInfo.getmCode() == 0) {
					if (!mProduct.ismCollect()) {
						showSmartToast("商品收藏成功", 2000);
						setProductCollect(true);
						mProduct.setmCollect(true);
						ManagerListener.newManagerListener()
								.notifyproductCollectListener(mProduct);
					} else {
						if (mProduct.ismCollect()) {
							showSmartToast("已取消收藏", 2000);
							setProductCollect(false);
							mProduct.setmCollect(false);
							ManagerListener.newManagerListener()
									.notifyproductCancelListener(mProduct);
						}

					}
				} else {
					SmartToast.makeText_2(getActivity(), mInfo.getmMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private Response.ErrorListener prodcutCollectReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	/**
	 * Mirrors toCollect for the store: the delete call uses the store id as collect_id with
	 * fav_type store, and the add call uses store_id.
	 */
	private void toStoreCollect() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		if (mStore.getmIsCollect()) {
			url.setmBaseUrl("http://shop.example/index.php?m=Home&c=Collect&a=delCollect");
			url.setmGetParamPrefix("collect_id").setmGetParamValus(
					mStore.getmStoreId());
			url.setmGetParamPrefix("fav_type").setmGetParamValus("store");
		} else {
			url.setmBaseUrl("http://shop.example/index.php?m=Home&c=Collect&a=addStoreCollect");
			url.setmGetParamPrefix("store_id").setmGetParamValus(
					mStore.getmStoreId());
		}
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				mUser.getId() + "");
		param.setmHttpURL(url);
		param.setmParserClassName(CollectParser.class.getName());
		RequestManager.getRequestData(getActivity(),
				storeCollectReqSuccessListener(),
				storeCollectReqErrorListener(), param);
	}

	/**
	 * Mirrors the product handler for the store, flipping mStore's flag and notifying store
	 * listeners.
	 */
	private Response.Listener<Object> storeCollectReqSuccessListener() {
		return new Response.Listener<Object>() {

			@Override
			public void onResponse(Object object) {
				AppLog.Logd(object.toString());
				ResultInfo mInfo = (ResultInfo) object;
				if (mInfo.getmCode() == 0) {
					if (!mStore.getmIsCollect()) {
						showSmartToast("店铺收藏成功", 2000);
						setStoreCollect(true);
						mStore.setmIsCollect(true);
						ManagerListener.newManagerListener().notifyCaterCollectListener(
								mStore);
					} else {
						if (mStore.getmIsCollect()) {
							showSmartToast("已取消收藏", 2000);
							setStoreCollect(false);
							mStore.setmIsCollect(false);
							ManagerListener.newManagerListener().notifyCaterCancelListener(
									mStore);
						}

					}
				} else {
					SmartToast.makeText_2(getActivity(), mInfo.getmMessage(),
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private Response.ErrorListener storeCollectReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
			}
		};
	}

	/**
	 * Joins each rule's selected value with a trailing space. With values [red, blue] and [S, M]
	 * and selections 1 and 0, the spec is "blue S ". The loading state is shown first. The reply
	 * goes through the product listener, so the whole screen reloads for that variant.
	 */
	private void requestSpecData() {
		mLoadHandler.removeMessages(Constant.NET_LOAD);
		mLoadHandler.sendEmptyMessage(Constant.NET_LOAD);
		StringBuffer sb = new StringBuffer();
		// Assumes keys 0 to size-1 are all present, as initRulePopupWindow guarantees; a missing
		// key would unbox null.
		for (int i = 0; i < mSpecSelectPosition.size(); i++) {
			sb.append(mProduct.getmRule().get(i).getValue()
					.get(mSpecSelectPosition.get(i)) + " ");
		}
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/index.php?m=Home&c=Goods&a=checkSpec");
		url.setmGetParamPrefix("goods_commonid")
				.setmGetParamValus(mProduct.getmCommonid())
				.setmGetParamPrefix("spec").setmGetParamValus(sb.toString());
		param.setmHttpURL(url);
		RequestManager.getRequestData(getActivity(),
				productReqSuccessListener(), productReqErrorListener(), param);
	}

	@Override
	public void onClick(View v) {
		// Before the product loads, only the header menu and the cart icon respond, since every
		// other branch reads mProduct or mStore.
		if (mProduct == null && v.getId() != R.id.header_right_icon && v.getId() != R.id.shop_car_icon) {
			return;
		}
		switch (v.getId()) {
		case R.id.header_right_icon:
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAsDropDown(getRightHeadView());
			}
			break;
		case R.id.product_spec:
			if (mProduct.getmRule() == null || mProduct.getmRule().size() <= 0) {
				showSmartToast("没有可选规格", 2000);
				return;
			}
			if (rulePop.isShowing()) {
				rulePop.dismiss();
			} else {
				// Shown at the bottom of the window, using the footer only to find the window.
				rulePop.showAtLocation(mFootView, Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.product_detail:
			if (mProduct.getmBody() != null && !mProduct.getmBody().equals("")) {
				RedirectHelper.showImageTextDetail(getActivity(),
						mProduct.getmBody(), "图文详情");

			}
			break;
		case R.id.store_rl:
			Intent intent = new Intent(getActivity(), StoreDetaiActivity.class);
			intent.putExtra("store_id", mStore.getmStoreId());
			startActivity(intent);
			break;
		case R.id.store_collect:
			// The user is re-read because login may have happened after the product loaded.
			mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
			if (mUser == null || mUser.getId() == 0) {
				SmartToast.makeText_2(getActivity(), "请先登录再收藏~",
						Toast.LENGTH_SHORT).show();
			} else {
				toStoreCollect();
			}
			break;
		case R.id.comment_more:
			RedirectHelper.showCommentList(getActivity(), mProduct.getmId(),
					100, 8);
			break;
		case R.id.buy:
			user = SharePreferenceUtils.getInstance(getActivity()).getUser();
			if (user != null) {
				// Compares the product's store id string with the user's store id converted to
				// text; a match blocks buying from one's own store.
				if (mProduct.getmBelongStoreId().equals(
						user.getStoreid() + "")) {
					SmartToast.showText(getActivity(), "不能购买自己店铺的商品");
					return;
				}
			}
			onTakingOrder();
			break;
		case R.id.add_shopcar:
			/**立即添加到购物车*/
			try {
				user = SharePreferenceUtils.getInstance(getActivity()).getUser();
				if (user != null) {
					if (mProduct.getmBelongStoreId().equals(
							user.getStoreid() + "")) {
						SmartToast.showText(getActivity(), "不能购买自己店铺的商品");
						return;
					}
				}
				// Passes this fragment as the callback; onSuccess, onFail and login below are its
				// ShopCarCallBack methods. The two declared exceptions are only printed.
				updateView.onReqPullToShopCart(this);
			} catch (CallBackNullException e) {
				e.printStackTrace();
			} catch (ProductCountException e) {
				e.printStackTrace();
			}
			break;
		case R.id.shop_car_icon:
			Intent shopCarIntent = new Intent(getActivity(),
					ShopCarActivity.class);
			shopCarIntent.putExtra(IntentBundleKey.ORDER_TO_CASH, false);
			getActivity().startActivity(shopCarIntent);
			break;
		case R.id.spec_confirm:
			// The popup closes on confirm either way; a request is made only when some choice
			// differs from the loaded one.
			rulePop.dismiss();
			if (isSpecChangeSelect()) {
				requestSpecData();
			}
			break;
		case R.id.product_collect:
			mUser = SharePreferenceUtils.getInstance(getActivity()).getUser();
			if (mUser == null || mUser.getId() == 0) {
				SmartToast.makeText_2(getActivity(), "请先登录再收藏~",
						Toast.LENGTH_SHORT).show();
			} else {
				toCollect();
			}
			break;
		case R.id.product_share:
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			// The shared text embeds the product name into a fixed promotional sentence.
			String mShareTip = "我在机器猫上看到了" + mProduct.getmName()
					+ "，正品又便宜。更多好货猛戳http://shop.example/app/";
			share.putExtra(Intent.EXTRA_TEXT, mShareTip);
			startActivity(Intent.createChooser(share, "分享"));
			break;
		default:
			break;
		}
	}
	

	/**
	 * Signed-out users are sent to login. An amount of 0 means no quantity was chosen; otherwise
	 * the product id and the amount are passed as text to the order screen.
	 */
	private void onTakingOrder() {
		if (authLogin()) {
			if (mProduct.getmAmount() != 0) {
				Intent buyIntent = new Intent(getActivity(),
						TakingOrderActivity.class);
				buyIntent.putExtra(IntentBundleKey.product_ID,
						mProduct.getmId());
				buyIntent.putExtra(IntentBundleKey.IS_FROM_SHOPCAR, false);
				buyIntent.putExtra(IntentBundleKey.PRODUCT_COUNT,
						mProduct.getmAmount()+"");
				startActivity(buyIntent);
			} else {
				showSmartToast("请选择商品数量", 2000);
			}
		} else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
			startActivity(intent);
		}
	}

	/**
	 * Any stored user with a positive id counts as logged in.
	 */
	private boolean authLogin() {
		User user = SharePreferenceUtils.getInstance(getActivity()).getUser();
		if (user == null) {
			return false;
		}
		return user.getId() > 0;
	}

	@Override
	public void onSelect(int parentTag, int position) {
		mSpecSelectPosition.put(parentTag, position);
	}

	/**
	 * Returns true at the first rule whose loaded selectPosition differs from the recorded choice.
	 * Loaded 0,0 with choices 0,1 returns true at rule 1; an empty rule list returns false.
	 */
	public boolean isSpecChangeSelect() {
		for (int i = 0; i < mProduct.getmRule().size(); i++) {
			Rule rule = mProduct.getmRule().get(i);
			if (rule.getSelectPosition() != mSpecSelectPosition.get(i)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onFail(String message) {
		showSmartToast("加入失败!", 2000);
	}

	@Override
	public void onSuccess() {
		mProduct.setmAmount(1);
		updateView.setProductCount(1);
		showSmartToast("加入成功!", 2000);

	}

	@Override
	public void login() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.putExtra(IntentBundleKey.LOGIN_EXTRA, Constant.LOGIN_INTENT);
		startActivity(intent);
	}

	protected void setShopCarGone() {
		mShopCarNum.setVisibility(View.GONE);
	}
	
	
	protected void setShopCarCount(int count) {
		mShopCarNum.setVisibility(View.VISIBLE);
		mShopCarNum.setText(count + "");
	}
	

	@Override
	public void notify(Bundle bundle) {
		// Only a null bundle refreshes the badge, which is hidden when the count is 0; non-null
		// bundles are ignored.
		if (bundle == null) {
			int shopProCount = ShopCar.getShopCar().getCheckShopproductList()
					.size();
			if (shopProCount > 0) {
				setShopCarCount(shopProCount);
			} else {
				setShopCarGone();
			}
		}
	}

	@Override
	public void onCaterCancelNotify(StoreDetails collectCater) {
		setStoreCollect(false);
		mStore.setmIsCollect(false);
	}

	@Override
	public void onCaterCollectNotify(StoreDetails collectCater) {

		// Sets the shown store's icon and flag to collected when a collect notification arrives.
		setStoreCollect(true);
		mStore.setmIsCollect(true);

	}
	@Override
	public void onResume() {
		// Refreshes the badge when the screen returns; this path only shows it, and hiding is left
		// to notify.
		int shopProCount = ShopCar.getShopCar().getCheckShopproductList()
				.size();
		if (shopProCount > 0) {
			setShopCarCount(shopProCount);
		} 
		
		super.onResume();
	}

}
