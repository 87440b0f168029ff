package com.galnovex.uap.um.device;

/**
 * Type of UMDeviceResource.sp; nothing uses it yet.
 */
public class ServiceProcess {
}
