/*
 * Acts as a process-wide event hub. Callers get the single instance through newManagerListener and
 * register callback objects for several kinds of event: store collect and cancel, product collect
 * and cancel, area spinner clicks, and five kinds of order event. The code that performs an action
 * then calls the matching notify method. Each notify method walks its own list in registration
 * order and calls every listener synchronously on the caller's thread. A listener stays in its
 * list until it is unregistered, and only the creation of the instance is done under a lock; the
 * lists are plain ArrayLists.
 */
package com.obvevex.jiqimall.utility;

import com.obvevex.jiqimall.bean.Area;
import com.obvevex.jiqimall.bean.Order;
import com.obvevex.jiqimall.bean.Product;
import com.obvevex.jiqimall.bean.StoreDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听管理类
 */
public class ManagerListener {

    /**
     * Declared volatile so that a thread reading a non-null reference in the unlocked check also
     * sees a fully constructed instance.
     */
    private static volatile ManagerListener mListener;
    /**
     * Lock object used only while creating the single instance.
     */
    private static Object object = new Object();

    /**
     * There is one list per event kind, and list order is the order listeners are notified in; no
     * entry repeats because registration checks contains first.
     */
    private List<CaterCollectListener> mCaterCollectListener = new ArrayList<CaterCollectListener>();
    private List<productCollectListener> mproductCollectListener = new ArrayList<productCollectListener>();
    private List<spinnerClickListener> mSpinnerClickListener = new ArrayList<spinnerClickListener>();
    private List<OrderCancelListener> mCancelListeners = new ArrayList<OrderCancelListener>();
    private List<OrderConfirmListener> mConfirmListeners = new ArrayList<OrderConfirmListener>();
    private List<OrderPayListener> mPayListeners = new ArrayList<OrderPayListener>();
    private List<OrderRateListener> mRateListeners = new ArrayList<OrderRateListener>();
    private List<OrderDeleteListener> mDeleteListeners = new ArrayList<OrderDeleteListener>();


    /**
     * Double-checked creation: the outer null check skips locking once the instance exists, and
     * the inner check stops two threads that both saw null from each building an instance.
     */
    public static ManagerListener newManagerListener() {

        if (mListener == null) {
            synchronized (object) {
                if (mListener == null) {
                    mListener = new ManagerListener();
                }
            }
        }
        return mListener;
    }

    public void onRegisterCaterCollectListener(CaterCollectListener collectListener) {

        // contains compares with equals, so registering the same listener twice is ignored and it
        // still gets one callback per event.
        if (!mCaterCollectListener.contains(collectListener)) {
            mCaterCollectListener.add(collectListener);
        }
    }

    public void onUnRegisterCaterCollectListener(CaterCollectListener collectListener) {
        // Unregistering a listener that was never registered does nothing; remove(Object) drops
        // the single matching entry.
        if (mCaterCollectListener.contains(collectListener)) {
            mCaterCollectListener.remove(collectListener);
        }
    }

    public void onRegisterproductCollectListener(productCollectListener collectListener) {

        if (!mproductCollectListener.contains(collectListener)) {
            mproductCollectListener.add(collectListener);
        }
    }

    public void onUnRegisterproductCollectListener(productCollectListener collectListener) {
        if (mproductCollectListener.contains(collectListener)) {
            mproductCollectListener.remove(collectListener);
        }
    }

    public void onRegisterSpinnerClickListener(spinnerClickListener collectListener) {

        if (!mSpinnerClickListener.contains(collectListener)) {
            mSpinnerClickListener.add(collectListener);
        }
    }

    public void onUnRegisterSpinnerClickListener(spinnerClickListener collectListener) {
        if (mSpinnerClickListener.contains(collectListener)) {
            mSpinnerClickListener.remove(collectListener);
        }
    }


    public void onRegisterOrderRateListener(OrderRateListener orderRateListener) {

        if (!mRateListeners.contains(orderRateListener)) {
            mRateListeners.add(orderRateListener);
        }
    }

    public void onUnRegisterOrderRateListener(OrderRateListener orderRateListener) {
        if (mRateListeners.contains(orderRateListener)) {
            mRateListeners.remove(orderRateListener);
        }
    }


    public void onRegisterOrderConfirmListener(OrderConfirmListener orderConfirmListener) {

        if (!mConfirmListeners.contains(orderConfirmListener)) {
            mConfirmListeners.add(orderConfirmListener);
        }
    }

    public void onUnRegisterOrderConfirmListener(OrderConfirmListener orderConfirmListener) {
        if (mConfirmListeners.contains(orderConfirmListener)) {
            mConfirmListeners.remove(orderConfirmListener);
        }
    }


    public void onRegisterOrderCancelListener(OrderCancelListener orderCancelListener) {

        if (!mCancelListeners.contains(orderCancelListener)) {
            mCancelListeners.add(orderCancelListener);
        }
    }

    public void onUnRegisterOrderCancelListener(OrderCancelListener orderCancelListener) {
        if (mCancelListeners.contains(orderCancelListener)) {
            mCancelListeners.remove(orderCancelListener);
        }
    }


    public void onRegisterOrderPayListener(OrderPayListener orderPayListener) {

        if (!mPayListeners.contains(orderPayListener)) {
            mPayListeners.add(orderPayListener);
        }
    }

    public void onUnRegisterOrderPayListener(OrderPayListener orderPayListener) {
        if (mPayListeners.contains(orderPayListener)) {
            mPayListeners.remove(orderPayListener);
        }
    }


    public void onRegisterOrderDeleteListener(OrderDeleteListener orderDeleteListener) {

        if (!mDeleteListeners.contains(orderDeleteListener)) {
            mDeleteListeners.add(orderDeleteListener);
        }
    }

    public void onUnRegisterOrderDeleteListener(OrderDeleteListener orderDeleteListener) {
        if (mDeleteListeners.contains(orderDeleteListener)) {
            mDeleteListeners.remove(orderDeleteListener);
        }
    }


    /**
     * Receives the StoreDetails for both collect and cancel events; which method fires depends on
     * which notify method the caller uses.
     */
    public interface CaterCollectListener {
        public void onCaterCollectNotify(StoreDetails object);

        public void onCaterCancelNotify(StoreDetails object);
    }

    /**
     * The size is read once before the loop, so a listener added during this notification is
     * appended past that bound and first hears the next event.
     */
    public void notifyCaterCollectListener(StoreDetails object) {
        int size = mCaterCollectListener.size();

        for (int i = 0; i < size; i++) {
            mCaterCollectListener.get(i).onCaterCollectNotify(object);
        }
    }

    /**
     * Shares the collect list with notifyCaterCollectListener but calls onCaterCancelNotify on
     * each entry.
     */
    public void notifyCaterCancelListener(StoreDetails object) {
        int size = mCaterCollectListener.size();

        for (int i = 0; i < size; i++) {
            mCaterCollectListener.get(i).onCaterCancelNotify(object);
        }
    }

    /**
     * Product counterpart of CaterCollectListener: one list serves both the collect and the cancel
     * callbacks.
     */
    public interface productCollectListener {
        public void onproductCollectNotify(Product object);

        public void onproductCancelNotify(Product object);
    }

    public void notifyproductCollectListener(Product object) {
        int size = mproductCollectListener.size();

        for (int i = 0; i < size; i++) {
            mproductCollectListener.get(i).onproductCollectNotify(object);
        }
    }

    /**
     * Walks the same product list as notifyproductCollectListener but calls the cancel callback.
     */
    public void notifyproductCancelListener(Product object) {
        int size = mproductCollectListener.size();

        for (int i = 0; i < size; i++) {
            mproductCollectListener.get(i).onproductCancelNotify(object);
        }
    }

    /**
     * The sign value is handed through unchanged from notifySpinnerClickListener; its meaning is
     * set by the caller.
     */
    public interface spinnerClickListener {
        public void onClickNotify(Area object,int sign);

    }

    public void notifySpinnerClickListener(Area object,int sign) {
        int size = mSpinnerClickListener.size();

        for (int i = 0; i < size; i++) {
            mSpinnerClickListener.get(i).onClickNotify(object,sign);
        }
    }


    /**
     * Each order event has its own single-method interface and list, so a screen that only cares
     * about payment registers just an OrderPayListener.
     */
    public interface OrderCancelListener {
        public void onOrderCancelNotify(Order order);
    }

    public interface OrderConfirmListener {
        public void onOrderConfirmNotify(Order order);
    }

    public interface OrderPayListener {
        public void onOrderPayNotify(Order order);
    }

    public interface OrderRateListener {
        public void onOrderRateNotify(Order order);
    }

    public interface OrderDeleteListener {
        public void onOrderDeleteNotify(Order order);
    }

    /**
     * Calls each registered cancel listener with the same Order reference, in registration order.
     */
    public void notifyOrderCancelListener(Order order) {
        int size = mCancelListeners.size();

        for (int i = 0; i < size; i++) {
            mCancelListeners.get(i).onOrderCancelNotify(order);
        }
    }

    public void notifyOrderConfirmListener(Order order) {
        int size = mConfirmListeners.size();

        for (int i = 0; i < size; i++) {
            mConfirmListeners.get(i).onOrderConfirmNotify(order);
        }
    }

    /**
     * Same loop as the other order notifications, over the pay list only; with no listeners
     * registered it returns without calling anything.
     */
    public void notifyOrderPayListener(Order order) {
        int size = mPayListeners.size();

        for (int i = 0; i < size; i++) {
            mPayListeners.get(i).onOrderPayNotify(order);
        }
    }

    public void notifyOrderRateListener(Order order) {
        int size = mRateListeners.size();

        for (int i = 0; i < size; i++) {
            mRateListeners.get(i).onOrderRateNotify(order);
        }
    }

    /**
     * Notifies the delete list; nothing here orders one event kind relative to another, so that
     * order is up to the callers.
     */
    public void notifyOrderDeleteListener(Order order) {
        int size = mDeleteListeners.size();

        for (int i = 0; i < size; i++) {
            mDeleteListeners.get(i).onOrderDeleteNotify(order);
        }
    }

}
