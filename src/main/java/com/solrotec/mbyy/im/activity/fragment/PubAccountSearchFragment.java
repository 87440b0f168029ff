/*
 * Searches public accounts by a typed key and shows the result in the list inherited from
 * MultiSearchFragment. That parent supplies searchEdit, searchListView, emptyTip and the progress
 * dialog. setSearchResultAdapter attaches the adapter that search fills. search sends the
 * normalized key to YYIMChatManager, and both callbacks switch to the UI thread to dismiss the
 * dialog and then fill or clear the adapter.
 */
package com.solrotec.mbyy.im.activity.fragment;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.im.adapter.PubAccountSearchAdapter;
import com.solrotec.mbyy.im.util.IMHelper;
import com.galnovex.sns.im.core.YYIMCallBack;
import com.galnovex.sns.im.core.YYIMChatManager;
import com.galnovex.sns.im.entity.YYPubAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共号信息查询
 */
public class PubAccountSearchFragment extends MultiSearchFragment implements TextWatcher, TextView.OnEditorActionListener {


    /**
     * Created in setSearchResultAdapter and dereferenced by search and its callbacks.
     */
    PubAccountSearchAdapter adapter;


    @Override
    protected void initView(LayoutInflater inflater, View view) {
        super.initView(inflater, view);
        // The default tip until a search fails. onError replaces it.
        emptyTip.setText(getFragmentActivity().getResources().getString(R.string.pubaccount_search_empty_tip));
    }

    @Override
    protected void search() {
        String key = searchEdit.getText().toString();
        // An empty key sends no request and changes nothing on screen.
        if (!TextUtils.isEmpty(key)) {
            // The same normalized key goes to the adapter and to the server, so what the adapter
            // is given matches what was searched.
            key = IMHelper.toLowerCaseNotChinese(key);
            // The adapter gets the key before the request goes out, ahead of any results.
            adapter.setKey(key);
            YYIMChatManager.getInstance().searchPubAccountByKey(key,
                    new YYIMCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                            // The SDK answers with the one account found.
                            final List<YYPubAccount> values = new ArrayList<YYPubAccount>();
                            values.add((YYPubAccount) result);
                            getFragmentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Both callbacks check isShowing before dismissing, so a
                                    // result with no open dialog still goes through.
                                    if (getProgressDialog().isShowing()) {
                                        getProgressDialog().dismiss();
                                    }
                                    // The list is replaced with a single element, so results from
                                    // an earlier search disappear.
                                    adapter.setSearchValueList(values);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                        @Override
                        public void onError(final int errorCode, String errorMsg) {
                            getFragmentActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getProgressDialog().isShowing()) {
                                        getProgressDialog().dismiss();
                                    }
                                    // Old results are cleared so they don't remain next to the
                                    // error tip.
                                    adapter.clearSearchValueList();
                                    adapter.notifyDataSetChanged();
                                    // Error code 1010 alone gets the illegal-parameter tip. Every
                                    // other code shows the no-content tip.
                                    if (errorCode != 1010) {
                                        emptyTip.setText(getFragmentActivity().getResources().getString(R.string.no_content_tip));
                                    } else {
                                        emptyTip.setText(getFragmentActivity().getResources().getString(R.string.search_illegal_param_tip));
                                    }
                                }
                            });
                        }
                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
        }
    }

    @Override
    protected void setSearchResultAdapter() {
        // Built with the host activity as context and attached to the inherited result list.
        adapter = new PubAccountSearchAdapter(getActivity());
        searchListView.setAdapter(adapter);
    }
}
