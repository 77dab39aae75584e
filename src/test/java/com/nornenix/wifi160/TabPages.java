package com.nornenix.wifi160;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Views of the tabbed screens' pages. A page is a child activity whose decor view the host's pager
 * holds, and findViewById does not enter a decor view, so the views are looked for by walking the
 * tree.
 */
public final class TabPages {

	private TabPages() {
	}

	/** The view with this id on the page of the given activity class, once the pager lays it out. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T find(Activity host, int id, Class<? extends Activity> page)
			throws InterruptedException {
		List<View> found = new ArrayList<>();
		PcSession.await(() -> {
			// the pager adds and lays out its pages on the next frames
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			found.clear();
			found.addAll(all(host.getWindow().getDecorView(), id));
			found.removeIf(v -> !page.isInstance(v.getContext()));
			return !found.isEmpty();
		});
		return (T) found.get(0);
	}

	/** Every view with this id under the root, in drawing order. */
	public static List<View> all(View root, int id) {
		List<View> out = new ArrayList<>();
		if (root.getId() == id) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(all(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}
}
