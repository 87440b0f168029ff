/*
 * Background timer that sends code 3 to the activity's handler, hiding the sort view, once three
 * seconds pass with no delay() call, unless setDone(true) stops it first.
 */
package com.solrotec.mbyy.im.activity;

import java.util.Calendar;

/**
 * 消息排序控制帮助类
 *
 */
class SortCtrlThread extends Thread {
    final ChatActivity activity;
    private volatile boolean done;
    private long timeInMillis = 0;

    public SortCtrlThread(ChatActivity activity) {
        this.activity = activity;
        this.timeInMillis = Calendar.getInstance().getTimeInMillis() + 3000;
    }

    public void delay() {
        this.timeInMillis = Calendar.getInstance().getTimeInMillis() + 3000;
    }

    public boolean isDone() {
        return done;
    }

    @Override
    public void run() {
        while (!done && Calendar.getInstance().getTimeInMillis() < timeInMillis) {
            try {
                synchronized (this) {
                    // Waits at most 100 ms per pass, so a moved deadline or a set done flag is
                    // noticed soon.
                    this.wait(100);
                }
            } catch (InterruptedException e) {
            }
        }
        synchronized (this) {
            // Checked under the lock so the message is sent at most once.
            if (!done) {
                done = true;
                activity.handler.sendEmptyMessage(3);
            }
        }
    }

    public synchronized void setDone(boolean done) {
        this.done = done;
    }
}
