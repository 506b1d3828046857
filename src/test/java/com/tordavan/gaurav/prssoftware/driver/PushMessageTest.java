/*
 * Hands a data message straight to the messaging service's onMessageReceived, with no Firebase
 * delivery involved. It expects exactly one notification whose text is the message, with a channel
 * id that is also registered with the NotificationManager. Its tap intent must open the task list
 * activity titled "Task List".
 */
package com.tordavan.gaurav.prssoftware.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.tordavan.gaurav.prssoftware.AppTestBase;
import com.tordavan.gaurav.prssoftware.MyFirebaseMessagingService;
import com.tordavan.gaurav.prssoftware.UI.Activity.ParentMessagesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A push message becomes a notification that opens the task list. */
public class PushMessageTest extends AppTestBase {

    @Test
    public void messageIsPostedOnAChannelAndOpensMyTasks() {
        // `setupService` creates the service so it can reach the notification system service.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("message", "Collect the files from the office");
        data.put("title", "New task");
        service.onMessageReceived(new RemoteMessage(data));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Collect the files from the office", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A notification on Android 8 and later needs a channel id, and the next check confirms
        // that channel was actually created.
        assertNotNull("no channel", notification.getChannelId());
        assertNotNull("channel not created", manager.getNotificationChannel(notification.getChannelId()));

        // The intent wrapped in the PendingIntent is read back to see which activity a tap would
        // start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ParentMessagesActivity.class.getName(), tap.getComponent().getClassName());
        // Opening that intent checks that the target screen really starts and sets its title.
        ParentMessagesActivity tasks = open(tap);
        assertEquals("Task List", tasks.getSupportActionBar().getTitle());
    }
}
