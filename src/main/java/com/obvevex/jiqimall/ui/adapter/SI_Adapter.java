package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SI_Info;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds each SI_Info to an si_list row. Accept and reject clicks go to the SI_AdapterCoutroul
 * callback, while delete is sent to the server from here and removes the item on success.
 */
public class SI_Adapter extends BaseAdapter{
	private Context context;
	private List<SI_Info> Si_List;
	private User user;
	private SI_AdapterCoutroul si_coutroul;
	private JSONObject mObject;
	
	public SI_Adapter(Context context,List<SI_Info> Si_List,SI_AdapterCoutroul si_coutroul){
		this.context = context;
		this.Si_List = Si_List;
		this.si_coutroul = si_coutroul;
	}
	@Override
	public int getCount() {
		return Si_List.size();
	}

	@Override
	public SI_Info getItem(int position) {
		return Si_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        // The user is read again on every bind and kept in a field because delet() takes the
        // member id from it when it builds the request.
        user = SharePreferenceUtils.getInstance(context).getUser();
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.si_list, null);
			mHolder = new ViewHolder();
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			mHolder.title = (TextView) convertView.findViewById(R.id.title);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			mHolder.delet = (ImageView) convertView.findViewById(R.id.delet);
			mHolder.agree = (ImageView) convertView.findViewById(R.id.agree);
			mHolder.refuse = (ImageView) convertView.findViewById(R.id.refuse);
			mHolder.yes = (Button) convertView.findViewById(R.id.yes);
			mHolder.no = (Button) convertView.findViewById(R.id.no);
			mHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.time.setText(Si_List.get(position).getTime());
		mHolder.title.setText(Si_List.get(position).getTitle());
		mHolder.content.setText(Si_List.get(position).getContent());
		// Listeners are set again on every bind because a reused row would otherwise still act on
		// the position it showed before.
		mHolder.delet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				delet(Si_List.get(position));
			}
		});
		// Only types "14" and "15" use the accept/reject views, and the state value picks one of
		// three layouts. Any other state leaves the three views as the reused row last set them.
		if(Si_List.get(position).getType().equals("14")||Si_List.get(position).getType().equals("15")){
			if(Si_List.get(position).getMessage_donate_state().equals("10")){
				mHolder.ll.setVisibility(View.VISIBLE);
				mHolder.agree.setVisibility(View.GONE);
				mHolder.refuse.setVisibility(View.GONE);
				// The yes/no listeners are set only in state "10". In the other states the ll area
				// is hidden, so the old listeners can't be clicked.
				mHolder.yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
							si_coutroul.agree(Si_List.get(position));
					}
				});
				mHolder.no.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						si_coutroul.refuse(Si_List.get(position));
					}
				});
			}else if(Si_List.get(position).getMessage_donate_state().equals("20")){
				mHolder.ll.setVisibility(View.GONE);
				mHolder.agree.setVisibility(View.VISIBLE);
				mHolder.refuse.setVisibility(View.GONE);
			}else if(Si_List.get(position).getMessage_donate_state().equals("30")){
				mHolder.ll.setVisibility(View.GONE);
				mHolder.agree.setVisibility(View.GONE);
				mHolder.refuse.setVisibility(View.VISIBLE);
			}
		}else{
			mHolder.agree.setVisibility(View.GONE);
			mHolder.refuse.setVisibility(View.GONE);
			mHolder.ll.setVisibility(View.GONE);
		}

		return convertView;
	}
	static class ViewHolder{
		TextView time,title,content;
		Button yes,no;
		ImageView delet,agree,refuse;
		LinearLayout ll;
	}
	public void refreshView(List<SI_Info> mDatas){
		if(mDatas!=null){
			this.Si_List = mDatas;
			this.notifyDataSetChanged();
		}
	}
	/**
	 * Implemented by the host. The adapter only passes on the clicked item; any list change after
	 * accept or refuse is up to the caller.
	 */
	public interface SI_AdapterCoutroul{
		public void agree(SI_Info si_Info);
		public void refuse(SI_Info si_Info);
	}
   //删除消息
	private void delet(final SI_Info siInfo){
		// The request carries memberid, messageid and type "1". It uses the user read in the last
		// getView, so it can only run after at least one row was bound.
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://shop.example/jqm/index.php?m=Home&c=MessageCenter&a=delSystemMessage");
		url.setmGetParamPrefix("memberid").setmGetParamValus(
				user.getId() + "");
		url.setmGetParamPrefix("messageid").setmGetParamValus(
				siInfo.getId());
		url.setmGetParamPrefix("type").setmGetParamValus("1");
		param.setmHttpURL(url);
		RequestManager.getRequestData(context, new Response.Listener<Object>() {
	            @Override
	            public void onResponse(Object arg0) {
	            	try {
						AppLog.Logd(arg0.toString());
						mObject = new JSONObject(arg0.toString());
						int code = mObject.optInt("code", -1);
						// Only code 0 removes the item locally. A reply without a code reads as -1
						// and shows the server's message instead.
						if (code == 0) {
							Si_List.remove(siInfo);
							notifyDataSetInvalidated();
						} else{
							SmartToast.showText(context, mObject.optString("message"));
						}
					} catch (JSONException e) {
						// A reply that is not JSON is only printed, and the list stays as it was.
						e.printStackTrace();
					}
	            }
	        }, createAreaReqErrorListener(), param);
	}
	
	 /**
	  * Network errors are dropped: no message is shown and the list is not changed.
	  */
	 private Response.ErrorListener createAreaReqErrorListener() {
	        return new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError error) {
	            }
	        };
	    }
}
