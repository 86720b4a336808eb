package com.dravavik.mixsdk.bean;

import java.util.Properties;

/**
 * The SDK config, read from the app's assets (key=value). An absent key reads as "null", which is
 * what every caller compares slot ids with.
 */
public class SDKConfigData {
    private final Properties properties;

    public SDKConfigData(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key, "null");
    }
}
