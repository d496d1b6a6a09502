package com.belrozo.memberapp.settings.service;

/**
 * 设置服务 (bound in AppModule; its screens call no method of it)
 */
public interface SettingService {
}
