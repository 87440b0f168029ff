/*
 * Holds an entry that can describe a contact or a meeting room. The room setters reuse contact
 * fields: setRoom writes name and setFloor writes address. Lombok generates the roomID and roomNum
 * accessors and the setter for cost.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

public class MeetAddressBean implements Serializable {
	private String name;
	private String address;
	private String company;
	private String email;
	private String position;
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}
	

	@Getter @Setter private String roomID;
	@Getter @Setter private String roomNum;
	@Setter private String cost;

	public void setRoom(String room) {
		// For example, setRoom("A101") makes getName return "A101".
		name = room;
	}

	public void setFloor(String floor) {
		address = floor;
	}

	/**
	 * cost is set through the Lombok-generated setCost and read only here. It stays null until
	 * setCost is called.
	 */
	public String getPrice() {
		return cost;
	}
}
