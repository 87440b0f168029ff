package com.galnovex.uap.um.binder;

public interface IBindingAble {
	IBinder getBinder();

	IBinder getBinder(boolean create);

	void setBinder(IBinder binder);
}
