package com.norbero.adapter;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * One tab of MainActivity: shows the window of one child screen at a time in place. The
 * screens it went through are kept on a TabStack by their ids, so back() returns to the
 * previous one. The first screen is the class in the extra "first".
 */
public class BaseGroupActivity extends ActivityGroup {

	private TabStack stack = new TabStack();
	private FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		container = new FrameLayout(this);
		setContentView(container);
		Class<?> first = (Class<?>) getIntent().getSerializableExtra("first");
		switchActivity(first.getSimpleName(), new Intent(this, first), 0, 0);
	}

	/** Starts (or restarts) the screen under id and shows it, sliding in with inAnim. */
	public void switchActivity(String id, Intent intent, int inAnim, int outAnim) {
		if (container.getChildCount() > 0 && outAnim != 0) {
			container.getChildAt(0).startAnimation(AnimationUtils.loadAnimation(this, outAnim));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		show(getLocalActivityManager().startActivity(id, intent).getDecorView(), inAnim);
		if (stack.getTheSumToPop(id) != -1) {
			stack.popSome(id);
		}
		stack.push(id);
	}

	/** Returns to the screen shown before the current one. */
	public void back() {
		if (stack.size() < 2) {
			return;
		}
		stack.pop();
		String id = stack.top();
		show(getLocalActivityManager().getActivity(id).getWindow().getDecorView(), 0);
	}

	private void show(View view, int inAnim) {
		container.removeAllViews();
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		if (inAnim != 0) {
			view.startAnimation(AnimationUtils.loadAnimation(this, inAnim));
		}
	}
}
