package com.solrotec.mbyy.bean;

import java.util.List;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/** Camp start check-in result: team, room and the people around the member. */
@Getter
@Setter
public class SignJoin implements Serializable {
	private String id;
	private String name;
	private String code;
	private String groupNo;
	private String roomNo;
	private String team;
	private String note;
	private String slogan;
	private Clothes clothes;
	private Commander commander;
	private Commissar commissar;
	private Facilitator facilitator;
	private Guide guide;
	private List<Chum> chums;

	/** The clothes handed out (top and bottom). */
	public Clothes getOutfit() {
		return clothes;
	}
}
