// Stand-in for appcompat-v7's Toolbar (no registry here serves it): the platform Toolbar under
// the support library's name, with the constructors that a layout inflates.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

	public Toolbar(Context context) {
		super(context);
	}

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
