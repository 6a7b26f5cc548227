/*
 * Starts DuaFileServer on stubs/duafiles at 8080, brings MainActivity up and drains the main
 * looper. It then prints the menu titles, the grid labels, and the drawer groups with their
 * children. Last, it draws the decor view into a bitmap and writes it as PNG. The server stops in
 * finally, even when a step throws.
 */
package com.selteria.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.items.CategoryItem;
import com.items.DuaItem;
import com.selteria.urdu.R;

import fileserver.DuaFileServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of a start: the dua file server stand-in runs, MainActivity starts as the
 * launcher starts it, and the first screen is printed and saved to target/start-screen.png.
 * Run with: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void start() throws Exception {
		DuaFileServer server = new DuaFileServer(new File("stubs/duafiles"), 8080);
		server.start();
		try {
			// setup() runs creation through resume and lays the views out; the idle then runs
			// posted work, such as the ad stub's load callback.
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			shadowOf(Looper.getMainLooper()).idle();

			System.out.println("Menu:");
			Menu menu = MainActivity.menu;
			// The menu is static and may be null if no options menu was created; the loop then
			// prints no items.
			for (int i = 0; menu != null && i < menu.size(); i++) {
				System.out.println("  " + menu.getItem(i).getTitle());
			}
			System.out.println("Grid:");
			GridView grid = (GridView) activity.findViewById(R.id.gridView);
			for (int i = 0; i < grid.getChildCount(); i++) {
				System.out.println("  " + ((TextView) grid.getChildAt(i).findViewById(R.id.tvGridBase)).getText());
			}
			System.out.println("Drawer:");
			ExpandableListAdapter drawer = MainActivity.mDrawerList.getExpandableListAdapter();
			for (int g = 0; g < drawer.getGroupCount(); g++) {
				System.out.println("  " + ((CategoryItem) drawer.getGroup(g)).getTitle());
				for (int c = 0; c < drawer.getChildrenCount(g); c++) {
					System.out.println("    " + ((DuaItem) drawer.getChild(g, c)).getTitle());
				}
			}

			View screen = activity.getWindow().getDecorView();
			// The size comes from the decor view laid out by setup(); createBitmap throws if
			// either side is zero. NATIVE graphics mode lets the draw produce real pixels.
			Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(picture));
			FileOutputStream out = new FileOutputStream("target/start-screen.png");
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("Picture: target/start-screen.png");
		} finally {
			server.stop();
		}
	}
}
