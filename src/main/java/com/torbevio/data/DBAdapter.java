/*
 * Keeps a local SQLite record of calls, SMS messages and user-defined contact groups, and fills it
 * from the device's contacts, call log and SMS content providers. A DBAdapter is built with a
 * Context, and open() must be called before any method that reads or writes the local tables;
 * close() releases the helper. Rows copied into the calls and sms tables store a contact's person
 * id in their name column, and the grouping table maps those ids to rows of the groups table.
 * Statistics methods count rows or add up the duration column. History methods keep only rows
 * whose date lies within a given number of hours of the current time. The nested helper creates
 * the four tables and seeds six groups the first time the database is opened.
 */
package com.torbevio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.Contacts;
import android.text.TextUtils;

import com.torbevio.bo.Call;
import com.torbevio.bo.Contact;
import com.torbevio.bo.Groups;
import com.torbevio.bo.SMS;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DBAdapter {

		/**
		 * Used both to build the helper and to reach the system content providers through its
		 * ContentResolver.
		 */
		private final Context context;

		private DatabaseHelper dbHelper;
		/**
		 * Stays null until open() runs, so every method that queries the local tables depends on
		 * open() having been called first.
		 */
		private SQLiteDatabase sqlDB;

		private static final String DATABASE_NAME = "callmonitor.db";
		/**
		 * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops all four tables
		 * together with their data.
		 */
		private static final int DATABASE_VERSION = 1;

		private static final String TABLE_GROUPS = "groups";
		private static final String TABLE_GROUPING = "grouping";
		private static final String TABLE_CALLS = "calls";
		private static final String TABLE_SMS = "sms";
		private static final String COL_KEY_ROW = "_id";

		/**
		 * Despite its name, this column holds a contact's person id, which is matched with name=ID
		 * in getGroupOfContactByID and addToDefaultGroup.
		 */
		private static final String COLS_GROUPING_NAME = "name";
		private static final String COLS_GROUPING_NUMBER = "number";
		/**
		 * Holds the _id of a groups row, stored as text.
		 */
		private static final String COLS_GROUPING_GROUP = "groupid";

		private static final String COLS_GROUPS_NAME = "group_name";

		/**
		 * Holds the person id that getPersonIdByName or getPersonIDByNumber produced, or "0" when
		 * no contact matched.
		 */
		private static final String COL_CALLS_NAME = "name";
		private static final String COL_CALLS_NUMBER = "number";
		private static final String COL_CALLS_NUM_TYPE = "number_type";
		private static final String COL_CALLS_CALL_TYPE = "call_type";
		private static final String COL_CALLS_DURATION = "duration";
		private static final String COL_CALLS_DATE = "date";
		
		private static final String COL_SMS_NAME = "name";
		private static final String COL_SMS_NUMBER = "number";
		private static final String COL_SMS_NUM_TYPE = "number_type";
		/**
		 * "1" marks a received message, as set by getSMSDetails, and "2" marks a sent one, as set
		 * by getOutGoingSMSs.
		 */
		private static final String COL_SMS_TYPE = "sms_type";
		private static final String COL_SMS_DURATION = "duration";
		private static final String COL_SMS_DATE = "date";
		

	
		/**
		 * With AUTOINCREMENT, SQLite never reuses a deleted _id, so groups added later always get
		 * ids above the six seeded ones, and resetallGroups depends on this.
		 */
		private static final String SQL_GROUPS = "create table " + TABLE_GROUPS
				+ "(" + COL_KEY_ROW + " integer primary key autoincrement,"
				+ COLS_GROUPS_NAME + " text);";

		private static final String SQL_GROUPING = "create table "
				+ TABLE_GROUPING + "(" + COL_KEY_ROW
				+ " integer primary key autoincrement," + COLS_GROUPING_NAME
				+ " text," + COLS_GROUPING_NUMBER + " text,"
				+ COLS_GROUPING_GROUP + " text);";

		/**
		 * Every column is text, so readers convert durations with Integer.parseInt and dates with
		 * Long.parseLong when they read them back.
		 */
		private static final String SQL_CALLS = "create table " + TABLE_CALLS
				+ "(" + COL_KEY_ROW + " integer primary key autoincrement,"
				+ COL_CALLS_NAME + " text," + COL_CALLS_NUMBER + " text,"
				+ COL_CALLS_NUM_TYPE + " text," + COL_CALLS_CALL_TYPE 
				+ " text," + COL_CALLS_DURATION + " text,"
				+ COL_CALLS_DATE + " text);";
		
		private static final String SQL_SMS = "create table " + TABLE_SMS
				+ "(" + COL_KEY_ROW + " integer primary key autoincrement,"
				+ COL_SMS_NAME + " text," + COL_SMS_NUMBER + " text,"
				+ COL_SMS_NUM_TYPE + " text," + COL_SMS_TYPE 
				+ " text," + COL_SMS_DURATION + " text,"
				+ COL_SMS_DATE + " text);";	

		/**
		 * Only builds the helper, so no database file is opened or created until open() runs.
		 */
		public DBAdapter(Context context) {
			this.context = context;
			dbHelper = new DatabaseHelper(this.context);
		}

		/**
		 * On first use, getWritableDatabase creates the file and runs DatabaseHelper.onCreate.
		 * Returning this allows new DBAdapter(ctx).open() in a single expression.
		 */
		public DBAdapter open() throws SQLException {
			sqlDB = dbHelper.getWritableDatabase();
			return this;
		}

		public void close() {
			dbHelper.close();
		}

		/**
		 * Reads columns by position, 0 for _id and 1 for group_name, so it depends on the column
		 * order in SQL_GROUPS.
		 */
		public ArrayList<Groups> getAllGroups() {
			ArrayList<Groups> groupsList = new ArrayList<Groups>();
			Cursor c = sqlDB.query(TABLE_GROUPS, null, null, null, null, null,
					null);
			while (c.moveToNext()) {
				Groups objectGroup = new Groups(c.getString(0), c.getString(1));
				groupsList.add(objectGroup);
			}
			c.close();
			return groupsList;
		}

		/**
		 * The groupID is written straight into the where clause, and the result is the number of
		 * grouping rows that point at that group.
		 */
		public int getContactsInGroup(String groupID) {
			Cursor c = sqlDB.query(TABLE_GROUPING, null, "groupid=" + groupID,
					null, null, null, null);
			int numberofContacts = c.getCount();
			c.close();
			return numberofContacts;
		}

		/**
		 * Only the name is trimmed, and duplicates are not rejected here; checkIfGroupExists does
		 * the name comparison.
		 */
		public void addNewGroup(String grp) {
			ContentValues cv = new ContentValues();
			cv.put(COLS_GROUPS_NAME, grp.trim());
			sqlDB.insert(TABLE_GROUPS, null, cv);
		}

		/**
		 * Walks every group in memory and compares trimmed, lowercased names, so "  Work " matches
		 * an existing "work".
		 */
		public boolean checkIfGroupExists(String groupName) {
			boolean Exists = false;
			groupName = groupName.trim().toLowerCase();
			Cursor c = sqlDB.query(TABLE_GROUPS, null, null, null, null, null,
					null);
			while (c.moveToNext()) {
				String name = c.getString(c.getColumnIndex(COLS_GROUPS_NAME));
				if (name.trim().toLowerCase().equals(groupName)) {
					Exists = true;
					break;
				}
			}
			c.close();
			return Exists;
		}

		/**
		 * Reads the phonebook sorted by name and resolves each contact's group through grouping
		 * and then groups.
		 */
		public ArrayList<Contact> getContactsFromPhonebook() {
			ArrayList<Contact> arrContacts = new ArrayList<Contact>();
			Cursor c = context.getContentResolver().query(
					Contacts.People.CONTENT_URI, null, null, null,
					Contacts.People.NAME);
			while (c.moveToNext()) {
				String ID = c.getString(c.getColumnIndex(Contacts.People._ID));
				String name = c.getString(c
						.getColumnIndex(Contacts.People.NAME));
				String phoneNumber = c.getString(c
						.getColumnIndex(Contacts.People.NUMBER));
				String groupID = getGroupOfContactByID(ID);
				String grp = getGroupNameById(groupID);
				// An unmapped contact resolves to "Default", and addToDefaultGroup then gives it a
				// grouping row pointing at group "1". A contact already mapped to Default gets no
				// new row, because addToDefaultGroup inserts only when no mapping exists.
				if (grp.equals("Default")) {
					addToDefaultGroup(ID, "1");

				}
				Contact obContact = new Contact(name, phoneNumber, ID, grp);
				arrContacts.add(obContact);

			}
			c.close();

			return arrContacts;
		}

		/**
		 * The map is keyed by phone type, so two numbers of the same type leave only the last one
		 * read. A null cursor produces an empty map.
		 */
		public HashMap<String, String> getContactByID(String ID) {
			HashMap<String, String> mapNumbers = new HashMap<String, String>();
			Cursor cursor = context.getContentResolver().query(
					Contacts.Phones.CONTENT_URI, null,
					Contacts.Phones.PERSON_ID + "=" + ID, null, null);

			if (cursor != null) {
				while (cursor.moveToNext()) {

					mapNumbers.put(
							cursor.getString(cursor.getColumnIndex("type")),
							cursor.getString(cursor.getColumnIndex("number")));

				}
				cursor.close();
			}
			return mapNumbers;
		}

		/**
		 * Returns "" when no contact has this id; if several rows match, the last one read wins.
		 */
		public String getContactNamebyID(String ID) {
			String cName = "";
			String[] projection = new String[] { Contacts.People.NAME };
			Cursor c = context.getContentResolver().query(
					Contacts.People.CONTENT_URI, projection,
					"people._id=" + ID, null, null);
			while (c.moveToNext()) {
				cName = c.getString(c.getColumnIndex(Contacts.People.NAME));
			}
			c.close();
			return cName;
		}

		/**
		 * Returns "" for a contact with no grouping row, and the value from the last row read if
		 * several rows match.
		 */
		public String getGroupOfContactByID(String ID) {
			String groupID = "";
			Cursor c = sqlDB.query(TABLE_GROUPING, null, COLS_GROUPING_NAME
					+ "=" + ID, null, null, null, null);
			while (c.moveToNext()) {
				groupID = c.getString(c.getColumnIndex(COLS_GROUPING_GROUP));

			}
			c.close();
			return groupID;
		}

		/**
		 * An empty or null id returns "Default" without a query, and so does an id that matches no
		 * groups row.
		 */
		public String getGroupNameById(String groupID) {
			String groupName = "Default";
			if (!TextUtils.isEmpty(groupID)) {
				Cursor c = sqlDB.query(TABLE_GROUPS, null, COL_KEY_ROW + "=" + groupID,
						null, null, null, null);
				while (c.moveToNext()) {
					groupName = c
							.getString(c.getColumnIndex(COLS_GROUPS_NAME));

				}
				c.close();
				return groupName;
			} else
				return groupName;
		}

	/**
	 * Inserts only when the contact has no mapping, so repeated phonebook syncs do not add
	 * duplicates and never override a group the user chose.
	 */
	public void addToDefaultGroup(String contact, String group) {
		Cursor c = sqlDB.query(TABLE_GROUPING, null, COLS_GROUPING_NAME + "="
				+ contact, null, null, null, null);
		int count = c.getCount();
		c.close();
		if (count == 0) {
			ContentValues cv = new ContentValues();
			cv.put(COLS_GROUPING_NAME, contact);
			cv.put(COLS_GROUPING_GROUP, group);
			sqlDB.insert(TABLE_GROUPING, null, cv);
		}

	}

	/**
	 * Updates only existing grouping rows; for a contact that has no row the update affects
	 * nothing and nothing is inserted.
	 */
	public void changeGroupTo(String contact, String group) {
		ContentValues cv = new ContentValues();
		cv.put(COLS_GROUPING_NAME, contact);
		cv.put(COLS_GROUPING_GROUP, group);
		sqlDB.update(TABLE_GROUPING, cv, COLS_GROUPING_NAME + "=" + contact,
				null);
	}

	public void resetallGroups() {
		ContentValues cv = new ContentValues();
		// Moves every mapped contact to group 1, then drops groups with _id above 6, so only the
		// six seeded groups, ids 1 to 6 on a fresh table, stay.
		cv.put(COLS_GROUPING_GROUP, "1");
		sqlDB.update(TABLE_GROUPING, cv, null, null);
		sqlDB.delete(TABLE_GROUPS, COL_KEY_ROW + " > 6", null);

	}

	/**
	 * Each message is first passed through getSMSDetails to pick up a name and type from the
	 * inbox. One ContentValues is reused, and each put replaces the value from the previous
	 * iteration.
	 */
	public void writeSMSLog(ArrayList<SMS> list) {
		ContentValues cv = new ContentValues();
		for (SMS objSMS : list) {
			objSMS = getSMSDetails(objSMS);
			cv.put(COL_SMS_DATE,objSMS.getDate());
			cv.put(COL_SMS_NAME, objSMS.getName());
			cv.put(COL_SMS_NUMBER,objSMS.getNumber());
			cv.put(COL_SMS_NUM_TYPE, objSMS.getNumberType());
			cv.put(COL_SMS_DURATION, objSMS.getDuration());
			cv.put(COL_SMS_DATE, objSMS.getDate());
			cv.put(COL_SMS_TYPE,objSMS.getType());		
			sqlDB.insert(TABLE_SMS, null, cv);
				
		}
	}
	
	/**
	 * Stores entries as they are, with no inbox lookup; entries built by getOutGoingSMSs already
	 * carry type "2" and a person id.
	 */
	public void writeOutgoingSMSLog(ArrayList<SMS> list) {
		ContentValues cv = new ContentValues();
		for (SMS objSMS : list) {
			cv.put(COL_SMS_DATE,objSMS.getDate());
			cv.put(COL_SMS_NAME, objSMS.getName());
			cv.put(COL_SMS_NUMBER,objSMS.getNumber());
			cv.put(COL_SMS_NUM_TYPE, objSMS.getNumberType());
			cv.put(COL_SMS_DURATION, objSMS.getDuration());
			cv.put(COL_SMS_DATE, objSMS.getDate());
			cv.put(COL_SMS_TYPE,objSMS.getType());		
			sqlDB.insert(TABLE_SMS, null, cv);
			
				
		}
	}
	
	
	/**
	 * Looks for received messages (type 1) from obj's number, ordered by _id ascending, and uses
	 * only the first row. The value at column position 3 of that row becomes the name. When
	 * nothing matches, obj comes back unchanged.
	 */
	private SMS getSMSDetails(SMS obj){
		Uri inboxURI= Uri.parse("content://sms/inbox");		
		
		Cursor cursor = context.getContentResolver().query(inboxURI, null, "address=? AND type = 1",
				new String[] { String.valueOf(obj.getNumber()) }, "_id");
		// A null number becomes the string "null" through String.valueOf, so that lookup simply
		// finds no row.
		if (cursor.moveToFirst()) { 
			obj.setName(cursor.getString(3));
			obj.setType("1");
		}
		cursor.close();
		return obj;
	}
	
	/**
	 * Counts every stored message, received and sent together.
	 */
	public int getTotalSMSs() {
		Cursor c = sqlDB.query(TABLE_SMS, null, null,
				null, null, null, null);				
		int smscount = c.getCount();
		c.close();
		return smscount;
	}
	
	
	public void resetSMSLogs() {
		// Empties the table. With AUTOINCREMENT, new rows still receive ids above the deleted
		// ones.
		sqlDB.delete(TABLE_SMS,null, null);
	}
	
	public void resetCallLogs() {
		sqlDB.delete(TABLE_CALLS,null, null);
	}
	

	
	// Reads the most recent entry of the system call log
	public Call getCallLog(String number) {
		// If the call log is empty, the returned Call has none of its fields set.
		Call obCall = new Call();
		Cursor c = context.getContentResolver().query(
				CallLog.Calls.CONTENT_URI, null, null, null,
				CallLog.Calls._ID + " desc");
		if (c.moveToNext()) {
			String contactName = c.getString(c
					.getColumnIndex(CallLog.Calls.CACHED_NAME));			
			// The stored name is a person id looked up from the cached display name, or "0" when
			// no contact has that exact name.
			String personId = getPersonIdByName(contactName,number );
			obCall.setName(personId);
			obCall.setNumber(c.getString(c
					.getColumnIndex(CallLog.Calls.NUMBER)));
			obCall.setNumberType(c.getString(c
					.getColumnIndex(CallLog.Calls.TYPE)));
			// The call type is read by column position 4, while the other fields are read by
			// column name.
			obCall.setCallType(c.getString(4));
			obCall.setDate(c.getString(c.getColumnIndex(CallLog.Calls.DATE)));
			obCall.setDuration(c.getString(c
					.getColumnIndex(CallLog.Calls.DURATION)));
		}
		c.close();
		return obCall;
	}

	/**
	 * Takes the first contact whose display name equals cachedName exactly, and returns "0" when
	 * none does.
	 */
	private String getPersonIdByName(String cachedName, String number) {
		String personId = "0";
		Cursor c = context.getContentResolver().query(Contacts.People.CONTENT_URI, 
		null, Contacts.People.NAME + "=?", new String[] { String.valueOf(cachedName) },  null);
		if (c.moveToNext()) {
			personId = c.getString(c.getColumnIndex(Contacts.People._ID));				
		}
		c.close();
		return personId;
	}

	/**
	 * Writes one row; the name field is expected to already hold the person id set by getCallLog.
	 */
	public void writeCallLog(Call obCall) {
		ContentValues cv = new ContentValues();
		cv.put(COL_CALLS_NAME, obCall.getName());
		cv.put(COL_CALLS_CALL_TYPE, obCall.getCallType());
		cv.put(COL_CALLS_DATE, obCall.getDate());
		cv.put(COL_CALLS_NUM_TYPE, obCall.getNumberType());
		cv.put(COL_CALLS_NUMBER, obCall.getNumber());
		cv.put(COL_CALLS_DURATION, obCall.getDuration());
		sqlDB.insert(TABLE_CALLS, null, cv);
	}

	public int getTotalCalls() {
		Cursor c = sqlDB.query(TABLE_CALLS, null, null,
				null, null, null, null);				
		int count = c.getCount();
		c.close();		
		return count;
	}
	
	public int getIncomingCalls() {
		// call_type is text, but SQLite applies the column's text affinity to the literal 1, so
		// rows stored as "1" match; 2 and 3 below work the same way.
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_CALL_TYPE + "=1",
				null, null, null, null);
		int incomingCalls = c.getCount();
		c.close();
		return incomingCalls;
	}
	
	public int getOutgoingCalls() {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_CALL_TYPE + "=2",
				null, null, null, null);
		int outgoingCalls = c.getCount();
		c.close();
		return outgoingCalls;
	}
	
	public int getMissedCalls() {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_CALL_TYPE + "=3",
				null, null, null, null);
		int missedCalls = c.getCount();
		c.close();
		return missedCalls;
	}
	
	
	/**
	 * Adds up the duration strings of incoming calls, so rows "30" and "95" give 125. A null or
	 * non-numeric duration makes Integer.parseInt throw NumberFormatException.
	 */
	public int getIncomingDuration() {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_CALL_TYPE + "=1",
				null, null, null, null);
		int total = 0;
		while (c.moveToNext()) {
			String duration = c.getString(c.getColumnIndex(COL_CALLS_DURATION));
			total = total + Integer.parseInt(duration);

		}
		c.close();
		return total;
	}
	
	public int getOutgoingDuration() {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_CALL_TYPE + "=2",
				null, null, null, null);
		int total = 0;
		while (c.moveToNext()) {
			String duration = c.getString(c.getColumnIndex(COL_CALLS_DURATION));
			total = total + Integer.parseInt(duration);

		}
		c.close();
		return total;
	}
	
	/**
	 * Adds up every stored call whatever its type, so missed calls count with whatever duration
	 * they were stored with.
	 */
	public int getTotalDuration() {
		Cursor c = sqlDB.query(TABLE_CALLS, null, null,
				null, null, null, null);
		int total = 0;
		while (c.moveToNext()) {
			String duration = c.getString(c.getColumnIndex(COL_CALLS_DURATION));
			total = total + Integer.parseInt(duration);

		}
		c.close();
		return total;
	}

	/**
	 * The last-contact time is epoch milliseconds turned into a local date string, with "NA" when
	 * it is empty. An unknown id gives an empty map, and with several rows the last one wins.
	 */
	public HashMap<String, String> getContactDetails(String personID) {
		HashMap<String, String> hmApp = new HashMap<String, String>();
		Cursor c = context.getContentResolver().
		query(Contacts.People.CONTENT_URI, null, "people._id=" + personID, null, null);
		while (c.moveToNext()) {
			String last_contacted_time = c.getString(c.getColumnIndex(Contacts.People.LAST_TIME_CONTACTED));
			if (!TextUtils.isEmpty((last_contacted_time))) {
				Date d = new Date(Long.parseLong(last_contacted_time));
				last_contacted_time = d.toLocaleString();
			} else {
				last_contacted_time = "NA";
			}

			hmApp.put("timescontacted", c.getString(c.getColumnIndex(Contacts.People.TIMES_CONTACTED)));
			hmApp.put("lastcontacted", last_contacted_time);

		}
		c.close();
		return hmApp;
	}
	
	/**
	 * Fetches only sent messages newer than the latest sent message already stored. With none
	 * stored, maxDate stays "0" and every sent message is loaded.
	 */
	public ArrayList<SMS> getOutGoingSMSs() {
		
		String maxDate = "0";
		ArrayList<SMS> list = new ArrayList<SMS>();
		Cursor c = sqlDB.query(TABLE_SMS, null, COL_SMS_TYPE + "=2",
				null, null, null, "date desc");
		while (c.moveToNext()) {
			maxDate = c.getString(c.getColumnIndex(COL_SMS_DATE));
			break;
		}
		c.close();
		Uri sendURI= Uri.parse("content://sms/sent");
		// Reuses the variable for the provider cursor after closing the local one.
		c = context.getContentResolver().query( sendURI, null, "date > " + maxDate, null , null  );
		while (c.moveToNext()) {
			// The number and date are read by column positions 2 and 4 of the sent-messages rows.
			String number = c.getString(2);
			String date = c.getString(4);
			SMS obSMS = new SMS(number,date);
			String name = getPersonIDByNumber(number);		
			obSMS.setType("2");
			obSMS.setName(name);
			list.add(obSMS);
			
		}
		c.close();		
		return list;
	}
	
	/**
	 * Scans every phone row and removes "-" and "+" from both numbers before an exact comparison,
	 * so "+1-555-0100" matches "15550100". Spaces and parentheses are left in place. Returns "0"
	 * when nothing matches.
	 */
	private String getPersonIDByNumber(String number) {
		String retval = "0";
		Cursor cursor = context.getContentResolver().query(Contacts.Phones.CONTENT_URI, 
		null, null , null, null);
		while (cursor.moveToNext()) {
			String dbnumber = cursor.getString(cursor.getColumnIndex(Contacts.People.NUMBER));
			dbnumber = dbnumber.replaceAll("-","");
			dbnumber = dbnumber.replaceAll("\\+","");
			// Stripping the argument again on each pass gives the same result after the first
			// pass.
			number = number.replaceAll("-","");
			number = number.replaceAll("\\+","");
			if (dbnumber.equals(number)){
				retval = cursor.getString(cursor.getColumnIndex(Contacts.Phones.PERSON_ID));
				break;
			}
		}
		cursor.close();	
		return retval;
	}
	
	/**
	 * Counts stored messages whose type is "2".
	 */
	public int getNumberOfOutSMS() {
		Cursor c = sqlDB.query(TABLE_SMS, null, COL_SMS_TYPE + " = 2",
				null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}
	
	/**
	 * Counts stored messages whose type is "1".
	 */
	public int getNumberOfInSMS() {
		Cursor c = sqlDB.query(TABLE_SMS, null, COL_SMS_TYPE + " = 1",
				null, null, null, null);
		int count = c.getCount();
		c.close();
		return count;
	}

	/**
	 * Returns the call count and the whole minutes talked. Integer division drops the remainder,
	 * so calls of 50, 40 and 45 seconds (135 s) give "3     ( 2 minutes )".
	 */
	public String getTotalCallOfPerson(String personID) {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_NAME + "='" + personID + "'",
				null, null, null, null);
		int SecondsTalked = 0, NumberOfTimesTalked = c
				.getCount();
		while (c.moveToNext()) {
			String duration = c.getString(c
					.getColumnIndex(COL_CALLS_DURATION));
			SecondsTalked = SecondsTalked + Integer.parseInt(duration);
		}
		c.close();
		return (NumberOfTimesTalked + "     ( " + SecondsTalked / 60 + " minutes )");
	}

	/**
	 * Same as getTotalCallOfPerson, limited to type "1" calls.
	 */
	public String getIncomingCallsOfPerson(String personID) {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_NAME + "='" + personID + "' AND " + COL_CALLS_CALL_TYPE +  "='1'",
				null, null, null, null);
		int SecondsTalked = 0, NumberOfTimesTalked = c
				.getCount();
		while (c.moveToNext()) {
			String duration = c.getString(c
					.getColumnIndex(COL_CALLS_DURATION));
			SecondsTalked = SecondsTalked + Integer.parseInt(duration);
		}
		c.close();
		return (NumberOfTimesTalked + "     ( " + SecondsTalked / 60 + " minutes )");
	}
	
	/**
	 * Same as getTotalCallOfPerson, limited to type "2" calls.
	 */
	public String getOutgoingCallsOfPerson(String personID) {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_NAME + "='" + personID + "' AND " + COL_CALLS_CALL_TYPE +  "='2'",
				null, null, null, null);
		int SecondsTalked = 0, NumberOfTimesTalked = c
				.getCount();
		while (c.moveToNext()) {
			String duration = c.getString(c
					.getColumnIndex(COL_CALLS_DURATION));
			SecondsTalked = SecondsTalked + Integer.parseInt(duration);
		}
		c.close();
		return (NumberOfTimesTalked + "     ( " + SecondsTalked / 60 + " minutes )");
	}
	
	/**
	 * Only a count is returned, because missed calls have no talk time worth summing.
	 */
	public String getMissedCallsOfPerson(String personID) {
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_NAME + "='" + personID + "' AND " + COL_CALLS_CALL_TYPE +  "='3'",
				null, null, null, null);
		int NumberOfTimesMissed = c.getCount();			
		c.close();
		return ("" + NumberOfTimesMissed);
	}
	
	 /**
	  * Runs two counting queries and returns them as strings under the keys "in" and "out".
	  */
	 public HashMap<String,String> getSMSByPerson(String personID) {
		 HashMap<String,String> retval = new HashMap<String,String>();
		 Cursor c = sqlDB.query(TABLE_SMS, null, COL_SMS_NAME + "='" + personID  + "' " + "AND " + COL_SMS_TYPE +  "='1'",
				null, null, null, null);
		 retval.put("in", "" + c.getCount());
		 c.close();
		 c = sqlDB.query(TABLE_SMS, null, COL_SMS_NAME + "='" + personID  + "' " + "AND " + COL_SMS_TYPE +  "='2'",
					null, null, null, null);
		 retval.put("out", "" + c.getCount());
		 c.close();
		 return retval;
	 }
	

	/**
	 * time is in hours: 1.5 gives maxAge 5,400,000 ms. Each stored date is parsed as epoch
	 * milliseconds, and a row is kept when now minus date is at most maxAge.
	 */
	public ArrayList<Call> getPersonCallHistory(String personID, float time) {
		long maxAge = (long) (3600000 * time);
		ArrayList<Call> arr = new ArrayList<Call>();
		long currentTime = new Date().getTime();
		Cursor c = sqlDB.query(TABLE_CALLS, null, COL_CALLS_NAME + "='" + personID + "'",
				null, null, null, null);
		while (c.moveToNext()) {
			Call obCall = new Call();
			String date = c.getString(c.getColumnIndex(COL_CALLS_DATE));
			Date callDate = new Date(Long.parseLong(date));
			long age = currentTime - callDate.getTime();
			if (age <= maxAge) {
				obCall.setCallType(c.getString(c.getColumnIndex(COL_CALLS_CALL_TYPE)));
				obCall.setDate(c.getString(c.getColumnIndex(COL_CALLS_DATE)));
				obCall.setDuration(c.getString(c.getColumnIndex(COL_CALLS_DURATION)));
				// Returned calls carry only type, date and duration, not the number or the person.
				arr.add(obCall);
			}
		}
		System.out.println("Records: " + arr.size());
		c.close();
		return arr;
	}
	
	/**
	 * Applies the same hour window as getPersonCallHistory to one person's messages, keeping only
	 * date and type.
	 */
	public ArrayList<SMS> getPersonSMSHistory(String personID, float time) {
		long maxAge = (long) (3600000 * time);
		ArrayList<SMS> arr = new ArrayList<SMS>();
		long currentTime = new Date().getTime();
		Cursor c = sqlDB.query(TABLE_SMS, null, COL_SMS_NAME + "='" + personID + "'",
				null, null, null, null);
		while (c.moveToNext()) {
			
			String date = c.getString(c.getColumnIndex(COL_SMS_DATE));
			Date callDate = new Date(Long.parseLong(date));
			long age = currentTime - callDate.getTime();
			if (age <= maxAge) {
				SMS obSMS = new SMS(date);
				obSMS.setType(c.getString(c.getColumnIndex(COL_SMS_TYPE)));
				arr.add(obSMS);
			}
		}
		c.close();
		return arr;
	}
	
	/**
	 * Reads every call and looks up the group of each caller with one grouping query per row.
	 * Callers with no mapping resolve to "" and never match a non-empty groupID.
	 */
	public ArrayList<Call> getGroupCallHistory(String groupID, float time) {
		long maxAge = (long) (3600000 * time);
		ArrayList<Call> arr = new ArrayList<Call>();
		long currentTime = new Date().getTime();
		Cursor c = sqlDB.query(TABLE_CALLS, null, null,
				null, null, null, null);
		while (c.moveToNext()) {			
			String date = c.getString(c.getColumnIndex(COL_CALLS_DATE));
			Date callDate = new Date(Long.parseLong(date));
			String callerId = c.getString(c.getColumnIndex(COL_CALLS_NAME));
			long age = currentTime - callDate.getTime();
			if (age <= maxAge && getGroupOfContactByID(callerId).equals(groupID)) {
				Call obCall = new Call();
				obCall.setCallType(c.getString(c.getColumnIndex(COL_CALLS_CALL_TYPE)));
				obCall.setDate(c.getString(c.getColumnIndex(COL_CALLS_DATE)));
				obCall.setDuration(c.getString(c.getColumnIndex(COL_CALLS_DURATION)));
				obCall.setGroupId(groupID);
				arr.add(obCall);
			}
		}
		c.close();
		return arr;
	}

	
	/**
	 * Applies the same per-row group lookup and hour window as getGroupCallHistory, to stored
	 * messages.
	 */
	public ArrayList<SMS> getGroupSMSHistory(String groupID, float time) {
		long maxAge = (long) (3600000 * time);
		ArrayList<SMS> arr = new ArrayList<SMS>();
		long currentTime = new Date().getTime();
		Cursor c = sqlDB.query(TABLE_SMS, null, null,
				null, null, null, null);
		while (c.moveToNext()) {			
			String date = c.getString(c.getColumnIndex(COL_SMS_DATE));
			Date callDate = new Date(Long.parseLong(date));
			String callerId = c.getString(c.getColumnIndex(COL_SMS_NAME));
			long age = currentTime - callDate.getTime();
			if (age <= maxAge && getGroupOfContactByID(callerId).equals(groupID)) {
				SMS  obSMS= new SMS(date);
				obSMS.setType(c.getString(c.getColumnIndex(COL_SMS_TYPE)));
				obSMS.setGroupId(groupID);
				arr.add(obSMS);
			}
		}
		c.close();
		return arr;
	}
	
	/**
	 * Applies the hour window to every stored call, whoever the contact is.
	 */
	public ArrayList<Call> getFullCallHistory(float time) {
		long maxAge = (long) (3600000 * time);
		ArrayList<Call> arr = new ArrayList<Call>();
		long currentTime = new Date().getTime();
		Cursor c = sqlDB.query(TABLE_CALLS, null, null,
				null, null, null, null);
		while (c.moveToNext()) {
			Call obCall = new Call();
			String date = c.getString(c.getColumnIndex(COL_CALLS_DATE));
			Date callDate = new Date(Long.parseLong(date));
			long age = currentTime - callDate.getTime();
			if (age <= maxAge) {
				obCall.setCallType(c.getString(c.getColumnIndex(COL_CALLS_CALL_TYPE)));
				obCall.setDate(c.getString(c.getColumnIndex(COL_CALLS_DATE)));
				obCall.setDuration(c.getString(c.getColumnIndex(COL_CALLS_DURATION)));
				arr.add(obCall);
			}
		}
		c.close();
		return arr;
	}
	
	/**
	 * Applies the hour window to every stored message, keeping only date and type.
	 */
	public ArrayList<SMS> getFullSMSHistory(float time) {
		long maxAge = (long) (3600000 * time);
		ArrayList<SMS> arr = new ArrayList<SMS>();
		long currentTime = new Date().getTime();
		Cursor c = sqlDB.query(TABLE_SMS, null, null,
				null, null, null, null);
		while (c.moveToNext()) {
			
			String date = c.getString(c.getColumnIndex(COL_SMS_DATE));
			Date callDate = new Date(Long.parseLong(date));
			long age = currentTime - callDate.getTime();
			if (age <= maxAge) {
				SMS obSMS = new SMS(date);
				obSMS.setType(c.getString(c.getColumnIndex(COL_SMS_TYPE)));
				arr.add(obSMS);
			}
		}
		c.close();
		return arr;
	}
	

	/**
	 * Creates the schema when the database file does not exist yet, and drops it when
	 * DATABASE_VERSION rises.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file is first created, and the groups are seeded only after
		 * all four tables exist.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(SQL_GROUPS);
			db.execSQL(SQL_GROUPING);
			db.execSQL(SQL_CALLS);		
			db.execSQL(SQL_SMS);
			insertDefaultGroups(db);

		}

		/**
		 * The insert order fixes the ids: Default gets 1 and Misc gets 6 on a fresh table.
		 * addToDefaultGroup's "1" and resetallGroups' "> 6" rely on this.
		 */
		private void insertDefaultGroups(SQLiteDatabase db) {
			ContentValues cv = new ContentValues();
			cv.put(COLS_GROUPS_NAME, "Default");
			db.insert(TABLE_GROUPS, null, cv);
			cv.put(COLS_GROUPS_NAME, "Family");
			db.insert(TABLE_GROUPS, null, cv);
			cv.put(COLS_GROUPS_NAME, "Friends");
			db.insert(TABLE_GROUPS, null, cv);
			cv.put(COLS_GROUPS_NAME, "Work");
			db.insert(TABLE_GROUPS, null, cv);
			cv.put(COLS_GROUPS_NAME, "Junk");
			db.insert(TABLE_GROUPS, null, cv);
			cv.put(COLS_GROUPS_NAME, "Misc");
			db.insert(TABLE_GROUPS, null, cv);

		}

		/**
		 * Drops all four tables along with every stored group, mapping, call and message.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPING);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALLS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_SMS);
		}

	}
}
