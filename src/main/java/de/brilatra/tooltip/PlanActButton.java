/*
 * A button holding a plan/act flag. Each tap flips the flag through setAct, which calls
 * updateLabel. updateLabel passes the matching translated text, padded with a space on each side,
 * and image, plus 1 in act mode or 3 in plan mode to s.
 */
package de.brilatra.tooltip;

import com.codename1.i.b_2;
import com.codename1.i.p;

import de.brilatra.messages.Messages;
import de.brilatra.checklist.ChecklistIcons;

public class PlanActButton extends b_2
{
	private boolean actMode;
	/**
	 * Static, so each construction reloads both images and all instances share them.
	 */
	private static p actIcon, planIcon;
	
	public PlanActButton() {
		super.a(new com.codename1.i.b.b() {
			@Override
			public void a(com.codename1.i.b.a evt) {
				onTapToggle();
			}
		});
		a_("PlanActButton");
		actIcon = ChecklistIcons.getIconActiveLarge();
		planIcon = ChecklistIcons.getIconInactiveLarge();
		updateLabel();
	}
	protected void onTapToggle() {
		setAct(!isAct());
	}
	public boolean isAct() { return actMode; }
	public void updateLabel()
	{
		if(isAct()){ 
			b(" " + Messages.translate("ButtonPlanAct.Act") + " ");
			d(actIcon);
			s(1);			
		}			
		else {
			b(" " + Messages.translate("ButtonPlanAct.Plan") + " ");
			d(planIcon);
			s(3);
		}
	
	}
	public void setAct(boolean b) {		
		actMode = b;
		updateLabel();
	}

}
