/*
 * Decodes the PDUs of an incoming SMS broadcast and relays their text to in-app listeners as a
 * local "otp" broadcast with a "message" extra.
 */
package com.calrerio.datatracksystem.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MySMSBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras(); 
		// Without extras nothing is decoded or sent.
		if (extras != null) { 
		  Object[] smsExtra = (Object[]) extras.get( "pdus" ); 

		  final SmsMessage[] messages = new SmsMessage[smsExtra.length];
		  String body = "";
		  // Sending inside the loop gives one broadcast per PDU, each with all text so far: two
		  // parts send part one, then parts one and two together.
		  for ( int i = 0; i < messages.length; i++ ) { 
		    messages[i] = SmsMessage.createFromPdu( (byte[])smsExtra[i] );
		    body += "\r\n" + "Message: ";
		    body += messages[i].getMessageBody().toString();
			body += "\r\n"; 
			messages[i].getOriginatingAddress();
			// Forward the accumulated message text to local "otp" listeners
			final Intent intentSMS = new Intent("otp");
				intentSMS.putExtra("message", body);
				LocalBroadcastManager.getInstance(context).sendBroadcast(intentSMS);
		  } 
		} 
	}
}
