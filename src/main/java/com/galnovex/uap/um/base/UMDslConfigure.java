package com.galnovex.uap.um.base;

/**
 * Settings handed to generated page code and to cursor listeners (e.g. "position").
 */
public class UMDslConfigure extends XHash {
}
