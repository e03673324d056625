/*
 * Shows text as a short toast through the application context, so callers need no screen of their
 * own.
 */
package zsjh.selfmarketing.novels.util;

import android.widget.Toast;

import zsjh.selfmarketing.novels.AppApplication;

/**
 * Shows a message to the user.
 */
public class MessageUtil {
  public static void handle(String message) {
    Toast.makeText(AppApplication.getContext(), message, Toast.LENGTH_SHORT).show();
  }
}
