/*
 * Contract a presenter uses to show and hide the page's loading indicator.
 */
package com.talvivio.boss.base;

public interface BaseView {

    void showLoading();

    void hideLoading();
}
