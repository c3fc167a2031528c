package de.brilatra.dragdrop;

import com.codename1.c.c;
import com.codename1.d.i;
import com.codename1.i.g_2;
import com.codename1.i.p;

/**
 * <b>You must make sure to handle update of your data after reorder or
 * drag and drop</b>
 * 
 *         <br>
 *         <br>
 *         <b>You never directly add this to the UI, you always add your subclass
 *         there
 */
public abstract class DraggableLabel extends c {
	/**
	 * Set only in beginDrag; aw(), getDragImageHeight() and cancelDrag() depend on a drag having
	 * begun.
	 */
	private p dragImage;

	private com.codename1.i.b.b dragListener;

	protected abstract String describe();

	protected abstract AbstractDragContainer getContainer();

	/**
	 * the component that is placed at the drop position
	 */
	public abstract DraggableLabel detach();

	/**
	 * The dropgap uses it
	 */
	public int getDragImageHeight() {
		return aw().i();
	}

	/**
	 * we are only dragable if pressed on the drag-handle area
	 */
	@Override
	protected boolean g(int x, int y) {
		// Testing this starts the drag as a side effect, before true is returned.
		if (bg()) {
			boolean isStart = isOnDragHandle(x);
			if (isStart) {
				// draggin starts only here
				beginDrag();
				return isStart;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * False means: you are not pressing on the drag-handle field to make a drag<br>
	 * default implementation is to use the start area
	 * @param x
	 */
	private boolean isOnDragHandle(int x) {
		return isInStartArea(x);
	}

	protected boolean isInStartArea(int x) {
		boolean res = false;
		g_2 l = g_();
		if (l != null) {
			int w = l.M();
			// The area is twice the width of g_(), e.g. width 40 accepts x below 80; with g_()
			// null it is false.
			if (x < (w + l.M())) {
				res = true;
			}
		}
		return res;
	}

	protected boolean isInEndArea(int x) {
		g_2 l = K();
		int areaSize = l.M();
		// Example: ae() 500 and width 40 accept x above 460; unlike the start area, K() is used
		// without a null check.
		return x > (l.ae() - areaSize);
	}

	protected void onDragEvent(com.codename1.i.b.a ev) {
		 // A null ev.j() marks the end of the drag sequence, after which the container finishes or
		 // self-drops it.
		if (ev.j() == null) {
			// drag sequence finished
			i.a("dragOverListener dragFinished");
			getContainer().onDragFinished(this);
		}
	}

	/**
	 * return the value saved at drag start
	 */
	@Override
	protected p aw() {
		return dragImage;// override default
	}

	/**
	 * Delegates the drop to the container
	 * 
	 * @param t
	 *            the target component where the source is dropped
	 * @param x
	 *            x location where drop occurred
	 * @param y
	 *            y location where drop occurred
	 */
	@Override
	public void b(g_2 t, int x, int y) {
		i.a("drop " + describe());
		getContainer().onDrop(t, this);
	}

	/**
	 * Initiates drag and drop functionality by picking up the component.
	 */
	private void beginDrag() {
		i.a("beginDrag " + describe());
		dragImage = super.aw();
		getContainer().onDragBegin(this);

		// listen to the drag end so we can cancel it!
		dragListener = new com.codename1.i.b.b() {
			@Override
			public void a(com.codename1.i.b.a ev) {
				onDragEvent(ev);
			}
		};
		c(dragListener);
	}

	/**
	 * Cancels the listening for dragging
	 */
	public void cancelDrag() {
		i.a("cancelDrag " + describe());
		j(getDragImageHeight());
		d(dragListener);
	}

	/**
	 * Called when a dragged component enters this component.
	 * 
	 * @param draggedComponent
	 *            The dragged component entering this components bounds.
	 */
	@Override
	protected void d(g_2 draggedComponent) {
		i.a("dragEnter " + describe());
		getContainer().onDragEnter(draggedComponent, this);
	}

}
