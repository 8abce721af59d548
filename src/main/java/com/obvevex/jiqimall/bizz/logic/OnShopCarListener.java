/*
 * Single-method listener interface whose notify receives a Bundle.
 */
package com.obvevex.jiqimall.bizz.logic;

import android.os.Bundle;

public interface OnShopCarListener {
    public void notify(Bundle bundle);
}
