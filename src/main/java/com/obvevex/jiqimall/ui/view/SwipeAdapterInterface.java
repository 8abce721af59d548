/*
 * Declares how an adapter gives the swipe layout resource id for a list position.
 */
package com.obvevex.jiqimall.ui.view;

public interface SwipeAdapterInterface {

    public int getSwipeLayoutResourceId(int position);
}
