package com.obvevex.jiqimall.shadows;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/** Replaces Robolectric's fake ShadowTabActivity (a detached TabHost) so the app's TabActivity screens really run. */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
