package com.belrozo.memberapp.home.service.impl;

import com.belrozo.memberapp.home.service.HomeService;

public class HomeServiceImpl implements HomeService {
}
