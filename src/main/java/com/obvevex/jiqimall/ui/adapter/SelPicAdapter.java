/*
 * Shows a grid of pictures from PicInfo entries, each cell holding a square image plus an overlay
 * image that is hidden or shown from the entry's status. The cell size comes from the screen size
 * read once in the constructor.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.PicInfo;
import com.obvevex.jiqimall.utility.BitmapHelp;
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SelPicAdapter extends BaseAdapter {
	private List<PicInfo> strings;
	private LayoutInflater inflater;
	private int[] scross;

	public SelPicAdapter(Context context, List<PicInfo> strings) {
		this.strings = strings;
		inflater = LayoutInflater.from(context);
		BitmapHelp.getBitmapUtils(context);
		scross = ToolsUtils.getScreenSize(context);
	}

	@Override
	public int getCount() {
		return strings.size();
	}

	@Override
	public PicInfo getItem(int position) {
		return strings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pic_itm, parent, false);
		}
		ImageView textView = ToolsUtils.getAdapterView(convertView, R.id.img);
		ImageView imageView = ToolsUtils.getAdapterView(convertView,
				R.id.img_bg);
		// Both images get the same square side of (scross[0] - 10) / 4 with integer division, so
		// 1080 gives 1070 / 4 = 267.
		textView.getLayoutParams().width = (scross[0] - 10) / 4;
		textView.getLayoutParams().height = (scross[0] - 10) / 4;
		imageView.getLayoutParams().width = (scross[0] - 10) / 4;
		imageView.getLayoutParams().height = (scross[0] - 10) / 4;
		PicInfo picInfo = getItem(position);
		 // Despite its name, textView is the ImageView that receives the picture loaded from the
		 // entry's path.
		 ImageLoader.getInstance().displayImage(picInfo.getPicPath(),
		 textView);

		// Status 0 hides the img_bg overlay and any other status shows it. Both cases must be set
		// because a recycled cell keeps its previous visibility.
		if (picInfo.status == 0) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
