package com.galnovex.sns.im.entity;

import com.galnovex.uap.sns.protocol.packet.attachment.Attach;
import com.galnovex.uap.sns.protocol.packet.attachment.Directory;

import lombok.Getter;
import lombok.Setter;

/** A folder or file of a cloud disk, as kept in the CloudFile table. */
@Getter
@Setter
public class YYCloudFile extends BaseEntity {
	private static final long serialVersionUID = 1L;
	public static final String ID = "ID", NAME = "NAME", PARENTDIRID = "PARENTDIRID", PARENT_OWNER = "PARENT_OWNER",
			ISDIR = "ISDIR", MODIFY_DATE = "MODIFY_DATE", SIZE = "SIZE", CREATOR = "CREATOR", CREATOR_DATE = "CREATOR_DATE",
			LOCAL_PATH = "LOCAL_PATH", DOWNLOAD_COUNTS = "DOWNLOAD_COUNTS";
	private String id;
	private String name;
	private String parentDirId;
	private String parentOwner;
	private boolean dir;
	private long size;
	private String creator;
	private long creatorDate;
	private long modifyDate;
	private String localPath;
	private int downloadCounts;

	public YYCloudFile() {
	}

	/** A folder as the server returned it; dirId is its own id. */
	public YYCloudFile(String dirId, String owner, Directory d) {
		id = d.getDirId() != null ? d.getDirId() : dirId;
		parentOwner = owner;
		parentDirId = d.getParentId();
		name = d.getName();
		creator = d.getCreator();
		creatorDate = d.getCreateDate();
		modifyDate = d.getModifyDate();
		dir = true;
	}

	/** A file as the server returned it; dirId is the folder it was in. */
	public YYCloudFile(String dirId, String owner, Attach a) {
		id = a.getAttachId();
		parentOwner = owner;
		parentDirId = dirId;
		name = a.getName();
		size = a.getSize();
		creator = a.getCreator();
		creatorDate = a.getCreateDate();
		modifyDate = a.getModifyDate();
	}
}
