/*
 * Holds one process-wide reference to the running Application so code without an Activity can
 * reach a Context; getContext returns null until onCreate has run.
 */
package zsjh.selfmarketing.novels;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The application. It holds the WeChat API that the login screen registers and gives the
 * utilities their context.
 */
public class AppApplication extends Application {
  public static IWXAPI wxApi;

  private static AppApplication instance;

  public static Context getContext() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
  }
}
