/*
 * Shows a grid of image thumbnails the user can tap to select, and reports the selected file paths
 * as a JSON array. getView builds one ImageViewItem per position and keeps it in mCache for the
 * adapter's lifetime. Each item decodes its bitmap on a background ImageViewLoader thread and
 * hands it back through runUI. Decoded bitmaps sit in a static LruCache shared by every adapter,
 * and a compressed copy is saved through fileUtils. The scroll listener records the first visible
 * row when a drag starts and when scrolling stops, then recycles bitmaps of rows it judges to be
 * off screen.
 */
package com.galnovex.uap.um.control.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.control.ImageSelector;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("ClickableViewAccessibility") public class ImageSelectorAdapter extends BaseAdapter{

	static final String TAG = ImageSelectorAdapter.class.getName();
	/**
	 * Shared by all adapters and loader threads, with its budget measured in bytes because sizeOf
	 * returns rowBytes × height.
	 */
	static final LruCache<String, Bitmap> bitmapCache;
	final static int maxMemory = (int) Runtime.getRuntime().maxMemory();//最大内存
	/**
	 * The cache gets a quarter of the maximum heap, for example 64 MB on a 256 MB heap.
	 */
	final static int cacheSize = maxMemory / 4;//图片所占内存大小
	private List<ImageItem> mImages = null;
	Context mContext = null;
	private ImageSelector mControl = null;
	/**
	 * Keyed by list position rather than by convertView, so each row keeps one view and its
	 * selection state for as long as the adapter lives.
	 */
	public HashMap<Integer, ImageViewItem> mCache = new HashMap<>();
	public static final float SCALE = 0.92f;
	/**
	 * First visible position recorded when a touch scroll starts; scrool_end is the one recorded
	 * when scrolling goes idle.
	 */
	protected int scrool_stat;
	protected int scrool_end;
	private int cont;
	int state;
	/**
	 * Static and replaced by each new adapter; compressImage depends on it, so an adapter must
	 * have been built before that method runs.
	 */
	static FileUtils fileUtils;
	static Bitmap select_icon = null;
	static Paint select_paint = null;
	static {
		bitmapCache = new LruCache<String, Bitmap>(cacheSize) {

			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// 必须实现
				return bitmap.getRowBytes() * bitmap.getHeight();
			}

			@Override
			protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
				// 当缓存中的元素需要移除时执行该方法
			}
		};
		// The selection badge is loaded and scaled once for all items, and the red 4-pixel stroke
		// paint is set up alongside it.
		select_icon = BitmapUtil.getBitmapFromSrc("", "icon_data_select.png");
		select_icon = Bitmap.createScaledBitmap(select_icon, UMAttributeHelper.getSize("30"), UMAttributeHelper.getSize("30"), true);
		select_paint = new Paint();
		select_paint.setColor(Color.RED); // 设置绘制颜色
		select_paint.setStyle(Paint.Style.STROKE); // 设置绘制类型
		select_paint.setStrokeWidth(4); // 设置绘制线宽度
	}

	// 构建一个新的适配器
	public ImageSelectorAdapter(Context ctx, ImageSelector control, List<ImageItem> imgs) {
		if (ctx == null)
			throw new Error("ctx is null");

		mControl = control;
		mImages = imgs;
		if (mImages == null) {
			mImages = new ArrayList<ImageItem>();
		}
		// Requires ctx to be an Activity, because loader threads cast it in order to post results
		// to the UI thread.
		fileUtils = new FileUtils(ctx);
		mContext = ctx;

	}
    /**
     * 质量压缩，压缩结果放入缓存并保存到本地
     * 
     * @param image 原图
     * @param imageName 图片名称
     * @return 压缩后的图片
     */
	public static Bitmap compressImage(Bitmap image,String imageName) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        // The first pass repeats quality 100, and each later pass drops the quality by 10. Because
        // the integer division rounds down, looping continues while the data is at least 103424
        // bytes (101 × 1024).
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        // The result is cached under the bare file name and written to storage under that name,
        // which is where ImageViewLoader looks first.
        bitmapCache.put(imageName, bitmap);
        try {
			fileUtils.savaBitmap(imageName, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
        return bitmap;
    }

	/**
	 * Returns the BitmapFactory sample size. Both dimensions are compared against width. For
	 * example, outWidth 1200, outHeight 900 and width 300 give wr 4 and hr 3, and the smaller
	 * value, 3, is returned. It returns 1 when width is 0 or the image already fits.
	 */
	final int computeScale(BitmapFactory.Options options, int width, int height) {

		int ret = 1;

		if (width != 0) {
			int outWidth = options.outWidth;
			int outHeight = options.outHeight;

			if ((outWidth > width) || (outHeight > width)) {

				int wr = Math.round((float) outWidth / width);
				int hr = Math.round((float) outHeight / width);
				if (wr >= hr) {
					ret = hr;
				} else
					ret = wr;
			}
		}

		return ret;
	}

	/**
	 * Returns the part after the last '/', so "/sdcard/DCIM/a.jpg" gives "a.jpg".
	 */
	final String getImageName(String path) {

		int index = path.split("/").length;
		return path.split("/")[index - 1];
	}

	/**
	 * For each position in the range, drops its bitmap from the cache, recycles it and shows the
	 * placeholder. The direction is chosen by comparing the scroll fields, not the arguments.
	 */
	final void recycleBitmapCaches(int fromPosition, int toPosition) {
		Log.d("TAG2","fromPosition :"+fromPosition);
		// Descending branch: counts down from fromPosition and stops before reaching toPosition.
		// Positions at or past the second-to-last item are skipped.
		if(scrool_stat>scrool_end){
			for (int i = fromPosition; i > toPosition; i--) {
				
				if(i < mImages.size()-1){
				ImageItem item = (ImageItem) getItem(i);
				Bitmap bitmap = bitmapCache.get(item.getImagePath());
				if (bitmap != null) {
					Log.d(TAG,"release position:"+i);
					bitmapCache.remove(item.getImagePath());
					bitmap.recycle();
				}
				
				// Swaps in the placeholder so the view no longer draws the recycled bitmap.
				mCache.get(i).setImageBitmap(BitmapUtil.loadIdImage("friends_sends_pictures_no", mContext));
				}
			}
		}else{
			for (int i = fromPosition; i < toPosition; i++) {
				ImageItem item = (ImageItem) getItem(i);

				Bitmap bitmap = bitmapCache.get(item.getImagePath());
				if (bitmap != null) {
					Log.d(TAG,"release position:"+i);
					bitmapCache.remove(item.getImagePath());
					bitmap.recycle();
				}
				
				mCache.get(i).setImageBitmap(BitmapUtil.loadIdImage("friends_sends_pictures_no", mContext));
			} 
			
			
		}
		
		
	}
	// 在UI线程中显示加载好的图片
	final void runUI(Activity activity, final ImageViewItem item, final Bitmap bitmap) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// A loader thread may finish after its bitmap has been recycled by scrolling;
				// drawing a recycled bitmap would fail, so that result is dropped.
				if (bitmap != null && bitmap.isRecycled())
					return;
				item.setImageBitmap(bitmap);
				item.setTag(bitmap);
				item.setClickable(true);
			}
		});
	}

	@Override
	public int getCount() {
		return mImages != null ? mImages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mImages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only positions that already have a view in mCache can count as selected, so rows never shown
	 * are left out. Paths appear in list order.
	 */
	public String getSelectImage(){
		final JSONArray list = new JSONArray();
		for(int i = 0; i < mImages.size(); i++){
			if(mCache.get(i) != null && mCache.get(i).isSelectedItem()){
				list.put(mImages.get(i).getImagePath());
			}
		}
		return list.toString();
	}

	@SuppressLint("NewApi") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewItem img = null;

		if (mCache.containsKey(position))
			img = mCache.get(position);
		else {

			img = new ImageViewItem(this, mContext);
			// View.generateViewId exists only on API 17 and later. Older devices get 100000 +
			// position instead.
			if(Build.VERSION.SDK_INT > 16){
			    img.setId(View.generateViewId());
	        }else{
	            img.setId(100000 + position);
	        }	
			// Shows the placeholder until the background loader delivers the real image.
			img.setImageBitmap(BitmapUtil.loadIdImage("friends_sends_pictures_no", mContext));
			img.loadImageFromPath(((ImageItem) getItem(position)).getImagePath());
			img.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mControl.getRowHeight()));
			mCache.put(position, img);
		}

		return img;

	}

	/**
	 * 当下拉或者滑动时加载图片
	 * 
	 * @param firstVisibleItem
	 *            : 第一个显示的元素位置
	 * @param visibleItemCount
	 *            : 结束位置（不包含）
	 */
	public void loadImage(int firstVisibleItem, int visibleItemCount) {
		// The second argument is used as an exclusive end index, not as a count, which is why the
		// listener passes first + childCount. Each position must already have a view in mCache.
		for (int i = firstVisibleItem; i < visibleItemCount; i++) {

			mCache.get(i).loadImageFromPath(mImages.get(i).imagePath);
		}

	}

	// 加载bitmap的线程负责从文件中加载图片并进行显示
	class ImageViewLoader implements Runnable {
		final ImageSelectorAdapter adapter;
		private String path = "";
		private ImageViewItem item = null;
		private Bitmap bitmap = null;

		public ImageViewLoader(ImageSelectorAdapter adp, ImageViewItem item, String url) {
			adapter = adp;
			this.item = item;
			this.path = url;

		}
		@Override
		public void run() {

			// Reads only the image bounds first to work out inSampleSize. It then tries the
			// compressed copy in storage, and only if that is absent decodes and compresses the
			// original.
			long start = System.currentTimeMillis();
			Activity activity = (Activity) adapter.mContext;
			// 压缩图片
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeFile(path, options);

			options.inSampleSize = adapter.computeScale(options, 300, 200);

			options.inJustDecodeBounds = false;
			String imagename = adapter.getImageName(path);
			
			// This decode is done without options, because the stored copy has already been
			// shrunk.
			bitmap = BitmapFactory.decodeFile(fileUtils.getStorageDirectory() + File.separator + imagename, null);
            //如果下载到本地后被删除情况下则进行质量压缩
			
			if (bitmap != null) {
				  Log.d("TAG5","bitmap_path:"+fileUtils.getStorageDirectory()+imagename);
				// Cached under the full original path, which is the key loadImageFromPath checks.
				bitmapCache.put(path, bitmap); // 放入缓存

				adapter.runUI(activity, item, bitmap);

			} else {

				bitmap = BitmapFactory.decodeFile(path, options);
				if (bitmap == null)
					return;
				// compressImage caches the result, saves it for later loads and returns the
				// decoded JPEG.
				bitmap = compressImage(bitmap,imagename);

				Log.d(TAG,"load image  - " + (System.currentTimeMillis() - start));
				adapter.runUI(activity, item, bitmap);
	  
			}

		}
	}

	/**
	 * A square, centre-cropped thumbnail that toggles its own selection on tap and draws a border
	 * and badge while it is selected.
	 */
	class ImageViewItem extends ImageView {

		final ImageSelectorAdapter adapter;
		private Thread loader = null;

		private boolean mIsSelectedItem = false;

		public ImageViewItem(ImageSelectorAdapter adp, Context context) {
			super(context);
			setScaleType(ScaleType.CENTER_CROP);
			adapter = adp;

		}

		/**
		 * 从指定路径加载图片资源
		 * 
		 * @param path
		 *            照片路径
		 */
		public synchronized void loadImageFromPath(String path) {
			// On a cache hit the bitmap is set right away on the calling thread. Otherwise a new
			// thread is started for each call.
			Bitmap bmp = bitmapCache.get(path);
			if (bmp == null) {
				loader = new Thread(new ImageViewLoader(adapter, this, path));
				loader.start();
			} else {
				setImageBitmap(bmp);
			}
		}

		public boolean isSelectedItem() {
			return mIsSelectedItem;
		}

		public void setSelectedItem(boolean isSelectedItem) {
			mIsSelectedItem = isSelectedItem;
		}

		private void _switch() {
			setSelectedItem(!isSelectedItem());
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {

			try {
				super.onDraw(canvas);
				if (isSelectedItem()) {
					// Draws a red border around the clip bounds and the badge at (70, 10). Drawing
					// exceptions are caught so that a recycled bitmap does not crash the view.
					canvas.drawRect(canvas.getClipBounds(), select_paint);
					canvas.drawBitmap(select_icon, 70, 10, select_paint);
				}
			} catch (Exception e) {
				System.out.println("MyImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
			}
		}

		/**
		 * Uses the given width for both sides, so every cell is square.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			int dimen = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(dimen, dimen);

			
		}

		private void resetScale() {
			setScaleX(1);
			setScaleY(1);
		}

		/**
		 * Press shrinks the view to SCALE (92%). Release restores it, toggles selection and
		 * refreshes the list. Cancel only restores the size. Every event is consumed, so the view
		 * always gets the matching release.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				 setScaleX(SCALE);

				 setScaleY(SCALE);

			}
				break;
			case MotionEvent.ACTION_UP: {
				 resetScale();
				 _switch();
				 adapter.notifyDataSetChanged();
			
			}
				break;
			case MotionEvent.ACTION_CANCEL: {
				 resetScale();
			
			}
				break;
			}
			return true;
		}

	}
	
	 public  AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {  
         
         @Override  
         public void onScroll(AbsListView view,  
                 int firstVisibleItem, int visibleItemCount,  
                 int totalItemCount) {  
     Log.d("TAG","totalItemCount :"+totalItemCount);
		 Log.d(TAG,"firstVisibleItem :"+firstVisibleItem);
		 Log.d("TAG","view.getChildCount :"+view.getChildCount());
		}  
         
         // Stores the new state, records positions, then runs the recycle comparison on every
         // state change using the last recorded pair.
         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {  

				 Log.d(TAG,"scrollState :"+scrollState);
		 
		 state = scrollState;
			 
          switch(scrollState){  
         
       //当不滚动时  
              case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  
            	  scrool_end = view.getFirstVisiblePosition();  
               // When scrolling stops, loads the visible rows, from the first visible position to
               // that position plus the child count.
               loadImage(view.getFirstVisiblePosition(),view.getFirstVisiblePosition()+view.getChildCount());  
               Log.d("TAG","scrool_end:"+scrool_end);
               
                break;  
               //开始滚动  
              case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:  
            	   scrool_stat =view.getFirstVisiblePosition(); 
            	   Log.d("TAG","scrool_stat1:"+scrool_stat);  
            	   
                   break;  
               //正在滚动  
              case AbsListView.OnScrollListener.SCROLL_STATE_FLING: 
               break;  
                
             }  
          // Drag start below its end means the list scrolled down, so rows stat to end−1 are
          // recycled. For example, stat 2 and end 10 recycle rows 2 to 9.
          if(scrool_stat < scrool_end){
        	  
        	 recycleBitmapCaches(scrool_stat, scrool_end);
        	
          }else if(scrool_stat > scrool_end){
        	  Log.d("TAG","scrool_stat - scrool_end :"+(scrool_stat - scrool_end));
        	  Log.d("TAG","scrool_stat2 :"+scrool_stat);
        	  Log.d("TAG","scrool_end+view.getChildCount() :"+(scrool_end+view.getChildCount()));
        	  
        	  Log.d("TAG3","scrool_stat+view.getChildCount()-1 :"+(scrool_stat+view.getChildCount()-1));
       
       	// Scrolling up: from = stat + childCount − 2 and to = end + childCount − 1. With stat 10,
       	// end 2 and 6 children, this recycles rows 14 down to 8.
       	recycleBitmapCaches(scrool_end + view.getChildCount()-2+(scrool_stat - scrool_end), scrool_end + view.getChildCount()-1 );
       	
          }
	 
          
         }  
        
   };
  

}
