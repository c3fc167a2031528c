/*
 * Shows a bundled HTML help page in an embedded browser scrolled to the topic's anchor. The
 * resource's XXX placeholders are filled with an onload script, build info, the feedback address
 * and the store URL before loading. Its navigation callback intercepts two fixed pseudo-URLs for
 * feedback mail and the tutorial, and hands every other http-prefixed URL to k.c().b. It lets any
 * remaining URL, such as an in-page anchor, load in place. The static helpers sendFeedbackMail and
 * openProVersionStore can also be called from other forms.
 */
package de.brilatra.checklist.ui;

import com.codename1.i.b.c;
import com.codename1.i.k;

import de.brilatra.app.AppInfo;
import de.brilatra.app.AppMain;
import de.brilatra.messages.Messages;
import de.brilatra.util.StringTool;

public class FormHelp extends BaseForm
   {
   /**
    * Topic key passed to AppInfo.getHelpTitle to choose the anchor; a null result means no anchor.
    */
   private String
      topic;
   
   // --------------------------------------------------------------------------
   
   public FormHelp (BaseForm parent, String topic)
      {
      super (Messages.translate ("FormHelp.title"), parent);
      
      this.topic = topic;
      addBackCommand (Messages.translate ("FormHelp.Back"));
      buildHelpBrowser();
      }
   
   // --------------------------------------------------------------------------
   
   public static void sendFeedbackMail()
      {
      com.codename1.d.i.a ("FormHelp doFeedbackMail");
      
      String email = AppInfo.getFeedbackEmail();
      String subject = AppInfo.getFeedbackSubject();
      
      String[] recipients = new String[] {email};
      
      com.codename1.e.a body = new com.codename1.e.a ("");
      k.c().a (recipients, subject, body);
      }
   
   public static void openProVersionStore()
      {
      com.codename1.d.i.a ("FormHelp doOpenProVersionAppStoreUrl");
      // Declared final so the anonymous Runnable below can capture it.
      final String storeUrl = AppInfo.getStoreUrl();
      
      // make sure call happens in MainThread!
      k.c().a (new Runnable()
         {
         @Override
         public void run()
            {
            k.c().b (storeUrl);
            }
         });
      }
   
   private void buildHelpBrowser()
      {
      getForm().a (new com.codename1.i.e.a());
      com.codename1.c.d browser = new com.codename1.c.d();
      browser.a (new c()
         {
         @Override
         public boolean a (String url)
            {
            // Starts false, so each intercepted URL is kept out of the browser; only URLs not
            // starting with "http" return true.
            boolean navigate = false;
            com.codename1.d.i.a ("shouldNavigate " + url);
            
            // The exact pseudo-URL checks must come before the generic "http" branch, or these
            // links would be sent outside like any web link.
            if ("http://mailfeedback/".equals (url))
               k.c().a (new Runnable()
                  {
                  @Override
                  public void run()
                     {
                     sendFeedbackMail();
                     }
                  });
            
            else if ("http://tutorial/".equals (url))
               k.c().a (new Runnable()
                  {
                  @Override
                  public void run()
                     {
                     MainFormChecklistApp.showTutorial();
                     }
                  });
            
            // external browser
            else if (url.startsWith ("http"))
               {
               k.c().a (new Runnable()
                  {
                  @Override
                  public void run()
                     {
                     k.c().b (url);
                     }
                  });
               }
            
            else
               // let browser open anchors on same page
               navigate = true;
            
            return navigate;
            }
         });
      
      getForm().a ("Center", browser);
      
      String htmlFileName = AppInfo.getHelpHtmlFilename();
      String anchor = AppInfo.getHelpTitle (topic);
      com.codename1.d.i.a ("FormHelp helpHtmlFileName=" + htmlFileName + " anchor=" + anchor);
      
      // fill the placeholders of the help page
      String source = StringTool.readResource (htmlFileName);
      // A null anchor fills the onload placeholder with nothing. A title such as "intro" would
      // give the script window.location = '#intro', which jumps to that section once the page
      // loads.
      if (anchor == null)
         anchor = "";
      else
         anchor = "window.location = '#" + anchor + "'";
      source = com.codename1.j.a.a (source, "XXXonloadXXX", anchor);
      source = com.codename1.j.a.a (source, "XXXbuildXXX", AppMain.getBuildInfo());
      source = com.codename1.j.a.a (source, "XXXfeedbackaddressXXX", AppInfo.getFeedbackEmail());
      source = com.codename1.j.a.a (source, "XXXproversionurlXXX", AppInfo.getStoreUrl());
      browser.a (source, "");
      }
   }
