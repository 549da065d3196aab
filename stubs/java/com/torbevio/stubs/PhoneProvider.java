/*
 * Serves the contacts, call log and SMS URIs from one in-memory SQLite database loaded from
 * phone.sql. The first path segment of each URI picks the table, and the inbox and sent boxes also
 * become a filter on the type column.
 */
package com.torbevio.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the phone's own stores, which Robolectric does not have: the contacts
 * (content://contacts/people and content://contacts/phones), the call log
 * (content://call_log/calls) and the text messages (content://sms/inbox and content://sms/sent).
 * One in-memory SQLite database holds them, filled from phone.sql beside this folder; queries run
 * the caller's projection, selection, arguments and sort order as SQL. Register one instance for
 * all three authorities with
 * Robolectric.buildContentProvider(PhoneProvider.class).create("contacts;call_log;sms").
 */
public class PhoneProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		try (InputStream in = PhoneProvider.class.getResourceAsStream("/phone.sql")) {
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			for (String statement : script.replaceAll("(?m)^--.*$", "").split(";"))
				if (!statement.isBlank()) db.execSQL(statement);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return true;
	}

	/** people, phones and calls are tables of their own; both SMS boxes live in sms. */
	private static String table(Uri uri) {
		String path = uri.getPathSegments().get(0);
		return path.equals("inbox") || path.equals("sent") ? "sms" : path;
	}

	/** The message type that an SMS box holds: 1 in the inbox, 2 in the sent box. */
	private static String box(Uri uri) {
		String path = uri.getPathSegments().get(0);
		return path.equals("inbox") ? "1" : path.equals("sent") ? "2" : null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(table(uri));
		if (box(uri) != null) builder.appendWhere("type = " + box(uri));
		return builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (box(uri) != null) values.put("type", box(uri));
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public String getType(Uri uri) {
		// Gives no MIME type for any URI, unlike the phone's own providers.
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the app never writes to the phone's stores");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("the app never writes to the phone's stores");
	}
}
