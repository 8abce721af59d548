/*
 * Base tab fragment that holds a scroll listener set by its host and makes each subclass reset its
 * header height and list state.
 */
package com.obvevex.jiqimall.utility;

import android.support.v4.app.Fragment;

public abstract class TabBaseFragment extends Fragment {
	public TabBaseFramentListener baseListener = null;

	public  void setTabBaseFramentListener(TabBaseFramentListener  listener)
	{
		baseListener = listener;
	}
	
	public abstract void resetHeaderView(int height);
	public abstract void resetListViewState(int state);
}
