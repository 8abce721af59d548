/*
 * Feedback screen: on open it loads the member's earlier suggestions with their replies into a
 * list, and the submit button sends new text. One request method serves both cases, and its
 * response listener tells them apart by type: a parsed Suggest for a submission, anything else
 * treated as the list JSON. A successful submission clears the input and then reloads the list.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Suggest;
import com.obvevex.jiqimall.bizz.parser.SuggestParser;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.adapter.SuggestAdapter;
import com.obvevex.jiqimall.utility.JsonKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈：提交意见，并列出自己提过的意见和回复
 */
public class SuggestActivity extends Activity implements View.OnClickListener {
	private static final String URL = "http://shop.example/jqm/index.php?m=Home&c=Member&a=suggest";
	private EditText mEtContent;
	private SuggestAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		((TextView) findViewById(R.id.txt_title_top)).setText("意见反馈");
		findViewById(R.id.txt_btn_right).setVisibility(View.INVISIBLE);
		findViewById(R.id.img_btn_left).setOnClickListener(this);
		findViewById(R.id.suggest_btn).setOnClickListener(this);
		mEtContent = (EditText) findViewById(R.id.suggest_content);
		ListView list = (ListView) findViewById(R.id.suggest_list);
		// The empty view stays visible while the adapter has no rows, including before the first
		// load returns.
		list.setEmptyView(findViewById(R.id.suggest_empty));
		mAdapter = new SuggestAdapter(this, new ArrayList<Suggest>());
		list.setAdapter(mAdapter);
		// Passing null loads only, so the list is fetched as soon as the screen opens.
		request(null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.img_btn_left) {
			finish();
		} else if (mEtContent.length() == 0) {
			SmartToast.showText(this, "请输入您的意见");
		} else {
			request(mEtContent.getText().toString());
		}
	}

	/** content null: only load my suggestions; otherwise submit it (the reply is read by SuggestParser). */
	private void request(final String content) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(URL);
		// The member id comes from the stored user and goes with both kinds of request.
		url.setmGetParamPrefix("member_id").setmGetParamValus(
				String.valueOf(SharePreferenceUtils.getInstance(this).getUser().getId()));
		if (content != null) {
			url.setmGetParamPrefix("content").setmGetParamValus(content);
			param.setPostRequestMethod();
			param.setmParserClassName(SuggestParser.class.getName());
		}
		param.setmHttpURL(url);
		RequestManager.getRequestData(this, new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				if (response instanceof Suggest) {
					Suggest suggest = (Suggest) response;
					// A zero id is read as a rejected submission, so the server's message is shown
					// instead of the success toast.
					if (suggest.getmId() != 0) {
						SmartToast.showText(SuggestActivity.this, "提交成功，感谢您的反馈");
						mEtContent.setText("");
						request(null);
					} else {
						SmartToast.showText(SuggestActivity.this, suggest.getmMessage());
					}
				} else {
					// Without the parser the response arrives unparsed, so its string form is read
					// as the list JSON.
					showList(response.toString());
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				SmartToast.showText(SuggestActivity.this, R.string.error_network);
			}
		}, param);
	}

	private void showList(String json) {
		ArrayList<Suggest> list = new ArrayList<Suggest>();
		try {
			// A missing "list" gives null and the loop runs zero times, leaving an empty list;
			// missing fields in a row become 0 or "" through optInt and optString.
			JSONArray items = new JSONObject(json).optJSONArray("list");
			for (int i = 0; items != null && i < items.length(); i++) {
				JSONObject o = items.getJSONObject(i);
				Suggest s = new Suggest();
				s.setmId(o.optInt(JsonKey.SuggestKey.ID));
				s.setmContent(o.optString(JsonKey.SuggestKey.CONTENT));
				s.setmReplyContent(o.optString(JsonKey.SuggestKey.REPLYCONTENT));
				s.setmTime(o.optString(JsonKey.SuggestKey.TIME));
				s.setmReplyTime(o.optString(JsonKey.SuggestKey.REPLYTIME));
				list.add(s);
			}
		} catch (JSONException e) {
			// If a row fails to parse, the rows read before it are still shown, because updateList
			// runs after the catch.
			e.printStackTrace();
		}
		mAdapter.updateList(list);
	}
}
