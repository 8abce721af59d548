/*
 * A click handler whose action depends on the mode string it was built with. An empty string opens
 * ChangeAddActivity for the held address from the fragment. "true" shows a toast. Any other value,
 * null included, asks for confirmation and then sends a DELETE request with the address id.
 * DeleteAddParser turns the reply into a ResultInfo. A code of 0 refreshes the adapter and calls
 * its OnDeleteListener, and other codes or network errors show a toast.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.bizz.parser.DeleteAddParser;
import com.obvevex.jiqimall.dialog.MyAlertDialog;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.activity.ChangeAddActivity;
import com.obvevex.jiqimall.ui.fragment.AddManageFragment;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SmartToast;

public class AddManageClick implements View.OnClickListener {

	private Activity mContext;
	private String mId;
	/**
	 * The mode selector that onClick compares against "" and "true".
	 */
	private String mString;
	private AddManageAdapter mAdapter;
	private AddManageFragment mFragment;
	private AddressDemo mAddManage;

	public AddManageClick(Activity context, String id, String string,
			AddManageAdapter adapter, AddManageFragment fragment,AddressDemo addManage) {
		mContext = context;
		mId = id;
		mString = string;
		mAdapter = adapter;
		mFragment = fragment;
		mAddManage=addManage;
	}

	private Response.Listener<Object> createMyReqSuccessListener() {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				AppLog.Logd(response.toString());
				// The cast relies on DeleteAddParser, set in delete, producing a ResultInfo; any
				// other response type would throw here.
				ResultInfo receive = (ResultInfo) response;
				if (receive.getmCode()==0) {
					SmartToast.makeText_2(mContext, "删除成功！", Toast.LENGTH_SHORT).show();
					// This handler removes nothing from the adapter's list. After the redraw, the
					// OnDeleteListener, if one is set, is where the caller can reload.
					mAdapter.notifyDataSetChanged();
					if (mAdapter.getListener() != null) {
						mAdapter.getListener().onDelete();
					}
				} else {
					SmartToast.makeText_2(mContext,
							receive.getmMessage(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AppLog.Loge(" data failed to load" + error.getMessage());
				SmartToast.makeText_2(mContext, "删除失败！", Toast.LENGTH_SHORT).show();
			}
		};
	}

	@Override
	public void onClick(View v) {
		// Constant-first equals is null-safe, so a null mode falls through to the delete dialog.
		if ("".equals(mString)) {
			Intent mIntent = new Intent(mContext, ChangeAddActivity.class);
			mIntent.putExtra(IntentBundleKey.CHANGEADD_ID, mAddManage);
			// Started from the fragment, so the result comes back to the fragment's
			// onActivityResult with request code 0x335.
			mFragment.startActivityForResult(mIntent,0x335);
		} else if ("true".equals(mString)) {
			SmartToast.makeText(mContext, R.string.detele_toast,
					Toast.LENGTH_SHORT).show();
		} else {
			new MyAlertDialog(mContext).builder().setTitle("是否删除")
					.setMsg("是否删除").setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The request is sent only after the user confirms; cancelling does
							// nothing.
							delete();
						}
					}).setNegativeButton("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {

						}
					}).show();
		}

	}

	private void delete() {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=Address&a=deleteAddress");
		url.setmGetParamPrefix("address_id").setmGetParamValus(mId);
		param.setmHttpURL(url);
		// The address id goes in the query string while the request uses the DELETE method.
		param.setDeleteRequestMethod();
		param.setmParserClassName(DeleteAddParser.class.getName());
		RequestManager.getRequestData(mContext, createMyReqSuccessListener(),
				createMyReqErrorListener(), param);
	}

}
