/*
 * Shows received mail in a pull-to-refresh list and fetches it from the mail server one page at a
 * time through MailManager. initData starts a FetchMailsTask at once when MailConfig already holds
 * a store and a folder; otherwise it shows a progress dialog and starts a ConnectThread. Pulling
 * down clears the list and restarts at page 1, and pulling up asks for the next page. Fetched
 * pages pass through loadMails and convertReceivers, and are shown with showEmails (which builds a
 * new adapter) or appendEmails (which adds to the current list). Both settings title buttons clear
 * the stored connection values, open MailSettingActivity and close this screen.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.view.pullview.AbPullToRefreshView;
import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.MailAdapter;
import com.solrotec.mbyy.email.MailManager;
import com.solrotec.mbyy.email.MailReceiver;
import com.solrotec.mbyy.email.bean.Email;
import com.solrotec.mbyy.email.config.MailConfig;
import com.solrotec.mbyy.screen.base.MailTitleActivity;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.galnovex.sns.im.util.common.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

public class MailListActivity extends MailTitleActivity implements AbPullToRefreshView.OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener {
    private ListView listView = null;
    private MailAdapter adapter = null;
    private AbPullToRefreshView pullView;
    /**
     * One-based page number passed to receiveMails. Footer loads increment it; header refresh and
     * a successful delete result set it back to 1.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Holds the last batch from the server, or null after a MessagingException.
     */
    List<MailReceiver> receivers;
    Handler receiveHandler = new ReceiveHandler(this);
    private ArrayList<Email> pendingMails = new ArrayList<Email>();
    private Map<String, ArrayList<ByteArrayOutputStream>> attachmentCache = new HashMap<String, ArrayList<ByteArrayOutputStream>>();
    ArrayList<Email> mails;
    private int refreshPage = 1;
    private Map<Integer, ArrayList<Email>> pageMails = new HashMap<Integer, ArrayList<Email>>();

    /**
     * Never returns null. On a MessagingException it sends message 1 to progressHandler and
     * returns an empty list, so callers can append the result without checks.
     */
    final ArrayList<Email> loadMails(int pageIndex, int pageSize) {
        ArrayList<Email> _mails = new ArrayList<Email>();
        try {
            receivers = MailManager.getInstance().receiveMails(pageIndex, pageSize);
        } catch (MessagingException e) {
            e.printStackTrace();
            receivers = null;
            progressHandler.sendEmptyMessage(1);
        }
        if (receivers != null) {
            _mails = convertReceivers(receivers);
        }
        return _mails;
    }

    /**
     * Each receiver is inserted at index 0, so the result is in reverse order: receivers A, B, C
     * become C, B, A. The try is inside the loop, so a receiver that throws is skipped and the
     * others are still converted.
     */
    private ArrayList<Email> convertReceivers(List<MailReceiver> receivers) {
        ArrayList<Email> mails = new ArrayList<Email>();
        Email mail;
        for (MailReceiver mr : receivers) {
            mail = new Email();
            try {
                mail.setMessageId(mr.getMessageId());
                mail.setFrom(mr.getFrom());
                mail.setTo(mr.getMailAddress("TO"));
                mail.setCc(mr.getMailAddress("CC"));
                mail.setBcc(mr.getMailAddress("BCC"));
                mail.setSentDate(mr.getSentDate());
                mail.setSubject(mr.getSubject());
                mail.setContent(mr.getContent());
                mails.add(0, mail);
                // Message 0 is sent once for each mail converted, not once per batch.
                progressHandler.sendEmptyMessage(0);
            } catch (Exception e) {// ReceiveMail exception
                e.printStackTrace();
            }
        }
        return mails;
    }

    /**
     * A null batch changes nothing and leaves the refresh indicators running. The first batch
     * becomes the list itself, and later batches are appended. This uses adapter, so showEmails
     * must have created one first.
     */
    void appendEmails(ArrayList<Email> emails) {
        if (null != emails) {
            if (mails == null) {
                mails = emails;
            } else {
                for (int i = 0; i < emails.size(); i++) {
                    mails.add(emails.get(i));
                }
            }
            LogUtil.log("testuser", "reindex=" + pageIndex + " repermax=" + pageSize);
            adapter.notifyDataSetChanged();
            // Stops both the footer and header indicators, whichever started the fetch.
            finishRefresh();
        }
    }

    /**
     * Show the mail information
     */
    void showEmails(ArrayList<Email> mails) {
        // With null input the list is left empty, the old adapter stays attached and the
        // indicators are not stopped.
        this.mails = new ArrayList<Email>();
        if (null != mails) {
            this.mails = mails;
            // The adapter wraps the same list instance, so later appends to this.mails appear
            // after notifyDataSetChanged.
            adapter = new MailAdapter(this, this.mails);
            adapter.setItemClickListener(new ItemClickListener(this));
            listView.setAdapter(adapter);
            finishRefresh();
        }
    }

    /**
     * The account name is kept and only the password, host, port and validate flag are cleared, so
     * MailSettingActivity refills the name but shows an empty password.
     */
    private void resetMailConfig() {
        PrefsUtil.putString(this, "mail", "pwd", "");
        PrefsUtil.putString(this, "mail", "host", "");
        PrefsUtil.putString(this, "mail", "port", "");
        PrefsUtil.putBoolean(this, "mail", "validate", false);
    }


    /**
     * Sorts by EmailDateComparator, then moves each mail whose sent date equals the put_mailbox
     * string to the end, keeping their order. Trace with [X, P, Y], where P matches: at i=1, P is
     * appended ([X,P,Y,P]) and removed ([X,Y,P]). Then i-- re-checks Y, which has moved into slot
     * 1, and n-- stops the loop before it reaches the moved P.
     */
    void sortEmails(ArrayList<Email> _mails) {
        Collections.sort(_mails, new EmailDateComparator(this));
        for (int i = 0, n = _mails.size(); i < n; i++) {
            if (getString(R.string.put_mailbox).equals(_mails.get(i).getSentDate())) {
                _mails.add(_mails.size(), _mails.get(i));
                _mails.remove(i);
                i--;
                n--;
            }
        }
    }

    private void finishRefresh() {
        pullView.onFooterLoadFinish();
        pullView.onHeaderRefreshFinish();
    }

    ;

    final void startMailItemTask(int position) {
        new MailItemTask(this, position).execute();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void leftTitleButtonClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A null result, as after backing out, is ignored. A successful delete reloads from
            // page 1; a failure only shows a toast.
            case 358:// Mail
                if (data != null) {
                    boolean isSuccess = data.getBooleanExtra("IS_DEL_MAIL_SUCCESS", false);
                    if (isSuccess) {
                        pageIndex = 1;
                        new FetchMailsTask(this, pageIndex, pageSize).execute();
                    } else {
                        ToastUtil.show(this, getString(R.string.lab_mail_receiver_fail), Toast.LENGTH_LONG);
                    }
                }
                break;
        }
    }

    /**
     * The title add button opens the writer and closes this list. The write_mail button opens the
     * writer, keeps the list and logs an analytics event.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_right_img:
                startActivity(new Intent(this, MailWriteActivity.class));
                finish();
                break;
            case R.id.write_mail:
                MobclickAgent.onEvent(this, "Send_E_mail");
                startActivity(new Intent(this, MailWriteActivity.class));
                break;
            case R.id.comm_popup_receieve:
            case R.id.comm_popup_signed:
            case R.id.comm_popup_delete:
                Toast.makeText(this, getResources().getString(R.string.open_soon), Toast.LENGTH_LONG).show();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.mail_list_view);
        setPageTitle(getString(R.string.lab_mail_receiver_title));
        // Replaces the label set on the line above with the stored account name.
        setPageTitle(PrefsUtil.getString(this, "mail", "name", ""));
        setRightBackground(R.drawable.title_message_add);
        setRightNextBackground(R.drawable.title_mail_setting_img);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initView() {
        listView = (ListView) findViewById(R.id.mailList);
        pullView = (AbPullToRefreshView) findViewById(R.id.push_view);
        // 设置上拉监听
        pullView.setOnFooterLoadListener(this);
        // 设置下拉监听
        pullView.setOnHeaderRefreshListener(this);
        pullView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress));
        pullView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress));
        findViewById(R.id.write_mail).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Starts with an empty list so that onHeaderRefresh can clear it before any fetch has
        // finished.
        mails = new ArrayList<Email>();
        if (MailConfig.store != null && null != MailConfig.folder) {
            pageIndex = 1;
            new FetchMailsTask(this, pageIndex, pageSize).execute();
        } else {
            DialogUtil2.showProgress(this);
            new ConnectThread(this).start();
        }
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        MobclickAgent.onEvent(this, "Refresh_the_receipt_list");
        // Incremented before the fetch, so after page 1 a pull-up asks for page 2 with 10 items.
        pageIndex++;
        new FetchMailsTask(this, pageIndex, pageSize).execute();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        MobclickAgent.onEvent(this, "Refresh_the_receipt_list");
        // The list is cleared in place and the adapter notified, so old rows disappear before the
        // new fetch returns.
        if (mails != null) {
            mails.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        pageIndex = 1;
        refreshPage = 1;
        new FetchMailsTask(this, pageIndex, pageSize).execute();
    }

    /**
     * Field initializers run when the object is constructed, so this handler exists before any
     * fetch posts to it, even though it is declared after the methods that use it.
     */
    Handler progressHandler = new ProgressHandler(this);

    @Override
    public void rightNextTitleButtonClick(View v) {
        startActivity(new Intent(this, MailSettingActivity.class));
        resetMailConfig();
        finish();
    }

    @Override
    public void rightTitleButtonClick(View v) {
        startActivity(new Intent(this, MailSettingActivity.class));
        resetMailConfig();
        finish();
    }
}
