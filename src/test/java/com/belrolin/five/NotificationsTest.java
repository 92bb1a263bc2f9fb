/*
 * Exercises the push path end to end. A message handed to the messaging service is stored, posted
 * and broadcast. ActivityHome's badge, notification list, read toggle and store links are then
 * checked through the views. Each test starts from a freshly set-up home. Every step that posts
 * work is followed by idling the main looper, so the broadcast and list updates have landed before
 * assertions read them.
 */
package com.belrolin.five;

import static com.belrolin.five.ReadingTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.five.Activity.ActivityHome;
import com.belrolin.five.Fragment.FragmentNotifications;
import com.belrolin.five.Object.Notifications;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/**
 * Push messages, the badge and the notifications list, through the service and ActivityHome.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private ActivityHome home;

    @Before
    public void startHome() {
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        idle();
    }

    @Test
    public void aPushMessageIsStoredUnreadPostedAndCountedOnTheBadge() {
        push("عنوان", "فصل جديد", null);

        Notifications unread = new Notifications();
        unread.setRead("0");
        // Only rows whose read flag is "0" are counted, so the single push gives 1.
        assertEquals(1, Controller.db.getCountNotifications(unread));
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("MY_CHANNEL1", posted.getChannelId());
        assertEquals("عنوان", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("فصل جديد", posted.extras.getString(Notification.EXTRA_TEXT));
        // The badge shows the unread count only once the FCM broadcast has reached ActivityHome;
        // the idle inside push lets that happen.
        assertEquals(View.VISIBLE, badge().getVisibility());
        assertEquals("1", badge().getText().toString());
    }

    @Test
    public void theBadgeOpensTheListNewestFirstOnce() {
        push("", "الأول", null);
        push("", "الثاني", null);
        // Clicking the badge twice must still leave one back-stack entry, so a second click must
        // not stack another list.
        openList();
        openList();

        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof FragmentNotifications);
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("الإشعارات", home.toolbar_title.getText().toString());
        assertEquals(2, list().getAdapter().getItemCount());
        // Row 0 is the second push: the list is read in descending order, and when the dates are
        // equal the later insert comes first by id.
        assertEquals("الثاني", ((TextView) row(0).findViewById(R.id.txtNotificationsBody)).getText().toString());
        // A message just stored gets the text that getRemain returns for an age of a few seconds.
        assertEquals("الآن", ((TextView) row(0).findViewById(R.id.txtNotificationsAt)).getText().toString());
        // Unread rows carry the notificationUnread colour and the unread icon.
        assertEquals(home.getColor(R.color.notificationUnread), ((ColorDrawable) row(0).getBackground()).getColor());
        assertEquals(R.drawable.unread_noti, icon(row(0)));
    }

    @Test
    public void theReadButtonTogglesTheRowAndTheBadge() {
        push("", "الأول", null);
        openList();

        // The read button flips the flag both ways; each click is checked in the database, on the
        // row and on the badge.
        row(0).findViewById(R.id.llRead).performClick();
        idle();
        assertEquals("1", Controller.db.getNotifications(new Notifications()).get(0).getRead());
        // A read row's background colour is 0, which is fully transparent.
        assertEquals(0, ((ColorDrawable) row(0).getBackground()).getColor());
        assertEquals(R.drawable.read_noti, icon(row(0)));
        // With no unread rows left, the badge is hidden rather than showing 0.
        assertEquals(View.GONE, badge().getVisibility());

        row(0).findViewById(R.id.llRead).performClick();
        idle();
        assertEquals("0", Controller.db.getNotifications(new Notifications()).get(0).getRead());
        assertEquals(R.drawable.unread_noti, icon(row(0)));
        // Marking the row unread again brings the badge back with a count of 1.
        assertEquals("1", badge().getText().toString());
    }

    @Test
    public void aRowWithADownloadOpensTheStore() {
        push("", "لعبة", "com.example.game");
        openList();

        row(0).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), store.getData());
    }

    @Test
    public void theWebLinkServesWhenNoStoreAppAndARowWithoutDownloadStartsNothing() {
        push("", "بلا تنزيل", null);
        push("", "لعبة", "com.example.game");
        openList();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        // checkActivities(true) makes starting an unresolved intent fail, and only the https link
        // was given a resolver. The test therefore expects the row to end up starting the web link
        // instead of the market link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        // Row 0 is the later push, the one with a download, because the list shows newest first.
        row(0).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        row(1).performClick();
        // The row without a download starts no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void getRemainGivesArabicRelativeTextByRange() {
        // Ages are built with ToolApp's own date format, so each case falls inside one range:
        // seconds, under a minute, minutes, hours, days, two weeks and about two months. Each
        // range gives its own phrase.
        assertEquals("الآن", ToolApp.getRemain(ago(5)));
        assertTrue(ToolApp.getRemain(ago(40)).contains("ثانية"));
        assertEquals(" منذ 5 دقائق ", ToolApp.getRemain(ago(5 * 60 + 30)));
        assertEquals(" منذ 5 ساعات ", ToolApp.getRemain(ago(5 * 3600 + 60)));
        assertEquals(" منذ 3 أيام ", ToolApp.getRemain(ago(3 * 86400 + 60)));
        assertEquals("منذ أسبوعين", ToolApp.getRemain(ago(14 * 86400 + 60)));
        assertEquals("منذ شهرين", ToolApp.getRemain(ago(65 * 86400)));
        String old = ago(400 * 86400);
        // Past roughly a year the date string comes back unchanged, and text that the format
        // cannot parse gives an empty string.
        assertEquals(old, ToolApp.getRemain(old));
        assertEquals("", ToolApp.getRemain("yesterday"));
    }

    private void push(String title, String body, String download) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", title).addData("body", body);
        // download is left out of the data entirely when null, so the service stores a null
        // download for that row.
        if (download != null) {
            message.addData("download", download);
        }
        // setupService creates the service so onMessageReceived runs directly, with no real
        // delivery.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        idle();
    }

    private void openList() {
        // The container around the badge is the click target that opens the list.
        home.findViewById(R.id.rlContainerBadeg).performClick();
        idle();
    }

    private TextView badge() {
        return home.findViewById(R.id.badgeAssign);
    }

    private RecyclerView list() {
        return home.findViewById(R.id.rvNotfications);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so callers
        // idle first.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static int icon(View row) {
        // Reads which drawable resource the icon was created from, so the read and unread icons
        // can be told apart.
        return shadowOf(((ImageView) row.findViewById(R.id.ivRead)).getDrawable()).getCreatedFromResId();
    }

    private static String ago(long seconds) {
        // Going back from now by the given seconds and formatting with the shared format gives an
        // input getRemain parses back. For example, 5 * 60 + 30 seconds yields the five-minute
        // phrase.
        return ToolApp.mSimpleDateFormat.format(new Date(System.currentTimeMillis() - seconds * 1000));
    }
}
