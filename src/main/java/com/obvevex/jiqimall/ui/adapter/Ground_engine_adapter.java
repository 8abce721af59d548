/*
 * Shows project entries as rows with a coloured title, an optional second title line and an add
 * time. getView builds "[sort]title" and splits it into screen-width lines with autoSplit. It
 * colours the bracketed sort prefix red on the first line and puts only the second line, shortened
 * if wide, into project_title1. Both autoSplit and the shortening rule measure against the default
 * display's width, less 20 px, read through the display captured in the constructor. refreshView
 * swaps in a new list and redraws.
 */
package com.obvevex.jiqimall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.Project_detail;

import java.util.ArrayList;

public class Ground_engine_adapter extends BaseAdapter {

	private ArrayList<Project_detail> arrayList;
	private Context context;
	private Display display;
	/**
	 * Holds the three text views on the row through setTag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView project_title;
		private TextView project_title1;
		private TextView project_addtime;
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Project_detail getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public Ground_engine_adapter(ArrayList<Project_detail> arrayList, Context context) {
		super();
		this.arrayList = arrayList;
		this.context = context;
		// The context must be an Activity because it is cast to reach the window manager; any
		// other Context throws ClassCastException here.
		display = ((Activity)context).getWindowManager().getDefaultDisplay();
	}

	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if (convertView == null) {
			holder=new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_ground_engine, parent, false);
			holder.project_title = (TextView) convertView.findViewById(R.id.project_title);
			holder.project_title1 = (TextView) convertView.findViewById(R.id.project_title1);
			holder.project_addtime = (TextView) convertView.findViewById(R.id.project_addtime);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		String string = "["+arrayList.get(position).getProject_sort()+"]"+arrayList.get(position).getProject_title();
		String[] strings = autoSplit(string, holder.project_title.getPaint());
		SpannableString spanText = new SpannableString(strings[0]);  
		// The red span covers the bracketed sort name. "[其他]" is 4 characters, so it spans 0 to 4,
		// and other sorts span 0 to 6, which fits a four-character name in brackets. The first
		// split line must be at least that long for setSpan to accept the range.
		if (arrayList.get(position).getProject_sort().equals("其他")) {
		    spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		    spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 4, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		}else {
			spanText.setSpan(new ForegroundColorSpan(Color.RED), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);  
		    spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 6, spanText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		}
		holder.project_title.setText(spanText);
		if (strings.length>1) {
			float string1 = textWidth(strings[1],holder.project_title.getPaint());
			// This is integer arithmetic: a 1080 px display gives (1080 - 20) / 3 = 353, times 2 =
			// 706 px. The second line is shown whole only when narrower than about two thirds of
			// the usable width.
			float string2 = (display.getWidth()-20)/3*2;
			if (string1 < string2) {
				holder.project_title1.setText(strings[1]);
			}else {
				// Otherwise the first two thirds of its characters, counted in whole thirds, are
				// kept and dots are appended, so a 10-character line keeps 3 * 2 = 6 characters.
				// Lines after the second are never shown.
				int i = strings[1].length()/3;
				String string3 = new StringBuilder(strings[1].substring(0,i*2)).append(".....").toString();
				holder.project_title1.setText(string3);
			}
		}else {
			holder.project_title1.setText("");
		}
		holder.project_addtime.setText(arrayList.get(position).getProject_addtime());
		return convertView;
	}


	/**
	 * A null list is ignored and the current rows stay in place.
	 */
	public void refreshView(ArrayList<Project_detail> arrayList) {
		if (arrayList!=null) {
			this.arrayList=arrayList;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * When the whole text's bounds width fits, it returns the content as one element. Otherwise it
	 * grows end one character at a time, and as soon as content[start, end) measures wider than
	 * the limit it closes that line, including the character that overflowed, and starts the next
	 * line at end. The final pass adds whatever remains from start to the end of the string.
	 */
	private String[] autoSplit(String content, TextPaint p) {  
	      
	    float width = (float) display.getWidth()-20;//宽度
	    int length = content.length();  
	    float textWidth = textWidth(content,p); 
	    if (textWidth <= width) {  
            return new String[]{content};  
	    }  
	  
	    int start = 0, end = 1, i = 0;  
	    // The initial capacity comes from the total width. For example, 1500 px of text on a 1060 px
	    // line gives ceil(1.42) = 2 lines. The list grows if more lines are needed.
	    int lines = (int) Math.ceil(textWidth / width); // 行数   
	    ArrayList<String> lineTexts = new ArrayList<String>(lines);  
	    while (start < length) {  
	        if (p.measureText(content, start, end) > width) {  
	            lineTexts.add((String) content.subSequence(start, end));  
	            start = end;  
	        }  
	        if (end == length) {  
	            lineTexts.add((String) content.subSequence(start, end));  
	            break;  
	        }  
	        end += 1;  
	    }  
	    return lineTexts.toArray(new String[lineTexts.size()]);  
	} 
	
	/**
	 * getTextBounds gives the width of the drawn ink's bounding box, which can differ from the
	 * advance width that measureText reports inside autoSplit.
	 */
	private float textWidth(String text, TextPaint p) {  
        float width;  
        Rect rect = new Rect();  
        p.getTextBounds(text, 0, text.length(), rect);  
        width=(float)rect.width();
        return width;  
    } 

}
