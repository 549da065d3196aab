/*
 * An immutable value for one phonebook entry, set once through the constructor and read through
 * getters.
 */
package com.torbevio.bo;

/**
 * A phonebook contact with its number and the name of its group.
 */
public class Contact {
	private String name, number, id, group;

	/**
	 * Every field is stored as passed, null included.
	 */
	public Contact(String name, String number, String id, String group) {
		this.name = name;
		this.number = number;
		this.id = id;
		this.group = group;
	}

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public String getId() {
		return id;
	}

	public String getGroup() {
		return group;
	}
}
