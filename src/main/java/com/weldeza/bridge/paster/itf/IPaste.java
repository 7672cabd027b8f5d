package com.weldeza.bridge.paster.itf;

import androidx.annotation.Keep;

import app.bridge.config.AppConfig;
import app.bridge.config.AdManager;

@Keep
public interface IPaste extends AdManager, AppConfig {
}
