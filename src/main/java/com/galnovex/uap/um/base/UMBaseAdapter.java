package com.galnovex.uap.um.base;

import android.widget.BaseAdapter;

/**
 * Own row adapter a combo box can be given instead of its default ArrayAdapter.
 */
public abstract class UMBaseAdapter extends BaseAdapter {
}
