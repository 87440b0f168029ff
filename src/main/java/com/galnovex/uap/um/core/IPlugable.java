package com.galnovex.uap.um.core;

import java.util.Map;

public interface IPlugable {
	Map<String, String> getPlugin(String name);

	Map<String, String> getPlugout(String name);
}
