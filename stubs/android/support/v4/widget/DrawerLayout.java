// Stand-in for the support library's DrawerLayout (support-v4 r7 has none): the child with
// layout_gravity start is the drawer, drawn over the content while open and hidden while closed.
// Opening and closing are immediate, reported to the listener as a settle.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public static final int STATE_IDLE = 0;
	public static final int STATE_SETTLING = 2;

	public interface DrawerListener {
		void onDrawerSlide(View drawerView, float slideOffset);

		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);

		void onDrawerStateChanged(int newState);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Only exact start gravity counts here; the real DrawerLayout also takes left, right
			// and end.
			if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
				child.setVisibility(GONE);
			}
		}
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public boolean isDrawerOpen(View drawerView) {
		return drawerView.getVisibility() == VISIBLE;
	}

	// SETTLING is reported while the drawer still counts as closed.
	public void openDrawer(View drawerView) {
		if (isDrawerOpen(drawerView)) {
			return;
		}
		if (listener != null) {
			listener.onDrawerStateChanged(STATE_SETTLING);
		}
		drawerView.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onDrawerSlide(drawerView, 1f);
			listener.onDrawerOpened(drawerView);
			listener.onDrawerStateChanged(STATE_IDLE);
		}
	}

	// The drawer counts as closed before SETTLING is reported, so a listener that closes an open
	// drawer on SETTLING doesn't call back in here.
	public void closeDrawer(View drawerView) {
		if (!isDrawerOpen(drawerView)) {
			return;
		}
		drawerView.setVisibility(GONE);
		if (listener != null) {
			listener.onDrawerStateChanged(STATE_SETTLING);
			listener.onDrawerSlide(drawerView, 0f);
			listener.onDrawerClosed(drawerView);
			listener.onDrawerStateChanged(STATE_IDLE);
		}
	}
}
