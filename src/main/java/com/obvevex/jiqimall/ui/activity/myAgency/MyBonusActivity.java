/*
 * Shows an agent's commission totals above two tabs, settled and unsettled, each a list fragment
 * placed in contentLayout. requestBonus posts the member id and fills the total, settled and
 * unsettled amounts from the reply; it runs at start and again on every resume. The header
 * collapses: the active fragment reports list scrolling through TabBaseFramentListener, and
 * onScroll slides the header up by the scroll distance, capped at headerContent's height. A tab
 * switch sets isReset, so that restScrollState can tell the new fragment how much header is still
 * showing.
 */
package com.obvevex.jiqimall.ui.activity.myAgency;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.fragment.myAgency.MyBonusNoSetFragment;
import com.obvevex.jiqimall.ui.fragment.myAgency.MyBonusSetFragment;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.TabBaseFragment;
import com.obvevex.jiqimall.utility.TabBaseFramentListener;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.view.ViewHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBonusActivity extends FragmentActivity implements TabBaseFramentListener,View.OnClickListener{
	
	//标题
	@ViewInject(R.id.title_top)
	private TextView title_top;
	
	@ViewInject(R.id.my_bonus)
	private TextView my_balance;
	
	@ViewInject(R.id.img_left)
	private ImageView img_left;
	
	/*已结算*/
	@ViewInject(R.id.tv_settled)
	private TextView tv_settled;
	
	/*未结算*/
	@ViewInject(R.id.tv_nosettled)
	private TextView tv_nosettled;
	
	/**
	 * Set by onPageSelect and cleared by restScrollState, so the list is realigned once per tab
	 * switch.
	 */
	private boolean isReset = false;
	
	/**
	 * Measured header height; it is still 0 when onCreate builds the first fragment, so the layout
	 * listener pushes the real value afterwards.
	 */
	private int headH = 0;
	
	@ViewInject(R.id.one)
	private TextView txtOne;
	
	@ViewInject(R.id.one_line)
	private TextView txtOneLine;
	
	@ViewInject(R.id.two)
	private TextView txtTwo;
	
	@ViewInject(R.id.two_line)
	private TextView txtTwoLine;
	
	private TextPaint tp;
	
	/**
	 * The fragment currently in contentLayout; init replaces it on each tab change, and the layout
	 * listener and scroll callbacks act on it.
	 */
	private TabBaseFragment frament = null;
	
	private User user;
	
	private JSONObject result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Loaded before initView, because requestBonus there reads user.getId().
		user = SharePreferenceUtils.getInstance(this).getUser();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bonus);
		ViewUtils.inject(this);
		initView();
		init(1);
		
	}

	private View headerView;
	private View headerContent;
	
	private void initView(){
		headerView  = findViewById(R.id.headerView);
		title_top.setText("我的提成");
		requestBonus();
		// The listener is never removed, so on every layout pass it hands the current header
		// height to the active fragment.
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				headH = headerView.getHeight();
				Log.e("XXXX:", headH+"");
				if(frament != null){
					frament.resetHeaderView(headH);
				}
			}
		});
		headerContent = findViewById(R.id.headerContent);
	}
	
	@Override
	@OnClick({R.id.img_left,R.id.rl_btn_one,R.id.rl_btn_two})
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.rl_btn_one:
				// The selected tab gets red text, a bold paint and a red underline; the other tab
				// gets black text and a transparent underline.
				txtOne.setTextColor(Color.parseColor("#e33b3b"));
				tp=txtOne.getPaint(); 
				tp.setFakeBoldText(true);
				txtOneLine.setBackgroundColor(Color.parseColor("#e33b3b"));
				
				txtTwo.setTextColor(Color.parseColor("#000000"));
				tp=txtTwo.getPaint(); 
				tp.setFakeBoldText(false);
				txtTwoLine.setBackgroundColor(Color.parseColor("#00000000"));
				
				onPageSelect(1);
				
				break;
			
			case R.id.rl_btn_two:
				txtOne.setTextColor(Color.parseColor("#000000"));
				tp=txtOne.getPaint(); 
				tp.setFakeBoldText(false);
				txtOneLine.setBackgroundColor(Color.parseColor("#00000000"));
				
				txtTwo.setTextColor(Color.parseColor("#e33b3b"));
				tp=txtTwo.getPaint(); 
				tp.setFakeBoldText(true);
				txtTwoLine.setBackgroundColor(Color.parseColor("#e33b3b"));
				
				onPageSelect(2);
				
				break;
				
			case R.id.img_left:
				finish();
				break;
				
			default:
				break;
		}
	}
	
	@Override
	public void restScrollState() {
		if(isReset){
			isReset = false;
			// Passes the visible part of the header: for example, a height of 300 and a
			// translation of -150 give 150.
			frament.resetListViewState((int)(headerView.getHeight()+ViewHelper.getTranslationY(headerView)));
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int t = (int) (ViewHelper.getTranslationY(headerView));
		int s = getScrollY(view);
		// The header moves up no further than headerContent's height: with s = 430 and a 150-high
		// headerContent it sits at -150, while s = 40 gives -40.
		int changedHeaderTrans = Math.max(-s, -headerContent.getHeight());
		ViewHelper.setTranslationY(headerView, changedHeaderTrans);
	}
	
	/**
	 * Estimates the list's scroll offset from its first visible child, treating every row as being
	 * as tall as that child.
	 */
	private int getScrollY(AbsListView view) {
		View c = view.getChildAt(0);
		if (c == null) {
			return 0;
		}

		int firstVisiblePosition = view.getFirstVisiblePosition();
		int top = c.getTop();

		int headerHeight = 0;
		// Once the first visible position is 1 or more, the header view's height is added to the
		// offset.
		if (firstVisiblePosition >= 1) {
			headerHeight = headerView.getHeight();
		}

		// Example: first position 2, child height 100, top -30 and header 200 give 30 + 200 + 200
		// = 430.
		return -top + firstVisiblePosition * c.getHeight() + headerHeight;
	}
	
	private void init(int i){
		switch (i) {
		case 1:
			Log.e("XXXX:", headH+"xxx");
			frament = new MyBonusSetFragment(headH);
			frament.setTabBaseFramentListener(this);
			// Pops any back-stack entry before replacing; the replace itself is not added to the
			// back stack.
			getSupportFragmentManager().popBackStack();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.contentLayout, frament);
			ft.setTransition(FragmentTransaction.TRANSIT_NONE);
			ft.commit();
			break;
			
		case 2:
			Log.e("XXXX:", headH+"xxx");
			frament = new MyBonusNoSetFragment(headH);
			frament.setTabBaseFramentListener(this);
			getSupportFragmentManager().popBackStack();
			FragmentTransaction fts = getSupportFragmentManager().beginTransaction();
			fts.replace(R.id.contentLayout, frament);
			fts.setTransition(FragmentTransaction.TRANSIT_NONE);
			fts.commit();
			break;

		default:
			break;
		}
	}
	
	private void onPageSelect(int i) {
		init(i);
		// Set after the new fragment is created, so that its next restScrollState call realigns
		// its list.
		isReset = true;
	}
	
	public void requestBonus(){
		RequestParam mRequestParam = new RequestParam();
		HttpURL mHttpURL = new HttpURL();
		mHttpURL.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=AdAgent&a=settlementAmount");
		mRequestParam.setmHttpURL(mHttpURL); 				 
		mRequestParam.setPostRequestMethod(); 				 
		// member_id is the only parameter on this POST.
		mHttpURL.setmGetParamPrefix("member_id").setmGetParamValus(user.getId()+"");
		RequestManager.getRequestData(MyBonusActivity.this, createMyReqSuccessListener(),
				createMyReqErrorListener(),mRequestParam);
	}
	
	//创建成功监听器
	private Response.Listener<Object> createMyReqSuccessListener(){
		return new Response.Listener<Object>(){
			@Override
			public void onResponse(Object response){
				try {
					result = new JSONObject(response.toString());
					int code = result.optInt("code");
					// Only code 0 updates the three amounts; any other code leaves the previous
					// text in place.
					if (code == 0) {
						my_balance.setText(ToolsUtils.formatFloatNumber(result.optJSONObject("data").optDouble("total"))+"");
						tv_settled.setText(ToolsUtils.formatFloatNumber(result.optJSONObject("data").optDouble("settled"))+"");
						tv_nosettled.setText(ToolsUtils.formatFloatNumber(result.optJSONObject("data").optDouble("unsettled"))+"");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}; 
	}
	
	
	//创建失败监听器
	private Response.ErrorListener createMyReqErrorListener(){
		return new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error){
				// A network failure only shows a toast, and the amounts already displayed are
				// kept.
				Toast.makeText(MyBonusActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
			
			}
		};
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the totals each time the screen returns to the foreground; on first start this
		// is a second request after the one in initView.
		requestBonus();
	}
	
}
