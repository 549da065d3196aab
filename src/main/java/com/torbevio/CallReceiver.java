/*
 * Records a finished phone call: when the call-state broadcast reports IDLE, the receiver starts a
 * worker thread on itself, which waits, reads the latest call log entry through DBAdapter and
 * writes it back through the same adapter.
 */
package com.torbevio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.torbevio.bo.Call;
import com.torbevio.data.DBAdapter;

public class CallReceiver extends BroadcastReceiver implements Runnable {
	private Context context;
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("Triggered");
		// Kept in a field because run() executes later on another thread and needs a context to
		// open the database.
		this.context=context;
		Bundle bundle= intent.getExtras();
		String state= bundle.getString(TelephonyManager.EXTRA_STATE);
		String number=bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
		System.out.println(state+" "+number);
		// Ringing and off-hook broadcasts are only printed; the comparison trims the state and
		// ignores case.
		if(state.trim().equalsIgnoreCase("IDLE")) {
			Thread workerThread= new Thread(this);
			workerThread.start();
		}
	}

	@Override
	public void run() {
		try {
			// Give the system time to write the finished call into the call log
			Thread.sleep(2000);
			DBAdapter dbAdapter= new DBAdapter(context);
			dbAdapter.open();
			Call call = dbAdapter.getCallLog("");
			dbAdapter.writeCallLog(call);
			dbAdapter.close();
			System.out.println("Call logs to be checked");
			System.out.println(call.getNumber());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
