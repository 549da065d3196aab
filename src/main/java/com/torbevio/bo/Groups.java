/*
 * An immutable pair of a group's id and name, both kept as strings exactly as passed.
 */
package com.torbevio.bo;

/**
 * A row of the groups table: its _id and its name.
 */
public class Groups {
	private String groupID, groupName;

	public Groups(String groupID, String groupName) {
		this.groupID = groupID;
		this.groupName = groupName;
	}

	public String getGroupID() {
		return groupID;
	}

	public String getGroupName() {
		return groupName;
	}
}
