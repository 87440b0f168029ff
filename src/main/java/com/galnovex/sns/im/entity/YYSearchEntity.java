package com.galnovex.sns.im.entity;

import java.io.Serializable;
import java.util.HashMap;

/** A search hit: id, shown name, photo and a second line (email or preview). */
public class YYSearchEntity implements IUser, Serializable {
	private static final long serialVersionUID = 1L;
	protected String id;
	protected String name;
	protected String photo;
	protected String email;
	private final HashMap<String, Object> properties = new HashMap<String, Object>();

	public String getId() {
		return id;
	}

	public void setJid(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setSearchName(String name) {
		this.name = name;
	}

	@Override
	public String getIcon() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public Object getUserDefinedProperty(String key) {
		return properties.get(key);
	}

	public void setUserDefinedProperty(String key, Object value) {
		properties.put(key, value);
	}
}
