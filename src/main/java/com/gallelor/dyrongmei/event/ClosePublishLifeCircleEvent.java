package com.gallelor.dyrongmei.event;

// 收到H5关闭页面事件
public class ClosePublishLifeCircleEvent {
}
