/*
 * Keeps a local search history in a database and filters it as the user types, and a search stores
 * its keyword and opens a dialog with the results. Each text change calls showHistory, which
 * rebuilds mNames from every stored entry containing the trimmed text. search removes any entry
 * with the same keyword, adds a fresh one and passes the keyword to the dialog. The dialog is
 * released in onDestroy.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.jiqimall.R;
import com.obvevex.jiqimall.bean.SearchHistory;
import com.obvevex.jiqimall.dao.DataHelper;
import com.obvevex.jiqimall.dao.Persistence;
import com.obvevex.jiqimall.dao.SearchHistoryDbAdapter;
import com.obvevex.jiqimall.ui.view.SearchProductCusDialog;
import com.obvevex.jiqimall.utility.SmartToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索: the search box of the home screen. Past keywords that hold what is typed are offered
 * below it; a search is kept in the history and its goods are shown in the search dialog.
 */
public class SearcherActivity extends Activity implements View.OnClickListener {
	private EditText mSearchEdit;
	/**
	 * Gives access to the stored SearchHistory rows through SearchHistoryDbAdapter.
	 */
	private DataHelper mHelper;
	/**
	 * Backing list of mHistoryAdapter, changed in place and followed by an adapter notification.
	 */
	private List<String> mNames = new ArrayList<String>();
	private ArrayAdapter<String> mHistoryAdapter;
	private SearchProductCusDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searcher);
		((TextView) findViewById(R.id.header_title)).setText("搜索");
		findViewById(R.id.header_left_icon).setVisibility(View.VISIBLE);
		findViewById(R.id.header_left_icon).setOnClickListener(this);
		findViewById(R.id.btn_search).setOnClickListener(this);
		findViewById(R.id.clear_history).setOnClickListener(this);
		mHelper = new DataHelper();
		mHelper.setmAdapter(new SearchHistoryDbAdapter(this));
		mDialog = new SearchProductCusDialog(this, "搜索结果", "");
		mHistoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
		ListView history = (ListView) findViewById(R.id.listview_history);
		history.setAdapter(mHistoryAdapter);
		history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setText already refreshes the history through the watcher before search runs.
				mSearchEdit.setText(mNames.get(position));
				search();
			}
		});
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showHistory();
			}
		});
		// Empty text is contained in every name, so this first call lists the whole history.
		showHistory();
	}

	private void showHistory() {
		String typed = mSearchEdit.getText().toString().trim();
		mNames.clear();
		for (Persistence p : mHelper.getDataList()) {
			// Plain substring match: typing 泵 keeps 液压泵 but drops any entry without that
			// character.
			if (((SearchHistory) p).getName().contains(typed)) {
				mNames.add(((SearchHistory) p).getName());
			}
		}
		mHistoryAdapter.notifyDataSetChanged();
	}

	private void search() {
		String keyword = mSearchEdit.getText().toString().trim();
		// Blank or whitespace-only input is rejected before anything is saved.
		if (TextUtils.isEmpty(keyword)) {
			SmartToast.showText(this, R.string.search_content_hint);
			return;
		}
		// Deleting equal entries first means the keyword is stored only once.
		for (Persistence p : mHelper.getDataList()) {
			if (((SearchHistory) p).getName().equals(keyword)) {
				mHelper.deleteData(String.valueOf(((SearchHistory) p).getId()));
			}
		}
		SearchHistory history = new SearchHistory();
		history.setName(keyword);
		mHelper.addData(history);
		mDialog.show();
		mDialog.onLauncherSearch(keyword, "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_left_icon:
			finish();
			break;
		case R.id.btn_search:
			search();
			break;
		case R.id.clear_history:
			// Each row is deleted by id, and the list is then refreshed to its empty state.
			for (Persistence p : mHelper.getDataList()) {
				mHelper.deleteData(String.valueOf(((SearchHistory) p).getId()));
			}
			showHistory();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The dialog is shut down before the activity itself.
		mDialog.onDestroy();
		super.onDestroy();
	}
}
