/*
 * Fragment whose requestData is empty, so it fetches no data.
 */
package com.obvevex.jiqimall.ui.fragment;

public class PcenterScoreFragment extends CommonFragment {

	@Override
	public void requestData() {
	}

}
