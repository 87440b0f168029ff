/*
 * Shows the contact-provider rows that share one message id as a list of meeting messages, newest
 * first. onCreate reads the id from the msgid extra and starts a cursor loader. When the loader
 * delivers, readMeetings parses each row into a MeetingMessage, and showMeetings sorts them, binds
 * the adapter and opens a detail screen on tap. Leaving through finish marks the same rows as
 * read. The message id therefore has to be set before the loader or finish use it.
 */
package com.solrotec.mbyy.screen;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.adapter.MeetingAdapter;
import com.solrotec.mbyy.bean.MeetingMessage;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MeettingListActivity extends TitleActivity implements LoaderManager.LoaderCallbacks {

    private ListView meetingList;

    /**
     * The id whose rows are loaded and later marked read; the same value is the selection argument
     * in onCreateLoader and markAsRead.
     */
    private String messageId = "";

    /**
     * The list that is sorted and shown; the click handler indexes into it by list position, so it
     * has to stay the list the adapter was built from.
     */
    ArrayList<MeetingMessage> meetings = null;

    private MeetingAdapter listAdapter;

    @Override
    public void leftTitleButtonClick(View v) {
        this.finish();
    }

    @Override
    public void rightTitleButtonClick(View v) {

    }

    @Override
    public void initView() {
        meetingList = (ListView) findViewById(R.id.meetingList);
    }

    @Override
    public void initData() {
        meetings = new ArrayList<MeetingMessage>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.meetings);
        setPageTitle(getString(R.string.moreapp_meetting));
        setLeftBackground(R.drawable.back);

        // Throws if the activity was started without extras; it is read before the loader starts
        // because the loader's query uses it.
        messageId = getIntent().getExtras().getString("msgid");

        // Loader id 111 identifies this query within the activity's loader manager; the cursor
        // arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(111, null, this);
    }

    @Override
    public void finish() {
        // Runs whenever finish is called, including from the back title button, so every row for
        // this message id gets readed set to 1 before the screen closes.
        markAsRead();
        super.finish();
    }

    private void markAsRead() {
        ContentValues values = new ContentValues();
        values.put("readed", "1");
        getContentResolver().update(ContactProvider.CONTENT_URI, values, "messageId=?", new String[] {messageId});
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle loaderArgs) {
        return new CursorLoader(this, ContactProvider.CONTENT_URI, null, "messageId=?", new String[] {messageId}, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        readMeetings(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void readMeetings(Loader<Cursor> loader, Cursor cursor) {
        // When the cursor is null or empty, meetings is not replaced, so whatever it already holds
        // is shown.
        if (cursor != null && cursor.getCount() > 0) {
            meetings = new ArrayList<MeetingMessage>();
            while (cursor.moveToNext()) {
                // This local shadows the field of the same name and is only used in the log line.
                String messageId = cursor.getString(cursor.getColumnIndex("messageId"));
                String info = cursor.getString(cursor.getColumnIndex("serverContent"));
                String owner = cursor.getString(cursor.getColumnIndex("owner"));
                String localpath = cursor.getString(cursor.getColumnIndex("localpath"));
                String msgtime = cursor.getString(cursor.getColumnIndex("msgtimer"));
                LogUtil.log(getClass().getSimpleName(), messageId + ";" + info + ";"  + msgtime);

                // Only the serverContent and msgtimer columns feed the parsed message.
                MeetingMessage message = MeetingMessage.parse(info, msgtime);
                meetings.add(message);
            }
        }
        showMeetings();
    }

    private void showMeetings() {
        if (null != meetings) {
            Comparator cmp = new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    MeetingMessage message1 = (MeetingMessage) o1;
                    MeetingMessage message2 = (MeetingMessage) o2;
                    
                    long c1 = message1.getCreateTime();
                    long c2 = message2.getCreateTime();
                    // Sorts by create time, largest first: with c1 = 1000 and c2 = 2000 the result
                    // is 1000, so message2, the later one, is placed first.
                    return (int) (c2 - c1);
                }
            };
            Collections.sort(meetings, cmp);

            listAdapter = new MeetingAdapter(this, meetings);
            meetingList.setAdapter(listAdapter);
            meetingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps straight into the sorted list because the adapter was
                    // built from that same list.
                    MeetingMessage message =  meetings.get(position);
                    Intent intent = new Intent(MeettingListActivity.this, MeetingDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the message serialized as JSON text under the key
                    // meeting.
                    bundle.putString("meeting", message.toJson().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

}
