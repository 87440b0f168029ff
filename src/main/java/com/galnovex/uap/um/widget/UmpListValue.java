package com.galnovex.uap.um.widget;

import java.util.ArrayList;

/**
 * Rows of an Ump list, each a Map of its fields.
 */
public class UmpListValue extends ArrayList<Object> {
}
