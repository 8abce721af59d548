/*
 * Checked exception that AddShopCar.onReqPullToShopCart throws for a null callback; its
 * constructors pass message and cause straight to Exception.
 */
package com.obvevex.jiqimall.bizz.logic;

public class CallBackNullException extends Exception {

  public CallBackNullException() {
    super();
  }

  public CallBackNullException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public CallBackNullException(String detailMessage) {
    super(detailMessage);
  }

  public CallBackNullException(Throwable throwable) {
    super(throwable);
  }

}
