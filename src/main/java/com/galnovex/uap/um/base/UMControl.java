package com.galnovex.uap.um.base;

public interface UMControl extends UMThirdControl {
}
