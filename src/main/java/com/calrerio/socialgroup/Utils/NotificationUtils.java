/*
 * Posts push messages as status-bar notifications and plays the default notification sound. Each
 * instance wraps one Context. displayNotification first makes sure the channel exists on Android O
 * and later, then turns the given intent into the tap action, and posts under a new id so that
 * earlier messages stay visible. playNotificationSound runs on its own and releases its player
 * when playback ends.
 */
package com.calrerio.socialgroup.Utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrerio.R;
import com.calrerio.datatracksystem.dao.NotificationVO;

/**
 * Shows push messages in the status bar and plays the notification sound.
 */
public class NotificationUtils {
    /**
     * The same id names the channel and the builder. On O and later, a notification whose channel
     * id matches no created channel is not shown.
     */
    private static final String CHANNEL_ID = "group";
    /**
     * Static, so all instances share one counter: posts get ids 1, 2, 3 and so on, and none
     * replaces an earlier one.
     */
    private static int sNextId = 1;
    private Context mContext;

    public NotificationUtils(Context context) {
        mContext = context;
    }

    /**
     * Posts a notification with the message's title and text; tapping it starts resultIntent.
     */
    public void displayNotification(NotificationVO notificationVO, Intent resultIntent) {
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every post. Creating a channel that already exists does not add a second
            // one.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_IMMUTABLE is required from Android 12. With request code 0 and FLAG_UPDATE_CURRENT,
        // intents that differ only in extras share one PendingIntent, so a new post updates the
        // extras that earlier notifications open with.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(notificationVO.getTitle())
                .setContentText(notificationVO.getMessage())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(sNextId++, builder.build());
    }

    /**
     * Plays the default notification sound once.
     */
    public void playNotificationSound() {
        // create returns null when the sound cannot be prepared. Each call owns its player, and
        // the completion listener releases it.
        MediaPlayer player = MediaPlayer.create(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
