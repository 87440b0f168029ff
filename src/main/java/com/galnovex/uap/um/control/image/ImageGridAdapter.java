/*
 * Feeds a list of ImageItem entries to a GridView as selectable thumbnails and keeps a running
 * count of selections. getView builds new cells through initView and tags each thumbnail with its
 * image path. NativeImageLoader's asynchronous callback uses that tag with findViewWithTag, so a
 * late bitmap reaches the right cell even after cells are recycled. Clicking a thumbnail flips the
 * item's isSelected flag, updates the check badge, changes selectTotal, reports it through
 * TextCallback, and adds or removes the path in map, which ImageGridLayot reads on confirm. The
 * shared view fields hold only the most recently built cell.
 */
package com.galnovex.uap.um.control.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.util.BitmapUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends BaseAdapter
{
	
	GridView mGridView;

	RelativeLayout mRelativeLayout = null;
	ImageView mImageView1 = null;
	ImageView mImageView2 = null;
	TextView mTextView = null;
	
	private int windowsHeight;
	private int windowsWight;
	
	
    /**
     * Size hint passed to NativeImageLoader with every thumbnail request.
     */
    private Point mPoint = new Point(256, 256);
    
    Activity act;
    TextCallback textcallback = null;
    final String TAG = getClass().getSimpleName();
    /**
     * Key and value are both the selected path, so a path is held once however many times it is
     * added.
     */
    Map<String,String> map = new HashMap<String,String>();
   
    List<ImageItem> dataList;

    /**
     * Changed only by thumbnail clicks: up on select, down on deselect.
     */
    int selectTotal = 0;
    
    public ImageGridAdapter(Activity act,List<ImageItem> dataList,GridView mGridView)
    {
        this.act = act;
        this.dataList = dataList;
        this.mGridView = mGridView;
    }
    
    /**
     * Builds a fresh cell and overwrites the shared view fields, so getView has to copy them into
     * its holder straight away. The text area is a third of the screen width by an eighth of the
     * height, and the thumbnail is 5 pixels smaller each way; on a 1080x1920 screen that is
     * 360x240 and 355x235.
     */
    private void initView(){
    	DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowsHeight = dm.heightPixels;
		windowsWight = dm.widthPixels;
		
		mRelativeLayout = new RelativeLayout(act);
		mRelativeLayout.setGravity(Gravity.CENTER);
		
		
		mTextView = new TextView(act);
		RelativeLayout.LayoutParams layoutparams_textview = new RelativeLayout.LayoutParams(windowsWight/3,(windowsHeight/8));
		layoutparams_textview.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Side margins use getSize("9") and top and bottom margins use getSize("12").
		int size = UMAttributeHelper.getSize("9");
		int size2 = UMAttributeHelper.getSize("12");
		layoutparams_textview.setMargins(size, size2, size, size2);
		
		mImageView1 = new ImageView(act);
		RelativeLayout.LayoutParams layoutparams_imageview = new RelativeLayout.LayoutParams(windowsWight/3-5,(windowsHeight/8-5));
		mImageView1.setScaleType(ScaleType.CENTER_CROP);
		layoutparams_imageview.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		UMAttributeHelper.getSize("12");
		
		
		mImageView2 = new ImageView(act);
		// Selection badge, a getSize("28") square pinned to the top-right corner with
		// getSize("18") margins on top and right.
		RelativeLayout.LayoutParams layoutparams_imageview2 = new RelativeLayout.LayoutParams(UMAttributeHelper.getSize("28"),UMAttributeHelper.getSize("28"));
		layoutparams_imageview2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutparams_imageview2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layoutparams_imageview2.setMargins(0, UMAttributeHelper.getSize("18"), UMAttributeHelper.getSize("18"), 0);
		
		// Add order sets drawing order, so the badge added last is drawn over the thumbnail.
		mRelativeLayout.addView(mTextView,layoutparams_textview);
		mRelativeLayout.addView(mImageView1,layoutparams_imageview);
		mRelativeLayout.addView(mImageView2 , layoutparams_imageview2);
    }

    @Override
    public int getCount()
    {
        if (dataList != null)
        {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        // Always null; items are read straight from dataList by position.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final viewHolder holder;

        // A new cell is built only when there is no recycled view; otherwise the holder stored in
        // the recycled view's tag is reused.
        if ( convertView == null)
        {
        	initView();
        	holder = new viewHolder();
            convertView = mRelativeLayout;
            holder.iv = mImageView1;
            holder.selected = mImageView2;
            holder.text = mTextView;
            convertView.setTag(holder);

        }
        else
        {
            holder = (viewHolder) convertView.getTag();
        }

        final ImageItem item = dataList.get(position);
        final String imagePath = item.imagePath;
        // The tag is set before loading so the callback below can match by path; once a recycled
        // cell is bound to another path, a late bitmap for the old path finds no view and is
        // dropped.
        holder.iv.setTag(imagePath);
        
        
      

        //利用NativeImageLoader类加载本地图片，核心代码
        Bitmap bitmap = NativeImageLoader.getInstance().loadNativeImage(
                imagePath, mPoint, new NativeImageLoader.NativeImageCallBack()
                {
                    @Override
                    public void onImageLoader(Bitmap bitmap, String path)
                    {
                        // Null when no view currently in the grid carries this path as its tag.
                        ImageView mImageViewByTag = (ImageView) mGridView.findViewWithTag(path);
                        if (bitmap != null && mImageViewByTag != null)
                        {
                            mImageViewByTag.setImageBitmap(bitmap);
                        }
                    }
                });
        // When loadNativeImage returns a bitmap it is shown at once; on null the cell is cleared
        // and given a placeholder background, which the callback may later cover with the loaded
        // image.
        if (bitmap != null)
        {
        	holder.iv.setImageBitmap(bitmap);
        }else{
        	holder.iv.setImageDrawable(null);
        	holder.iv.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "friends_sends_pictures_no.png"));
        }


        // The badge is set again on every bind because a recycled cell still shows the previous
        // item's state.
        if (item.isSelected)
        {
        	
        	holder.selected.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "icon_data_select.png"));
        }
        else 
        	
        {
        	holder.selected.setBackgroundDrawable(null);
            holder.text.setBackgroundColor(Color.TRANSPARENT);
        }
        
        
        //给序号所在区域进行事件实现监听，通过接口来调用点击事件
        holder.iv.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                String selectImagePath = dataList.get(position).imagePath;
                item.isSelected = !item.isSelected;

                if (item.isSelected)
                {
                    holder.selected.setBackgroundDrawable(BitmapUtil.getDrawableFromSrc("", "icon_data_select.png"));
                    
                    selectTotal++;
                    if (textcallback != null)
                    {
                        textcallback.onListen(selectTotal);
                    }
                    map.put(selectImagePath,selectImagePath);
                    
                }
                else if (item.isSelected == false)
                {
                	holder.selected.setBackgroundDrawable(null);
                    holder.text.setBackgroundColor(Color.TRANSPARENT);
                    selectTotal--;
                    if (textcallback != null)
                    {
                        textcallback.onListen(selectTotal);
                    }
                    map.remove(selectImagePath);
                }
            }
        });
        return convertView;
    }
    /**
     * Stored as the cell's tag so recycled cells skip the lookups.
     */
    class viewHolder{
    	ImageView iv;
    	ImageView selected;
    	TextView text;
    }
    
    
    /**
     * Receives the new selection count after each toggle.
     */
    public static interface TextCallback
    {
        public void onListen(int count);
    }

    public void setTextCallback(TextCallback listener)
    {
        textcallback = listener;
    }

}
