/*
 * Shows DHD_Info entries (the address list) in swipeable rows. generateView inflates the row
 * layout, and fillValues fills in name, phone, address and time and wires the row's buttons. The
 * edit icon opens AddDHD_Activity with the entry and closes the host activity. The delete actions
 * pass the entry to the DHDGL_ListAdpaterCoutroul given at construction and then close the swipe.
 * The list is held by reference, and getCount assumes it is non-null.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.DHD_Info;
import com.obvevex.jiqimall.ui.activity.AddDHD_Activity;
import com.obvevex.jiqimall.ui.view.SimpleSwipeListener;
import com.obvevex.jiqimall.ui.view.SwipeLayout;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.List;

/**
 * 地址列表的adapter<br>
 * */
public class DHDGL_Adapter extends BaseSwipeAdapter {
	private LayoutInflater inflater;

	private List<DHD_Info> dhd_Infos;

	private Activity context;
	private DHDGL_ListAdpaterCoutroul coutroul;
	/**
	 * Screen size from ToolsUtils, read once at construction; its first value sets the width of
	 * the swipe menu.
	 */
	private int[] sc;

	public DHDGL_Adapter(Activity context, List<DHD_Info> list_config,
			DHDGL_ListAdpaterCoutroul contatroul) {
		this.inflater = LayoutInflater.from(context);
		this.dhd_Infos = list_config;
		this.context = context;
		coutroul = contatroul;
		sc = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return dhd_Infos.size();
	}

	@Override
	public DHD_Info getItem(int position) {
		return dhd_Infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		// The same view id is returned for every position, so every row looks up its SwipeLayout
		// by one id inside dhd_item.
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		// Inflating against the parent without attaching applies the XML layout params, while the
		// list adds the view itself.
		View v = inflater.inflate(R.layout.dhd_item, parent, false);
		SwipeLayout swipe = (SwipeLayout) v
				.findViewById(getSwipeLayoutResourceId(position));
		swipe.addSwipeListener(new SimpleSwipeListener() {
			@Override
			public void onOpen(SwipeLayout layout) {
			}
		});

		return v;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		ImageView img_edit = (ImageView) ToolsUtils.getAdapterView(
				convertView, R.id.img_edit);
		TextView txt_name = (TextView) ToolsUtils.getAdapterView(convertView,
				R.id.txt_name);
		TextView txt_phone = (TextView) ToolsUtils.getAdapterView(convertView,
				R.id.txt_phone);
		TextView txt_address = (TextView) ToolsUtils.getAdapterView(
				convertView, R.id.txt_address);
		TextView txt_time = (TextView) ToolsUtils.getAdapterView(convertView,
				R.id.txt_time);
		LinearLayout layout2 = (LinearLayout) ToolsUtils.getAdapterView(
				convertView, R.id.sds);
		// The menu area gets a third of the first screen-size value, e.g. 1080 gives 360.
		layout2.getLayoutParams().width = sc[0] / 3;

		// Captured as final so that the click listeners below act on this row's entry.
		final DHD_Info dhd_Info = getItem(position);

		dhd_Info.getExchange_adid();

		dhd_Info.getExchange_uid();
		txt_name.setText(dhd_Info.getExchange_adname());
		txt_phone.setText(dhd_Info.getExchange_adphone());
		txt_address.setText(dhd_Info.getExchange_adxy());
		txt_time.setText(dhd_Info.getExchange_addatatime());
		img_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The entry travels as a Serializable extra under the key "obj"; the host activity
				// starts the editor for result with request code 1 and then finishes at once.
				Intent it = new Intent(context, AddDHD_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("obj", dhd_Info);

				it.putExtras(bundle);
				context.startActivityForResult(it, 1);
				context.finish();
			}
		});
		final SwipeLayout swipeLayout = (SwipeLayout) ToolsUtils
				.getAdapterView(convertView, getSwipeLayoutResourceId(position));

		// The menu_del view and the test view run the same path: the controller receives the
		// entry, then the swipe closes.
		ToolsUtils.getAdapterView(convertView, R.id.menu_del)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						coutroul.del(dhd_Info);
						swipeLayout.close();
					}
				});
		ToolsUtils.getAdapterView(convertView, R.id.test)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						coutroul.del(dhd_Info);
						swipeLayout.close();
					}
				});

	}

	/**
	 * Implemented by the screen that owns the list; the adapter only reports which entry to delete
	 * and does not change the list itself.
	 */
	public interface DHDGL_ListAdpaterCoutroul {
		public void del(DHD_Info dhdInfo);

	}

}
