package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class FileInfo implements Serializable {
}
