package com.belrozo.memberapp.lottery.service.impl;

import com.belrozo.memberapp.lottery.service.LotteryService;

public class LotteryServiceImpl implements LotteryService {
}
