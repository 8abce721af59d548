package com.obvevex.jiqimall.ui.view;

import java.util.List;

/**
 * Tracks which swipe rows are open, both by adapter position and by SwipeLayout instance.
 */
public interface SwipeItemMangerInterface {


    public SwipeItemMangerImpl.Mode getMode();

    /**
     * change the mode.
     *
     * @param mode
     */
    public void setMode(SwipeItemMangerImpl.Mode mode);

    /**
     * open an item.<br/>
     *
     * @param position
     */
    public void openItem(int position);

    /**
     * close an item.<br/>
     *
     * @param postion
     */
    public void closeItem(int postion);

    /**
     * close all items except for the one given by except.
     *
     * @param except
     */
    public void closeAllExcept(SwipeLayout except);

    /**
     * Adapter positions of the items that are currently open.
     */
    public List<Integer> getOpenItems();

    /**
     * SwipeLayout instances that are currently open.
     */
    public List<SwipeLayout> getOpenLayouts();

    /**
     * used to check current item state. <br/>
     * @param position
     * @return true for open while false for close.
     */
    public boolean isOpen(int position);

    /**
     * Stops tracking the given layout as a shown layout.
     */
    public void removeShownLayouts(SwipeLayout layout);
}
