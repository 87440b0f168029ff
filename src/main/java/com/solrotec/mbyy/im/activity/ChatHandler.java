/*
 * Turns numbered messages into updates of a ChatActivity on the thread this handler is bound to:
 * codes 0 and 5 toast the text in obj, 1 appends one incoming message, 2 swaps in a loaded list, 3
 * hides the sort view, and 4 and 5 close the progress dialog. Code 1 comes from ChatReceiver and
 * code 3 from SortCtrlThread.
 */
package com.solrotec.mbyy.im.activity;

import android.os.Handler;
import android.os.Message;

import com.galnovex.sns.im.entity.YYMessage;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 消息处理
 */
class ChatHandler extends Handler {
    /**
     * Held weakly so messages still waiting in the queue do not keep a closed activity alive.
     */
    WeakReference<ChatActivity> refActivity;

    ChatHandler(ChatActivity activity) {
        refActivity = new WeakReference<ChatActivity>(activity);
    }

    final ChatActivity getActivity() {
        return refActivity.get();
    }

    @Override
    public void handleMessage(Message msg) {
        // A message still queued for a screen that is gone (the reference is weak) has nothing to update.
        if (getActivity() == null)
            return;
        switch (msg.what) {
            case 0: {// 通用提示
                ToastUtil.showLong(this.getActivity(), msg.obj.toString());
                break;
            }
            case 1: {// 收到新消息
                // Only the first message after a new intent is checked for being a duplicate; the
                // flag is cleared even when that message is not one.
                if (this.getActivity().isOnNewIntent) {
                    this.getActivity().isOnNewIntent = false;
                    if (this.getActivity().checkDupMessage((YYMessage) msg.obj)) {
                        break;
                    }
                }
                // Measured before adding, so it is true when the last visible position has reached
                // the old count (for example 10 items with last visible position 10); only a list
                // already showing its end follows the new message.
                boolean isBottom = this.getActivity().adapter.getCount() <= this.getActivity().messageListView
                        .getLastVisiblePosition();
                YYMessage chatMessage = (YYMessage) msg.obj;
                this.getActivity().adapter.addToData(chatMessage);
                final int lastPos = this.getActivity().adapter.getCount();
                if (isBottom) {
                    // Delayed so the list can take in the added item before it scrolls to lastPos,
                    // which is the count after adding.
                    this.getActivity().messageListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().messageListView.setSelection(lastPos);
                        }
                    }, 200);
                }
                this.getActivity().updateTitle();
                break;
            }
            case 2: {// 消息加载
                List<YYMessage> messageList = (List<YYMessage>) msg.obj;
                this.getActivity().adapter.updateData(messageList);
                // Only the first load after creation jumps to the last item; later loads do not
                // scroll here.
                if (this.getActivity().isNewCreate) {
                    this.getActivity().isNewCreate = false;
                    this.getActivity().messageListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().messageListView.setSelection(getActivity().adapter.getCount() - 1);
                        }
                    }, 200);
                }
                break;
            }
            case 3: {// 隐藏排序视图
                this.getActivity().hideSortView();
                break;
            }
            case 4: {// 发起会议成功
                // Dismissed only while showing, so a dialog that is already closed is left alone.
                if (this.getActivity().progress.isShowing()) {
                    this.getActivity().progress.dismiss();
                }
                ToastUtil.showLong(this.getActivity(), "发起会议成功");
                break;
            }
            case 5: {// 发起会议失败
                if (this.getActivity().progress.isShowing()) {
                    this.getActivity().progress.dismiss();
                }
                ToastUtil.showLong(this.getActivity(), msg.obj.toString());
                break;
            }
        }
    }
}
