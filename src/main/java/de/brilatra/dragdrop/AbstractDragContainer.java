package de.brilatra.dragdrop;

import com.codename1.d.i;
import com.codename1.i.g_2;
import com.codename1.i.h_2;

/**
 * This maintains the drag and drop functionality.
 */
public abstract class AbstractDragContainer extends h_2 {

	/**
	 * One DragGapLabel is moved through the children during a drag; startIndex is the fallback
	 * drop position and lastIndex is the last position entered.
	 */
	private boolean dragging;
	private DraggableLabel dragSource;
	private boolean dropped;
	private boolean acceptsDrop;
	private DragGapLabel dropGap;
	private int startIndex;
	private int lastIndex;

	public AbstractDragContainer(boolean acceptsDrop) {
		this.acceptsDrop = acceptsDrop;

		dropGap = new DragGapLabel(this);
	}

	private void setDropTargetsEnabled(boolean enabled) {
		i.a("setAllDropTarget " + enabled);
		int count = bk();
		for (int i = 0; i < count; i++) {
			f(i).v(enabled);
		}
		// Must run after the loop, which enables every child including index 0.
		if (!acceptsDrop) {
			// the first position does not accept a Drop then
			f(0).v(false);
		}
	}

	/**
	 * False means: the first position can't be used to drop anything<br>
	 * 
	 * @param acceptsDrop
	 */
	public void setAcceptsDrop(boolean acceptsDrop) {
		this.acceptsDrop = acceptsDrop;
	}

	public void setDraggableAll(boolean dragable) {
		i.a("setAllDraggable " + dragable);
		int count = bk();
		for (int i = 0; i < count; i++) {
			f(i).u(dragable);
		}
	}

	/**
	 * If dragging we need to hold the dragLuecke and so we
	 * overwrite standard refresh
	 */
	@Override
	public void a(int x, int y,
			int incX, int incY, g_2 componente) {
		// During a drag super is bypassed, so the gap keeps its place.
		if (dragging) {
			// don't change during a drag
			as();
		} else {
			super.a(x, y, incX, incY, componente);
		}
	}

	/**
	 * how to put content which is dropped<br>
	 * the index is the correct position<br>
	 * the cmp was removed from the UI
	 * 
	 * @param cmp
	 *            - the Component dropped<br>
	 *            the data of it must be updated from that
	 * @param index
	 *            - the position where it was placed
	 */
	protected abstract void placeAt(g_2 cmp, int index);

	public void onDragEnter(g_2 source, g_2 target) {

		i.a("xdragEnter");

		// The gap is removed before re-inserting it, so it is never a child twice and l(target)
		// below counts without it.
		if (dropGap.W() != null) {
			// make sure to get it out from here
			j(dropGap);
		}
		if (source == target) {
			i.a("xdragEnter dragged == target");
			DraggableLabel lbl = (DraggableLabel) source;
			int height = lbl.getDragImageHeight();
			dropGap.j(height);
			source.j(1);
		}

		// on enter is always the gap a new possible position
		int toPos = l(target);
		int levelPos;
		// Example: lastIndex 5 and target at 3 puts the gap at 3, before the target; lastIndex 2
		// and target at 4 puts it at 5, after the target.
		if (lastIndex > toPos) {
			// if moving up me at the position of the draglabel itself
			// and moving down me after it
			levelPos = toPos;
		} else {
			levelPos = toPos + 1;
		}
		lastIndex = toPos;
		b(levelPos, dropGap);
	}

	public void onDragBegin(DraggableLabel lbl) {
		i.a("xDragBegin");
		// A new begin while a different label still drags cancels that label first.
		if (dragging) {
			// cancel the last known drag
			if (dragSource != null && dragSource != lbl) {
				// a first drag was not cancelled correctly
				// we cancel it here first before starting a new one
				dragSource.cancelDrag();
				dragSource = null;
			}
		}

		dragging = true;
		dragSource = lbl; // without it we don't know for the end
		startIndex = l(lbl);
		lastIndex = startIndex;
		dropped = false;

		lbl.j(1);
		setDropTargetsEnabled(true);

	}

	public void setDraggableByClass(boolean dragable, String className) {
		i.a("setAllDraggable " + dragable + " class:" + className);
		int count = bk();
		for (int i = 0; i < count; i++) {
			g_2 cmp = f(i);
			// we can't check if the component is of the class via
			// instanceof
			// instead of that we compare the name of the classes
			if (cmp.getClass().getName().equals(className)) {
				// Exact class name match: subclasses of className are not affected.
				cmp.u(dragable);
			}
		}

	}

	public void onDrop(g_2 cmp, g_2 source) {
		i.a("xDrop");
		// dropped makes a second onDrop a no-op until the next onDragBegin; onDragFinished relies
		// on it to drop only when no drop happened.
		if (!dropped) {
			dragging = false;
			dragSource = null;
			dropped = true;
			// cmp is removed first, so the positions below count without the dragged component.
			j(cmp);
			int dropPosi = l(source);// the current label dropped

			if (dropGap.W() != null) {
				// make sure to get it out from here
				j(dropGap);
			}
			// When the gap is the source, dropPosi keeps the index the gap had before its removal.
			if (source != dropGap) {
				// drag & drop on existing item
				dropPosi = l(source);
			}
			// A -1 position falls back to the index where the drag started.
			if (dropPosi == -1) {
				dropPosi = startIndex;
			}
			i.a("xDrop " + dropPosi);
			// detach() supplies the component that is inserted and passed to placeAt.
			DraggableLabel cmpToPlace = ((DraggableLabel) cmp)
					.detach();
			b(dropPosi, cmpToPlace);

			// then update from calling source the data at this position
			placeAt(cmpToPlace, dropPosi);
			setDropTargetsEnabled(false);
		}
	}

	public void onDragFinished(DraggableLabel lbl) {
		i.a("xDragFinished");
		if (!dropped) {
			// finished without a drop happend
			// so drop self
			onDrop(lbl, lbl);
		}
		setDropTargetsEnabled(false);
	}

	public void onDragEnterGap() {
		i.a("xDragEnterDragLuecke");
		// Gap entries only record its index, which the next onDragEnter compares against.
		lastIndex = l(dropGap);
	}

}
