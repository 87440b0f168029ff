package com.galnovex.uap.um.runtime;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;

public class RootManager {
  /**
   * Sends the command to a su shell and waits. true only means no exception was thrown, since the
   * exit code is never read.
   */
  public static boolean RootCommand(String command)
  {
    Process process = null;
    DataOutputStream os = null;
    try
    {
      process = Runtime.getRuntime().exec("su");
      os = new DataOutputStream(process.getOutputStream());
      os.writeBytes(command + "\n");
      // exit closes the su shell so waitFor can return.
      os.writeBytes("exit\n");
      os.flush();
      process.waitFor();
    } catch (Exception e) {
      Log.d("*** DEBUG ***", "ROOT REE" + e.getMessage());
      return false;
    } finally {
      try {
        if (os != null) {
          os.close();
        }
        process.destroy();
      } catch (Exception e) {
      }
    }
    Log.d("*** DEBUG ***", "Root SUC ");
    return true;
  }

  
  /**
   * Checks only that the file exists in one of these directories, not that it can run.
   */
  public static boolean findBinary(String binaryName)
  {
    String[] places = { "/sbin/", "/system/bin/", "/system/xbin/", 
      "/data/local/xbin/", 
      "/data/local/bin/", 
      "/system/sd/xbin/", 
      "/system/bin/failsafe/", 
      "/data/local/" };
    boolean found = false;
    for (String where : places) {
      if (new File(new StringBuilder(String.valueOf(where)).append(binaryName).toString()).exists()) {
        found = true;
        break;
      }
    }
    return found;
  }

  public static boolean isRooted() {
    return findBinary("su");
  }
}
