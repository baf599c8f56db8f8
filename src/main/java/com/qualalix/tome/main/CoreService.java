/*
 * Keeps the process running as a sticky foreground service started by MyApp. On API 18 and up it
 * also starts GrayInnerService, which goes foreground under the same notification id, then calls
 * stopForeground(true) and stops itself, removing the blank notification posted under that id.
 */
package com.qualalix.tome.main;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * 常驻后台服务，为了保活加入前台服务
 */

public class CoreService extends Service {

    /**
     * Both services post under this id, so the inner service's stopForeground(true) acts on the
     * same notification the outer one posted.
     */
    private static final int NOTIFICATION_ID = 198;

    public static Intent createIntent(Context context) {
        return new Intent(context, CoreService.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Build >= 4.3 , 利用同一进程内通知使用同一服务的机制
        // 启动一个InnerService，然后做onStartCommand，进行下同PID的通知，然后自己把自己销毁
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startService(new Intent(this, GrayInnerService.class));
        }
        //在通知里显示
        startForeground(NOTIFICATION_ID, new Notification());
        // START_STICKY asks the system to recreate the service after it kills the process.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    public static class GrayInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            // Must follow startForeground; true also removes the notification posted under
            // NOTIFICATION_ID.
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

}
