package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class SignExceptionProfile implements Serializable {
}
