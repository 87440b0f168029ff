package com.solrotec.mbyy.util;

/** 同 PrefsUtil */
public class PreferenceUtil extends PrefsUtil {
}
