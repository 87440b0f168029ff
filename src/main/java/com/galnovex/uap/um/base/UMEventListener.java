package com.galnovex.uap.um.base;

public interface UMEventListener {
}
