package com.galnovex.uap.um.binder;

import java.util.Collection;

public interface IBinderGroup extends IBinder {
	void addBinderToGroup(IBinder binder);

	IBinder getBinderFromGroup(String bindField);

	void bindingAll();

	void collectAll();

	Collection<String> keySet();
}
