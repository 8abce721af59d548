/*
 * Shows a grid of PicInfo cells with square images. Cells flagged isPic load their picture path
 * through ImageLoader, and the others show a fixed placeholder background. removePic drops one
 * picture by path and redraws the grid.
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
import com.obvevex.jiqimall.utility.ToolsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UpGridAdapter extends BaseAdapter {
	private List<PicInfo> strings;
	private LayoutInflater inflater;
	private int[] scross;

	public UpGridAdapter(Context context, List<PicInfo> strings) {
		this.strings = strings;
		this.inflater = LayoutInflater.from(context);
		scross = ToolsUtils.getScreenSize(context);
	}

	/** Takes the picture at picPath out of the grid (never the cell at 0), e.g. one whose upload failed. */
	public void removePic(String picPath) {
		// Scans from the end and stops at the first match, so with duplicate paths only the last
		// one is removed. When nothing matches, the grid still redraws.
		for (int i = strings.size() - 1; i > 0; i--) {
			if (picPath.equals(strings.get(i).getPicPath())) {
				strings.remove(i);
				break;
			}
		}
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pic_itm, parent, false);
		}
		ImageView textView = (ImageView) ToolsUtils.getAdapterView(convertView, R.id.img);
		ImageView imageView = (ImageView) ToolsUtils.getAdapterView(convertView, R.id.img_bg);
		// Each cell side is (width − 20) / 5. A 1080 px screen gives 1060 / 5 = 212 px. The size
		// is applied to both image views on every bind.
		textView.getLayoutParams().width = (scross[0] - 20) / 5;
		textView.getLayoutParams().height = (scross[0] - 20) / 5;
		imageView.getLayoutParams().width = (scross[0] - 20) / 5;
		imageView.getLayoutParams().height = (scross[0] - 20) / 5;
		PicInfo picInfo = getItem(position);
		if (picInfo.isPic) {
			// Clears any placeholder background left on a recycled cell before the picture loads.
			textView.setBackgroundResource(0);
			ImageLoader.getInstance().displayImage(picInfo.getPicPath(), textView);
		} else {
			// Cancelling the pending load stops a recycled cell from later showing an earlier
			// picture over the placeholder. Clearing the drawable removes a picture that was
			// already shown.
			ImageLoader.getInstance().cancelDisplayTask(textView);
			textView.setImageDrawable(null);
			textView.setBackgroundResource(R.drawable.sel_60);
		}
		// The second image view is hidden on every bind.
		imageView.setVisibility(View.GONE);
		return convertView;
	}
}
