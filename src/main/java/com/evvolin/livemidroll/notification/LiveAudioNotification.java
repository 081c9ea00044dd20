/*
 * Builds and posts a media-style live audio notification as soon as an instance is constructed. It
 * uses a custom RemoteViews layout with a play/pause button and a close button. The icons follow
 * the playing flag and the system night mode, while the header text and small icon are chosen by
 * substring matches on the app's package name. Taps are sent as broadcasts to
 * NotificationActionServices with play and close actions from AppConfig. A single static
 * MediaSessionCompat supplies the session token, and every post uses id 0, so each new instance
 * replaces the previous notification.
 */
package com.evvolin.livemidroll.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.cast.internal.PendingIntentFlags;
import media.sdk.config.AppConfig;
import media.sdk.player.R;

public class LiveAudioNotification {

    private Context context;
    private String title;
    private Boolean playing;
    private NotificationManager notificationManager;
    /**
     * Static and created lazily on first use, so every instance shares one session and its token.
     */
    private static MediaSessionCompat mediaSession;

    /**
     * Posting happens inside the constructor, so creating a new instance is how callers refresh
     * the notification.
     */
    public LiveAudioNotification(Context context, NotificationManager notificationManager, String title, Boolean playing){
        this.context = context;
        this.title = title;
        this.playing = playing;
        this.notificationManager = notificationManager;


        showNotification();

    }

    /**
     * Any exception is printed and swallowed, so the caller sees no error if building or posting
     * fails.
     */
    private void showNotification(){

        try {

            RemoteViews notificationLayout = new RemoteViews(context.getPackageName(), R.layout.evvolin_audio_notification_ui);
            // Set the title text.
            notificationLayout.setTextViewText(R.id.textView2, title + " - Live Audio");

            // Kept in step with the layout's play button through the night-mode override below, so
            // the notification action uses the same icon.
            int playButtonIcon = 0;

            // playing is a Boolean, so a null value fails on unboxing here and ends in the outer
            // catch.
            if (playing) {

                notificationLayout.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_evvolin_pause_black);

                playButtonIcon = R.drawable.ic_evvolin_pause_black;

            }
            else {
                playButtonIcon = R.drawable.ic_evvolin_play_black;
                notificationLayout.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_evvolin_play_black);

            }

            notificationLayout.setImageViewResource(R.id.imageViewClose, R.drawable.ic_evvolin_close_black);

            try {
                // In night mode this switches to white text, the alternate play/pause icons and a
                // white close icon. In day mode the black icons set above remain.
                if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) ==
                        Configuration.UI_MODE_NIGHT_YES) {

                    notificationLayout.setTextColor(R.id.textView1, Color.WHITE);
                    notificationLayout.setTextColor(R.id.textView2, Color.WHITE);

                    if (playing) {

                        notificationLayout.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_pause_arrow);

                        playButtonIcon = R.drawable.ic_pause_arrow;

                    }
                    else {
                        playButtonIcon = R.drawable.ic_play_arrow;
                        notificationLayout.setImageViewResource(R.id.imageViewPlay, R.drawable.ic_play_arrow);

                    }


                    notificationLayout.setImageViewResource(R.id.imageViewClose, R.drawable.ic_evvolin_close_white);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), AppConfig.notificationChannelId);
            if (mediaSession == null) {
                mediaSession = new MediaSessionCompat(context.getApplicationContext(), "Streamline_Audio");
            }

            Intent buttonPlayIntent = new Intent(context, NotificationActionServices.class).setAction(AppConfig.actionPlay);
            // Request codes 0 and 1 keep the play and close PendingIntents distinct. Play uses
            // FLAG_UPDATE_CURRENT and can fire repeatedly; close is FLAG_ONE_SHOT and also serves
            // as the delete intent.
            PendingIntent pendingPlayIntent = PendingIntent.getBroadcast(context, 0, buttonPlayIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntentFlags.IMMUTABLE_FLAG);
            notificationLayout.setOnClickPendingIntent(R.id.imageViewPlay, pendingPlayIntent);

            Intent buttonCloseIntent = new Intent(context, NotificationActionServices.class).setAction(AppConfig.actionClose);
            PendingIntent  pendingCloseIntent = PendingIntent.getBroadcast(context, 1, buttonCloseIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntentFlags.IMMUTABLE_FLAG);
            notificationLayout.setOnClickPendingIntent(R.id.imageViewClose, pendingCloseIntent);

            // Set the icon and title for the host app.
            if (context.getPackageName().contains("esselgroup.zeemedia.wionews")) {

                notificationLayout.setTextViewText(R.id.textView1, "Now Playing Northwind Bulletin");
                notificationBuilder.setSmallIcon(R.drawable.evvolin_notification_wion_icon);
                notificationLayout.setImageViewResource(R.id.imageViewIcon, R.drawable.evvolin_notification_wion_icon);
            }
            else if (context.getPackageName().contains("com.zeebusiness.news")) {

                notificationLayout.setTextViewText(R.id.textView1, "Now Playing Contoso Markets");
                notificationBuilder.setSmallIcon(R.drawable.evvolin_notification_icon_zeebiz);
                notificationLayout.setImageViewResource(R.id.imageViewIcon, R.drawable.evvolin_notification_icon_zeebiz);
            }
            else if (context.getPackageName().contains("com.weltavia.hindustan")) {

                notificationLayout.setTextViewText(R.id.textView1, "Now Playing Contoso Nation");
                notificationBuilder.setSmallIcon(R.drawable.evvolin_notification_icon_zee_hindustan);
                notificationLayout.setImageViewResource(R.id.imageViewIcon, R.drawable.evvolin_notification_icon_zee_hindustan);
            }
            else {

                // Any package that matches none of the substrings above gets this default header
                // and icon.
                notificationLayout.setTextViewText(R.id.textView1, "Now Playing Contoso Bulletin");
                notificationBuilder.setSmallIcon(R.drawable.evvolin_notification_icon_zee_news);
                notificationLayout.setImageViewResource(R.id.imageViewIcon, R.drawable.evvolin_notification_icon_zee_news);
            }

            notificationBuilder.setCustomContentView(notificationLayout);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setShowWhen(false);

            // Only a playing notification is ongoing. A paused one can be swiped away, which sends
            // the close intent.
            if (playing) {
                notificationBuilder.setOngoing(true);
            }

            notificationBuilder.setOnlyAlertOnce(true);
            notificationBuilder.addAction(playButtonIcon, "Play",
                    pendingPlayIntent);
            notificationBuilder.setDeleteIntent(pendingCloseIntent);
            androidx.media.app.NotificationCompat.MediaStyle mediaStyle = new androidx.media.app.NotificationCompat.MediaStyle();
            // Index 0 is the single action added above, so the compact view shows just the
            // play/pause button.
            mediaStyle.setShowActionsInCompactView(0);
            mediaStyle.setMediaSession(mediaSession.getSessionToken());
            notificationBuilder.setStyle(mediaStyle);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the notification channel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library

                String strChannelId = "Evvolin_tech_ChannelId";
                String strChannelName = "Streamline Audio Channel";

                NotificationChannel channel = new NotificationChannel(strChannelId, strChannelName, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
                // On API 26+ this fixed channel id replaces the one from AppConfig given to the
                // builder. Creating a channel that already exists only updates its name and
                // description.
                notificationBuilder.setChannelId(strChannelId);

            }

            Notification notification = notificationBuilder.build();
            notificationManager.notify(0, notification);

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
