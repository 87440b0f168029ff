/*
 * Keeps the pending buddy subscription requests behind a list view, one entry per jid. Each entry
 * is bound to a row that shows the screen name with accept and decline buttons. Items enter only
 * through updateItem, which replaces an entry with the same jid or appends a new one, so every
 * stored item has a non-null addrItem and jids stay unique. A button click looks the item up by
 * row position, sends the answer through ZoomMessenger and then asks the owning list view to
 * reload all items.
 */
package com.zipow.videobox.view.mm;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.zipow.videobox.ptapp.PTApp;
import com.zipow.videobox.ptapp.mm.ZoomMessenger;

import java.util.ArrayList;
import java.util.List;

import us.zoom.videomeetings.R;

class MMNewFriendRequestsListView$MMNewFriendRequestsListAdapter extends BaseAdapter {
    private static final int ITEM_TYPE_NORMAL = 0;

    /**
     * True when assertions are off for the outer view class; the constructor then accepts a null
     * context, while with assertions on a null context throws AssertionError.
     */
    private static final boolean assertionsDisabled = (!MMNewFriendRequestsListView.class.desiredAssertionStatus());
    private Context mContext;
    private List<MMNewFriendRequestsListView$RequestItem> mItems = new ArrayList();
    private MMNewFriendRequestsListView mListView;

    public MMNewFriendRequestsListView$MMNewFriendRequestsListAdapter(Context context, MMNewFriendRequestsListView listView) {
        if (assertionsDisabled || context != null) {
            this.mContext = context;
            this.mListView = listView;
            return;
        }
        throw new AssertionError();
    }

    /**
     * Goes through updateItem, so adding a jid that is already present replaces that entry instead
     * of adding a duplicate.
     */
    public void addItem(MMNewFriendRequestsListView$RequestItem item) {
        updateItem(item);
    }

    public void removeItem(String jid) {
        int pos = findItem(jid);
        if (pos >= 0) {
            removeItemAt(pos);
        }
    }

    /**
     * Positions outside 0..size-1 are ignored rather than throwing.
     */
    public void removeItemAt(int position) {
        if (position >= 0 && position < this.mItems.size()) {
            this.mItems.remove(position);
        }
    }

    public void clear() {
        this.mItems.clear();
    }

    public void updateItem(MMNewFriendRequestsListView$RequestItem item) {
        // Null items, or items without addrItem, are dropped silently; findItem and getItemByJid
        // rely on this when they dereference addrItem.
        if (item != null && item.addrItem != null) {
            int pos = findItem(item.addrItem.getJid());
            if (pos >= 0) {
                this.mItems.set(pos, item);
            } else {
                this.mItems.add(item);
            }
        }
    }

    /**
     * Linear scan returning the first index whose jid equals the argument, or -1 when none does;
     * with jids a and b stored, findItem("b") gives 1. A null jid returns -1 without scanning.
     */
    public int findItem(String jid) {
        if (jid == null) {
            return -1;
        }
        int i = 0;
        while (i < this.mItems.size()) {
            if (jid.equals(this.mItems.get(i).addrItem.getJid())) {
                return i;
            }
            i++;
        }
        return -1;
    }

    public int getCount() {
        return this.mItems.size();
    }

    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return this.mItems.get(position);
    }

    public MMNewFriendRequestsListView$RequestItem getItemByJid(String jid) {
        for (MMNewFriendRequestsListView$RequestItem item : this.mItems) {
            if (item.addrItem.getJid().equals(jid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Ids are just positions, so after a removal the rows that follow take new ids.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        MMNewFriendRequestsListView$RequestItem item = (MMNewFriendRequestsListView$RequestItem) getItem(position);
        // Only a view carrying this adapter's tag is reused; any other recycled view is replaced
        // by a fresh inflation, so the findViewById lookups below find the expected children.
        if (convertView == null || !"MMNewFriendRequestsListViewItem".equals(convertView.getTag())) {
            convertView = View.inflate(this.mContext, R.layout.zm_buddy_invite_item, null);
            convertView.setTag("MMNewFriendRequestsListViewItem");
        }
        TextView txtJid = (TextView) convertView.findViewById(R.id.txtJid);
        Button btnAccept = (Button) convertView.findViewById(R.id.btnAccept);
        Button btnDecline = (Button) convertView.findViewById(R.id.btnDecline);
        txtJid.setText(item.addrItem.getScreenName());
        // Listeners are rebuilt on every bind so a recycled row acts on its current position, and
        // the item is fetched again at click time.
        btnAccept.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                MMNewFriendRequestsListView$MMNewFriendRequestsListAdapter.this.acknowledgeSubscription(position, true);
            }
        });
        btnDecline.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                MMNewFriendRequestsListView$MMNewFriendRequestsListAdapter.this.acknowledgeSubscription(position, false);
            }
        });
        return convertView;
    }

    /**
     * Does nothing when the position no longer holds an item or the messenger is unavailable; the
     * reload happens only after the answer is sent.
     */
    final void acknowledgeSubscription(int position, boolean accept) {
        MMNewFriendRequestsListView$RequestItem item = (MMNewFriendRequestsListView$RequestItem) getItem(position);
        if (item != null) {
            ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
            if (zoomMessenger != null) {
                zoomMessenger.ackBuddySubscribe(item.addrItem.getJid(), accept);
                this.mListView.reloadAllItems();
            }
        }
    }
}
