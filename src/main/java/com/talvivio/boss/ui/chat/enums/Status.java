/*
 * The three states a Resource reports: finished, failed, or still in progress.
 */
package com.talvivio.boss.ui.chat.enums;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
