package com.galnovex.uap.um.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.solrotec.mbyy.StartScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.um.UmServer;

/**
 * The README's example command (not part of the test suite): starts the UM server stand-in, opens the UM
 * runtime's example page by its intent action, signs in and adds a note on the page, prints it and writes
 * target/screen-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExampleScreen {

	@Test
	public void example() throws Exception {
		UmServer server = UmServer.start(18093);
		ExamplePage page = Robolectric.buildActivity(ExamplePage.class, new Intent(ExamplePage.ACTION)).setup().get();
		page.getSharedPreferences("umservice_configure", 0).edit().putString("HOST", "127.0.0.1")
				.putString("PORT", "18093").commit();
		((TextView) page.getControl("user")).setText("admin");
		((TextView) page.getControl("password")).setText("123456");
		page.findViewById(page.getControlId("login")).performClick();
		for (int i = 0; i < 100 && "".equals(ApplicationContext.getCurrent(page).getToken()); i++) {
			idle();
		}
		((TextView) page.getControl("title")).setText("开会");
		page.findViewById(page.getControlId("add")).performClick();
		for (int i = 0; i < 100 && !"已添加".equals(ShadowToast.getTextOfLatestToast()); i++) {
			idle();
		}
		System.out.println("notes on the server: " + server.notes);
		StartScreen.show(page, "example");
	}

	private static void idle() throws InterruptedException {
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
