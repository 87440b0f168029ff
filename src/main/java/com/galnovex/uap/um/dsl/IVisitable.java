package com.galnovex.uap.um.dsl;

public interface IVisitable<T> {
	/**
	 * Hands this object to a visitor; the implementer chooses result type T.
	 */
	T accept(IVisitor visitor);
}
