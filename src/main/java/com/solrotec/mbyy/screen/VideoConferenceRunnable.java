/*
 * When run, calls the video conference screen's runPendingTask and does nothing else.
 */
package com.solrotec.mbyy.screen;

class VideoConferenceRunnable implements Runnable {

    final VideoConferenceActivity activity;

    VideoConferenceRunnable(VideoConferenceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.runPendingTask();
    }
}
