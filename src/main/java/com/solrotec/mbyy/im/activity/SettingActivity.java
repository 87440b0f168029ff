package com.solrotec.mbyy.im.activity;

/** “我”页的设置入口，即应用的设置界面。 */
public class SettingActivity extends com.solrotec.mbyy.screen.SettingActivity {
}
