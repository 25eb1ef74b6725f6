/*
 * Hands out one LogConfig, created on first use and shared by all callers, with its tag reset to
 * ImageLoader on every call.
 */
package com.ixsara.deayouonline.image;

/**
 * LogConfig 工厂
 */
public class LogProvider {

    /**
     * Tag标识
     */
    private static final String TAG = "ImageLoader";

    private static LogConfig config = null;

    /**
     * 获取 LogConfig
     *
     * @return LogConfig
     */
    public static LogConfig getConfig() {
        if (config == null) {
            config = new LogConfig();
        }
        // The tag is applied again on every call, so a tag changed by a caller is undone by the
        // next getConfig.
        config.setTag(TAG);
        return config;
    }

}
