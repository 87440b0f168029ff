/*
 * Registers and unregisters the device for push messages. registerDevice configures
 * PushServiceManager from the event args and starts the app's resident assist service, and
 * removeDevice stops that service.
 */
package com.galnovex.uap.um.runtime;

import android.content.Intent;

import com.galnovex.pushclient.PushServiceManager;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.upush.UMAssistService;

public class UMPush
{
    public static void registerDevice(UMEventArgs args)
    {
        PushServiceManager.setDebugMode(args.getBoolean("debugMode", false));
        // host and port fall back to fixed defaults when the args omit them.
        PushServiceManager.setAddress(args.getString("host", "172.20.6.241"), args.getInt("port", 50000));
        PushServiceManager.init(args.getUMActivity());

		Intent intent = new Intent(UMAssistService.getAction()).setPackage(args.getUMActivity().getPackageName());
		// 启动常驻服务    
		args.getUMActivity().startService(intent);

        // The notification page is an optional fully qualified class name; an unknown name is
        // printed, and the rest of the registration stands.
        if (!"".equals(args.getString("notificationPage", ""))) {
            try {
                PushServiceManager.setNotificationActivity(Class.forName(args.getString("notificationPage")));
            }catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    public static void removeDevice(UMEventArgs args)
    {
		// Only the service is stopped; the PushServiceManager settings made at registration are
		// not reset here.
		Intent intent = new Intent(UMAssistService.getAction()).setPackage(args.getUMActivity().getPackageName());
		// 关闭常驻服务
		args.getUMActivity().stopService(intent);
    }

}
