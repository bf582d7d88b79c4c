package io.talvilia.android.Tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {


	/**
	 * When a list view is in a scrollview, it doesn't know how high it is supposed to be.
	 * This class sets the height
	 * @param context the context
	 * @param attrs the attributes
	 */
	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Called to determine the size requirements for this view and all of its children.
	 *
	 * @param widthMeasureSpec  horizontal space requirements as imposed by the parent. The requirements are encoded with {@link android.view.View.MeasureSpec}.
	 * @param heightMeasureSpec vertical space requirements as imposed by the parent. The requirements are encoded with {@link android.view.View.MeasureSpec}.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes the list measure all rows and take their full
		// height. The size is shifted right by 2 because a MeasureSpec keeps its mode in the top
		// two bits, so the size must fit the lower 30.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
