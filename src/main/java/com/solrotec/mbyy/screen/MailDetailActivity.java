/*
 * Shows one received email and starts reply, reply-all, forward, attachment-list and delete
 * actions from it. onCreate takes the Email from the EMAIL extra. initData creates a
 * MailDetailHandler and starts a LoadMailRunnable thread, and startLoadTask runs a
 * LoadMailDetailTask. loadMailReceiver looks up a MailReceiver by message id, copies recipients,
 * date, body, charset and attachments into the Email, and records the zero-based mailIndex that
 * the attachment button later passes to MailAttachListActivity. showMail renders the header, the
 * attachment list and the body, then schedules the bottom bar to hide.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.EmailAttachmentAdapter;
import com.solrotec.mbyy.bean.MailBean;
import com.solrotec.mbyy.email.MailManager;
import com.solrotec.mbyy.email.MailReceiver;
import com.solrotec.mbyy.email.bean.Email;
import com.solrotec.mbyy.im.ui.widget.CustomDialog;
import com.solrotec.mbyy.screen.base.MailTitleActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;

import javax.mail.MessagingException;

public class MailDetailActivity extends MailTitleActivity {
    /**
     * Zero-based inbox position derived from the receiver's message number; it stays 0 until
     * loadMailReceiver finds a receiver.
     */
    private int mailIndex;
    Handler handler;

    Email email;

    private TextView fromView = null;
    private TextView subjectView = null;
    private TextView ccView = null;
    private TextView dateView = null;
    private WebView contentWebView = null;

    private RelativeLayout ccLayout;
    private RelativeLayout bottomLayout;


    private TextView attachView;
    /**
     * At most one hide task is pending: showMail cancels the previous timer before scheduling a
     * new one, and onDestroy cancels it.
     */
    Timer hideTimer;

    static final String tempDir = Environment.getExternalStorageDirectory().toString() + "/temp/";

    private MailBean mailBean;

    private PopupWindow popupWindow = null;
    private TextView replyButton;
    private TextView replyAllButton;
    private TextView forwardButton;
    private ListView attachList;
    /**
     * Raw attachment data taken from the receiver, alongside the Email's own attachment list.
     */
    ArrayList<ByteArrayOutputStream> attachmentStreams;

    private TextView contentView;


    public MailDetailActivity() {
        super();
    }

    @Override
    public void initViews() {
        fromView = (TextView) findViewById(R.id.detail_mail_from_Input);
        subjectView = (TextView) findViewById(R.id.detail_mail_subject_Input);
        ccView = (TextView) findViewById(R.id.detail_mail_cc_Input);
        dateView = (TextView) findViewById(R.id.detail_mail_date_Input);
        ccLayout = (RelativeLayout) findViewById(R.id.mail_cc_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.detail_button_layout);
        contentWebView = (WebView) findViewById(R.id.detail_mail_content_web);

        // The WebView renders mail HTML with JavaScript and script-opened windows off, UTF-8 as
        // the default encoding and zoom enabled. SINGLE_COLUMN and overview mode fit content to
        // the screen width.
        contentWebView.getSettings().setJavaScriptEnabled(false);
        contentWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        contentWebView.getSettings().setDomStorageEnabled(true);
        contentWebView.getSettings().setSupportZoom(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        contentWebView.getSettings().setLoadWithOverviewMode(true);  //支持屏幕适应
        contentWebView.requestFocus();


        attachView = (TextView) findViewById(R.id.detail_top_bar_attachment_button);

        replyButton = (TextView) findViewById(R.id.detail_bottom_bar_reply_button);
        // Reply, reply-all and forward all route their clicks to this activity's onClick.
        replyButton.setOnClickListener(this);
        replyAllButton = (TextView) findViewById(R.id.detail_bottom_bar_reply_all_button);
        replyAllButton.setOnClickListener(this);
        forwardButton = (TextView) findViewById(R.id.detail_bottom_bar_forward_button);
        forwardButton.setOnClickListener(this);

    }

    @Override
    public void initData() {
        contentView = (TextView) findViewById(R.id.detail_mail_content);
        // The handler is assigned before the loader thread starts, so it already exists whenever
        // that thread runs.
        handler = new MailDetailHandler(this, this);
        new Thread(new LoadMailRunnable(this)).start();
    }

    @Override
    public void leftTitleButtonClick(View view) {
        // 返回事件
        finish();
    }

    final void startLoadTask() {
        LoadMailDetailTask task = new LoadMailDetailTask(this);
        task.execute();
    }

    final void loadMailReceiver() throws IOException, MessagingException {
        // When no receiver is registered for this message id, nothing changes. IO and messaging
        // errors propagate to the caller.
        MailReceiver mailReceiver = MailManager.getInstance().getReceiver(email.getMessageId());
        if (mailReceiver != null) {
            // IMAP message numbers start at 1, so number 7 gives mailIndex 6, the array index that
            // MailAttachListActivity uses.
            mailIndex = mailReceiver.getMessageNumber() - 1;
            email.setTo(mailReceiver.getTo());
            email.setCc(mailReceiver.getCc());
            email.setBcc(mailReceiver.getBcc());
            email.setSentDate(mailReceiver.getSentDate());
            email.setContent(mailReceiver.getContent());
            email.setHtml(mailReceiver.isHtml());
            email.setCharset(mailReceiver.getCharset());
            email.setAttachments(mailReceiver.getAttachments());
            attachmentStreams = mailReceiver.getAttachmentStreams();
        }

    }


    final void showMail() {
        //显示邮件头
        if (email != null && email.getAttachments() != null && email.getAttachments().size() > 0) {
            attachList = (ListView) findViewById(R.id.mail_attachment_list);
            attachList.setVisibility(View.VISIBLE);
            EmailAttachmentAdapter attachAdapter = new EmailAttachmentAdapter(this, email.getAttachments());
            attachList.setAdapter(attachAdapter);
            attachList.setOnItemClickListener(new AttachmentItemClickListener(this));

        }
        subjectView.setText(email.getSubject());
        fromView.setText(email.getFrom());
        dateView.setText(email.getDate());
        // The Cc row is shown only for a non-empty Cc and hidden when Cc is null or empty.
        if (!TextUtils.isEmpty(email.getCc())) {
            ccView.setText(email.getCc());
            ccLayout.setVisibility(View.VISIBLE);
        } else {
            ccLayout.setVisibility(View.GONE);
        }

        //显示邮件内容
        if (email.isHtml()) {
            // HTML bodies load as text/html in UTF-8 with no base URL, and the plain-text view is
            // hidden.
            contentWebView.setVisibility(View.VISIBLE);

            contentWebView.loadDataWithBaseURL(null, email.getContent(), "text/html", "utf-8", null);
            //缩放 
            contentWebView.getSettings().setBuiltInZoomControls(true);
            //缩放比例 
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int densityDpi = metrics.densityDpi;

            // Default zoom follows screen density: high uses FAR, medium uses MEDIUM, and any
            // other density, such as low or extra-high, uses CLOSE.
            if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
                contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else {
                contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            }
            contentWebView.setWebChromeClient(new WebChromeClient());
            contentView.setVisibility(View.GONE);

        } else {
            // For plain mail the WebView is hidden and the text view is filled from getPlainText.
            contentWebView.setVisibility(View.GONE);
            contentView.setText(email.getPlainText());
        }
        // Cancelling first keeps a repeat call from leaving an older task running. The new task
        // fires once, after 2000 ms.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        hideTimer = new Timer();
        hideTimer.schedule(new HideBottomLayoutTask(this), 2000);
    }


    /**
     * Re-renders only the HTML body, with the same settings as showMail. It does nothing for
     * plain-text mail and leaves the header and timer alone.
     */
    final void showHtmlBody() {
        //显示邮件内容
        if (email.isHtml()) {
            contentWebView.setVisibility(View.VISIBLE);

            contentWebView.loadDataWithBaseURL(null, email.getContent(), "text/html", "utf-8", null);
            //缩放 
            contentWebView.getSettings().setBuiltInZoomControls(true);
            //缩放比例 
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int densityDpi = metrics.densityDpi;

            if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
                contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            } else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
                contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            } else {
                contentWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
            }
            contentWebView.setWebChromeClient(new WebChromeClient());
            contentView.setVisibility(View.GONE);

        }
    }

    private void dismissPopup() {
        // Dismisses only a popup that exists and is showing, so calls from onResume and from each
        // touch have no effect when none is open.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            // Reply, reply-all and forward each open MailWriteActivity with the whole Email and a
            // TYPE of 1, 2 or 3; only reply and reply-all log the Send_E_mail analytics event.
            case R.id.detail_bottom_bar_reply_button:
                MobclickAgent.onEvent(this, "Send_E_mail");
                startActivity(new Intent(this, MailWriteActivity.class)
                        .putExtra("EMAIL", email)
                        .putExtra("TYPE", 1));
                break;
            case R.id.detail_bottom_bar_reply_all_button:
                MobclickAgent.onEvent(this, "Send_E_mail");
                startActivity(new Intent(this, MailWriteActivity.class)
                        .putExtra("EMAIL", email)
                        .putExtra("TYPE", 2));
                break;
            case R.id.detail_bottom_bar_forward_button:
                startActivity(new Intent(this, MailWriteActivity.class)
                        .putExtra("EMAIL", email).putExtra("TYPE", 3));
                break;
            case R.id.detail_top_bar_attachment_button:
                // Passes the zero-based mailIndex as the mail extra, which MailAttachListActivity
                // uses to pick the message.
                Intent intent = new Intent();
                intent.putExtra("mail", mailIndex);
                intent.setClass(MailDetailActivity.this, MailAttachListActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Email comes from the EMAIL extra and is null if that extra is absent.
        email = (Email) getIntent().getSerializableExtra("EMAIL");
        setContentLayout(R.layout.detail_view);
        setTitleText(R.string.mail_details_title);
        setLeftButtonImage(R.drawable.back_white);
        setRightNextButtonImage(R.drawable.mail_reply_all);
        setDownloadButtonImage(R.drawable.mail_attachment_list_btn_download);
        setRightButtonImage(R.drawable.mail_details_btn_delete);
        setForwardButtonImage(R.drawable.mail_forward);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any popup still open when the screen returns is closed.
        dismissPopup();
    }

    @Override
    protected void onDestroy() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        super.onDestroy();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch that reaches the activity closes an open popup before normal handling.
        dismissPopup();
        return super.onTouchEvent(event);
    }

    @Override
    public void rightNextTitleButtonClick(View view) {
        // 回复邮件
        MobclickAgent.onEvent(this, "Send_E_mail");
        // A null view skips everything except the analytics event.
        if (view != null) {
            try {
                String recever = email.getTo();
                if (recever != null) {
                    if (recever.indexOf(",") != -1) {
                        StringBuffer sb = new StringBuffer();
                        String[] rs = recever.split(",");
                        for (int i = 0; i < rs.length; i++) {
                            String tempreceiver = rs[i];
                            int start = tempreceiver.indexOf("<");
                            int end = tempreceiver.indexOf(">");
                            if (start != -1 && end != -1) {
                                tempreceiver = tempreceiver.substring(start + 1, end);

                                sb.append(tempreceiver);
                                if (i < rs.length - 1) {
                                    sb.append(",");
                                }
                            }
                        }
                        recever = sb.toString();
                    } else {
                        // A single To value keeps only the part inside the angle brackets when
                        // both are present; otherwise it is kept as is.
                        int start = recever.indexOf("<");
                        int end = recever.indexOf(">");
                        if (start != -1 && end != -1) {
                            recever = recever.substring(start + 1, end);

                        }
                    }

                }
                // Cc gets the same comma-list reduction. A Cc value without a comma is passed on
                // unchanged, brackets included.
                String copyer = email.getCc();
                if (copyer != null) {
                    if (copyer.indexOf(",") != -1) {
                        StringBuffer sb = new StringBuffer();
                        String[] rs = copyer.split(",");
                        for (int i = 0; i < rs.length; i++) {
                            String tempreceiver = rs[i];
                            int start = tempreceiver.indexOf("<");
                            int end = tempreceiver.indexOf(">");
                            if (start != -1 && end != -1) {
                                tempreceiver = tempreceiver.substring(start + 1, end);

                                sb.append(tempreceiver);
                                if (i < rs.length - 1) {
                                    sb.append(",");
                                }
                            }
                        }
                        copyer = sb.toString();
                    }

                }
                Intent intent = new Intent(this, MailWriteActivity.class);
                // The title_right_next_button sends an empty receiver and prefixes the subject
                // with mail_button_re. Any other view gets the reduced To list and the
                // mail_reply_topic prefix.
                if (view.getId() == R.id.title_right_next_button) {

                    intent.putExtra("receiever", "");
                    intent.putExtra("topic", this.getResources().getString(R.string.mail_button_re) + subjectView.getText().toString());
                } else {
                    intent.putExtra("receiever", recever);
                    intent.putExtra("topic", this.getResources().getString(R.string.mail_reply_topic) + subjectView.getText().toString());
                }

                // Both branches pass the original body and the reduced Cc list, then close this
                // screen after starting the editor.
                intent.putExtra("content", email.getContent());
                intent.putExtra("copyer", copyer);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "邮件地址异常", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Deletion is only confirmed here. The yes and no buttons of a CustomDialog go to
     * DeleteMailConfirmListener and DeleteMailCancelListener, each holding this activity.
     */
    @Override
    public void rightTitleButtonClick(View view) {
        // 删除邮件
        new CustomDialog.Builder(this).setTitle(R.string.button_delete).setMessage(getString(R.string.mail_detail_delect))
                .setPositiveButton(android.R.string.yes, new DeleteMailConfirmListener(this))
                .setNegativeButton(android.R.string.no, new DeleteMailCancelListener(this)).create().show();

    }
}
