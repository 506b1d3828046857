// Stand-in for Google's FirebaseMessagingService: a plain Service; nothing delivers messages here,
// so a test calls onMessageReceived(new RemoteMessage(data)) itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
