package com.galnovex.uap.um.core;

public interface SycnProcessFinesh {
	void sycnProcessFinesh();
}
