/*
 * Serves both as the generic item used by list and detail screens and as one calendar schedule
 * entry. Each hand-written schedule setter writes its own field and a generic field in a single
 * assignment, so the schedule getters and the older getters see the same value. Several int flags
 * treat 0 as true: isRead, isPending, isAlarm and isRemind. Lombok generates the accessors marked
 * on the schedule fields.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;
import java.util.Vector;

import lombok.Getter;
import lombok.Setter;

public class DailyBean implements Serializable
{
    // 标题
    private String title;
    // 发布者
    private String author;
    private String date;
    private String remark;
    private String content;
    private String ext;
    /**
     * Also written by setIscount, which keeps it equal to iscount.
     */
    private int count;
    /**
     * isPending reports true when this is 0. setIswarn also writes it.
     */
    private int pending;
    // 是否已读
    private int readFlag;
    private String url;
    private String summary;
    private String attachment;
    private int level;
    private String status;
    // 成员内容
    private Vector<DailyInner> items;
    private String signature;
    private String signDate;
    private String approver;
    private String reason;
    private String comment;
    private String imageUrl;
    private String thumb;
    private String videoUrl;
    
    public String getTitle()
    {
        return title;
    }
    
    public void setLevel(int level)
    {
        this.level = level;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public void setItems(Vector<DailyInner> items)
    {
        this.items = items;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void setReadFlag(int readFlag)
    {
        this.readFlag = readFlag;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
    
    public String getAuthor()
    {
        return author;
    }
    
    public void setCount(int count)
    {
        this.count = count;
    }
    
    public void setAuthor(String author)
    {
        this.author = author;
    }
    
    public int getLevel()
    {
        return level;
    }
    
    public void setPending(int pending)
    {
        this.pending = pending;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }
    
    public String getDate()
    {
        return date;
    }
    
    public void setRemark(String remark)
    {
        this.remark = remark;
    }
    
    public String getSummary()
    {
        return summary;
    }
    
    public void setAttachment(String attachment)
    {
        this.attachment = attachment;
    }
    
    public String getUrl()
    {
        return url;
    }
    
    public void setSummary(String summary)
    {
        this.summary = summary;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    public void setExt(String ext)
    {
        this.ext = ext;
    }
    
    public void setUrl(String url)
    {
        this.url = url;
    }
    
    /**
     * 是否已读
     * 
     * @return readFlag为0时返回true
     */
    public boolean isRead()
    {
        return readFlag == 0;
    }
    
    public int getCount()
    {
        return count;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public String getSignature()
    {
        return signature;
    }
    
    public void setSignature(String signature)
    {
        this.signature = signature;
    }
    
    public String getSignDate()
    {
        return signDate;
    }
    
    public void setSignDate(String signDate)
    {
        this.signDate = signDate;
    }
    
    public String getApprover()
    {
        return approver;
    }
    
    public void setApprover(String approver)
    {
        this.approver = approver;
    }
    
    public String getReason()
    {
        return reason;
    }
    
    public void setComment(String comment)
    {
        this.comment = comment;
    }
    
    public void setReason(String reason)
    {
        this.reason = reason;
    }
    
    public boolean isPending()
    {
        return pending == 0;
    }
    
    public Vector<DailyInner> getItems()
    {
        return items;
    }
    
    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
    
    public String getImageUrl()
    {
        return imageUrl;
    }
    
    public void setThumb(String thumb)
    {
        this.thumb = thumb;
    }
    
    public String getThumb()
    {
        return thumb;
    }
    
    public void setVideoUrl(String videoUrl)
    {
        this.videoUrl = videoUrl;
    }
    
    public String getVideoUrl()
    {
        return videoUrl;
    }

    @Getter private String scheduleID;
    @Getter private String creator;
    @Getter private String creatorID;
    @Getter @Setter private String creatorPhone;
    @Getter @Setter private String headurl;
    @Getter @Setter private String interval;
    @Getter private int iscount;
    @Getter private int iswarn;
    @Getter private String alarm;
    /**
     * remind has only a generated setter. Its default of 0 means isRemind returns true until
     * setRemind is called with a value other than 0.
     */
    @Setter private int remind;
    @Getter @Setter private String address;
    @Getter private String room;
    @Getter private String roomID;
    @Getter private String sTime;
    @Getter private String rTime;

    // The schedule fields also fill the holder fields the calendar screens read: the id is
    // getStatus() for the lists, the detail screen shows summary, content (start), author (end),
    // date (reminder time), signDate (creator), thumb/imageUrl (room) and its state from count.
    public void setTheme(String theme) {
        // After setTheme, getTitle and getSummary both return the theme.
        title = summary = theme;
    }

    public void setScheduleID(String id) {
        // For example, setScheduleID("42") makes both getId and getStatus return "42". A later
        // setStatus call changes only status, so from then on the two differ.
        scheduleID = status = id;
    }

    public void setSTime(String time) {
        sTime = content = time;
    }

    public void setRTime(String time) {
        rTime = author = time;
    }

    public void setAlarm(String time) {
        alarm = date = time;
    }

    public void setCreatorID(String uid) {
        creatorID = approver = uid;
    }

    public void setCreator(String name) {
        creator = signDate = name;
    }

    public void setIswarn(int flag) {
        // Because one value fills both flags, setIswarn(0) makes isAlarm and isPending both return
        // true, and any other value makes both return false.
        iswarn = pending = flag;
    }

    public void setIscount(int state) {
        iscount = count = state;
    }

    public void setRoomID(String id) {
        roomID = thumb = id;
    }

    public void setRoom(String name) {
        room = imageUrl = name;
    }

    public void setAttendees(Vector<DailyInner> attendees) {
        // The vector is stored by reference, exactly as setItems stores it, so later changes to
        // the caller's vector show through getItems and getPersons.
        items = attendees;
    }

    public void setStatus(int status) {
        // Stores the decimal text, so 3 becomes "3". It overwrites whatever setScheduleID put in
        // status and leaves scheduleID unchanged.
        this.status = String.valueOf(status);
    }

    public String getId() {
        return scheduleID;
    }

    public String getStartTime() {
        return sTime;
    }

    public String getEndTime() {
        return rTime;
    }

    public boolean isAlarm() {
        // 0 means the alarm is on; any other value means off.
        return iswarn == 0;
    }

    public String getAlarmTime() {
        return alarm;
    }

    public boolean isRemind() {
        return remind == 0;
    }

    public String getRemindTime() {
        // Returns the same field as getAlarmTime, because setAlarm is the only setter for alarm.
        return alarm;
    }

    public String getRepeatRule() {
        return interval;
    }

    public String getOwner() {
        return creator;
    }

    public String getRemark() {
        return remark;
    }

    public Vector<DailyInner> getPersons() {
        // Never returns null. When items is unset it returns a new empty Vector that is not
        // stored, so adding to it does not change the bean.
        return items == null ? new Vector<DailyInner>() : items;
    }

    public String getDateTime() {
        // Returns date, which setAlarm also fills. A later setDate or setContent call changes what
        // getDateTime or getTimeRange return.
        return date;
    }

    public String getTimeRange() {
        return content;
    }
}
