package com.solrotec.mbyy.screen;

/** 混合网页（extras "url"、"title"），同 UAPWebActivity */
public class PhoneGapActivity extends UAPWebActivity {
}
