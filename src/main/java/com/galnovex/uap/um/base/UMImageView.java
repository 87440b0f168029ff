/*
 * ImageView subclass that only adds public fields for an element's id, type, size and visibility
 * flags. It never reads or writes these fields itself.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class UMImageView extends ImageView{
	
	
    public int id;
    public String type;
    public boolean enabled;
    public boolean visible;
    

    public String width;
    public String height;
    public Object element;
    public boolean display;

	public UMImageView(Context context) {
		super(context);
	}

	public UMImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
