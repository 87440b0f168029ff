/*
 * Full-screen picker that shows the .jpg, .jpeg and .png files of one folder in a three-column
 * grid, with a confirm button below. The constructor order matters: initData fills mdataList,
 * initView builds the grid, adapter and button from it, and only then can the click listener be
 * set on mButton. On confirm the selected paths in adapter.map are copied into a list and returned
 * to the calling activity under EXTRA_IMAGE_LIST with RESULT_OK, and the activity finishes. The
 * button label tracks the selection count through the adapter's TextCallback.
 */
package com.galnovex.uap.um.control.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnovex.uap.um.control.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridLayot extends LinearLayout {

	private GridView mGridView; 
	Button mButton;
	
	private int windowsHeight;
	private int windowsWight;

	Activity mActivity;
	
	List<ImageItem> mdataList;
	public static final String EXTRA_IMAGE_LIST = "imagelist";
	/**
	 * Filled on confirm with keys "path0", "path1" and so on; used for the log line and the toast
	 * count.
	 */
	Map<String,String> map = new HashMap<String,String>();
	
	 ImageGridAdapter adapter;
	
	public ImageGridLayot(Activity mActivity, String folderPath) {
		super(mActivity);
		
		this.mActivity = mActivity;
		
		initData(folderPath);
		initView();
		mButton.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				ArrayList list =new ArrayList();
				// The values come from a HashMap, so the list order follows neither grid position
				// nor the order of selection.
				for (Object object : adapter.map.values()) { 
					  list.add(object);
					}
				for (int i = 0; i < list.size(); i++) { 
					String selectImagePath = (String) list.get(i);
					map.put("path"+i,selectImagePath);
				}
				Log.e("PATH", map.toString());
				
				// The count is map.size() after the copy, e.g. three selected images give "共选择3张".
				Toast.makeText(ImageGridLayot.this.mActivity, "共选择"+map.size()+"张", Toast.LENGTH_SHORT).show();
				
				// The chosen paths go back to the screen that opened this one.
				ImageGridLayot.this.mActivity.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_IMAGE_LIST, list));
				ImageGridLayot.this.mActivity.finish();
				
			}
		});
	}

	private void initData(String folderPath){
		mdataList=new ArrayList<ImageItem>();
		String url=folderPath;
		
		File file3=new File(url);
		
		// If folderPath does not name a readable directory, the list stays empty.
		File[] files2=file3.listFiles();
		if(files2==null){
			return;
		}
		
		// Only direct children are scanned; subdirectories are skipped, not searched.
		for(int j=0;j<files2.length;j++){
			if(files2[j].isDirectory()){
				continue;
			}
			String filename=files2[j].getName();
			// The extension check ignores case and surrounding spaces, so "A.JPG " is accepted.
			if(filename.trim().toLowerCase().endsWith(".jpg")||filename.trim().toLowerCase().endsWith(".png")||filename.trim().toLowerCase().endsWith(".jpeg")){
				// Plain concatenation, so folderPath must end with a separator: "/pics/" + "a.jpg"
				// gives "/pics/a.jpg", but "/pics" would give "/picsa.jpg".
				String path=folderPath+filename;
				ImageItem item = new ImageItem();
				item.setImagePath(path);
				mdataList.add(item);
			}
		}	
	}
	
	private void initView(){
		DisplayMetrics dm = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowsHeight = dm.heightPixels;
		windowsWight = dm.widthPixels;
		
		this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		
		this.setBackgroundColor(getResources().getColor(R.color.black));
		// With a sum of 10, the weights 9 and 1 below divide the height between the grid and the
		// button area.
		this.setWeightSum(10f);
		
		mGridView = new GridView(mActivity);
		LinearLayout.LayoutParams layoutparams_gv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		layoutparams_gv.weight = 9f;
		mGridView.setVerticalSpacing(8);
		mGridView.setHorizontalSpacing(8);
		mGridView.setNumColumns(3);
		mGridView.setLayoutParams(layoutparams_gv);
		

		
		LinearLayout mLinearLayout = new LinearLayout(mActivity);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutparams_before_button = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,windowsHeight/10);
		layoutparams_before_button.weight = 1f;
		mLinearLayout.setLayoutParams(layoutparams_before_button);
		
		TextView textview = new TextView(mActivity);
		// A 1-pixel-high view that separates the grid from the button.
		textview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1));
		
		mButton = new Button(mActivity);
		mButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
		mButton.setBackgroundColor(getResources().getColor(R.color.blue));
		mButton.setTextSize(20f);
		mButton.setTextColor(getResources().getColor(R.color.black));
		mButton.setText("完成");
		
		mLinearLayout.addView(textview);
		mLinearLayout.addView(mButton);
		
		this.addView(mGridView);
		this.addView(mLinearLayout);
		
		
		
		// A transparent selector hides the default press highlight on grid cells.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		  
		// Created after initData so the adapter sees the filled list; the grid is passed in for
		// the tag lookups of loaded bitmaps.
		adapter=new ImageGridAdapter(mActivity,mdataList,mGridView);
	    mGridView.setAdapter(adapter);
	    //调用此方法，通过回调获得选择的图片数量信息
	        adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			// E.g. a count of 2 shows "完成(2)".
			public void onListen(int count){
			    mButton.setText("完成"+"("+count+")");
			    }
			});
	    mGridView.setOnItemClickListener(new OnItemClickListener(){
			@Override	
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	// Item clicks only refresh the grid; selection itself is handled by the thumbnail's
	    	// own click listener in the adapter.
	    	adapter.notifyDataSetChanged();

		    }
		});
	        
	}

}
