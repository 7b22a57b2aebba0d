/*
 * Twelve setting keys naming each dialog's title, message and two button labels: plain, exit and
 * skip.
 */
package com.applovin.impl.sdk;

/**
 * Stand-in for AppLovin's keys of the dialog texts among its settings (AppLovin's SDK is not
 * served).
 */
class DialogStringKeys {
    static final SettingKey<String> TITLE = new SettingKey<>();
    static final SettingKey<String> MESSAGE = new SettingKey<>();
    static final SettingKey<String> POSITIVE_BUTTON = new SettingKey<>();
    static final SettingKey<String> NEGATIVE_BUTTON = new SettingKey<>();
    static final SettingKey<String> EXIT_DIALOG_TITLE = new SettingKey<>();
    static final SettingKey<String> EXIT_DIALOG_MESSAGE = new SettingKey<>();
    static final SettingKey<String> EXIT_DIALOG_POSITIVE_BUTTON = new SettingKey<>();
    static final SettingKey<String> EXIT_DIALOG_NEGATIVE_BUTTON = new SettingKey<>();
    static final SettingKey<String> SKIP_DIALOG_TITLE = new SettingKey<>();
    static final SettingKey<String> SKIP_DIALOG_MESSAGE = new SettingKey<>();
    static final SettingKey<String> SKIP_DIALOG_POSITIVE_BUTTON = new SettingKey<>();
    static final SettingKey<String> SKIP_DIALOG_NEGATIVE_BUTTON = new SettingKey<>();
}
