/*
 * Runs on its own thread only to post an empty message with what 0 to the share-detail activity's
 * handler.
 */
package com.solrotec.mbyy.screen;

class ShareDetailLoadThread extends Thread {

    final ShareDetailActivity activity;
    
    ShareDetailLoadThread(ShareDetailActivity activity) {
        this.activity = activity;
    }
    
        @Override
        public void run() {
            activity.handler.sendEmptyMessage(0);
        }
    }
