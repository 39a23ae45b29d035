/*
 * Turns Firebase Cloud Messaging pushes into local notifications. onMessageReceived sends a
 * non-empty data map to handleData and otherwise sends a notification block to handleNotification;
 * a message with neither is only logged. Both paths fill a NotificationVO and pass it, with an
 * Intent for NotificationActivity, to NotificationUtils for display. onNewToken subscribes to the
 * "global" topic and saves the token in the application's shared preferences.
 */
package com.calrerio.socialgroup.services;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calrerio.datatracksystem.activity.notification.NotificationActivity;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.NotificationVO;
import com.calrerio.datatracksystem.db.FetchData;
import com.calrerio.socialgroup.Utils.NotificationUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgingService";

    private static final String DATA = "data";
    /**
     * Keys looked up in the data payload; map.get returns null for any key the sender left out,
     * and that null is passed on to the NotificationVO setters.
     */
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String IMAGE = "image";
    private static final String ACTION = "action";
    private static final String TIME = "time";

    /**
     * Its value is read as a text flag: any value but "0" (in any case) plays a sound, and a
     * missing key plays none.
     */
    private static final String SOS = "issos";
    private static final String DATETIME = "datetime";
    private static final String DATE = "date";
    private static final String ACTION_DESTINATION = "action_destination";
    private static final String EMPTY = "";


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // The data payload wins, so when a message carries both payloads its notification block is
        // never displayed.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
            handleData(remoteMessage.getData());
        } else if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification());
        }
    }

    /**
     * Subscribes to the global topic and stores the firebase registered id into preference.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // This runs for every new token, so the topic subscription is renewed each time the token
        // changes.
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        storeRegIdInPref(token);

    }

    /**
     * Method used to store the firebase registered id into preference.
     */
    private void storeRegIdInPref(String token) {
        SharedPreferences pref = JRTFApplication.getPreference();
        SharedPreferences.Editor editor = pref.edit();
        // Other code must read the token back with this same "regId" key; apply() writes the
        // change in the background.
        editor.putString("regId", token);
        editor.apply();
    }

    /**
     * Only the title and body are copied, and the Intent gets no IS_FROM extra, unlike the data
     * path.
     */
    private void handleNotification(RemoteMessage.Notification remoteMsg) {
        String message = remoteMsg.getBody();
        String title = remoteMsg.getTitle();
        NotificationVO obNotificationVO = new NotificationVO();
        obNotificationVO.setTitle(title);
        obNotificationVO.setMessage(message);

        Intent resultIntent = new Intent(getApplicationContext(), NotificationActivity.class);
        NotificationUtils obNotificationUtils = new NotificationUtils(getApplicationContext());
        obNotificationUtils.displayNotification(obNotificationVO, resultIntent);
    }

    /**
     * Builds and shows a notification from the data payload; notifications without an image
     * are also saved locally.
     */
    private void handleData(Map<String, String> map) {
        String titile = map.get(TITLE);
        String message = map.get(MESSAGE);
        String imageUrl = map.get(IMAGE);
        String action = map.get(ACTION);
        String time = map.get(TIME);
        String sos = map.get(SOS);
        String date = map.get(DATE);
        String datetime = map.get(DATETIME);
        String actionDestination = map.get(ACTION_DESTINATION);
        NotificationVO obNotificationVO = new NotificationVO();
        // TextUtils.isEmpty is true for both null and "", so a missing image key takes this
        // branch.
        if (TextUtils.isEmpty(imageUrl)) {
            obNotificationVO.setTime(time);
            obNotificationVO.setMessage(message);
            obNotificationVO.setTitle(titile);
            // Only image-less notifications are saved, and they are saved before display, without
            // action or action destination.
            new FetchData().insertNotification(obNotificationVO);
        } else {
            obNotificationVO.setMessage(message);
            obNotificationVO.setImageURL(imageUrl);
            obNotificationVO.setTitle(titile);
            obNotificationVO.setTime(time);
            obNotificationVO.setAction(action);
            obNotificationVO.setActionDestination(actionDestination);
        }
        Intent resultIntent = new Intent(getApplicationContext(), NotificationActivity.class);
        // Marks the Intent as coming from a data payload, which the notification-block path never
        // sets.
        resultIntent.putExtra("IS_FROM", true);
        NotificationUtils obNotificationUtils = new NotificationUtils(getApplicationContext());
        obNotificationUtils.displayNotification(obNotificationVO, resultIntent);
        // play notification sound
        if (sos != null && !sos.equalsIgnoreCase("0")) {
            obNotificationUtils.playNotificationSound();
        }
    }
}
