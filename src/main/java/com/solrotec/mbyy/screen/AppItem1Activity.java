package com.solrotec.mbyy.screen;

/** Second page of the app grid. */
public class AppItem1Activity extends AppItem0Activity {
}
