/*
 * Update kinds that choose which branch UpdateMgr.update and its callback lookup take.
 */
package com.obvevex.jiqimall.update;

public enum UpdateMode {
    UNKNOWN,NO_NEED, USER_SELECT, FORCE_UPDATE, SILENT_UPDATE;
}
