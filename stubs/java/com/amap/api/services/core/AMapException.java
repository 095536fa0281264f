// Stand-in for the AMap services exception; also names the success result code.
package com.amap.api.services.core;

public class AMapException extends Exception {

    public static final int CODE_AMAP_SUCCESS = 1000;
}
