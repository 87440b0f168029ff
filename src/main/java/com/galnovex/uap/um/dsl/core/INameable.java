package com.galnovex.uap.um.dsl.core;

public interface INameable {
	String getName();
}
