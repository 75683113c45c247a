package server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorlenix.khelozone.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches the app as its host does, here Robolectric, with ApiServer running. The
 * splash routes, and the screen it reaches is named and drawn to target/start.png. Not a test;
 * run it with `mvn test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiServer api = ApiServer.start();
		try {
			Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
			Intent next = null;
			for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
				shadowOf(Looper.getMainLooper()).idle();
				Intent started = shadowOf(splash).getNextStartedActivity();
				// the notification permission prompt is the host's own screen
				if (started != null && started.getComponent() != null) next = started;
			}
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();
			for (int i = 0; i < 50; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			View root = screen.getWindow().getDecorView();
			Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(picture));
			try (FileOutputStream out = new FileOutputStream("target/start.png")) {
				picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Reached " + screenClass.getSimpleName() + "; screenshot: target/start.png");
		} finally {
			api.stop();
		}
	}
}
