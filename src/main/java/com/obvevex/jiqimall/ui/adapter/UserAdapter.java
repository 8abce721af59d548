/*
 * Lists UserDemo entries. Each row has a square head image one fifth of the screen width, plus the
 * user's name and phone. Views are looked up on every bind through ToolsUtils.getAdapterView, with
 * no holder class.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.UserDemo;
import com.obvevex.jiqimall.ui.view.RoundedCornerImageView;
import com.obvevex.jiqimall.utility.ToolsUtils;

import java.util.List;

public class UserAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<UserDemo> users;
	/**
	 * Screen size from ToolsUtils; index 0 is the width used for the head image.
	 */
	private int[] src;
	public UserAdapter(Context context,List<UserDemo> users) {
		inflater = LayoutInflater.from(context);
		this.users=users;
		src=ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public UserDemo getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_item, parent, false);
		}
		RoundedCornerImageView imageView =(RoundedCornerImageView) ToolsUtils.getAdapterView(convertView, R.id.img_head);
		// Sized on every bind. A 720 px wide screen gives a 144 by 144 image.
		imageView.getLayoutParams().width=src[0]/5;
		imageView.getLayoutParams().height=src[0]/5;
		TextView txtName=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_name);
		TextView txtPhone=(TextView) ToolsUtils.getAdapterView(convertView, R.id.txt_phone);
		UserDemo user=getItem(position);
		// Reads the name and phone fields directly from the UserDemo object.
		txtName.setText(user.name);
		txtPhone.setText(user.phone);
		return convertView;
	}
}
