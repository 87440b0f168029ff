package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class StatusFlags implements Serializable {
}
