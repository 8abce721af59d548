/*
 * Fragment whose requestData override is empty, so it loads no data.
 */
package com.obvevex.jiqimall.ui.fragment;

public class MemberDetailFragment extends CommonFragment{

	@Override
	public void requestData() {

	}
	
}
