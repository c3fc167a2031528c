/*
 * Shows a first-start screen whose two buttons both lead to onStartClicked, which opens the
 * tutorial dialog. Confirming that dialog runs chooseLanguage and then queues creation of
 * MainFormChecklistApp through k.c().a. languageChosen keeps the language dialog from reappearing.
 * It is set only when the dialog reports a language change, and at that point the sample checklist
 * is loaded, saved and restored.
 */
package de.brilatra.checklist.ui;

import com.codename1.i.b_2;
import com.codename1.i.e.a;
import com.codename1.i.e.b;
import com.codename1.i.e.c;
import com.codename1.i.h_2;
import com.codename1.i.k;

import de.brilatra.app.AppInfo;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist.ChecklistIcons;

public class FormFirstStart extends BaseForm
	{
	/**
	 * Becomes true only inside onLanguageChanged; while false, each start confirmation offers the
	 * language dialog again.
	 */
	private boolean languageChosen;
	// -------------------------------------------------------------------------
	
	public FormFirstStart()
		{
		// A null parent means this form has nothing to go back to.
		super (AppInfo.getAppName(), null);
		// no backCommand to return to
		
		buildComponents();
		}
   
   //----------------------------------------------------------------------------
	
	private void buildComponents()
		{
  		com.codename1.d.i.a ("FormFirstStart makeComponents");
		
		a layout = new a();
		layout.a (1);
		getForm().a (layout);
		
	   h_2 root = new h_2 (new b (2));
	   h_2 leftColumn  = new h_2 (new c (4));
	   h_2 rightColumn = new h_2 (new c (4));  
		
		// background button
		b_2 backgroundButton = new b_2 (ChecklistIcons.getIconAppIcon());
		backgroundButton.a_ ("MenuButton");
		backgroundButton.a (new com.codename1.i.b.b()
			{
         @Override
			public void a (com.codename1.i.b.a event)
				{
            onStartClicked();
				}
			});
		
		// image button
		b_2 nextButton = new b_2 (ChecklistIcons.getIconToggleRightTiny());
		nextButton.a_ ("MenuButton");
		nextButton.a (new com.codename1.i.b.b()
			{
         @Override
			public void a (com.codename1.i.b.a event)
				{
            onStartClicked();
				}
			});
		
		leftColumn.i (backgroundButton);
		rightColumn.i (nextButton);
		
		root.i (leftColumn);
		root.i (rightColumn);
		
		getForm().a ("Center", root);
		}
	
	/**
	 * Does nothing once a language has been chosen, so repeated start confirmations do not reset
	 * the checklist again.
	 */
	private void chooseLanguage()
		{
		if (!languageChosen)
			{
			com.codename1.d.i.a ("MainFormChecklistApp doChooseLanguage");
			LanguageDialog dialog = new LanguageDialog()
				{
	        @Override
	        protected void onLanguageChanged()
		        {
		        // Load, save, then restore: the sample for the new language is persisted first and
		        // then read back into the store.
		        ChecklistStore.loadSample();
		        ChecklistStore.saveChecklist();
		        ChecklistStore.restoreChecklist();
		        languageChosen = true;
		        }
				};
				
			dialog.chooseLanguage();
			}
		}	
	
	// ---------------------------------------------- events  -------------------------
	
	protected void onStartClicked()
		{
    	com.codename1.d.i.a ("FormFirstStart buttonStart_clicked");
		MainFormChecklistApp.showTutorialDialog (new com.codename1.i.b.b()
			{
			@Override
         public void a (com.codename1.i.b.a event)
				{
				onStartConfirmed();
				}
			});
      
		}
	
	/**
	 * chooseLanguage runs before the main form is queued, so a language change has already
	 * replaced the checklist by the time that form is created.
	 */
	protected void onStartConfirmed()
		{
		chooseLanguage();
		
		// make sure call to MainForm happens in MainThread!
		k.c().a (new Runnable()
         {
         @Override
         public void run()
         	{
      		new MainFormChecklistApp().show();
         	}
         });
		}
	
	}
