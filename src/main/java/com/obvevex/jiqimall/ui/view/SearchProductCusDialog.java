/*
 * Shows a full-width dialog at the top of the screen where the user types a keyword, taps commit
 * and sees the matching products for one hall in a list. Tapping a row opens that product's
 * details. A commit clears the list, shows the progress bar and sends a request whose response
 * ProductSearchParser turns into a StoreInfo. That StoreInfo's product list then replaces
 * mListItems and goes to the adapter. Editing the text or dismissing the dialog empties the
 * results again, and the dialog stays registered with the shop-car listener manager from onCreate
 * until onDestroy is called.
 */
package com.obvevex.jiqimall.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.StoreInfo;
import com.obvevex.jiqimall.bizz.logic.OnShopCarLisManager;
import com.obvevex.jiqimall.bizz.logic.OnShopCarListener;
import com.obvevex.jiqimall.bizz.parser.ProductSearchParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.ProductItemAdapter;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.RedirectHelper;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

public class SearchProductCusDialog extends Dialog implements View.OnClickListener,OnShopCarListener{
	private Context mContext;
	private ProductItemAdapter mAdapter;
	private ListView mXlistView;
	private EditText mEditText;
	private TextView mTextView;
	private ImageView mBackImageView;
	private ProgressBar mProgressBar;
	/**
	 * Used both by the adapter and by the row click lookup; the success callback swaps in a new
	 * list object and hands that same object to the adapter, so click positions match the rows
	 * shown.
	 */
	private ArrayList<Product> mListItems = new ArrayList<Product>();
	
	private TextView mCommitTV;
	private String mTitle;
	/**
	 * Sent as the restaurant value by the commit-button search; the public search method takes its
	 * own hall id instead.
	 */
	private String mHallId;

	public SearchProductCusDialog(Context context,String title,String hallId) {
		super(context, R.style.customPopUpDialogTheme2);
		this.mContext = context;
		this.mTitle = title;
		this.mHallId = hallId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window theWindow = getWindow();
		theWindow.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL);
		setContentView(R.layout.fragment_productes_search);
		WindowManager.LayoutParams lp = theWindow.getAttributes();
		theWindow.setAttributes(lp);
		theWindow.setBackgroundDrawable(null);
		OnShopCarLisManager.getShopCarLisManager().onRegisterShopCarListener(this);
		theWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		initView();
		// Resets the dialog for its next showing. Setting the text also fires the watcher, which
		// clears the list a second time.
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				mListItems.clear();
				mAdapter.updateListView(mListItems);
				mProgressBar.setVisibility(View.GONE);
				mEditText.setText(null);
			}
		});

	}

	private void initView(){
		mEditText = (EditText) findViewById(R.id.filter_edit);
		mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
		mTextView = (TextView) findViewById(R.id.header_title);
		mBackImageView = (ImageView) findViewById(R.id.header_left_icon);
		mBackImageView.setVisibility(View.VISIBLE);
		mBackImageView.setOnClickListener(this);
		mEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Any edit throws away the previous results, so the list does not keep matches for a
			// keyword the field no longer holds.
			@Override
			public void afterTextChanged(Editable s) {
				mListItems.clear();
				mAdapter.updateListView(mListItems);
			}
		});
		mCommitTV = (TextView) findViewById(R.id.filter_commit);
		mCommitTV.setOnClickListener(this);
		mXlistView = (ListView) findViewById(R.id.product_search_xlistview);
		mTextView = (TextView) findViewById(R.id.header_title);
		mTextView.setText(mTitle);
		mAdapter = new ProductItemAdapter(mContext, mListItems);
		mXlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1,
					int position, long arg3) {
				RedirectHelper.showProductInfo(mContext, mListItems.get(position).getmId());
			}
		});
		mXlistView.setAdapter(mAdapter);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
		case R.id.header_left_icon:
			dismiss();
			break;
		case R.id.filter_commit:
			// Empty text shows a toast and sends nothing; whitespace-only text is not empty here
			// and is sent.
			if (TextUtils.isEmpty(mEditText.getText().toString())) {
				SmartToast.makeText_2(mContext, mContext.getString(R.string.search_content_hint), Toast.LENGTH_LONG).show();
				return;
			}
			mProgressBar.setVisibility(View.VISIBLE);
			mListItems.clear();
			mAdapter.updateListView(mListItems);
			onLauncherSearch();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Fills the field and searches without a commit click; onCreate must have run first, because
	 * mEditText is only set there. Setting the text fires the watcher, which clears old results
	 * before the request goes out.
	 */
	public void onLauncherSearch(String keyWord,String hallId){
		mEditText.setText(keyWord);
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/api/index.php?product/search");
		url.setmGetParamPrefix("restaurant");
		url.setmGetParamValus(hallId);
		url.setmGetParamPrefix("keyword");
		url.setmGetParamValus(keyWord);
		param.setmHttpURL(url);
		param.setmParserClassName(ProductSearchParser.class.getName());
		RequestManager.getRequestData(mContext, createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}
	
	/**
	 * Keyword is read from the field at the moment of the click.
	 */
	private void onLauncherSearch(){
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/api/index.php?product/search");
		url.setmGetParamPrefix("restaurant");
		url.setmGetParamValus(mHallId);
		url.setmGetParamPrefix("keyword");
		url.setmGetParamValus(mEditText.getText().toString());
		param.setmHttpURL(url);
		param.setmParserClassName(ProductSearchParser.class.getName());
		RequestManager.getRequestData(mContext, createMyReqSuccessListener(), createMyReqErrorListener(), param);
	}
	/**
	 * The parsed object is cast to StoreInfo, and its product list becomes the new mListItems,
	 * replacing the list the adapter was built with.
	 */
	private Response.Listener<Object> createMyReqSuccessListener() {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object object) {
                AppLog.Logd(object.toString());
                mProgressBar.setVisibility(View.INVISIBLE);
                StoreInfo info = (StoreInfo) object;
                mListItems = (ArrayList<Product>) info.getmproductList();
				mAdapter.updateListView(mListItems);
            }
        };
    }
	/**
	 * Only the progress bar is hidden; the list stays as it was cleared before the request.
	 */
	private Response.ErrorListener createMyReqErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppLog.Loge(" data failed to load" + error.getMessage());
                mProgressBar.setVisibility(View.INVISIBLE);
            }
        };
    }
	/**
	 * Called through the shop-car listener manager; it redraws the current rows and does not
	 * search again.
	 */
	@Override
	public void notify(Bundle bundle) {
		mAdapter.notifyDataSetChanged();
	}
	
	public void onDestroy() {
		OnShopCarLisManager.getShopCarLisManager().onUnRegisterShopCarListener(this);
	}
}
