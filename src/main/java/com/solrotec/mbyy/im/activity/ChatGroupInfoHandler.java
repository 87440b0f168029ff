/*
 * Carries out ChatGroupInfoActivity's UI reactions to chat manager callbacks on the handler's
 * thread: 0 returns to the main screen after leaving the group, 1 toasts the failure text held in
 * msg.obj, and 2 shows the new group name. It holds the activity through a weak reference, so
 * messages that arrive after the activity is gone are dropped.
 */
package com.solrotec.mbyy.im.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.solrotec.mbyy.screen.MainScreen;
import com.solrotec.mbyy.util.PrefsUtil;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.lang.ref.WeakReference;

class ChatGroupInfoHandler extends Handler {
    WeakReference<ChatGroupInfoActivity> reference;
    ChatGroupInfoHandler(ChatGroupInfoActivity activity){
        reference = new WeakReference<ChatGroupInfoActivity>(activity);
    }
    ChatGroupInfoActivity getActivity() {
        return reference.get();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 0://退群后跳转到主页面
                Intent mainIntent = new Intent(getActivity(), MainScreen.class);
                // The mail-list extra is added only when the stored preference is true; CLEAR_TOP
                // closes screens above an existing main screen.
                if (PrefsUtil.getBoolean(getActivity(),
                        "isMailList",
                        "isMailList",
                        false)) {
                    mainIntent.putExtra("isMailList", "isMailList");
                }
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(mainIntent);
                reference.get().finish();
                break;
            case 1://显示失败信息
                ToastUtil.showLong(getActivity(), msg.obj.toString());
                break;
            case 2://重命名成功
                getActivity().mChatGroupName.setText(getActivity().chatgroupName);
                ToastUtil.showShort(getActivity(), "修改名字成功");
                break;

        }

    }

}
