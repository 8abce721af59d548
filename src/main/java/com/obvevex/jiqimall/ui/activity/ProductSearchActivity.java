/*
 * Hosts ProductSearchFragment as the whole screen content of a title-less activity. It adds the
 * fragment only when none is already attached to the content view.
 */
package com.obvevex.jiqimall.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

import com.obvevex.jiqimall.ui.fragment.ProductSearchFragment;

public class ProductSearchActivity extends FragmentActivity{
	private ProductSearchFragment psFragment;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    // Window features must be requested before any content is set, so this runs before
	    // super.onCreate.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		initContent();
	}
	private void initContent(){
		if(psFragment == null){
			psFragment = (ProductSearchFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}
		// After recreation the fragment manager restores the fragment itself, so adding only when
		// lookup fails avoids a second copy.
		if(psFragment == null){
			psFragment = (ProductSearchFragment) Fragment.instantiate(ProductSearchActivity.this, ProductSearchFragment.class.getName());
			FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
			ft.add(android.R.id.content, psFragment);
			ft.commit();
		}
	}
	
}
