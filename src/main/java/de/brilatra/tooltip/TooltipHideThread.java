package de.brilatra.tooltip;

import com.codename1.d.i;
import com.codename1.i.k;

public class TooltipHideThread extends Thread {
	private int delay;
	private volatile boolean cancelRequested;
	private boolean running;
	private Refreshable owner;//needed to refresh the owner when the tooltip hides

	/**
	 * Default wait of 2000 ms before the owner is refreshed; TooltipGlassPane replaces it through
	 * setDelay before start().
	 */
	public TooltipHideThread(Refreshable owner) {
		this.owner = owner;
		delay = 2000;
	}

	private void runHideLoop() {
		i.a("ToolTipHideThread thread start");
		

		cancelRequested = true;//enter the loop at least once
		running = true;//for information
		// do we sleep now in a fixed interval and wait if any cancel was done
		// or have we been cancelled?
		while (cancelRequested) {
			i.a("ToolTipHideThread loop");

			cancelRequested = false;// a cancel restarts the waiting
			// Each pass waits the delay in ten slices, e.g. 2000 ms gives ten sleeps of 200 ms. A
			// cancel() during a pass ends it early and the while loop starts a full new wait, so
			// cancel() postpones the hide.
			for (int i = 0; i < 10; i++) {// this first sleeps 10 times a 10th of
											// delay if not cancelled
				try {
					// Integer division: a delay below 10 ms sleeps 0 ms per slice.
					Thread.sleep((getDelay()/10));
				} catch (InterruptedException e) {
				}
				if (cancelRequested) {
					break;
				}
			}
		}
		running = false;// for info
		i.a("ToolTipHideThread thread end doCancel=" + cancelRequested);
		// cancelRequested is true here only if cancel() came after the last pass ended; the
		// refresh is then skipped.
		if(!cancelRequested){
			//only do this if not requested to cancel
			k.c().a(new Runnable() {
				
				@Override
				public void run() {
					owner.refreshContent();					
				}
			});
		}
	}

	public int getDelay() {
		return delay;
	}

	public void setDelay(int delay) {
		this.delay = delay;
	}

	public void cancel() {
		i.a("ToolTipHideThread cancel");
		cancelRequested = true;
	}
	public boolean isRunning(){
		return running;
	}
	@Override
	public void run() {
		try {
			runHideLoop();
		} finally {
			running = false;
		}

	}

}
