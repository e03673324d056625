/*
 * A started service that stops itself on each start command and asks not to be restarted. It
 * refuses binding by returning null from onBind.
 */
package zsjh.selfmarketing.novels.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Downloads queued chapters. Nothing queues downloads yet, so it stops itself at once.
 */
public class DownloadService extends Service {
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    stopSelf(startId);
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
