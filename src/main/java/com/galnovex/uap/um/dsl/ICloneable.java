package com.galnovex.uap.um.dsl;

public interface ICloneable<T> {
	T clone();
}
