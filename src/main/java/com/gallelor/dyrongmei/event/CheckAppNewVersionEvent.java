package com.gallelor.dyrongmei.event;

// 检查新版本
public class CheckAppNewVersionEvent {
}
