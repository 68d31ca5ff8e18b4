/*
 * A ListView that keeps the header row of the section being scrolled through drawn at its top.
 * The adapter says which view types are section headers.
 */
package com.jaldara.gsfinstaller.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

	public static interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private int findSectionPosition(PinnedSectionListAdapter adapter, int position) {
		for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
			if (adapter.isItemViewTypePinned(adapter.getItemViewType(i))) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (!(getAdapter() instanceof PinnedSectionListAdapter) || getChildCount() == 0) {
			return;
		}
		int first = getFirstVisiblePosition();
		// nothing to pin while the first row is itself a header shown in place
		if (getChildAt(0).getTop() >= 0 && ((PinnedSectionListAdapter) getAdapter())
				.isItemViewTypePinned(getAdapter().getItemViewType(first))) {
			return;
		}
		int section = findSectionPosition((PinnedSectionListAdapter) getAdapter(), first);
		if (section < 0) {
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			pinnedView = getAdapter().getView(section, pinnedView, this);
			pinnedPosition = section;
		}
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
		pinnedView.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop());
		pinnedView.draw(canvas);
		canvas.restore();
	}
}
