/*
 * Runs a TCP listener on the device's loopback address through which a PC debugging tool sends the
 * device its address. Debug state lives in static fields shared by every caller. startServer binds
 * once, then loops forever, reading one line from each connection; any line other than "continue"
 * is stored as the server address that isDebug checks. debug only records the controller name,
 * context name and script, while toDebug writes those three values to the instance's object
 * stream.
 */
package com.galnovex.uap.um.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class UMPDebugClient {
	Socket requestSocket;
	ObjectOutputStream out;
	ObjectInputStream in;
	String message;
	public static boolean isConnection = false;
    /**
     * Static, so a later startServer call reuses the bound socket instead of binding port 12345 a
     * second time.
     */
    static ServerSocket serverSocket = null;
	static String _js;
	static String _serverIp;
	static String _jsControllerFullName;
	static String _contextFullName = null;
	
	public static void DumpMessage(String message)
	{
		Log.e("UMP debug:",message);
	}
	public static boolean isDebug()
	{
		return _serverIp!= null;
	} 
	
	//main method
	public static void main(String[] args){
	}
	
	
	public static void startServer()
	{
		if(serverSocket == null)
		{
			try {
				// A null host name resolves to the loopback address, so only connections made on
				// the device itself reach this port; backlog 0 lets the platform pick its default
				// queue length.
				serverSocket = new ServerSocket(12345, 0, InetAddress.getByName(null));
			} catch (IOException e) {
				// serverSocket stays null, so no server is started
			}	
		}
		if(serverSocket != null){
			try {
				
				// This loop has no normal exit: it blocks the calling thread on accept and leaves
				// only when accept itself throws.
				while (true) {
					DumpMessage("The mobile device waiting for the PC Server's message");
					Socket socket = serverSocket.accept();//监听并接受到此套接字的连接
					
					try {
						BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));
						PrintWriter fromSocket = null;
						// Each connection carries one line; if the peer closes without sending
						// one, readLine returns null and the comparison below throws into the
						// inner catch.
						String str = br.readLine();
						if(str.equalsIgnoreCase("continue"))
						{
							Log.e("UMP debug:", "main Thread continue...");
							Thread.sleep(3000);
							isConnection= true;
						}
						else
						{
							_serverIp= str;
							Log.e("UAP mobile:", "Server ip is " + _serverIp);
							DumpMessage(String.format("The mobile device received the PC Server's IP is %s",_serverIp));
						
							fromSocket = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
							DumpMessage(String.format("The mobile device send [%s] to the PC Server","OK"));
							fromSocket.println("OK");
							
							Thread.sleep(3000);
							Log.e("UMP debug:", "Main Thread continue after 3000ms...");
							isConnection= true;
						}
						
						if(br != null) br.close();
						if(fromSocket != null) fromSocket.close();
						
					} catch (Exception e) {
						Log.e("s: error", "");
						e.printStackTrace();
					} finally {
						
						socket.close();
						Log.e("s:done", "");
					}
				}
				
			} catch (Exception e) {
				Log.e("s:error", "");
				e.printStackTrace();
			}
		}

	}
	
	public static void waitForDebug()
	{
		// Any non-null value makes isDebug return true even though no PC address has arrived.
		_serverIp = "xxx";
	}
	
	void toDebug(String jsControllerFullName,String contextFullName ,String js)
	{
		try{
				// Values go out in the order controller name, script, context name, which differs
				// from the parameter order; the reading side must expect that order.
				out.writeObject(jsControllerFullName);
			out.flush();
			System.out.println("client >> " + jsControllerFullName);
			Log.e("UMP debug:", "client >> " + jsControllerFullName);
			
				out.writeObject(js);
			out.flush();
			System.out.println("client >> " + js);
			Log.e("UMP debug:", "client >> " + js);
			
				out.writeObject(contextFullName);
			out.flush();
			System.out.println("client >> " + contextFullName);
			Log.e("UMP debug:", "client >>> " + contextFullName);
			
		}
		catch(IOException ioException){
			ioException.printStackTrace();
		}
		
	}
	
    public void debug(String jsControllerFullName,String contextFullName,String js)
    {
    	// Only stores the values in static fields, replacing those from the previous call; nothing
    	// is sent here.
    	_jsControllerFullName = jsControllerFullName;
		_contextFullName = contextFullName;
		_js = js;
    }

}
