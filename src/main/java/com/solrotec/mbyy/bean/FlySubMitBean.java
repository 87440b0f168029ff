/*
 * Groups a flight number and a remark with three contact beans: a Commander as leader, a Guide as
 * mentor and a Facilitator as assistant. Each contact is stored by reference, so later changes to
 * those objects show through the getters. Serializing this bean also serializes the three
 * contacts, and each of their classes is Serializable.
 */
package com.solrotec.mbyy.bean;

import java.io.Serializable;

public class FlySubMitBean implements Serializable {
	private String flightNo;
	private String remark;
	private Commander leader;
	private Guide mentor;
	private Facilitator assistant;
	
	public void setLeader(Commander leader) {
		this.leader = leader;
	}
	
	public void setAssistant(Facilitator assistant) {
		this.assistant = assistant;
	}
	
	public void setMentor(Guide mentor) {
		this.mentor = mentor;
	}
	
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	
	public String getFlightNo() {
		return flightNo;
	}
	
	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	public Commander getLeader() {
		return leader;
	}
	
	public Facilitator getAssistant() {
		return assistant;
	}
	
	public Guide getMentor() {
		return mentor;
	}
	
}
