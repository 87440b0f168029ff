/*
 * Provides a text cell with a transparent background, 16 sp text limited to two lines, centred
 * with no padding, and it keeps a line colour and a show-line flag.
 */
package com.galnovex.uap.um.control.table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMAttributeHelper;

public class TableCell extends TextView {

    private int lineWidth = 1;
    private boolean isShowLine = true;
    private Paint pLine = new Paint();
    public TableCell(Context context) {
        super(context);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setTextSize(16);
        this.setMaxLines(2);

        pLine.setColor(Color.BLACK);
        this.setGravity(Gravity.CENTER);
        this.setPadding(0, 0, 0, 0);
    }

    public void setLineColor(int c) {
        pLine.setColor(c);
    }

    /**
     * The only name handled is "width", which is parsed by UMAttributeHelper into the existing
     * layout params, so the cell must already have layout params. Any other name is ignored.
     */
    public void setProperty(String name, String value) {
        if (name.equalsIgnoreCase("width")) {
            this.getLayoutParams().width = UMAttributeHelper.getLayoutParameter(value, 0);
        }
    }

    public void setShowLine(boolean showLine){
        isShowLine = showLine;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int h = this.getHeight();
        int w = this.getWidth();
    }
}
