/*
 * Single-method callback interface; implementers act when OnReport is invoked.
 */
package com.talvivio.boss.listener;

public interface MessageClick {
    void OnReport();
}
