/*
 * Shows the current checklist as editable text so the user can rewrite it, mail it, clear it, and
 * then either apply or discard the result. Building the layout switches the stored checklist into
 * multi-edit mode and keeps its exported text in originalText. Discarding compares the edited text
 * against that baseline. Applying needs the full version, a confirmation and text that starts with
 * ChecklistAppData.headerLine; it then reloads, saves and refreshes the parent. The south bar
 * buttons, the iOS-only east menu button and the popup menu all route into the same on*Clicked
 * handlers, so each action behaves identically whichever control triggers it.
 */
package de.brilatra.checklist.ui;

import com.codename1.i.aa;
import com.codename1.i.b.b;
import com.codename1.i.b_2;
import com.codename1.i.e.a;
import com.codename1.i.f_2;
import com.codename1.i.h_2;
import com.codename1.i.k;

import de.brilatra.app.AppInfo;
import de.brilatra.app.AppMain;
import de.brilatra.app.ChecklistStore;
import de.brilatra.checklist2.ChecklistAppData;
import de.brilatra.checklist2.ChecklistException;
import de.brilatra.messages.Messages;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.util.InputDialog;
import de.brilatra.util.MenuDialog;
import de.brilatra.util.MessageBox;

public class FormClipboard  extends BaseForm
	{
   /**
    * Holds the text being edited; sendBackupMail, onApplyClicked and onDiscardClicked all read its
    * current content rather than originalText.
    */
   private aa
      textArea;
   /**
    * Built once by buildSouthBar and kept so onBackClicked can re-add it under "South" later;
    * buildLayout needs it to be non-null.
    */
   private h_2
      southPanel;
   /**
    * Decides whether onBackClicked restores southPanel or takes the discard path; buildLayout
    * starts it at false.
    */
   private boolean
      showingMenu;
   /**
    * Export taken at build time, used as the baseline for deciding whether discarding needs a
    * confirmation.
    */
   private String
      originalText;
   
   // --------------------------------------------------------------------------
   
   public FormClipboard (BaseForm parent)
      {
      // getTitle is static, which lets it supply the title inside the super call, where instance
      // methods cannot be used yet.
      super (getTitle(), parent);
      addDefaultBackCommand();
      
      // Has a side effect on the stored checklist: it enters multi-edit mode and captures
      // originalText before the form is shown.
      buildLayout();
      }
   
   /**
    * Places a two-space label in the "West" slot and the content in "Center", giving the mail and
    * clear buttons some left padding.
    */
   private h_2 wrapWithSpacers (b_2 content)
      {
      h_2 panel = new h_2 (new a());
      panel.a ("West", new b_2 ("  ")); // spacer
      panel.a ("Center", content);
      return panel;
      }
   
   // --------------------------------------------------------------------------
   
   public static String getTitle()
      {
      // The popup menu in showPopupMenu uses the same AppInfo title, so the form and its menu
      // always share one heading.
      return AppInfo.getMultiEditTitle();
      }
   
   private void buildLayout()
      {
      textArea = new aa();
      textArea.r (32 * 1000);
      // enterMultiEdit runs before exportText, so the export reflects the checklist already in
      // multi-edit mode; in this class the matching exitMultiEdit sits only on the successful
      // apply path.
      ChecklistStore.getChecklist().enterMultiEdit();
      originalText = ChecklistStore.getChecklist().exportText();
      textArea.b (originalText);
      
      // A blank-labelled f_2 registered through addCommand whose callback goes to onBackClicked,
      // so this command either restores the south bar or behaves like discard.
      addCommand (new f_2 ("     ")
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onBackClicked();
            }
         });
      
      // Must run before the next two lines, which place southPanel on the form.
      buildSouthBar();
      
      getForm().a (new a());
      getForm().a ("South", southPanel);
      
      // On iOS an extra menu button is added in "East" and the text area is wrapped in its own
      // container; elsewhere the text area goes straight into "Center".
      if (AppMain.isIos())
         {
         b_2 menuButton = new b_2 (ChecklistIcons.getIconMobileMenu());
         menuButton.a_ ("MenuButton");
         menuButton.a (new b()
            {
            @Override
            public void a (com.codename1.i.b.a event)
               {
               onMenuButtonClicked();
               }
            });
         h_2 eastPanel = new h_2 (new com.codename1.i.e.b (2));
         eastPanel.i (menuButton);
         getForm().a ("East", eastPanel);
         
         h_2 centerPanel = new h_2 (new com.codename1.i.e.b (2));
         // Half of ChecklistIcons.getMaxScreenSide() is passed to the text area; a side of 1920
         // gives 960.
         textArea.j (ChecklistIcons.getMaxScreenSide() / 2);
         centerPanel.i (textArea);
         getForm().a ("Center", centerPanel);
         }
      else
         {
         // not iOS, just stretch over BorderLayout
         getForm().a ("Center", textArea);
         }
      
      showingMenu = false;
      getForm().C();
      }
   
   /**
    * Creates four buttons: menu, help, mail and clear. Mail and clear each get spacer padding
    * inside leftPanel, while help and menu go into rightPanel. The result is stored in southPanel,
    * which buildLayout and onBackClicked place under "South".
    */
   private void buildSouthBar()
      {
      b_2 menuButton = b_2.r();
      menuButton.a (new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onMenuButtonClicked();
            }
         });
      
      // hilfe
      b_2 helpButton = b_2.b (ChecklistIcons.getIconQuestionButtonLarge());
      helpButton.a (new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onHelpClicked();
            }
         });
      
      // mail
      b_2 mailButton = b_2.b (ChecklistIcons.getIconMailOpenLarge());
      mailButton.a (new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onMailClicked();
            }
         });
      
      // loeschen
      b_2 clearButton = b_2.b (ChecklistIcons.getIconBinLarge());
      clearButton.a (new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onClearClicked();
            }
         });
      
      // left panel
      h_2 leftPanel = new h_2 (new a());
      leftPanel.a ("West", wrapWithSpacers (mailButton));
      leftPanel.a ("East", wrapWithSpacers (clearButton));
      
      // right panel
      h_2 rightPanel = new h_2 (new a());
      rightPanel.a ("West", helpButton);
      rightPanel.a ("Center", new b_2 (" "));
      rightPanel.a ("East", menuButton);
      
      // southPanel
      southPanel = new h_2 (new a());
      southPanel.a_ ("SouthContainerBackground");
      southPanel.a ("East", rightPanel);
      southPanel.a ("Center", new b_2 (" "));
      southPanel.a ("West", leftPanel);
      }
   
   /**
    * Offers five entries: apply, discard, mail, clear and help. The last three reuse the same
    * handlers as the south bar buttons.
    */
   private void showPopupMenu()
      {
      com.codename1.d.i.a ("FormClipboard showPopupMenu");
      
      // title
      String title = AppInfo.getMultiEditTitle();
      MenuDialog menu = new MenuDialog (title);
      
      // buttons
      menu.addButton (Messages.translate ("FormClipboard.ApplyChanges"), ChecklistIcons.getIconDoneMedium(),
                              new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onApplyClicked();
            }
         });
      
      menu.addButton (Messages.translate ("FormClipboard.DiscardChanges"), ChecklistIcons.getIconUndoneMedium(),
                              new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onDiscardClicked();
            }
         });
      
      menu.addButton (Messages.translate ("FormClipboard.SendMail"), ChecklistIcons.getIconMailOpen(),
                              new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onMailClicked();
            }
         });
      
      menu.addButton (Messages.translate ("FormClipboard.Clear"), ChecklistIcons.getIconBinCopy(),
                              new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onClearClicked();
            }
         });
      
      menu.addButton (Messages.translate ("FormClipboard.Help"), ChecklistIcons.getIconQuestionButton(),
                              new b()
         {
         @Override
         public void a (com.codename1.i.b.a event)
            {
            onHelpClicked();
            }
         });
      
      // show the menu
      menu.bw();
      }
   
   /**
    * Asks for an address, prefilled with the stored backup address. A non-empty answer is saved as
    * the new default and then used as the only recipient. The current text-area content, which may
    * include unapplied edits, becomes the body, and AppInfo.getDataName() is the subject.
    */
   private void sendBackupMail()
      {
      com.codename1.d.i.a ("FormClipboard doMailBackup");
      
      String backupAddress = AppMain.getBackupMailAddress();
      String address = InputDialog.show (
         Messages.translate ("FormClipboard.EMailAddress"),
         Messages.translate ("FormClipboard.SampleEMail"),
         backupAddress,
         false);
      
      // An empty answer skips both storing and sending, so the previously saved backup address
      // stays unchanged.
      if (address.length() != 0)
         {
         AppMain.setBackupMailAddress (address);
         
         String[] recipients = new String[] {address};
         String subject = AppInfo.getDataName();
         String body = textArea.o();
         com.codename1.e.a email = new com.codename1.e.a (body);
         
         k.c().a (recipients, subject, email);
         }
      }
   
   // ------------------- events ------------------------
   
   protected void onMenuButtonClicked()
      {
      com.codename1.d.i.a ("FormClipboard menuButtonClicked");
      showPopupMenu();
      }
   
   protected void onHelpClicked()
      {
      com.codename1.d.i.a ("FormClipboard buttonHilfe_click");
      // Opens help with this form as parent; FormHelp turns the "HELP_CLIPBOARD" topic into a page
      // anchor via AppInfo.getHelpTitle.
      FormHelp help = new FormHelp (this, "HELP_CLIPBOARD");
      help.show();
      }
   
   protected void onMailClicked()
      {
      com.codename1.d.i.a ("FormClipboard buttonMail_click");
      sendBackupMail();
      }
   
   
   /**
    * Only empties the text area after confirmation; the stored checklist is untouched until
    * onApplyClicked succeeds.
    */
   protected void onClearClicked()
      {
      com.codename1.d.i.a ("FormClipboard buttonFullscreen_click");
      if (MessageBox.openConfirm (
         Messages.translate ("FormClipboard.Clear"),
         Messages.translate ("FormClipboard.DoDeleteContent")))
         textArea.b ("");
      }
   
   

   /**
    * In the free version only a message is shown. Otherwise, after confirmation, the text must
    * start with ChecklistAppData.headerLine before it replaces the stored checklist. The parent
    * must be a MainFormChecklistApp, because the success path casts it to call refreshAfterImport.
    */
   protected void onApplyClicked()
      {
      com.codename1.d.i.a ("FormClipboard buttonOk_click");
      
      if (!AppMain.isFullVersion())
         {
         MessageBox.showMessage (getTitle(),
            Messages.translate ("FormClipboard.PleaseGetFullVersion"));
         }
      else
         {
         if (MessageBox.openConfirm (getTitle(),
                     Messages.translate ("FormClipboard.DoApplyChanges")))
            {
            String text = textArea.o();
            
            // pruefen, ob erste zeile stimmt
            if (!text.startsWith (ChecklistAppData.headerLine))
               {
               // The message is built from the translated template, its "%s1" marker and the
               // expected header line, so the user sees which first line is required.
               String message = com.codename1.j.a.a (
                  Messages.translate ("FormClipboard.ContentMustStartWith"), "%s1", ChecklistAppData.headerLine);
               MessageBox.showMessage (getTitle(), message);
               }
            else
               {
               // If loadChecklist throws, exitMultiEdit and saveChecklist are skipped and the
               // early return leaves the parent neither refreshed nor hidden, so the user can
               // correct the text and retry.
               try
                  {
                     // override content with clipboard text
                  ChecklistStore.loadChecklist (text);
                  
                  // make sure new content saved at exit to MultiEditMode
                  ChecklistStore.getChecklist().exitMultiEdit();
                  ChecklistStore.saveChecklist();
                  }
               catch (ChecklistException e)
                  {
                  MessageBox.showMessage (
                     Messages.translate ("FormClipboard.Error"), e.getMessage());
                  return;
                  }
               
               ((MainFormChecklistApp)getParent()).refreshAfterImport();
               // The parent is refreshed before hide is called on it, so the imported content is
               // already in place.
               getParent().hide();
               }
            }
         }
      }
   
   
   protected void onDiscardClicked()
      {
      com.codename1.d.i.a ("FormClipboard buttonCancel_click");
      
      String text = textArea.o();
      // Empty text counts as unchanged, so leaving right after a clear needs no confirmation. For
      // example, with originalText "A", editing to "" leaves silently, while editing to "B" asks
      // first.
      boolean contentChanged = (text.length() > 0 && !text.equals (originalText));
      boolean doLeaveForm = !contentChanged ||
         MessageBox.openConfirm (getTitle(), Messages.translate ("FormClipboard.DoDiscardChanges"));
      if (doLeaveForm)
         getParent().hide();
      }
   
      
   /**
    * Back either brings the south bar back when showingMenu is set, or falls through to
    * onDiscardClicked, which may ask before leaving.
    */
   protected void onBackClicked()
      {
      com.codename1.d.i.a ("FormClipboard buttonBack_click");
      
      if (showingMenu)
         {
         showingMenu = false;
         getForm().a ("South", southPanel);
         getForm().C();
         }
      else
         {
         // mimic back-button behaviour
         onDiscardClicked();
         }
      }
   }
