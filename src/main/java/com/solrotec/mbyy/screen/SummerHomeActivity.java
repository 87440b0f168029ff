package com.solrotec.mbyy.screen;

/** 夏令营邀请/主页：同营地主页（CampHomeActivity） */
public class SummerHomeActivity extends CampHomeActivity {
}
