/*
 * Keeps bitmaps in a two-level map: first by the hash code of the Context that stored them, then
 * by image path. All the static methods share one XBitmapCache, created on first use. clear(c)
 * recycles every bitmap filed under that context and drops its bucket. A null context is filed
 * under the fixed key NULL_HASH_CODE.
 */
package com.galnovex.uap.um.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.galnovex.uap.um.common.Common;

import java.util.HashMap;

@SuppressLint("NewApi")
public class CacheManager {
	
	private static XBitmapCache bitmapCache = null;
	
	public static void clear(Context c){
		getBitmapCache().recycleBitmap(c);
	}
	
	public static Bitmap getBitmap(Context c,String imagePath){
		return Common.isEmpty(imagePath) ? null : getBitmapCache().getItem(c,imagePath);
	}
	
	/**
	 * Synchronized so that two first calls on different threads cannot each create and keep a
	 * separate cache.
	 */
	private static synchronized XBitmapCache getBitmapCache(){
		if(bitmapCache == null){
			bitmapCache = new XBitmapCache();
		}
		return bitmapCache;
	}
	
	public static void putBitmap(Context c,String imagePath,Bitmap bmp){
		if(Common.isEmpty(imagePath) || bmp == null){
			return;
		}
		getBitmapCache().putItem(c,imagePath, bmp);
	}
	
	static class BitmapCache extends HashMap<String,Bitmap>{
	}
	
	static class XBitmapCache extends HashMap<Integer,BitmapCache>{

		private static final int NULL_HASH_CODE = 117;
		private static final String TAG = "CacheManager";
		
		public XBitmapCache(){
			super();
		}
		
		public Bitmap getItem(Context c,String path){
			// Contexts are told apart only by hash code, so two contexts with equal hash codes
			// share one bucket.
			int contextHashCode = (c == null) ? NULL_HASH_CODE : c.hashCode();
			if(!containsKey(contextHashCode)){
				return null;
			}
			BitmapCache cache = get(contextHashCode);
			return cache.get(path);
		}
		
		public void putItem(Context c,String path,Bitmap value){
			int contextHashCode = (c == null) ? NULL_HASH_CODE : c.hashCode();
			if(!containsKey(contextHashCode)){
				// The per-context map is created on the first put; a later put with the same path
				// replaces the earlier bitmap without recycling it.
				put(contextHashCode,new BitmapCache());
			}
			BitmapCache cache = get(contextHashCode);
			cache.put(path, value);
		}
		
		public void recycleBitmap(Context c){
			int contextHashCode = (c == null) ? NULL_HASH_CODE : c.hashCode();
			if(!containsKey(contextHashCode)){
				return;
			}
			BitmapCache cache = get(contextHashCode);
			Log.d(TAG,"recycle bitmap. - " + cache.size());
			// Recycles every bitmap not yet recycled, then empties and removes the bucket, so
			// getItem returns null for this context until new puts arrive.
			synchronized(this){
				for (Bitmap value : cache.values()) {
					if(!value.isRecycled()){
						value.recycle();
					}
				}
				cache.clear();
				this.remove(contextHashCode);
			}
		}
		
	}
	
}
