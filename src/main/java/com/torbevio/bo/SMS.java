/*
 * A holder for one message in which only name, type and groupId can change after construction; the
 * other fields come from the constructor or stay null.
 */
package com.torbevio.bo;

/**
 * One text message. The type is "1" for received and "2" for sent; name holds the sender's or
 * receiver's phonebook id.
 */
public class SMS {
	private String name, number, numberType, type, duration, date, groupId;

	/**
	 * Only the date is set; number stays null.
	 */
	public SMS(String date) {
		this.date = date;
	}

	/**
	 * SMSReceiver builds this form from each received message.
	 */
	public SMS(String number, String date) {
		this.number = number;
		this.date = date;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public String getNumberType() {
		return numberType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDuration() {
		return duration;
	}

	public String getDate() {
		return date;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
}
