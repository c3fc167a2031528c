package de.brilatra.tooltip;

import com.codename1.i.g_2;
import com.codename1.i.h_2;
import com.codename1.i.r;

import de.brilatra.app.ChecklistStore;
import de.brilatra.dragdrop.DraggableLabel;

/**
 * Base for draggable checklist, group and item rows. Subclasses find their named child parts
 * through findComponent and refresh their text in updateDisplay.
 */
public abstract class ComponentBase extends DraggableLabel
{

	/**
	 * The order matters. setAlphaOnParts applies one value to every part, and the two clearAlpha
	 * calls after it then set the h_() and g() children on their own.
	 */
	public ComponentBase() {
		disableTicker();
		setAlphaOnParts(0xffffff);
		clearAlpha(findComponent(h_()), 0);
		clearAlpha(findComponent(g()), 0xff);
	}
	
	//=======================================
	private static g_2 findNamed(h_2 root, String name)
	{
		int ncom = root.bk();
		for(int i=0; i<ncom; i++){
			g_2 c = root.f(i);
			String cname = c.aT();
			if(cname != null && cname.equals(name)){
				return c;
			}
			// search nested containers recursively
			if(c instanceof h_2){
				c = findNamed((h_2)c, name);
				if(c != null){ return c; }
			}
		}
		return null;		
	}

	private void disableTicker() {
		g_2 comp = findComponent(h_());
		if(comp != null && comp instanceof r){
			r lab = (r)(comp);
			lab.w(false);
		}else
		  com.codename1.d.i.a("AbstractCompCheck myDisableTicker Label not found");
	}

	protected void setAlphaOn(g_2 comp, int alpha) {
		if(comp != null){
			comp.aB().a(alpha);
			comp.aC().a(alpha);
			comp.aA().a(alpha);
		}
	}
	protected void setAlphaOnParts(int alpha) {
		setAlphaOn(this, alpha);
		setAlphaOn(g_(), alpha);
		setAlphaOn(findComponent(h()), alpha);
		setAlphaOn(findComponent(h_()), alpha);
		setAlphaOn(findComponent(g()), alpha);
	}
	protected void clearAlpha(g_2 comp, int alpha) {
		if(comp != null){
			comp.aB().e(alpha);
			comp.aC().e(alpha);
			comp.aA().e(alpha);
		}
	}
	// locate the child component with the given name
	protected g_2 findComponent(String query)
	{
		g_2 c = findNamed(this, query);
		if(c == null)
			com.codename1.d.i.a("AbstractCompCheck findByName not found: " + query);
		return c;
	}
	//========================================
	public abstract void updateDisplay();
	protected boolean isPlanMode() {
		return ChecklistStore.getChecklist().isInactiveMode();
	}

}
