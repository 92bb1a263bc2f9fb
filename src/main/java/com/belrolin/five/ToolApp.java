/*
 * Static helpers shared by the app: a recursive walk that applies Controller.appStyle to views,
 * posting a local notification with custom sound and channel settings, broadcasting the message
 * list to ActivityHome's "FCM" receiver, and turning a timestamp into an Arabic phrase for the
 * time elapsed. getDateNow and getRemain both use the one shared mSimpleDateFormat, so input to
 * getRemain must follow pattern_date, the same form getDateNow returns.
 */
package com.belrolin.five;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.belrolin.five.Activity.ActivityHome;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ToolApp {


    public static String pattern_date = "yyyy-MM-dd HH:mm:ss";
    public static String pattern_time = "HH aa";
    public static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(pattern_date, Locale.ENGLISH);

    /**
     * ViewGroups are matched first, and their children are visited only when the group is a
     * LinearLayout, so children of other group types are skipped. A non-group view that is a
     * TextView, Button included because Button extends TextView, is passed to Controller.appStyle.
     * Each recursive call has its own try, so an exception on one child is printed and the loop
     * goes on to the next child.
     */
    public static void findViews(View view) {
        try {
            if (view instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) view;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View inner_view = vg.getChildAt(i);
                    if (view instanceof LinearLayout) {
                        findViews(inner_view);
                    }
                }
            } else if (view instanceof TextView) {
                Controller.appStyle(view);
            } else if (view instanceof Button) {
                Controller.appStyle(view);
            } else if (view instanceof LinearLayout) {
                Controller.appStyle(view);
            } else if (view instanceof RelativeLayout) {
                Controller.appStyle(view);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void noti(Context context, String title, String body, Intent intent) {
        PendingIntent pendingIntent;

        // With a target intent, the stack is ActivityHome and then the target, so Back from the
        // target lands on the home screen. The request code comes from the current time, so each
        // notification gets its own PendingIntent and FLAG_UPDATE_CURRENT does not overwrite the
        // extras of earlier ones.
        if (intent != null) {
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntentWithParentStack(new Intent(context, ActivityHome.class));
            stackBuilder.addNextIntent(intent);
            pendingIntent = stackBuilder.getPendingIntent((int) System.currentTimeMillis(), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Without a target, an empty Intent is wrapped with request code 0, so every such
            // notification shares and updates the same PendingIntent.
            Intent mainIntent = new Intent();
            pendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.xxxx);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, "MY_CHANNEL1")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setSound(soundUri)
                        .setContentTitle(title)
                        .setContentIntent(pendingIntent)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(body))
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android O onward. Creating an existing "MY_CHANNEL1"
        // again does not change its sound or vibration on the platform, so changes here only reach
        // fresh installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String chanelId = "MY_CHANNEL1";
            NotificationChannel channel = new NotificationChannel(chanelId, "Novel Notification", NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            channel.setSound(soundUri, audioAttributes);

            notificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(chanelId);
        }

        // the current time serves as the notification id
        notificationManager.notify((int) System.currentTimeMillis(), mBuilder.build());
    }

    /**
     * Sends Controller.messagesList under the "message" extra with action "FCM". ActivityHome's
     * receiver reads it as a string list and recounts the badge for each "noti" entry.
     */
    public static void sendBroadCast(Context context) {
        Intent intentBroad = new Intent("FCM");
        intentBroad.putExtra("message", Controller.messagesList);
        context.sendBroadcast(intentBroad);
    }

    public static String getDateNow() {
        return mSimpleDateFormat.format(new Date());
    }

    /**
     * Returns an Arabic phrase for the time elapsed, choosing the unit by total seconds. Under 15
     * s gives "now", under 60 s gives seconds, then minutes, hours and days. From 7 days to under
     * 365 days it uses weeks or months, and from 365 days on it returns the input unchanged. It
     * returns "" when either date fails to parse. A future input gives a negative difference and
     * so also falls under "now".
     */
    public static String getRemain(String dateTimeEntered) {
        String strDate = "";
        try {

            // The current time goes through format and parse, which drops its milliseconds, so
            // both dates have whole-second precision before they are subtracted.
            Date nowDate = mSimpleDateFormat.parse(getDateNow());
            Date dateEntered = mSimpleDateFormat.parse(dateTimeEntered);

            Calendar calendarStart = Calendar.getInstance();
            calendarStart.setTime(dateEntered);
            int monthEntered = calendarStart.get(Calendar.MONTH);

            Calendar calendarEnd = Calendar.getInstance();
            calendarEnd.setTime(nowDate);
            int nowMonth = calendarEnd.get(Calendar.MONTH);



            long diff = nowDate.getTime() - dateEntered.getTime();
            long totalSecond = diff / 1000;
            Log.e("ZAIN", dateTimeEntered + " " + getDateNow());
            Log.e("ZAIN", nowMonth + " " + monthEntered);
            Log.e("ZAIN", "TotalSecond=" + totalSecond);

            if (totalSecond < 15) {
                strDate = "الآن";
            } else if (totalSecond < 60) {
                strDate = " منذ " + totalSecond + " ثانية ";
            } else if (totalSecond < 60 * 60) {
                long totalMinute = totalSecond / 60;
                // The counts 1 and 2 have their own singular and dual words, counts 3–10 use one
                // plural noun and 11 and up use another. Hours and days follow the same scheme.
                // For example, 90 s gives totalMinute 1, the single-minute phrase.
                if (totalMinute == 1) {
                    strDate = "منذ دقيقة";

                } else if (totalMinute == 2) {
                    strDate = "منذ دقيقتين";
                } else if (totalMinute > 2 && totalMinute < 11) {
                    strDate = " منذ " + totalMinute + " دقائق ";
                } else {
                    strDate = " منذ " + totalMinute + " دقيقة ";
                }
            } else if (totalSecond < 24 * 60 * 60) {

                long totalHour = totalSecond / (60 * 60);
                if (totalHour == 1) {
                    strDate = "منذ ساعة";
                } else if (totalHour == 2) {
                    strDate = "منذ ساعتين";
                } else if (totalHour > 2 && totalHour < 11) {
                    strDate = " منذ " + totalHour + " ساعات ";
                } else {
                    strDate = " منذ " + totalHour + " ساعة ";
                }


            } else if (totalSecond < 7 * 24 * 60 * 60) {
                long totalDay = totalSecond / (24 * 60 * 60);
                if (totalDay == 1) {
                    strDate = "منذ يوم";
                } else if (totalDay == 2) {
                    strDate = "منذ يومين";
                } else if (totalDay > 2 && totalDay < 11) {
                    strDate = " منذ " + totalDay + " أيام ";
                } else {
                    strDate = " منذ " + totalDay + " يوم ";
                }

            } else if (totalSecond < 365 * 24 * 60 * 60) {

                // A month is taken as 30 days. 40 days is 3,456,000 s, giving totalMonth 1 and the
                // single-month phrase. The largest value reached here is 12, since just under 365
                // days divided by 30 days gives 12.
                long totalMonth = totalSecond / (30 * 24 * 60 * 60);

                if (totalMonth > 1) {
                    if (totalMonth > 1 && totalMonth < 3) {
                        strDate = "منذ شهرين";
                    } else {
                        strDate = " منذ " + totalMonth + " شهور ";
                    }

                } else {
                    // totalMonth 0 means 7 to 29 days. 20 days gives totalWeek 2, the two-weeks
                    // phrase; 7 to 13 days give the one-week phrase; 21 to 29 days give a count of
                    // 3 or 4 weeks.
                    if (totalMonth < 1) {

                        long totalWeek = totalSecond / (7 * 24 * 60 * 60);

                        Log.e("WEEK", "" + totalWeek);
                        if (totalWeek <= 1) {
                            strDate = "منذ اسبوع";
                        } else if (totalWeek > 1 && totalWeek < 3) {
                            strDate = "منذ أسبوعين";
                        } else {
                            strDate = " منذ " + totalWeek + " أسابيع ";
                        }

                    } else {

                        strDate = "منذ شهر";

                    }
                }
            } else {
                strDate = "" + dateTimeEntered;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strDate;
    }
}
