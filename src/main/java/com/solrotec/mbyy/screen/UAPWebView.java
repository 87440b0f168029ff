package com.solrotec.mbyy.screen;

/** 内嵌网页（extras "url"、"title"），同 UAPWebActivity */
public class UAPWebView extends UAPWebActivity {
}
