package com.solrotec.mbyy.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A meeting entry (title, host, location, attendees, notes, status), also used as a flight leg of the camp
 * travel form: flight number in title, departure airport / time in location / attendees, arrival airport /
 * time in host / notes, as RequestSummerFlySubmit reads them.
 */
@Getter
@Setter
public class MeetingDetail implements Serializable {
	private String title;
	private String host;
	private String location;
	private String attendees;
	private String notes;
	private String status;

	public void setFlightNo(String flightNo) {
		title = flightNo;
	}

	public void setDepartAirport(String airport) {
		location = airport;
	}

	public void setDepartTime(String time) {
		attendees = time;
	}

	public void setArriveAirport(String airport) {
		host = airport;
	}

	public void setArriveTime(String time) {
		notes = time;
	}
}
