/*
 * Callback contract with three argument-less actions for delete, report and copy.
 */
package com.talvivio.boss.listener;

public interface MsgClick {
    void OnDelClick();
    void OnReport();
    void OnCopyClick();
}
