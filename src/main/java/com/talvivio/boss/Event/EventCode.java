/*
 * Integer codes identifying app events, such as order assignment, forced logout and chat refresh.
 */
package com.talvivio.boss.Event;

public class EventCode {
    public static int ASSIGN = 1002;     // 指派订单
    public static int LOG_OUT = 1001;    // 其他设备登录
    public static int MSG_NUM = 1000;    // 获取消息通知数据
    public static int  REFRESH_CONVERSITION = 1003;  //刷新聊天会话
}
