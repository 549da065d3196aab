/*
 * Turns an SMS-received broadcast into SMS objects holding each sender's address and time stamp,
 * then hands them to a worker thread. The thread waits, opens the app database, writes the
 * received messages and then the sent ones that getOutGoingSMSs returns, and closes it.
 */
package com.torbevio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.torbevio.bo.SMS;
import com.torbevio.data.DBAdapter;

import java.util.ArrayList;

/**
 * Receives incoming text messages and, once they are in the inbox, copies them into the app
 * database on a separate thread, together with the messages sent since the last copy.
 */
public class SMSReceiver extends BroadcastReceiver implements Runnable {
	private Context context;
	private ArrayList<SMS> messages;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in fields because run() on the worker thread needs them.
		this.context=context;
		messages= new ArrayList<SMS>();
		for(SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			// The time stamp is kept as its millisecond count in decimal; name and type are left
			// unset here.
			messages.add(new SMS(message.getOriginatingAddress(), "" + message.getTimestampMillis()));
		}
		// onReceive runs on the main thread, so the two-second wait and the database work are
		// moved off it.
		Thread workerThread= new Thread(this);
		workerThread.start();
	}

	@Override
	public void run() {
		try {
			// Give the system time to write the received messages into the inbox
			Thread.sleep(2000);
			DBAdapter dbAdapter= new DBAdapter(context);
			dbAdapter.open();
			// Received messages are written first, which is why SMSReceiverTest finds them before
			// the sent ones in _id order.
			dbAdapter.writeSMSLog(messages);
			dbAdapter.writeOutgoingSMSLog(dbAdapter.getOutGoingSMSs());
			dbAdapter.close();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
