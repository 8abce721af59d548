/*
 * Builds a group of radio buttons from a map of index to label and lays them out in rows of
 * equal-width cells sized from the widest label. setData rebuilds everything: it inflates the
 * root, then inflates and measures one item per entry. It then works out how many items fit per
 * row, adds the rows and applies mSelectPosition. A click on a new button updates mSelectPosition,
 * unchecks the others and reports this view's tag with the new position to the OnSelectListener.
 */
package com.obvevex.jiqimall.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.obvevex.jiqimall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleSelectCheckBoxs extends LinearLayout {

	@SuppressLint("UseSparseArrays")
	private Map<Integer,String> mData = new HashMap<Integer,String>();
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	/**
	 * -1 means no selection; item tags start at 0, so notifyAllItemView then unchecks every
	 * button.
	 */
	private int mSelectPosition = -1;
	private List<View> mItemViews = new ArrayList<View>();
	private int maxOneRowItemCount = -1;
	private WindowManager wm;
	/**
	 * Not reset by setData, so it holds the widest item measured over all calls on this view.
	 */
	private int maxItemW;
	private int mSrcW;
	private LinearLayout mLlytRoot;
	public OnSelectListener mOnSelectListener ;

	public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		mSrcW = wm.getDefaultDisplay().getWidth();//屏幕宽度
	}

	public SingleSelectCheckBoxs(Context context) {
		this(context,null);
	}
	/**
	 * Inflates the root layout into this view and fills mItemViews; setData empties both first.
	 */
	private void initView(){
		
		View view = mLayoutInflater.inflate(R.layout.view_single_select_chk, this);
		mLlytRoot = (LinearLayout) view.findViewById(R.id.single_select_root);
		if(mData==null||mData.size()==0){
			
			return;
		}
		for(int i = 0;i<mData.size();i++){
			View itemView = mLayoutInflater.inflate(R.layout.item_single_select,
					null);
			RadioButton chk = (RadioButton) itemView
					.findViewById(R.id.single_select_chk);
			chk.setOnClickListener(new OnChkClickEvent());
			chk.setText(mData.get(i));
			chk.setTag(i);
			mItemViews.add(itemView);
			measureView(itemView);
	        int width = itemView.getMeasuredWidth();
	        if(width>maxItemW){
	        	maxItemW = width;
	        }	
		}
		// Example: a 1080 px screen at density 3 gives dip2px(20) = 60, leaving 1020 px; a widest
		// item of 250 px gives 1020 / 250 = 4 per row. An item wider than 1020 px yields 0, raised
		// to 1.
		maxOneRowItemCount = (mSrcW - dip2px(mContext, 20)) / maxItemW;
		if(maxOneRowItemCount==0){
			maxOneRowItemCount = 1;
		}
		addItem();
	}
	
	private void addItem() {
		
		// With 4 per row and 10 items: 2 full rows plus 2 left over, each cell 1020 / 4 = 255 px.
		int rowCount = mItemViews.size()/maxOneRowItemCount;
		int lastRowItemCount = mItemViews.size()%maxOneRowItemCount;
		
		int itemW = (mSrcW - dip2px(mContext, 20)) / maxOneRowItemCount;//每个item宽度
		for(int i = 0;i<rowCount;i++){
			LinearLayout llytRow = getNewRow();
			for(int j = 0;j<maxOneRowItemCount;j++){
				View itemView = mItemViews.get(maxOneRowItemCount*i+j);
				resetItemWidth(itemView, itemW);
				llytRow.addView(itemView);
			}
			mLlytRoot.addView(llytRow);
			// getParent must return a ViewGroup here, since its tag is copied onto the root after
			// each full row.
			mLlytRoot.setTag(((ViewGroup)getParent()).getTag());
		}
		if(lastRowItemCount!=0&&rowCount>0){
			LinearLayout llytRow = getNewRow();
			for(int k = 0;k <lastRowItemCount;k++){
				View itemView = mItemViews.get(maxOneRowItemCount*rowCount+k);
				resetItemWidth(itemView, itemW);
				llytRow.addView(itemView);
			}
			mLlytRoot.addView(llytRow);
		}else if(rowCount==0){
			LinearLayout llytRow2 = getNewRow();
			for(int j =0;j<mData.size();j++){
				View itemView = mItemViews.get(j);
				itemW = (mSrcW - dip2px(mContext, 20)) / mData.size();
				resetItemWidth(itemView, itemW);
				llytRow2.addView(itemView);
			}
			mLlytRoot.addView(llytRow2);
		}
		
		notifyAllItemView(mSelectPosition);
	}
	private void resetItemWidth(View itemView,int itemW){
		LinearLayout itemViewRoot = (LinearLayout) itemView.findViewById(R.id.item_single_select_root);
		LayoutParams lp = new LayoutParams(itemW, LayoutParams.MATCH_PARENT);
		itemViewRoot.setLayoutParams(lp);
	}

	private LinearLayout getNewRow() {
		LinearLayout llytRow = new LinearLayout(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llytRow.setOrientation(LinearLayout.HORIZONTAL);
		llytRow.setLayoutParams(lp);
		return llytRow;
	}
	public void setData(Map<Integer,String> data){
		mData = data;
		removeAllViews();
		mItemViews.clear();
		initView();
	}

	private class OnChkClickEvent implements OnClickListener{

		@Override
		public void onClick(View v) {
			RadioButton chk = (RadioButton) v;
			
			// Acts only when the clicked button ends up checked and differs from the current
			// choice. This view's tag must be an Integer and a listener must be set before the
			// user clicks.
			if(chk.isChecked()&&mSelectPosition!=(Integer)chk.getTag()){
				mSelectPosition =(Integer) chk.getTag();
				notifyAllItemView(mSelectPosition);
				mOnSelectListener.onSelect((Integer)getTag(),mSelectPosition);
			}
			
		}
	}

	private void notifyAllItemView(int selectPosition) {
		for(View view:mItemViews){
			RadioButton chk = (RadioButton) view
					.findViewById(R.id.single_select_chk);
			if((Integer)chk.getTag()!=mSelectPosition){
				chk.setChecked(false);
			}else{
				chk.setChecked(true);
			}
		}
	}
	
	public void setSelectPosition(int mSelectPosition){
		this.mSelectPosition = mSelectPosition;
		// Checks the matching button but leaves the others as they are; only addItem and clicks
		// uncheck the rest.
		for(View view:mItemViews){
			RadioButton chk = (RadioButton) view
					.findViewById(R.id.single_select_chk);
			if((Integer)chk.getTag()==mSelectPosition){
				chk.setChecked(true);
			}
		}
	}
	
 	public void setOnSelectListener(OnSelectListener l) {
  		this.mOnSelectListener = l;
  	}

	public interface OnSelectListener{
		public void onSelect(int tag,int position);
	}
	
	/** 
     * Measures the view with unspecified width and height.
     * @param v 
     */  
    public void measureView(View v)  
    {  
        if(v == null)  
            return;  
  
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        int height;  
            height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        v.measure(width, height);  
    }  
    public int dip2px(Context context, float dipValue){ 
    	final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to nearest: 20 dp at density 2.625 is 52.5, plus 0.5
		// gives 53.
		return (int) (dipValue * scale + 0.5f);
    } 
}
