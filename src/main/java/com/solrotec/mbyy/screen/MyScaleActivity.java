/*
 * Shows one of three fixed images in a touch-zoomable view. The image is chosen by the title
 * string passed in the "str" extra, which also becomes the page title.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.ImageTouchView;

public class MyScaleActivity extends TitleActivity {
    private ImageTouchView imageView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.scale_activity);
        setLeftBackground( R.drawable.title_back_bg);
    }

    public void initView() {

    }

    public void clearImageView(){
        this.imageView=null;
    }
    
    @Override
    public void initData() {
        String name = getIntent().getStringExtra("str");
        setPageTitle(name);
        imageView = (ImageTouchView) findViewById(R.id.iv_scale_img);
        // With the MATRIX scale type the image is drawn through a transformation matrix instead of
        // being fitted to the view.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        // A title that matches none of the three strings leaves the view without an image.
        if (name.equals("营地概览")) {
            imageView.setImageResource(R.drawable.yingdi_map);
        } else if (name.equals("会场分布")) {
            imageView.setImageResource(R.drawable.huichang_map);
        }else if (name.equals("晚宴")) {
            imageView.setImageResource(R.drawable.meeting_server_banquet);
        }
    }

    public void rightTitleButtonClick(View view) { }

    public void leftTitleButtonClick(View view) {
        finish();
        // Drops the view reference after finish has been requested.
        clearImageView();
    }

}
