/*
 * Carries one mail's header fields, body, signature and attachments, and passes sending and
 * attachment saving to the MailSender held in mailSession. Several setters write the same field as
 * another: setFrom writes sender, setTo writes recipient, setCopyTo writes cc and setContent
 * writes body, and setMailSender calls setMailSession. Setting a session also replaces attachments
 * with the session's list. send passes its own argument to the session, not body.
 */
package com.solrotec.mbyy.bean;

import java.io.IOException;
import java.io.Serializable;
import java.util.Vector;

import javax.mail.MessagingException;

import com.solrotec.mbyy.util.MailSender;

public class MailBean implements Serializable
{
    private int port;
    private MailSender mailSession;
    private String host;
    private String sender;
    private String subject;
    private String recipient;
    private String cc;
    private String bcc;
    private String body;
    private String signature;
    private boolean html;
    private Vector<CountItem> attachments;
    
    public String getHost()
    {
        return host;
    }
    
    public void setPort(int port)
    {
        this.port = port;
    }
    
    public void setMailSession(MailSender mailSession)
    {
        // The session is stored before its attachments are read. If getAttachments throws, or the
        // session is null, the exception is printed and the session is still kept while
        // attachments keeps its earlier value.
        this.mailSession = mailSession;
        try
        {
            // This replaces any list given earlier to setAttachments. Calling setAttachments
            // afterwards overrides it in turn.
            attachments = mailSession.getAttachments();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void setHost(String host)
    {
        this.host = host;
    }
    
    public void setAttachments(Vector<CountItem> attachments)
    {
        this.attachments = attachments;
    }
    
    public void setHtml(boolean html)
    {
        this.html = html;
    }
    
    public String getSender()
    {
        return sender;
    }
    
    public void setRecipient(String recipient)
    {
        this.recipient = recipient;
    }
    
    public String getSubject()
    {
        return subject;
    }
    
    public void setSender(String sender)
    {
        this.sender = sender;
    }
    
    public Vector<CountItem> getAttachments()
    {
        return attachments;
    }
    
    public void setCc(String cc)
    {
        this.cc = cc;
    }
    
    public String getBody()
    {
        return body;
    }
    
    public void setBcc(String bcc)
    {
        this.bcc = bcc;
    }
    
    public String getSignature()
    {
        return signature;
    }

    /**
     * 将内容交给mailSession处理，mailSession为空时不做任何事
     * 
     * @param content
     * @throws IOException
     * @throws MessagingException
     */
    public void send(String content) throws IOException, MessagingException
    {
        // With no session, send returns quietly: nothing is sent and no exception is raised.
        if (mailSession != null)
        {
            // The content has to be handed over before send, because the session sends whatever
            // content it holds.
            mailSession.setContent(content);
            mailSession.send();
        }
    }
    
    public void setBody(String body)
    {
        this.body = body;
    }
    
    public void setSignature(String signature)
    {
        this.signature = signature;
    }

    private int mailIndex;
    private String replyFrom;
    private String reserveData;
    private boolean containsAttachment;

    public void setMailIndex(int mailIndex)
    {
        this.mailIndex = mailIndex;
    }

    public void setSubject(String subject)
    {
        this.subject = subject;
    }

    public void setReplyFrom(String replyFrom)
    {
        this.replyFrom = replyFrom;
    }

    /** 发件人即 sender */
    public void setFrom(String from)
    {
        this.sender = from;
    }

    /** 收件人即 recipient */
    public void setTo(String to)
    {
        this.recipient = to;
    }

    /**
     * Returns recipient, which both setRecipient and setTo fill.
     */
    public String getReceivers()
    {
        return recipient;
    }

    /** 抄送即 cc */
    public void setCopyTo(String copyTo)
    {
        this.cc = copyTo;
    }

    public String getCopyTo()
    {
        return cc;
    }

    public void setContainsAttachment(boolean containsAttachment)
    {
        this.containsAttachment = containsAttachment;
    }

    public void setMailSender(MailSender mailSender)
    {
        // Takes the same path as setMailSession, so it also pulls the session's attachments.
        setMailSession(mailSender);
    }

    /** 正文即 body */
    public void setContent(String content)
    {
        this.body = content;
    }

    public void setReserveData(String reserveData)
    {
        this.reserveData = reserveData;
    }

    public String getReserveData()
    {
        return reserveData;
    }

    /** 把附件存到 dir 目录（需已有 mailSession） */
    public void saveAttachments(String dir) throws IOException, MessagingException
    {
        // Unlike send, there is no null check here, so calling this with no session throws
        // NullPointerException.
        mailSession.saveAttachments(dir);
    }
}
