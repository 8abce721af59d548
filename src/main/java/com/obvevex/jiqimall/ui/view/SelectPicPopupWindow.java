/*
 * Inflates the picture-choice layout into a full-width popup and wires its buttons: take-photo and
 * pick-photo both go to the caller's listener, which gets the clicked button as its argument,
 * while cancel closes the popup. Callers show it through showAtLocation and close it with dismiss.
 */
package com.obvevex.jiqimall.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.obvevex.jiqimall.R;

/**
 * 选择图片的底部弹窗：拍照、从相册选、取消。拍照和相册交给调用方的监听处理。
 * 包着一个 PopupWindow 而不继承它：调用方把 findViewById(..) 直接传给 showAtLocation，
 * 继承时会与 PopupWindow 的 showAtLocation(IBinder, ..) 重载冲突。
 */
public class SelectPicPopupWindow {

	private final PopupWindow mWindow;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		View view = context.getLayoutInflater().inflate(R.layout.select_pic_popup, null);
		// The final true makes the popup focusable, so it takes key input such as back.
		mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
		view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		mWindow.dismiss();
	}
}
