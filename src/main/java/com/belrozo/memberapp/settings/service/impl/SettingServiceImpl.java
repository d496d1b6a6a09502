/*
 * An empty implementation of SettingService, which itself declares no methods.
 */
package com.belrozo.memberapp.settings.service.impl;

import com.belrozo.memberapp.settings.service.SettingService;

public class SettingServiceImpl implements SettingService {
}
