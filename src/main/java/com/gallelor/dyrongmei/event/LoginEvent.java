package com.gallelor.dyrongmei.event;

// 登录成功事件
public class LoginEvent {
}
