/*
 * Forwards a chat message, passed as JSON text in the msg extra, either to one contact picked from
 * a list or to a new group created on the server. A cursor loader reads the current user's contact
 * rows; loadContacts parses each into a PersonBean, and showContacts binds a selectable adapter
 * where a tap forwards at once. The right title button asks for a group name. createGroupAndSend
 * then sends the selected people plus the current user, and on success the person in the response
 * receives the message. forwardMessage rebuilds the message for the new receiver and stores it
 * locally through saveMessage.
 */
package com.solrotec.mbyy.screen;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.adapter.ContactAdapter;
import com.solrotec.mbyy.adapter.ContactSelectAdapter;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.db.ContactProvider;
import com.solrotec.mbyy.db.ContactTable;
import com.solrotec.mbyy.http.ApiClient;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.request.RequestSummerGroupCreate;
import com.solrotec.mbyy.http.response.ResponseSummerGroupCreate;
import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MsgReSendFriendActivity extends TitleActivity implements LoaderManager.LoaderCallbacks,
        View.OnClickListener {

    private ListView contactList;

    private ContactSelectAdapter contactAdapter;

    /**
     * The JSON text of the message to forward, read from the msg extra in initData; forwardMessage
     * parses it again on every forward.
     */
    private String msgContent;

    @Override
    public void leftTitleButtonClick(View v) {
        this.finish();
    }

    @Override
    public void rightTitleButtonClick(View v) {
        // Declared final so the dialog's click handler can read the typed group name.
        final EditText editText = new EditText(this);
        editText.setBackgroundResource(R.drawable.text_area_bg);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.calm_search_result_text)).setIcon(android.R.drawable.ic_dialog_info).setView(editText)
                .setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.msg_settingcreate), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The name is checked in createGroupAndSend, so an empty entry only shows a hint.
                createGroupAndSend(editText.getText().toString());
            }
        });
        builder.show();
    }

    @Override
    public void initView() {
        contactList = (ListView) findViewById(R.id.contactListView);
    }

    private ResponseCallback<ResponseSummerGroupCreate> sendCallback = new ResponseCallback<ResponseSummerGroupCreate>() {
        public void onQueryStart() {
        }

        public void onQueryFinished(ResponseSummerGroupCreate response) {
            boolean isOk = response.isOk();
            if (isOk) {
                // The person returned in the response becomes the receiver of the forwarded
                // message.
                forwardMessage(response.getPerson());
            } else {
                Toast.makeText(MsgReSendFriendActivity.this, "创建组失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void forwardMessage(PersonBean person) {
        try {
            // Copies sender, sender name, type, body and web icon from the original. The receiver
            // fields and icon come from the target, and sex and posdegree are fixed at 1. Any
            // exception, such as msgContent not being valid JSON, is caught, and then nothing is
            // stored.
            JSONObject msgJson = new JSONObject(msgContent);
            JSONObject message = new JSONObject();
            message.put("sender", msgJson.opt("sender"));
            message.put("sname", msgJson.opt("sname"));
            message.put("receiever", person.getUserId());
            message.put("rname", person.getName());
            message.put("msgicon", person.getHeadUrl());
            message.put("type", msgJson.opt("type"));
            message.put("body", msgJson.opt("body"));
            message.put("webicon", msgJson.opt("webicon"));
            message.put("sex", 1);
            message.put("posdegree", 1);
            // The same JSON string goes both to storage and to ignoreResult.
            saveMessage(person, message.toString());
            ignoreResult(message.toString(), person);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a row with the columns that MeettingListActivity reads: messageId is the target's
     * user id, serverContent is the JSON, and msgtimer is the current time in milliseconds as
     * text. The row is therefore listed under that id, and readed starts at 1, so the forwarded
     * copy counts as read.
     */
    private void saveMessage(final PersonBean user, String message) {
        ContentValues values = new ContentValues();
        values.put("messageId", user.getUserId());
        values.put("serverContent", message);
        values.put("localpath", user.getHeadUrl());
        values.put("owner", UserSession.getInstance().getLoginUid(this));
        values.put("readed", "1");
        long timer = System.currentTimeMillis();
        values.put("msgtimer", "" + timer);
        getApplicationContext().getContentResolver().insert(ContactProvider.CONTENT_URI, values);
    }

    private void ignoreResult(String message, PersonBean user) {

    }

    private void createGroupAndSend(String groupName) {
        // A null or empty name stops here with a hint toast.
        if (groupName == null || "".equals(groupName)) {
            Toast.makeText(this, getResources().getString(R.string.summergroup_name), Toast.LENGTH_LONG).show();
            return;
        }
        ArrayList<PersonBean> persons = contactAdapter.getSelectedPersons();
        // Without at least one selected contact, no request is sent.
        if (null == persons || persons.size() == 0) {
            Toast.makeText(this, getResources().getString(R.string.summergroup_user), Toast.LENGTH_LONG).show();
            return;
        }
        RequestSummerGroupCreate request = new RequestSummerGroupCreate();
        for (int i = 0; i < persons.size(); i++) {
            request.addMember(persons.get(i).getUserId());
        }
        String uid = UserSession.getInstance().getLoginUid(this);
        // The current user is added as a member after the selected ones and is also set as the
        // creator.
        request.addMember(uid);
        request.setCreator(uid);
        request.setGroupName(groupName);
        // The reply is handled by sendCallback.
        ApiClient.getInstance().sendRequest(request, sendCallback);
    }

    private void showContacts(final ArrayList<PersonBean> contacts) {
        if (null != contacts) {
            contactAdapter = new ContactSelectAdapter(this, contacts);
            contactList.setAdapter(contactAdapter);

            contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap forwards straight to that contact, without using the selection state
                    // or creating a group.
                    PersonBean p = contacts.get(position);
                    forwardMessage(p);
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageContentView(R.layout.settings_preference_contacts);
        setPageTitle(getResources().getString(R.string.msg_settingforward));
        setLeftBackground(R.drawable.back);

        // Loader id 112 identifies this query within the activity's loader manager; the cursor
        // arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(112, null, this);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Throws if the activity was started without extras.
        msgContent = bundle.getString("msg");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle loaderArgs) {
        String userId = UserSession.getInstance().getLoginUid(this);
        // Selects the contact rows whose contactId equals the logged-in user's id.
        return new CursorLoader(this, ContactTable.CONTENT_URI, null, "contactId=?", new String[] {userId}, null);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        loadContacts(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void loadContacts(Loader<Cursor> loader, Cursor cursor) {
        // A null or empty cursor still yields an empty list, so showContacts binds an adapter on
        // every load.
        ArrayList<PersonBean> contacts = new ArrayList<PersonBean>();
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("contactId"));
                String info = cursor.getString(cursor.getColumnIndex("contactInfo"));
                LogUtil.log(getClass().getSimpleName(), id + ";" + info + ";");

                // Each row's contactInfo text is parsed into a PersonBean; the contactId column is
                // only logged.
                PersonBean contact = PersonBean.parse(info);
                contacts.add(contact);
            }
        }

        showContacts(contacts);
    }

}
