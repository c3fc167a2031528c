package de.brilatra.dragdrop;

import com.codename1.d.i;
import com.codename1.i.g_2;
import com.codename1.i.r;

/**
 * This represents the Drag Position<br>
 * 
 *
 */
public class DragGapLabel extends r {

	private AbstractDragContainer container;

	public DragGapLabel(AbstractDragContainer container) {
		this.container = container;
		// The gap accepts drops from construction on.
		v(true);// always accepts drops
	}

	/**
	 * we delegate the drop to the Container
	 */
	@Override
	public void b(g_2 t, int x, int y) {
		i.a("drop LabelDragLuecke");
		// Passing itself as source makes the container drop at the gap's own index.
		this.container.onDrop(t, this);
	}

	/**
	 * this will trigger whenever any Component enters the GapLuecke<br>
	 * The container then can handle state change
	 * 
	 * @param draggedComponent
	 */
	@Override
	protected void d(g_2 draggedComponent) {
		i.a("dragEnter LabelDragLuecke");
		// Only records the gap's position; the gap is moved in onDragEnter.
		this.container.onDragEnterGap();
	}

	/**
	 * only logs the drag exit
	 */
	@Override
	protected void e(g_2 draggedComponent) {
		i.a("dragExit LabelDragLuecke");
	}
}
