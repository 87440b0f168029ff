package com.galnovex.uap.um.dsl;

import com.galnovex.uap.um.dsl.core.UNode;

public interface IVisitor {
	/**
	 * Takes one node and returns a UNode as the visit result.
	 */
	UNode visit(UNode node);
}
