package com.galnovex.uap.sns.protocol.packet.IQ.sync;

import com.galnovex.uap.sns.protocol.packet.JumpPacket;
import com.galnovex.uap.sns.protocol.packet.IQ.entity.sync.MUCSyncItem;

import java.util.ArrayList;
import java.util.List;

/** MUC_INCREMENTAL_SYNC: groups added to (items) and removed from (removes, ids) the user's list. */
public class MUCIncrementalSyncPacket extends JumpPacket {
	private List<MUCSyncItem> items = new ArrayList<MUCSyncItem>();
	private List<String> removes = new ArrayList<String>();

	public void addItem(MUCSyncItem item) {
		items.add(item);
	}

	public void addRemove(String id) {
		removes.add(id);
	}

	public List<MUCSyncItem> getItems() {
		return items;
	}

	public void setItems(List<MUCSyncItem> items) {
		this.items = items;
	}

	public List<String> getRemoves() {
		return removes;
	}

	public void setRemoves(List<String> removes) {
		this.removes = removes;
	}
}
