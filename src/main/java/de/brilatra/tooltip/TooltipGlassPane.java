package de.brilatra.tooltip;

import com.codename1.d.i;
import com.codename1.i.aa;
import com.codename1.i.k;
import com.codename1.i.o;
import com.codename1.i.u;

public class TooltipGlassPane implements u {

	private String text;// null means nothing to paint !
	private aa label;
	private int anchorY;
	private int anchorHeight;
	private Refreshable owner;
	private TooltipHideThread hideThread;
	private boolean visible;

	public TooltipGlassPane(Refreshable owner) {
		this.owner = owner;
		// the label for the tooltip
		label = new aa();
		label.a_("LabelTooltip");
		label.c(false);

	}

	/**
	 * A thread that is still waiting is reused: setDelay comes before cancel() so the restarted
	 * pass already uses the new duration. A thread that has ended is replaced, as a Java Thread
	 * cannot be started twice.
	 */
	private void scheduleHide(int tooltipDurationInMilliSeconds) {
		if (hideThread != null) {
			hideThread.setDelay(tooltipDurationInMilliSeconds);
			hideThread.cancel();
			if (hideThread.isRunning()) {
				return;
			}
		}
		hideThread = new TooltipHideThread(owner);// handles refresh
		hideThread.setDelay(tooltipDurationInMilliSeconds);
		hideThread.start();
	}

	/**
	 * THis opens the Overlay with the Tooltip
	 * 
	 * @param anchorY
	 *            where the tip is anchored to
	 * @param anchorHeight
	 *            the height of the anchor area
	 * @param text
	 *            the text to show
	 * @param tooltipDurationInMilliSeconds
	 *            how long shall it be visible
	 */
	public void show(int anchorY, int anchorHeight, String text,
			int tooltipDurationInMilliSeconds) {
		i.a("TooltipGlasPane show " + anchorY + " " + text);

		this.anchorY = anchorY;
		this.anchorHeight = anchorHeight;

		this.text = text;
		// only the text changes

		label.b(this.text);
		scheduleHide(tooltipDurationInMilliSeconds);
	}

	@Override
	public void a(o g, com.codename1.i.c.b style) {
		i.a("TooltipGlasPane paint");
		// reset() sets text to null, so after it nothing is painted.
		if (text != null) {
			// now paint the label in the width of desktop space above all others
			// use a label with a fixed width
			int w = k.c().z();
			// Margin of 17% of w on each side, e.g. w = 1000 gives x = 170 and otherWidth = 660.
			int x = w * 17 / 100;// start a little from left
			int otherWidth = w - x * 2;// minus margin
			// 40% of anchorHeight is added to anchorY, e.g. anchorY 300 and anchorHeight 100 give
			// y = 340.
			int y = anchorY + (anchorHeight * 4 / 10);// plus some
															// margin

			i.a("TooltipGlasPane paint " + x + "/" + y + "/" + otherWidth + "/"
					+ label.U());
			// set screen pos
			label.g(x);// left starts at margin
			label.h(y);// top is below the anchor

			// set new size
			label.k(otherWidth);
			// with new y we should determine the height also
			int labelHeight = label.U();
			label.c(labelHeight);

			// we want to paint the label
			label.g(g);

			g.d(255);
		}
	}
	/**
	 * Set the overlay to visible
	 * @param visible
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public boolean isVisible() {
		return visible;
	}

	/**
	 * Reset the Overlay to State "inactive" again
	 */
	public void reset() {
		anchorY = 0;
		anchorHeight = 0;
		text = null;
		// other fields don't matter, only text
	}
}
