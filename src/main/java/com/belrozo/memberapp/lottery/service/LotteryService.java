package com.belrozo.memberapp.lottery.service;

/**
 * 抽奖服务 (bound in AppModule; its screens call no method of it)
 */
public interface LotteryService {
}
