/*
 * Activity base for pages shown in the web container: it shows the container's view and, once init
 * is done, runs the page's $pageReady() script.
 */
package com.galnovex.uap.um.core;

import android.os.Bundle;

import com.galnovex.uap.um.base.UMEventArgs;

public abstract class UMWebActivity extends UMActivity {

	
	@Override
	public void onAfterInit()
	{
		super.onAfterInit();
		
        UMEventArgs args = UMEventArgs.obtain(this);
		// The script runs after the base class's init work, so it is the last step of
		// initialisation.
		getContainer().exec("javascript", "$pageReady()", "document", args);

	}
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
        JSCorePool.setUseApplicationHandle(false);
        
        setWeb(true);
        setContentView(getContainer().getView());    	
    }
}
