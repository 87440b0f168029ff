package com.galnovex.uap.um.core;

public enum ActionType {
	NATIVE, JAVASCRIPT
}
