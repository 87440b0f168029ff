/*
 * Base for event handlers that need the list row an event came from. Subclasses implement onEvent,
 * and getPosition(View) resolves the row from view tags, falling back to a stored position.
 */
package com.galnovex.uap.um.base;

import android.view.View;
import android.view.ViewParent;

import com.galnovex.uap.um.control.list.ListInfo;

public abstract class OnCursorEventListener implements OnEventListener {
    private int mPos = 0;
    public OnCursorEventListener() {
    }
    
    /**
     * A null configure leaves the position at 0.
     */
    public OnCursorEventListener(UMDslConfigure dslConfigure) {
        if (dslConfigure!=null)
        mPos = dslConfigure.getInt("position", 0);
    }

    public int getPosition() {
        return mPos;
    }

    /**
     * Climbs parents until a view's tag is a ListInfo. Unlike the click listener, it tests the tag
     * rather than the view's type, and its fallback defaults to 0.
     */
    public int getPosition(View view) {
        if (view.getTag() != null && view.getTag() instanceof com.galnovex.uap.um.control.list.ListInfo) {
            return ((ListInfo) view.getTag()).getPosition();
        } else {
            ViewParent parent = view.getParent();
            if (parent != null && parent instanceof View) {
                return getPosition((View) parent); // 向上层梯次查询
            } else {
                return getPosition(); // 未知，使用已设置好的位置
            }
        }
    }

    @Override
    public abstract void onEvent(View sender, UMEventArgs args);

    public void setPosition(int position) {
        this.mPos = position;
    }
}
