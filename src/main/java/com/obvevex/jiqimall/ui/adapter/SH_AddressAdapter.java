/*
 * Lists delivery addresses as swipeable rows showing name, phone and full address. The edit icon
 * opens ChangeAddActivity with the row's address for a result, so the hosting Activity receives
 * the edited data. The delete menu hands the address to the host and closes the swipe; updateList
 * swaps in a new list and redraws.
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
import com.obvevex.jiqimall.bean.AddressDemo;
import com.obvevex.jiqimall.ui.activity.ChangeAddActivity;
import com.obvevex.jiqimall.ui.view.SimpleSwipeListener;
import com.obvevex.jiqimall.ui.view.SwipeLayout;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.List;

public class SH_AddressAdapter extends BaseSwipeAdapter {
	
	private LayoutInflater inflater;
	private List<AddressDemo>addresses;
	private int[] scross;
	private SH_AddressrCoutroul coutroul;
	/**
	 * Kept as an Activity rather than a Context, because startActivityForResult below needs one.
	 */
	private Activity context;

	public SH_AddressAdapter(Activity context,List<AddressDemo>addresses,SH_AddressrCoutroul coutroul) {
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		this.addresses=addresses;
		this.scross=ToolsUtils.getScreenSize(context);
		this.coutroul=coutroul;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public AddressDemo getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Unlike the refresh methods in the other adapters, it stores the list without a null check,
	 * and getCount calls size() on it.
	 */
	public void updateList(List<AddressDemo>list){
		this.addresses=list;
		notifyDataSetChanged();
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View convertView=inflater.inflate(R.layout.address_item, parent, false);
		return convertView;
	}

	@Override
	public void fillValues(int position, View convertView) {
		TextView txtName=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_name);
		TextView txtPhone=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_phone);
		TextView txtAddress=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_address);
		ImageView imgEdit=(ImageView) ToolsUtils.getAdapterView(convertView, R.id.img_edit);
		final AddressDemo address=getItem(position);
		txtName.setText(address.getName());
		txtPhone.setText(address.getPhone());
		// The area must split on '-' into at least three parts; an area "A-B-C" with address "D"
		// shows as "ABCD".
		String[]area=address.getArea().split("-");
		txtAddress.setText(area[0]+area[1]+area[2]+address.getAddress());
		imgEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ChangeAddActivity.class);
				Bundle bundle=new Bundle();
				// The address travels under the "obj" key as a Serializable, and request code 1
				// lets the Activity pick out this result in onActivityResult.
				bundle.putSerializable("obj", address);
				intent.putExtras(bundle);
				context.startActivityForResult(intent, 1);
			}
		});
        LinearLayout layout2=(LinearLayout) ToolsUtils.getAdapterView(convertView, R.id.sds);
        layout2.getLayoutParams().width=scross[0]/4;
		final SwipeLayout swipeLayout=(SwipeLayout) ToolsUtils.getAdapterView(convertView, getSwipeLayoutResourceId(position));
		// The tag keyed by R.id.menu_del marks a swipe layout that already has its listener, so a
		// reused row does not gain another one on each bind.
		if (swipeLayout.getTag(R.id.menu_del) == null) {
			swipeLayout.setTag(R.id.menu_del, Boolean.TRUE);
			swipeLayout.addSwipeListener(new SimpleSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
				}
			});
		}
		View menu_del=ToolsUtils.getAdapterView(convertView, R.id.menu_del);
		menu_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The host is told which address to delete first; the row is then closed so a
				// reused view does not appear with its menu open.
				coutroul.del(address);
				swipeLayout.close();
			}
		});
		// Tapping the test view closes the swipe instead of opening anything.
		View view=ToolsUtils.getAdapterView(convertView, R.id.test);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swipeLayout.close();
			}
		});
	}
	
	/**
	 * Implemented by the host to remove the given address.
	 */
	public interface SH_AddressrCoutroul{
		void del(AddressDemo address);
	}
}
