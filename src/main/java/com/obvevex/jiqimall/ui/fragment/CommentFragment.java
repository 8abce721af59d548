/*
 * Lets the user rate and review one order and posts the review to the server. The order arrives as
 * a Parcelable in the hosting activity's intent extras and is read in onViewCreated; without it
 * the activity finishes. The rating bar keeps mStarNum current, and the submit button goes through
 * CommonFragment.startReqTask, which opens the loading dialog and then calls requestData to queue
 * a Volley POST. Both response listeners close the dialog through mLoadHandler. When the result
 * code is 0, the order id goes back to the calling activity and the activity finishes.
 */
package com.obvevex.jiqimall.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.Constant;
import com.obvevex.jiqimall.utility.IntentBundleKey;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentFragment extends CommonFragment {
	private TextView mName;
	private RatingBar mRatingBar;
	private TextView mTime;
    private TextView mDesc;
	private ImageView mIcon;
	private EditText mContent;
	private Button mSubmit;
	private Order mOrder;
	private RequestQueue mQueue;
	/**
	 * Rating in stars as reported by the rating bar; it stays at 5.0 until the user moves the bar,
	 * so an untouched bar submits the top score.
	 */
	private Float mStarNum=5.0f;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_comment, container, false);
		// The views are bound here, inside onCreateView, so they already exist when onViewCreated
		// writes the order text into mName.
		initView(view);
		return view;
	}

	private void initView(View view){
		mRatingBar = (RatingBar) view.findViewById(R.id.icater_ratingbar);
		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {
					// fromUser is not checked, so any change to the bar, not only a touch, updates
					// the value that will be submitted.
					mStarNum = rating;
					System.out.println("---------star--------"+String.valueOf(mStarNum));
		
			}
		});
		mContent = (EditText) view.findViewById(R.id.icater_content);
		mSubmit = (Button) view.findViewById(R.id.icater_submit);
		mIcon = (ImageView) view.findViewById(R.id.img_hall);
		mName =(TextView ) view.findViewById(R.id.hall_name);
		mDesc = (TextView) view.findViewById(R.id.hall_desc);
		mTime=(TextView) view.findViewById(R.id.hall_time);
	    mSubmit.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
			    // startReqTask posts NET_LOAD to open the loading dialog and then calls
			    // requestData, so the dialog is requested before the POST is queued.
			    startReqTask(CommentFragment.this);						
			}
		});
	    
	}
	
	@Override
	public void onDestroy() {		
		// Stopping the queue halts its dispatchers, and clearing the field means a later
		// requestData would build a new queue.
		if (mQueue != null) {
			mQueue.stop();
			mQueue = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {		
		   super.onDestroyView();
	}

	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle bundle = getActivity().getIntent().getExtras();
		if (bundle != null) {
			mOrder = (Order) bundle.getParcelable(IntentBundleKey.ORDER);
		}
		
		// getParams and the success listener both read mOrder, so a missing order closes the
		// activity instead of showing the form.
		if (mOrder == null) {
			getActivity().finish();
		} else {
			mName.setText(mOrder.getmContent());
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		  super.onSaveInstanceState(outState);
	}

	@Override
	public void requestData() {
	
		// The request queue is created on the first submit and reused afterwards.
		if (mQueue == null) {
			mQueue = Volley.newRequestQueue(getActivity());
		}
		String url ="http://shop.example/jqm/index.php?comment";
		StringRequest stringRequest = new StringRequest(Request.Method.POST,
				url, createMyReqSuccessListener(), createMyReqErrorListener()) {

			
			// Volley calls getParams when it builds the request body, so the rating and text are
			// read as they are at send time. Example: a rating of 3.5 is sent as star 7, and the
			// untouched default of 5.0 is sent as 10.
			@Override
			protected Map<String, String> getParams() {	
				 Map<String, String> params = new HashMap<String, String>();
					 params.put("principal", ""
							+ SharePreferenceUtils.getInstance(getActivity()).getUser().getId());
					 params.put("orderno", mOrder.getmId());
					 // 星级乘以2后提交
					 params.put("star", ""+(int)(2*mStarNum));
					 params.put("content", mContent.getText().toString());
				 
				return params;
			}
        };
		mQueue.add(stringRequest);

	}
	
	private Response.Listener<String> createMyReqSuccessListener() {
		return new Response.Listener<String>() {
			@Override
			public void onResponse(String result) {
				AppLog.Logd("Fly", "object====" + result.toString());
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A missing code defaults to 1, so only an explicit 0 counts as success. Any
					// other code leaves the form open and shows no message.
					int code = jsonObject.optInt("code", 1);
					if (code == 0) {
						// On success, COMMENT_SUCCESS_CODE carries the order id back to the caller.
						getActivity().setResult(
								IntentBundleKey.COMMENT_SUCCESS_CODE,
								new Intent().putExtra(IntentBundleKey.ORDER_ID,
										mOrder.getmId()));
						getActivity().finish();
					}

				} catch (JSONException e) {
					// The toast appears only when the body is not valid JSON; a well-formed reply
					// with a non-zero code shows none.
					showSmartToast(R.string.common_faild,
							2000);
				}
				// This runs after both outcomes and closes the loading dialog. Removing first
				// keeps at most one NET_SUCCESS pending.
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);
			}
		};
	}

	private Response.ErrorListener createMyReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or HTTP failures leave the form and its input in place, so the user can
				// submit again.
				showSmartToast(R.string.common_faild,
						2000);
				AppLog.Loge(" data failed to load" + error.getMessage());
				mLoadHandler.removeMessages(Constant.NET_SUCCESS);
				mLoadHandler.sendEmptyMessage(Constant.NET_SUCCESS);


			}
		};
	}
}
