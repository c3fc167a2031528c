/*
 * Shows a paged image tutorial with one image per entry in TUTORIAL_IMAGES, a page indicator, and
 * previous and next buttons. pageIndex is 1-based and stays between 1 and getPageCount(), because
 * showPrevious and showNext check the bounds. changePage refuses to move while transitionRunning
 * is set or while imageLabel.W() returns null. Each page change builds a new image label, swaps it
 * into imageContainer and keeps it in imageLabel for the next swap. closeDialog calls by() and
 * then, if a listener was given, calls it with a null event from a Runnable handed to k.c().a.
 */
package de.brilatra.checklist.ui;

import com.codename1.i.b.b;
import com.codename1.i.e.c;
import com.codename1.i.f_2;
import com.codename1.i.h_2;
import com.codename1.i.j_2;
import com.codename1.i.k;
import com.codename1.i.r;

import de.brilatra.app.AppMain;
import de.brilatra.checklist.ChecklistIcons;
import de.brilatra.messages.Messages;

public class TutorialDialog extends j_2 {
    /**
     * The order of the names sets the page order: page n shows TUTORIAL_IMAGES[n - 1], and the
     * array length is the page count.
     */
    private static final String[] TUTORIAL_IMAGES = new String[]{
            "tutorial_en_01.png",
            "tutorial_en_02.png",
            "tutorial_en_03.png",
            "tutorial_en_04.png",
            "tutorial_en_05.png",
            "tutorial_en_06.png",
            "tutorial_en_07.png",
            "tutorial_en_08.png",
            "tutorial_en_09.png",
            "tutorial_en_10.png",
            "tutorial_en_11.png",
            "tutorial_en_12.png",
            "tutorial_en_13.png",
            "tutorial_en_14.png",
            "tutorial_en_15.png",
            "tutorial_en_16.png",
            "tutorial_en_17.png",
            "tutorial_en_18.png",
            "tutorial_en_19.png",
            "tutorial_en_20.png",
            "tutorial_en_21.png",
            "tutorial_en_22.png",
            "tutorial_en_23.png",
            "tutorial_en_24.png"
    };

    /**
     * Refers to the same object as this; closeDialog calls by() through it.
     */
    private TutorialDialog self = this;

    private b closeListener;
    /**
     * 1-based: 1 is the first image and getPageCount() is the last.
     */
    private int pageIndex;
    /**
     * Set before a swap starts and cleared by that swap's onFinish Runnable. While it is true,
     * changePage returns without moving.
     */
    private boolean transitionRunning;

    private r imageLabel;
    private r pageLabel;
    private com.codename1.i.b_2 prevButton;
    private com.codename1.i.b_2 nextButton;
    private h_2 navBar;
    private h_2 imageContainer;

    public TutorialDialog(b closeListener) {
        super();
        this.closeListener = closeListener;

        F(false);
        x(false);
        y(false);
        // The f_2 passed to d runs the same closeDialog path as the cross button.
        d(new f_2("") {
            @Override
            public void a(com.codename1.i.b.a ev) {
                closeDialog();
            }
        });

        // Set before createComponents because createImageLabel and updateButtons read it. Left at
        // 0, getImageName(0) would index -1 and throw ArrayIndexOutOfBoundsException.
        pageIndex = 1;
        createComponents();
    }

    private void createComponents() {
        com.codename1.d.i.a("TutorialDialog makeComponents");

        a(new com.codename1.i.e.a());

        imageLabel = createImageLabel(pageIndex);
        pageLabel = createBodyLabel("");

        prevButton = new com.codename1.i.b_2("");
        prevButton.a_("MenuButton");
        prevButton.a(new b() {
            @Override
            public void a(com.codename1.i.b.a ev) {
                showPrevious();
            }
        });

        nextButton = new com.codename1.i.b_2("");
        nextButton.a_("MenuButton");
        nextButton.a(new b() {
            @Override
            public void a(com.codename1.i.b.a ev) {
                showNext();
            }
        });

        r titleLabel = createBodyLabel(Messages.translate("TutorialDialog.TitleTutorial"));

        // close button and dialog layout
        {
            com.codename1.i.b_2 buttonClose = new com.codename1.i.b_2(ChecklistIcons.getIconButtonCrossBlack());
            buttonClose.a_("MenuButton");
            buttonClose.a(new b() {
                @Override
                public void a(com.codename1.i.b.a ev) {
                    closeDialog();
                }
            });

            com.codename1.i.e.a borderLayout = new com.codename1.i.e.a();
            h_2 northContainer = new h_2(borderLayout);
            northContainer.a("East", buttonClose);
            northContainer.a("Center", titleLabel);

            navBar = new h_2(new com.codename1.i.e.a());
            navBar.a("West", prevButton);
            navBar.a("East", nextButton);
            navBar.a("Center", pageLabel);

            this.imageContainer = new h_2(new c());
            this.imageContainer.i(imageLabel);

            this.a("North", northContainer);
            this.a("Center", imageContainer);
            this.a("South", navBar);
        }
        // Called last: pageLabel was created with empty text and gets "1 / 24" here, and the arrow
        // icons are picked for page 1.
        updateButtons();
    }

    private void closeDialog() {
        self.by();

        // The listener runs inside a Runnable given to k.c().a, after by() has been called, and
        // receives null as its event.
        if (closeListener != null)
            k.c().a(new Runnable() {
                @Override
                public void run() {
                    closeListener.a(null);
                }
            });
    }

    private void showPrevious() {
        // At page 1 the button still fires, but nothing changes.
        if (pageIndex > 1) {
            changePage(-1);
        }
    }

    private void showNext() {
        if (pageIndex < getPageCount())
            changePage(+1);
    }

    private void updateButtons() {
        com.codename1.d.i.a("TutorialDialog updateButtons " + pageIndex);

        // The buttons stay wired at both ends; only the icon switches between the plain and the
        // Disable variant.
        if (pageIndex > 1)
            prevButton.d(ChecklistIcons.getIconArrowLeft());
        else
            prevButton.d(ChecklistIcons.getIconArrowLeftDisable());

        if (pageIndex < getPageCount())
            nextButton.d(ChecklistIcons.getIconArrowRight());
        else
            nextButton.d(ChecklistIcons.getIconArrowRightDisable());

        pageLabel.b(formatPageIndicator(pageIndex));
    }

    private int getPageCount() {
        return TUTORIAL_IMAGES.length;
    }

    private r createBodyLabel(String text) {
        r bodyLabel = new r(text);
        bodyLabel.a_("DialogBody");
        bodyLabel.az().b(4);

        return bodyLabel;
    }

    private r createImageLabel(int pageIdx) {
        // tapping the image advances to the next page
        r imageLabel = new r() {
            @Override
            public void a(int width, int height) {
                super.a(width, height);
                showNext();
            }
        };
        imageLabel.a_("TutorialImage");
        com.codename1.i.p image = loadTutorialImage(pageIdx);
        imageLabel.d(image);

        return imageLabel;
    }

    private void changePage(int delta) {
        if(transitionRunning) {
            com.codename1.d.i.a("TutorialDialog transitionRunning");
            return;
        }
        // When this check fails, no page change happens and pageIndex stays where it was.
        if (imageLabel.W() == null) {
            com.codename1.d.i.a("TutorialDialog updateImage labelImageIcon.getParent()==null");
            return;
        }
        // pageIndex and the indicator change before the swap, so the text already shows the new
        // page while the transition runs.
        pageIndex += delta;
        updateButtons();

        com.codename1.d.i.a("TutorialDialog updateImage " + pageIndex);

        r oldImageLabel = imageLabel;
        r newImageLabel = createImageLabel(pageIndex);

        com.codename1.i.a.c backTransition = com.codename1.i.a.c.a(250);
        transitionRunning = true;
        Runnable onFinish = new Runnable() {
            @Override
            public void run() {
                transitionRunning = false;
            }
        };
        imageContainer.a(
                oldImageLabel,
                newImageLabel,
                backTransition, onFinish, 0);

        // The field must point at the new label; otherwise the next W() check and the next swap
        // would use the replaced one.
        this.imageLabel = newImageLabel;
    }

    private String formatPageIndicator(int pageIdx) {
        return pageIdx + " / " + getPageCount();
    }

    private com.codename1.i.p loadTutorialImage(int pageIdx) {
        String pngName = getImageName(pageIdx);

        // Multiplying before dividing keeps integer precision. With sides of 1080 and 1920 the
        // bounds are 1080 * 80 / 100 = 864 and 1920 * 80 / 100 = 1536, whereas 80 / 100 alone
        // would be 0.
        int h = ChecklistIcons.getMinScreenSide() * 80/100;
        int v = ChecklistIcons.getMaxScreenSide() * 80/100;

        return AppMain.getTheme().e(pngName).a(h, v);
    }

    private String getImageName(int pageIdx) {
        // Converts the 1-based page to an array index: page 1 reads index 0 and page 24 reads
        // index 23.
        return TUTORIAL_IMAGES[pageIdx - 1];
    }
}
