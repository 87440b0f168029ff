package com.galnovex.uap.um.base;

/**
 * Data holder of UMListViewBase.
 */
public class UMListValue {
}
