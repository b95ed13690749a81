package com.vivo.httpdns.event;

/**
 * 调度器收到的事件
 */
public class Event {
}
