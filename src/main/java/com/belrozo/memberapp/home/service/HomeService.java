package com.belrozo.memberapp.home.service;

/**
 * 首页服务 (bound in AppModule; its screens call no method of it)
 */
public interface HomeService {
}
