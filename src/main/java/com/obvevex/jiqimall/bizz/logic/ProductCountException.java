/*
 * Checked exception declared by AddShopCar.onReqPullToShopCart; its four constructors pass message
 * and cause straight to Exception.
 */
package com.obvevex.jiqimall.bizz.logic;

public class ProductCountException extends Exception {
  public ProductCountException() {
    super();
  }

  public ProductCountException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }

  public ProductCountException(String detailMessage) {
    super(detailMessage);
  }

  public ProductCountException(Throwable throwable) {
    super(throwable);
  }
}
