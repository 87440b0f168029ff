/*
 * Shows the user's public accounts in a list and lets them open or unfollow one. initView finds
 * the views and calls init, which connects the empty-state button, the adapter and the click
 * listeners. A tap opens ChatActivity for that account, and a long press on a subscribed account
 * asks to unfollow it through YYIMChatManager.removePubAccount. updateList queries the accounts on
 * a worker thread and hands them to the adapter on the UI thread. onResume registers the broadcast
 * receiver and onPause unregisters it, so the two must stay paired.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.activity.ChatActivity;
import com.solrotec.mbyy.im.activity.MultiSearchActivity;
import com.solrotec.mbyy.im.adapter.PubAccountAdapter;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYPubAccount;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.util.List;

/**
 * Lists the user's public accounts. It reloads the list on every resume and on each
 * "com.galnovex.sns.im.provider.PubAccount" broadcast received while the fragment is resumed.
 */
public class PubAccountFragment extends BaseFragment {

    private ListView listView;

    private View emptyView;
    private TextView emptyMsg;
    private View emptyBtn;

    /**
     * Created in init and read by the listeners and by updateList, so init must have run before
     * any refresh.
     */
    PubAccountAdapter adapter;
    /**
     * One instance for the fragment's whole life, so the receiver unregistered in onPause is the
     * same object registered in onResume.
     */
    private PubAccountReceiver receiver = new PubAccountReceiver(this);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pubaccounts;
    }

    @Override
    protected void initView(LayoutInflater inflater, View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        emptyView = view.findViewById(R.id.empty_layout);
        emptyMsg = (TextView) view.findViewById(R.id.empty_msg);
        emptyBtn = view.findViewById(R.id.empty_btn);

        // init reads the views found above, so it has to come after them.
        init();
    }

    private void init() {
        emptyMsg.setText(getResources().getString(R.string.pubaccount_empty_msg));
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getFragmentActivity(), MultiSearchActivity.class);
                i.putExtra("SEARCH_INTENT", 2);
                getFragmentActivity().startActivity(i);
            }
        });

        // ListView hides itself and shows emptyView while the adapter reports no items, so the
        // search button appears only when there are no accounts.
        listView.setEmptyView(emptyView);
        adapter = new PubAccountAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position goes straight into the adapter because this list adds no header
                // views, so row index and adapter index are the same.
                String pubAccountId = adapter.getItem(position).getAccountId();
                openChatPage(pubAccountId);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                YYPubAccount pubAccount = adapter.getItem(position);
                // Only subscribed accounts offer unfollow. Returning true consumes every long
                // press, so the tap listener never fires after one.
                if (pubAccount.isSubscribeAccount()) {
                    unfollowPubAccountDialog(pubAccount.getAccountId(), pubAccount.getName());
                }
                return true;
            }
        });
    }

    final void openChatPage(String groupId) {
        Intent i = new Intent(getActivity(), ChatActivity.class);
        // The public account id travels under the group-id extra, and the type string marks it as
        // a public-account chat.
        i.putExtra("EXTRA_CHAT_GROUP_ID", groupId);
        i.putExtra("EXTRA_CHAT_GROUP_TYPE", "pubaccountchat");
        startActivity(i);
    }

    final void unfollowPubAccountDialog(final String accountId, String name) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(getFragmentActivity());
        builder.setTitle(R.string.common_title_alert_dialog);
        // The name and then the account id fill the format arguments of the message string.
        builder.setMessage(getResources().getString(R.string.unfollow_account_dialog, name, accountId));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removal is asynchronous, and success reloads the list. Errors can arrive off
                // the main thread, so the toast is posted to the UI thread.
                YYIMChatManager.getInstance().removePubAccount(accountId, new YYIMCallBack() {

                    @Override
                    public void onSuccess(Object t) {
                        YYIMChatManager.getInstance().loadPubAccouts();
                    }
                    @Override
                    public void onError(final int errorCode, String errorMsg) {
                        getFragmentActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShort(getFragmentActivity(), "取消关注失败");
                            }
                        });
                    }
                    @Override
                    public void onProgress(int pregress, String status) {
                    }
                });
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }

    /**
     * The query runs on a worker thread. The result is handed to the adapter on the UI
     * thread.
     */
    final void updateList() {
        // The activity is read once on the calling thread, and the worker only uses this captured
        // reference.
        final Activity activity = getActivity();
        new Thread() {
            @Override
            public void run() {
                final List<YYPubAccount> list = YYIMChatManager
                        .getInstance().queryPubAccounts();
                // The adapter is changed only on the UI thread, because ListView requires adapter
                // changes to happen there.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        adapter.setPubAccountList(list);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Each onPause follows an onResume, so the receiver is always registered here. Android
        // throws IllegalArgumentException when a receiver that is not registered is unregistered.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume because broadcasts sent while the fragment was paused
        // never reach it.
        updateList();
        getActivity().registerReceiver(receiver, new IntentFilter(
                "com.galnovex.sns.im.provider.PubAccount"));
    }


    /**
     * Holds an explicit fragment reference and calls back into it for each matching broadcast.
     */
    class PubAccountReceiver extends BroadcastReceiver {

        private final PubAccountFragment fragment;

        PubAccountReceiver(PubAccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // onReceive runs on the main thread, and updateList moves the query onto its own
            // thread.
            fragment.updateList();
        }
    }
}
