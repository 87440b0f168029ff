package com.galnovex.uap.um.dsl;

import com.galnovex.uap.um.dsl.core.UNode;

public interface ICssContainer {
	void addRefCss(UNode node);

	UNode getRefCss(String name);
}
