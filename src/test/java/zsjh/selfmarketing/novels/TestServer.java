/*
 * Lets tests reach a running NovelServer: start() copies the data folder and starts the server
 * once, keeping the copy in a static field so later calls, and files that tests write there, are
 * shared; waitFor() polls a condition while running the main looper's queued work.
 */
package zsjh.selfmarketing.novels;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import novelserver.NovelServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the server stand-in once, where the app's server_url setting points, on a copy of
 * stubs/server/data; and waits for the app's answers on the main looper.
 */
public final class TestServer {
  private static Path data;

  public static synchronized Path start() throws Exception {
  if (data == null) {
   data = Files.createTempDirectory("novel-data");
   Path source = Paths.get("stubs/server/data");
   // Files.walk lists each folder before its contents, starting with the source folder itself,
   // which maps onto data, so every parent exists before a file is copied into it.
   for (Path path : (Iterable<Path>) Files.walk(source)::iterator) {
    Path target = data.resolve(source.relativize(path).toString());
    if (Files.isDirectory(path)) {
     Files.createDirectories(target);
    } else {
     Files.copy(path, target);
    }
   }
   String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
   new NovelServer(data).start(URI.create(url).getPort());
  }
  return data;
  }

  public static void waitFor(BooleanSupplier condition) throws InterruptedException {
  // At most 500 rounds of 10 ms each, about five seconds, followed by one last check below.
  for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
   Thread.sleep(10);
   shadowOf(Looper.getMainLooper()).idle();
  }
  if (!condition.getAsBoolean()) {
   throw new AssertionError("timed out");
  }
  }
}
