package com.pelvania.gz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvania.gz.activitys.MainActivity;
import com.pelvania.gz.activitys.start.GuideActivity;
import com.pelvania.gz.activitys.start.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start command: a first launch of the app as Android would run it, from its launcher activity,
 * with the backend replacement. A first-time user pages through the guide and taps its start label,
 * then looks at the main screen's tabs. Each screen's visible texts are printed and its picture is
 * saved under target/screens/. Run it with
 * {@code mvn test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

	@Test
	public void firstLaunch() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		System.out.println("== SplashActivity: first launch, finishing=" + splash.isFinishing());
		GuideActivity guide = Host.startNext();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			pager.setCurrentItem(page);
			Host.idle();
			show("guide-" + (page + 1), guide);
		}
		guide.findViewById(R.id.guide_start_tv).performClick();
		final MainActivity main = Host.startNext();
		Host.waitFor("the ticket kinds", () -> ((ListView) main.findViewById(R.id.fragment_main_sqzp_lv)).getCount() > 0);
		Thread.sleep(1500);
		show("main-guide", main);
		main.findViewById(R.id.bottom_menu_center).performClick();
		show("main-usercenter", main);
		main.findViewById(R.id.bottom_menu_setting).performClick();
		show("main-setting", main);
		main.findViewById(R.id.bottom_menu_qq).performClick();
		show("main-qq", main);
	}

	/** Prints the screen's visible texts (and an open dialog's) and saves its picture. */
	private static void show(String name, Activity activity) throws Exception {
		Host.idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ")");
		printTexts(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && dialog.isShowing()) {
			System.out.println("  [dialog]");
			printTexts(dialog.getWindow().getDecorView());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		OutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
