/*
 * Shows messages (EI_Info) with time, title, content and a square goods image, and asks the server
 * to delete a message when its delete icon is tapped. getView loads the current User from
 * SharePreferenceUtils into a field that delet later reads for the member id, so a delete can only
 * follow a bind. On a success code, the entry is removed from the held list and the list is
 * redrawn; otherwise the server's message appears as a toast.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.EI_Info;
import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.net.HttpURL;
import com.obvevex.jiqimall.net.RequestManager;
import com.obvevex.jiqimall.net.RequestParam;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.ImageLoaderUtil;
import com.obvevex.jiqimall.utility.SharePreferenceUtils;
import com.obvevex.jiqimall.utility.SmartToast;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EI_Adapter extends BaseAdapter {
	private Context context;
	private List<EI_Info> Ei_List;
	private int[] scross;
	/**
	 * Set on every getView call and read by delet when it builds the request.
	 */
	private User user;
	/**
	 * Holds the most recent parsed server response; it is used only inside the response callback.
	 */
	private JSONObject mObject;
	public EI_Adapter(Context context, List<EI_Info> Ei_List) {
		this.context = context;
		this.Ei_List = Ei_List;
		scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return Ei_List.size();
	}

	@Override
	public EI_Info getItem(int position) {
		return Ei_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		user =SharePreferenceUtils.getInstance(context).getUser();
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.ei_list, null);
			mHolder = new ViewHolder();
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			mHolder.title = (TextView) convertView.findViewById(R.id.title);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			mHolder.delet = (ImageView) convertView.findViewById(R.id.delet);
			mHolder.type = (TextView) convertView.findViewById(R.id.type);
			mHolder.ti_im = (RoundedCornerImageView) convertView.findViewById(R.id.ti_im);
			mHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			// The image size is set only when a row is inflated, since recycled rows keep their
			// layout params; a first screen-size value of 1080 gives 216.
			mHolder.ti_im.getLayoutParams().width = scross[0]/5;
			mHolder.ti_im.getLayoutParams().height = scross[0]/5;
			convertView.setTag(mHolder);
		} else
			mHolder = (ViewHolder) convertView.getTag();

		mHolder.time.setText(Ei_List.get(position).getTime());
		mHolder.title.setText(Ei_List.get(position).getTitle());
		mHolder.content.setText(Ei_List.get(position).getContent());
		ImageLoader.getInstance().displayImage(Ei_List.get(position).getGoods_image(),
				mHolder.ti_im, ImageLoaderUtil.mUsershop);
		mHolder.delet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the position is captured, so the entry is looked up in the current list at
				// tap time, not at bind time.
				delet(Ei_List.get(position));
			}
		});
		return convertView;
	}

	/**
	 * A null argument is ignored and the old list is kept.
	 */
	public void refreshView(List<EI_Info> mDatas) {
		if (mDatas != null) {
			Ei_List = mDatas;
			notifyDataSetChanged();
		}
	}

	private static class ViewHolder {
		TextView time,title, content,type;
		ImageView delet;
		LinearLayout ll;
		RoundedCornerImageView ti_im;
	}
	
	private void delet(final EI_Info eiInfo) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl(
				"http://mall.example/jqm/index.php?m=Home&c=MessageCenter&a=delSystemMessage");		
		// Each prefix/value pair adds one GET parameter: the member id, the message id and a fixed
		// type of 3.
		url.setmGetParamPrefix("memberid").setmGetParamValus(user.getId()+"");
		url.setmGetParamPrefix("messageid").setmGetParamValus(eiInfo.getId());
		url.setmGetParamPrefix("type").setmGetParamValus("3");
		param.setmHttpURL(url);
		RequestManager.getRequestData(context, new Response.Listener<Object>() {

			@Override
			public void onResponse(
					Object object) {

				try {
					AppLog.Logd(object.toString());
					mObject = new JSONObject(object.toString());
	               // A missing code defaults to -1, so only an explicit 0 counts as success.
	               int  code = mObject.optInt("code", -1);
	                if(code==0){	                	
	                	// List.remove(Object) drops the first element equal to the entry captured
	                	// at tap time, and notifyDataSetInvalidated makes the list rebuild.
	                	Ei_List.remove(eiInfo);	                	
	                	notifyDataSetInvalidated();
	                }else{
	                SmartToast.showText(context, mObject.optString("message"));}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			

		}, createAreaReqErrorListener(), param);

	
	}

	/**
	 * The returned listener has an empty body, so a failed request leaves the list as it is and
	 * shows no message.
	 */
	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {				
			}

		};
	}
}
