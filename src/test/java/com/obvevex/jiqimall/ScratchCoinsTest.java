package com.obvevex.jiqimall;

import android.widget.ListView;
import com.obvevex.jiqimall.ui.activity.DHYBSP_Activity;
import org.junit.Test;

public class ScratchCoinsTest extends AppTestBase {
	@Test
	public void t() throws Exception {
		loggedInAs("13800000999");
		DHYBSP_Activity a = start(DHYBSP_Activity.class);
		ListView list = a.findViewById(R.id.my_list);
		for (int i = 0; i < 100; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(30); }
		System.out.println("ADAPTER " + list.getAdapter() + " " + (list.getAdapter() == null ? -1 : list.getAdapter().getCount()) + " log " + server.log());
		Object infors = org.robolectric.util.ReflectionHelpers.getField(a, "infors");
		System.out.println("INFORS " + infors);
	}
}
