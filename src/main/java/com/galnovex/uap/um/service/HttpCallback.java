package com.galnovex.uap.um.service;

public interface HttpCallback {
	void execute(String response);
}
