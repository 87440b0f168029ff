package com.galnovex.uap.um.royalblue.base;

import java.util.HashMap;

public class SymbolTable extends HashMap<String, SymbolInfo> {
	private static final long serialVersionUID = 1L;
}
