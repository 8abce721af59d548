/*
 * Shows TI_Info messages and lets the user delete one. getView picks the row layout from the
 * message type: "11" and "12" show the title as a label plus a single content line, and "10" shows
 * a fixed label, the title, the content and a goods image loaded by ImageLoader. The delete icon
 * calls delet, which sends an asynchronous request through RequestManager carrying the current
 * user's id, the message id and a type value. A response with code 0 removes the item from the
 * shared list; any other code shows the server message in a toast. The user is read again on every
 * getView, and delet depends on that value.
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
import com.obvevex.jiqimall.bean.TI_Info;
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

public class TI_Adapter extends BaseAdapter {

	/**
	 * The list passed in or handed over by refreshView, not a copy. The success callback removes
	 * items from it directly, so it must be mutable.
	 */
	private List<TI_Info> Ti_List;
	private Context context;
	/**
	 * Screen size from ToolsUtils; index 0 is used as the width when sizing the image.
	 */
	private int[] scross;
	/**
	 * Holds the most recently parsed delete response and is written only inside the success
	 * listener.
	 */
	private JSONObject mObject;
	/**
	 * Set on each getView and read by delet when it builds the request, so a deletion uses the
	 * user loaded when a row was last bound.
	 */
	private User user;

	public TI_Adapter(Context context, List<TI_Info> ti_List) {
		super();
		this.context = context;
		this.Ti_List = ti_List;
		scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return Ti_List.size();
	}

	@Override
	public TI_Info getItem(int position) {
		return Ti_List.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		user = SharePreferenceUtils.getInstance(context).getUser();
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ti_list, null);
			mHolder = new ViewHolder();
			mHolder.time = (TextView) convertView.findViewById(R.id.time);
			mHolder.title = (TextView) convertView.findViewById(R.id.title);
			mHolder.content = (TextView) convertView.findViewById(R.id.content);
			mHolder.delet = (ImageView) convertView.findViewById(R.id.delet);
			mHolder.type = (TextView) convertView.findViewById(R.id.type);
			mHolder.content1 = (TextView) convertView.findViewById(R.id.content1);
			mHolder.ti_im = (RoundedCornerImageView) convertView.findViewById(R.id.ti_im);
			mHolder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
			// The image is a square one fifth of the screen width; a 1080 px wide screen gives 216
			// by 216. This is set only when the view is inflated, because recycled views keep
			// their layout params.
			mHolder.ti_im.getLayoutParams().width = scross[0] / 5;
			mHolder.ti_im.getLayoutParams().height = scross[0] / 5;
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The type is compared with equals called on the type string, so a null type throws here.
		if (Ti_List.get(position).getType().equals("11")) {
			mHolder.type.setText(Ti_List.get(position).getTitle() + " : ");
			mHolder.ll.setVisibility(View.GONE);
			mHolder.content1.setVisibility(View.VISIBLE);
			mHolder.title.setVisibility(View.GONE);
			mHolder.content1.setText(Ti_List.get(position).getContent());
		} else if (Ti_List.get(position).getType().equals("12")) {
			mHolder.type.setText(Ti_List.get(position).getTitle() + " : ");
			mHolder.content1.setVisibility(View.VISIBLE);
			mHolder.ll.setVisibility(View.GONE);
			mHolder.title.setVisibility(View.GONE);
			mHolder.content1.setText(Ti_List.get(position).getContent());
		} else if (Ti_List.get(position).getType().equals("10")) {
			mHolder.type.setText("发货提醒  : ");
			mHolder.ll.setVisibility(View.VISIBLE);
			mHolder.title.setVisibility(View.VISIBLE);
			mHolder.content1.setVisibility(View.GONE);
			mHolder.content.setText(Ti_List.get(position).getContent());
			mHolder.title.setText(Ti_List.get(position).getTitle());
			ImageLoader.getInstance().displayImage(Ti_List.get(position).getGoods_image(), mHolder.ti_im,
					ImageLoaderUtil.mUsershop);
		}
		mHolder.time.setText(Ti_List.get(position).getTime());
		// A new listener is created on each bind and captures this position, so a click deletes
		// the item at the position the row was bound to.
		mHolder.delet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delet(Ti_List.get(position));
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView time;
		TextView title;
		TextView content;
		ImageView delet;
		TextView type;
		RoundedCornerImageView ti_im;
		LinearLayout ll;
		TextView content1;
	}

	/**
	 * A null argument is ignored and the current list is kept.
	 */
	public void refreshView(List<TI_Info> mDatas) {
		if (mDatas != null) {
			this.Ti_List = mDatas;
			notifyDataSetChanged();
		}
	}

	private Response.ErrorListener createAreaReqErrorListener() {
		return new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {

			}
		};
	}

	/**
	 * Adds three query parameters to the base URL and sends the request. The success listener is
	 * built for this exact item, so the reply acts on that item.
	 */
	private void delet(final TI_Info tiInfo) {
		RequestParam param = new RequestParam();
		HttpURL url = new HttpURL();
		url.setmBaseUrl("http://mall.example/jqm/index.php?m=Home&c=MessageCenter&a=delSystemMessage");
		url.setmGetParamPrefix("memberid").setmGetParamValus(user.getId() + "");
		url.setmGetParamPrefix("messageid").setmGetParamValus(tiInfo.getId());
		url.setmGetParamPrefix("type").setmGetParamValus("2");
		param.setmHttpURL(url);
		RequestManager.getRequestData(context, createMyReqSuccessListener(tiInfo), createAreaReqErrorListener(), param);
	}

	private Response.Listener<Object> createMyReqSuccessListener(final TI_Info tiInfo) {
		return new Response.Listener<Object>() {
			@Override
			public void onResponse(Object object) {
				try {
					AppLog.Logd(object.toString());
					mObject = new JSONObject(object.toString());
					// A missing or non-integer code defaults to -1, which counts as failure.
					int code = mObject.optInt("code", -1);
					if (code == 0) {
						// Removes by object with equals, not by index, so the right item goes even
						// if positions changed after the click.
						Ti_List.remove(tiInfo);
						notifyDataSetInvalidated();
					} else {
						SmartToast.showText(context, mObject.optString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
	}

}
