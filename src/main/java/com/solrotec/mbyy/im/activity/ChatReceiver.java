/*
 * Routes broadcasts by action to the ChatActivity: a chat update reloads from the current item
 * count, a user change redraws the list, a group change refreshes the title, and an inserted
 * message is passed on.
 */
package com.solrotec.mbyy.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYMessage;

/**
 * 消息广播接收
 */
class ChatReceiver extends BroadcastReceiver {
    final ChatActivity activity;

    ChatReceiver(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.galnovex.sns.im.provider.Chats.UPDATE".equals(intent.getAction())) {
            activity.updateChat(activity.adapter.getCount());
        } else if ("com.galnovex.sns.im.provider.user".equals(intent.getAction())) {
            activity.adapter.notifyDataSetChanged();
        } else if ("com.galnovex.sns.im.provider.chatgroup".equals(intent.getAction())) {
            activity.updateTitle();
        } else if ("com.galnovex.sns.im.provider.Chats.INSERT".equals(intent.getAction())
                && intent.getSerializableExtra(activity.getChatGroupId()) != null) {
            YYMessage chatMessage = (YYMessage) intent.getSerializableExtra(activity.getChatGroupId());
            // Code 1 hands the message to ChatHandler, which adds it to the list on the handler's
            // thread.
            Message msg = activity.handler.obtainMessage(1, chatMessage);
            msg.sendToTarget();
            // 发送已读回执
            YYIMChatManager.getInstance().sendReceiptReaded(chatMessage);
            // 打开着的会话里收到的消息记为已读
            if (chatMessage.getDirection() == YYMessage.DIRECTION_RECEIVE)
                YYIMChatManager.getInstance().batchUpdateMessageState(activity.getChatGroupId(), 2);
        }
    }
}
