/*
 * Holds the string constant "1" and three static integer-keyed maps, created empty, for vehicle
 * model, vehicle length and order status.
 */
package com.talvivio.boss.application;

import java.util.HashMap;
import java.util.Map;

public class Constant {
    public static final String ONE = "1";

    public static final Map<Integer, String> carModle = new HashMap<>();  //车型

    public static final Map<Integer, String> carLength = new HashMap<>();   //车长

    public static final Map<Integer, Integer> task_status = new HashMap<>(); //订单状态

}
