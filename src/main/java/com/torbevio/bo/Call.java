/*
 * A mutable holder for one call; nothing is parsed, so callers convert the strings themselves.
 */
package com.torbevio.bo;

/**
 * One call, as read from the call log or the app's calls table. Every field is kept as the string
 * it was read as.
 */
public class Call {
	/**
	 * In the tests, name holds a phonebook id, callType is "1" incoming, "2" outgoing or "3"
	 * missed, duration is seconds and date is milliseconds since the epoch, all as decimal
	 * strings.
	 */
	private String name, number, numberType, callType, duration, date, groupId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getNumberType() {
		return numberType;
	}

	public void setNumberType(String numberType) {
		this.numberType = numberType;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
