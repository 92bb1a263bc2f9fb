package com.belrolin.five;

import com.belrolin.five.Object.Notifications;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives push messages: each one is stored as an unread notification, posted, and announced
 * with the "FCM" broadcast so the badge and the list follow.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        Notifications notification = new Notifications();
        notification.setBody(data.get("body"));
        notification.setMydate(ToolApp.getDateNow());
        notification.setRead("0");
        notification.setDownload(data.get("download"));
        Controller.db.addNotifications(notification);
        ToolApp.noti(this, data.get("title"), data.get("body"), null);
        ToolApp.sendBroadCast(this);
    }
}
