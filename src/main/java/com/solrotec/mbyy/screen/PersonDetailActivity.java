package com.solrotec.mbyy.screen;

/** Detail of a followed person (same page, loaded by uid under KEY_DOCTOR_ID). */
public class PersonDetailActivity extends DoctorDetailActivity {
}
