/*
 * Tests the Firebase messaging service and the notification list. Messages built as RemoteMessage
 * bundles are fed to onMessageReceived. Each test checks the posted notification, what FetchData
 * stored and whether a sound player started. A create listener, set before the service starts,
 * collects the MediaPlayers created into sounds. Other tests push a c2dm broadcast through the
 * Firebase receiver, store a new token, check that ten notifications are kept, and switch the app
 * to Hindi from the tab menu.
 */
package com.calrerio.datatracksystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.preference.ListPreference;
import android.widget.Button;
import android.widget.ListView;

import com.calrerio.R;
import com.calrerio.datatracksystem.activity.notification.NotificationActivity;
import com.calrerio.datatracksystem.activity.splash.SplashActivity;
import com.calrerio.datatracksystem.activity.tab.TabActivity;
import com.calrerio.datatracksystem.app.JRTFApplication;
import com.calrerio.datatracksystem.dao.NotificationVO;
import com.calrerio.datatracksystem.dao.User;
import com.calrerio.datatracksystem.db.FetchData;
import com.calrerio.datatracksystem.util.ActivityPreferences;
import com.calrerio.datatracksystem.util.AppConstants;
import com.calrerio.socialgroup.services.MyFirebaseMessagingService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private MyFirebaseMessagingService service;
    private NotificationManager manager;
    /**
     * Filled by the create listener, so tests can count sounds and check their state; it is empty
     * at the start of each test instance.
     */
    private final List<MediaPlayer> sounds = new ArrayList<>();

    @Before
    public void startService() {
        // Registers a 500 ms clip with no preparation delay for the default notification sound
        // URI, so the shadow player can take that data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(JRTFApplication.getInstance(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The manager is taken from the service, so notifications it posts can be read through the
        // manager's shadow.
        manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Keys and values alternate: ("title", "Meeting", "message", "At 7 pm") puts title=Meeting and
     * message=At 7 pm. An odd count fails on the missing value.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    private String shownTitle() {
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // This is the newest posted notification; the call throws if none was posted.
        Notification last = shown.get(shown.size() - 1);
        // Each caller also checks in this way that tapping the notification opens
        // NotificationActivity.
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(last.contentIntent).getSavedIntent().getComponent().getClassName());
        return shadowOf(last).getContentTitle().toString();
    }

    @Test
    public void dataMessageIsShownAndStoredUnlessItHasAnImage() {
        service.onMessageReceived(message("title", "Meeting", "message", "At 7 pm", "issos", "0"));
        assertEquals("Meeting", shownTitle());
        service.onMessageReceived(message("title", "Photos", "message", "New album", "image", "http://127.0.0.1/a.png"));
        assertEquals("Photos", shownTitle());
        // Both messages are shown, but only the first, which has no image, is stored. Neither
        // marks an SOS, so no player is created.
        assertEquals(1, new FetchData().getAllNotification().size());
        assertEquals("Meeting", new FetchData().getAllNotification().get(0).getTitle());
        assertEquals(0, sounds.size());
    }

    @Test
    public void pushBroadcastReachesTheServiceThroughTheInstanceIdReceiver() throws Exception {
        // setPackage limits resolution to this app, so the query below finds the app's manifest
        // receiver.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(service.getPackageName())
                .putExtra("title", "Meeting").putExtra("message", "At 7 pm").putExtra("issos", "0");
        // The first matching receiver must be Firebase's.
        assertEquals(FirebaseInstanceIdReceiver.class.getName(),
                service.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        // The receiver binds to the messaging service; Robolectric hands it the service's own binder.
        shadowOf(JRTFApplication.getInstance()).setComponentNameAndServiceForBindService(
                new ComponentName(service, MyFirebaseMessagingService.class), service.onBind(new Intent("com.google.firebase.MESSAGING_EVENT")));
        // From here the service is reached only through the receiver's bind, not by a direct call.
        service.sendBroadcast(push);
        Backend.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertEquals("Meeting", shownTitle());
        // The push's extras arrive as a data message, so its text is also stored.
        assertEquals("At 7 pm", new FetchData().getAllNotification().get(0).getMessage());
    }

    @Test
    public void sosMessagePlaysTheSound() {
        // With issos 1, exactly one player must be created and started.
        service.onMessageReceived(message("title", "SOS", "message", "Help at the lake", "issos", "1"));
        assertEquals("SOS", shownTitle());
        assertEquals(1, sounds.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sounds.get(0)).getState());
    }

    @Test
    public void notificationMessageIsShown() {
        // Keys with the gcm.n. prefix make this a notification message rather than a data message;
        // it is shown but, unlike the data messages above, not stored.
        service.onMessageReceived(message("gcm.n.e", "1", "gcm.n.title", "Welcome", "gcm.n.body", "Hello members"));
        assertEquals("Welcome", shownTitle());
        assertEquals(0, new FetchData().getAllNotification().size());
    }

    @Test
    public void newTokenIsStoredAndSubscribesToGlobal() throws Exception {
        // FirebaseApp is static, so it may still hold an earlier test's application: start it on this one.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(JRTFApplication.getInstance());
        service.onNewToken("token-1");
        // The token is saved under regId in the app's preferences by the time onNewToken returns.
        assertEquals("token-1", JRTFApplication.getPreference().getString("regId", ""));
        // The condition searches Firebase's own preferences file for a queued operation that names
        // the global topic.
        Backend.waitFor(() -> service.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains("S!global"));
    }

    @Test
    public void listShowsTheTenNewestFirst() {
        FetchData fetchData = new FetchData();
        // Twelve notices are inserted, two more than the list keeps.
        for (int i = 1; i <= 12; i++) {
            NotificationVO vo = new NotificationVO();
            vo.setTitle("Notice " + i);
            vo.setMessage("Text " + i);
            fetchData.insertNotification(vo);
        }
        ListView list = (ListView) Robolectric.setupActivity(NotificationActivity.class).findViewById(R.id.listview);
        assertEquals(10, list.getAdapter().getCount());
        // After the screen opens, the list and the store both hold ten, newest first. They run
        // from notice 12 down to notice 3, so notices 1 and 2 are gone.
        assertEquals(10, fetchData.getAllNotification().size());
        assertEquals("Notice 12", fetchData.getAllNotification().get(0).getTitle());
        assertEquals("Notice 3", fetchData.getAllNotification().get(9).getTitle());
    }

    @Test
    public void tabMenuOpensNotificationsAndHindiRestartsTheAppInHindi() {
        ShadowChoreographer.setPaused(true);
        // The tab screen is opened with only a named user in its intent, without logging in.
        User user = new User();
        user.setName("Asha Mehta");
        TabActivity tab = Robolectric.buildActivity(TabActivity.class,
                new Intent(JRTFApplication.getInstance(), TabActivity.class).putExtra(TabActivity.EXTRA_USER, user)).setup().get();
        shadowOf(tab).clickMenuItem(R.id.action_notification);
        assertEquals(NotificationActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        shadowOf(tab).clickMenuItem(R.id.action_language);
        // The preferences screen must be started for a result, with REQUEST_LANG_CHANGE as the
        // request code.
        ShadowActivity.IntentForResult language = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(AppConstants.REQUEST_LANG_CHANGE, language.requestCode);

        // The preference screen is built from the very intent the tab started.
        ActivityPreferences preferences = Robolectric.buildActivity(ActivityPreferences.class, language.intent).setup().get();
        ((ListPreference) preferences.findPreference(ActivityPreferences.PREF_LANGUAGE)).setValue("hi");
        // Leaving the preference screen after the change must start the splash screen.
        preferences.onBackPressed();
        assertEquals(SplashActivity.class.getName(), shadowOf(preferences).getNextStartedActivity().getComponent().getClassName());
        // Delivering RESULT_OK for that request must make the tab screen finish.
        shadowOf(tab).receiveResult(language.intent, Activity.RESULT_OK, null);
        assertTrue(tab.isFinishing());
        // A new splash screen picks up the stored choice, so its login button text is in Hindi.
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("लॉगिन", ((Button) splash.findViewById(R.id.loginbtn)).getText().toString());
    }
}
