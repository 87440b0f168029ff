/*
 * Lists the attachments of one inbox message and saves them on request. initData reads the message
 * index from the mail extra and runs a LoadAttachListTask. loadMailFromServer opens the IMAP inbox
 * read-only with credentials from the mail preferences, takes the message at that index and fills
 * mailBean through a MailSender wrapper. showAttachments binds mailBean's attachments to the list,
 * and the right title button writes them to AppPaths.downloadPath. mailBean is the only state
 * shared between loading, display and saving.
 */
package com.solrotec.mbyy.screen;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.MailAttachAdapter;
import com.solrotec.mbyy.bean.CountItem;
import com.solrotec.mbyy.bean.MailBean;
import com.solrotec.mbyy.email.MailManager;
import com.solrotec.mbyy.screen.base.MailTitleActivity;
import com.solrotec.mbyy.util.AppPaths;
import com.solrotec.mbyy.util.LogUtil;
import com.solrotec.mbyy.util.MailSender;
import com.solrotec.mbyy.util.PrefsUtil;

import java.util.Vector;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;

public class MailAttachListActivity extends MailTitleActivity {

    private ListView attachListView;
    /**
     * Null until loadMailFromServer succeeds. While it is null, showAttachments does nothing and
     * saving ends in the failure toast.
     */
    private MailBean mailBean;


    final void showAttachments() {
        // Every attachment label is logged before the adapter is built; the adapter receives the
        // same Vector that mailBean holds.
        if (mailBean != null) {
            Vector<CountItem> attachs = mailBean.getAttachments();
            for (int i = 0; i < attachs.size(); i++) {
                CountItem temp = attachs.elementAt(i);
                LogUtil.debug(this.getClass().getSimpleName(), new Object[]{"containattach---" + temp.getLabel()});
            }
            MailAttachAdapter attachAdapter = new MailAttachAdapter(this, attachs);
            attachListView.setAdapter(attachAdapter);
        }
    }

    final void loadMailFromServer(int mailIndex) {
        Store store = null;
        Folder folder = null;
        try {
            // Session.getDefaultInstance returns a shared session, so the properties from
            // MailManager.imapProperties take effect only when that default session is first
            // created in the process.
            Session session = Session.getDefaultInstance(MailManager.imapProperties());
            // 获取Store对象
            store = session.getStore("imap");
            String host = "mail.company.example";
            // Account name and password come from the mail preferences and are empty if never
            // stored.
            String username = PrefsUtil.getString(MailAttachListActivity.this, "mail", "name", "");
            String password = PrefsUtil.getString(MailAttachListActivity.this, "mail", "pwd", "");
            // 使用IMAP从服务器读取邮件
            store.connect(host, username, password);
            // 获取Folder对象
            folder = store.getFolder("INBOX");
            // 以只读模式打开收件箱
            folder.open(Folder.READ_ONLY);
            // 获取收件箱的所有邮件列表
            Message mails[] = folder.getMessages();
            // mailIndex is a zero-based position in the getMessages array; for example, index 4 is
            // the message with IMAP number 5. An index outside the array throws, the catch below
            // only logs it, and mailBean is left as it was.
            MailSender mailSender = new MailSender((MimeMessage) mails[mailIndex]);
            String subject = mailSender.getSubject();
            String replyFrom = mailSender.getReplyFrom();
            String to = mailSender.getTo();
            String from = mailSender.getFrom();
            String copyto = mailSender.getReplyFrom();
            // 邮件正文是否有附件
            boolean containsattachment = mailSender.isContainAttach();
            String content = mailSender.getContent();
            String reservedata = mailSender.getReserveData();
            mailBean = new MailBean();
            mailBean.setMailIndex(mailIndex);
            mailBean.setSubject(subject);
            mailBean.setReplyFrom(replyFrom);
            mailBean.setFrom(from);
            mailBean.setTo(to);
            mailBean.setCopyTo(copyto);
            mailBean.setContainsAttachment(containsattachment);
            Vector<CountItem> attachs = mailSender.getAttachments();

            mailBean.setAttachments(attachs);
            mailBean.setMailSender(mailSender);
            mailBean.setContent(content);
            mailBean.setReserveData(reservedata);
            // 关闭邮箱连接
            folder.close(true);
            // 关闭连接
            store.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // These closes run only for a folder or store still open, which happens when an
            // exception interrupted the normal closes. The folder is closed without expunging, and
            // each close has its own catch so a failure on the folder does not skip the store.
            try {
                if (folder != null && folder.isOpen()) {
                    folder.close(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (store != null && store.isConnected()) {
                    store.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        attachListView = (ListView) findViewById(R.id.attach_list);
    }

    @Override
    public void initData() {
        try {
            Bundle bundle = getIntent().getExtras();
            // getInt returns 0 when the mail key is missing. A missing extras bundle throws, the
            // catch only logs it, and no task is started.
            int mailIndex = bundle.getInt("mail");
            LoadAttachListTask task = new LoadAttachListTask(this, mailIndex);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void leftTitleButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right title button is labelled as download and is handled by rightTitleButtonClick.
        setContentLayout(R.layout.list);
        setTitleText(R.string.mail_details_title);
        setLeftButtonImage(R.drawable.back_button_background);
        setRightButtonText(R.string.menu_mail_download);
    }

    @Override
    public void rightTitleButtonClick(View view) {
        try {
            // On success the toast appends the download path to the message. Any exception,
            // including one from a null mailBean, shows the failure message instead.
            mailBean.saveAttachments(AppPaths.downloadPath);
            Toast.makeText(this,
                    getResources().getString(R.string.mail_dateils_save_error_0) + AppPaths.downloadPath,
                    Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            Toast.makeText(this,
                    getResources().getString(R.string.mail_dateils_save_error_1),
                    Toast.LENGTH_LONG).show();
        }

    }

}
