/*
 * Runs HTTP calls through a shared Apache HttpClient, building each GET or POST from the request
 * and header models that were set beforehand. Callers get the single instance with getInstance,
 * call setRequestData and optionally setHeaderData, and then call either start or
 * startAsynchronous. start blocks and returns the body bytes. startAsynchronous runs the same
 * steps on a new thread and reports the result through HttpConnectionCallback. The request, header
 * and client are held in static fields, so every call uses whatever was set last. Each call first
 * shuts down the previous client and then builds a new one with the current timeout.
 */
package com.galnovex.uap.um.network;

import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class UMServerProxy {

  /**
   * Only POST has its own branch in getRequest, so GET and DOWN both take the query-string branch.
   */
  public enum HttpMethod {
    GET, POST, DOWN
  }

  /**
   * Callbacks run on the thread that called startAsynchronous. requestOK receives the body as
   * UTF-8 bytes. requestError receives the non-200 response, or null when the call ended in an
   * exception.
   */
  public interface HttpConnectionCallback {
    public void requestError(HttpResponse response);

    public void requestOK(byte[] data);
  }

  /**
   * Static, so setRequestData on any reference changes the request that every later start or
   * startAsynchronous builds.
   */
  private static UMHttpRequest requestData = null;
  
static UMHttpHeader headerData = null;

  /**
   * Milliseconds, used as both the connect timeout and the socket timeout when a client is built:
   * 90 * 1000 gives 90 seconds. A change affects only clients created afterwards.
   */
  private int timout = 90 * 1000;
  private static HttpClient client = null;
  private int reconnCount = 3;
  

  private static UMServerProxy http = null;

  private UMServerProxy() {
  }

  /**
   * Makes one header per map entry in the map's iteration order, with the array sized from the
   * map. A null map gives null.
   */
  private Header[] addHeader(Map<String, String> params) {
    if (params != null) {
      BasicHeader[] headers = new BasicHeader[params.size()];
      int i = 0;
      for (String key : params.keySet()) {
        String value = params.get(key);
        headers[i] = new BasicHeader(key, value);
        i++;
      }
      return headers;
    }
    return null;

  }

  /**
   * Builds the client lazily with the singleton's timeout. Because cancelCurrentRequest clears the
   * field, each start gets a freshly built client.
   */
  final HttpClient getHttpClient() {
    if (client == null) {
      HttpParams httpParameters = new BasicHttpParams();
      HttpConnectionParams.setConnectionTimeout(httpParameters, http.getTimout());
      HttpConnectionParams.setSoTimeout(httpParameters, http.getTimout());
      client = new DefaultHttpClient(httpParameters);
    }
    return client;
  }

  public synchronized static UMServerProxy getInstance() {
    if (http == null) {
      http = new UMServerProxy();
    }
    return http;
  }

  /**
   * Needs requestData with a method set. If the method is null, the equals call here throws
   * NullPointerException.
   */
  final HttpUriRequest getRequest() {
    HttpUriRequest request = null;
    if (requestData.getMethodString().equals(HttpMethod.POST)) {
      List<NameValuePair> params = new ArrayList<NameValuePair>();
      if (requestData.getPostdata() != null) {
        try {
          byte[] temp = null;
          if (headerData == null)
            temp = requestData.getPostdata().getBytes("utf-8");
          else
            temp = requestData.getPostdata().getBytes("utf-8");
          // The whole post body goes into a single form field named postdata, which the entity
          // URL-encodes as UTF-8. A null body gives an empty form.
          params.add(new BasicNameValuePair("postdata", new String(temp)));
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      try {
        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
        request = new HttpPost(requestData.getUrl());
        ((HttpPost)request).setEntity(entity);
        if (headerData != null && headerData.getParams() != null) {
          request.setHeaders(addHeader(headerData.getParams()));
        }
      } catch (UnsupportedEncodingException e) {
        throw new RuntimeException(e.getMessage(), e);
      }
    } else {
      String url = requestData.getUrl();
      if (url.indexOf("?") < 0) {
        url += "?";
      }
      Map<String, String> params = requestData.getParams();
      if (params != null) {
        for (String key : params.keySet()) {
          url += "&" + key + "=" + URLEncoder.encode(params.get(key));
        }
      }
      request = new HttpGet(url);
      if (headerData != null && headerData.getParams() != null) {
        request.setHeaders(addHeader(headerData.getParams()));
      }
    }

    return request;
  }

  /**
   * Shutting down the connection manager aborts any request in flight on this client and closes
   * its connections. Clearing the field makes the next getHttpClient build a new client.
   */
  public void cancelCurrentRequest() {
    if (client != null) {
      client.getConnectionManager().shutdown();
      client = null;
    }
  }

  public UMHttpHeader getHeaderData() {
    return headerData;
  }

  public int getReconnCount() {
    return reconnCount;
  }

  public UMHttpRequest getRequestData() {
    return requestData;
  }

  public int getTimout() {
    return timout;
  }

  public void setHeaderData(UMHttpHeader headerData) {
    UMServerProxy.headerData = headerData;
  }

  public void setReconnCount(int reconnCount) {
    this.reconnCount = reconnCount;
  }

  public void setRequestData(UMHttpRequest requestData) {
    UMServerProxy.requestData = requestData;
  }

  public void setTimout(int timout) {
    this.timout = timout;
  }

  /**
   * Blocks the calling thread. It returns null when no request is set, when the status is not 200,
   * or when an I/O error occurs. Otherwise it returns the body lines, joined without their line
   * breaks, as UTF-8 bytes.
   */
  public byte[] start() {
    byte[] data = null;
    if (requestData != null) {
      BufferedReader in = null;
      try {

        // Drops the previous client first, so a call still running on another thread through the
        // shared client is cut off.
        cancelCurrentRequest();
        HttpUriRequest request = getRequest();
        HttpResponse response = getHttpClient().execute(request);
        if (response.getStatusLine().getStatusCode() != 200) {

        } else {
          in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
          StringBuilder sb = new StringBuilder();
          // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
          String line = in.readLine();
          while (line != null) {
            sb.append(line);
            line = in.readLine();
          }
          try {
            if (headerData == null)
              data = sb.toString().getBytes("utf-8");
            else
              data = sb.toString().getBytes("utf-8");
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      } catch (ClientProtocolException e) {
        Log.e("HttpConnectionUtil", e.getMessage(), e);
      } catch (IOException e) {
        Log.e("HttpConnectionUtil", e.getMessage(), e);
      } finally {
        if (in != null) {
          try {
            in.close();
          } catch (IOException e) {
          }
        }
      }
    }
    return data;
  }

  /**
   * The Handler binds to the calling thread's Looper. The request runs on a background thread and
   * the callbacks are posted back to the calling thread.
   */
  public void startAsynchronous(final HttpConnectionCallback callback) {
    // Creating the Handler needs a Looper on the calling thread, otherwise the constructor throws.
    final Handler handler = new Handler();
    Runnable runnable = new Runnable() {

      @Override
      public void run() { 
        byte[] data = null; 
        BufferedReader in = null; 
        try { 
          cancelCurrentRequest(); 
          HttpUriRequest request = getRequest(); 
          HttpResponse response = getHttpClient().execute(request); 
          // A non-200 status gets requestError with the reply, and nothing more.
          if(response.getStatusLine().getStatusCode()!=200){ 
            if (callback != null) { 
              final HttpResponse errorResponse = response;
              handler.post(new Runnable() {
                @Override
                public void run() {
                  callback.requestError(errorResponse);
                }
              });
            }
            return;
          }else{
            in = new BufferedReader(new InputStreamReader(response.getEntity().getContent())); 
            StringBuilder sb = new StringBuilder(); 
            String line = in.readLine(); 
            while (line != null) { 
              sb.append(line); 
              line = in.readLine(); 
            }
            
            try{
              if(headerData == null){
                data = sb.toString().getBytes("utf-8");
              }else{
                data = sb.toString().getBytes("utf-8");
              }
            }catch(Exception ex){
              ex.printStackTrace();
            }
          } 

        } catch (ClientProtocolException e) { 
          Log.e("HttpConnectionUtil", e.getMessage(), e); 
        } catch (IOException e) { 
          Log.e("HttpConnectionUtil", e.getMessage(), e); 
        } finally { 
          if (in != null) { 
            try { 
              in.close(); 
            } catch (IOException e1) { 
            } 
          } 
        } 

        // requestOK gets the body. An exception leaves data null and gets requestError with no
        // reply instead.
        if (callback != null) { 
          // Copied into a final local so that the posted Runnable can capture it.
          final byte[] result = data;
          handler.post(new Runnable() {
            @Override
            public void run() {
              if (result != null)
                callback.requestOK(result);
              else
                callback.requestError(null);
            }
          });
        } 

      } 

    }; 
    // Each call starts its own thread. Calls that overlap share the static request, header and
    // client, so a later call shuts down the client an earlier call is still using.
    new Thread(runnable).start();
  }
}
