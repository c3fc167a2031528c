/*
 * Builds and caches a fixed set of static images, sized from a cached footer height, from a
 * screen-side value and from a size read off a fresh component. Each public getter first calls
 * loadIcons, so the first request for any icon fills every field in one pass, and later calls
 * return the same stored objects. The sizes are integer percentages, so results are truncated.
 * getFooterButtonHeight also keeps its own cached value in a static field, which every icon size
 * that depends on it reuses.
 */
package de.brilatra.checklist;

import com.codename1.d.i;
import com.codename1.i.j.c;
import com.codename1.i.k;
import com.codename1.i.p;

import de.brilatra.app.AppMain;

public class ChecklistIcons {

	

	/**
	 * Zero means not yet computed. Once a nonzero value is stored, it is never recomputed, even if
	 * the values read in getMinScreenSide later change.
	 */
	private static int footerButtonHeight;

	// static heights used also for footerbutton size
	public static int getFooterButtonHeight() {
		// If getMinScreenSide returns less than 10, the result stays 0, so the check passes again
		// and the value is recomputed on every call.
		if (footerButtonHeight == 0) {
			// This is 10% of the smaller side, with integer division. For example, a side of 720
			// gives 72 and a side of 725 also gives 72.
			footerButtonHeight = getMinScreenSide() * 10 / 100;
			i.a("AbstractFormChecklist footerButtonHeight="
					+ footerButtonHeight);
		}

		return footerButtonHeight;
	}

	/**
	 * This is recomputed on every call and not cached. For example, width 720 and height 1280
	 * return 720; when the two are equal, height is returned.
	 */
	public static int getMinScreenSide() {
		int width = k.c().z();
		int height = k.c().A();
		return (width < height) ? width : height;
	}

	public static int getMaxScreenSide() {
		int width = k.c().z();
		int height = k.c().A();
		return (width > height) ? width : height;
	}

	/**
	 * These fields are null until loadIcons runs, then set in a single pass. Several hold separate
	 * objects built from the same theme name, such as bin.png, which appears three times at
	 * different heights.
	 */
	private static p iconUndoneSmall;
	private static p iconDoneSmall;
	private static p iconActiveSmall;
	private static p iconInactiveSmall;
	private static p iconToggleRightSmall;
	private static p iconToggleDownSmall;
	private static p iconPuzzleSmall;
	private static p iconButtonPlaySmall;

	private static p iconUndoneMedium;
	private static p iconDoneMedium;
	private static p iconActiveMedium;
	private static p iconInactiveMedium;
	private static p iconToggleRightMedium;
	private static p iconToggleDownMedium;
	private static p iconPuzzleMedium;

	private static p iconDocumentFile;
	private static p iconDocumentEdit;
	private static p iconBinMedium;

	private static p iconMailOpen;
	private static p iconBinCopy;
	private static p iconQuestionButton;
	private static p iconFlag;
	private static p iconWrench;

	private static p iconHome;
	private static p iconArrowLeft;
	private static p iconArrowRight;
	private static p iconArrowLeftDisable;
	private static p iconArrowRightDisable;
	private static p iconButtonCrossBlack;
	private static p iconButtonCross;
	private static p iconMobileMenu;
	private static p iconHomeLarge;
	private static p iconAppIcon;
	private static p iconToggleRightTiny;

	private static p iconActiveLarge;
	private static p iconInactiveLarge;

	private static p iconMobileMenuLarge;
	private static p iconQuestionButtonLarge;
	private static p iconMailOpenLarge;
	private static p iconBinLarge;

	public static p getIconArrowLeftDisable() {
		loadIcons();
		return iconArrowLeftDisable;
	}
	public static p getIconArrowRightDisable() {
		loadIcons();
		return iconArrowRightDisable;
	}

	public static p getIconButtonCrossBlack() {
		loadIcons();
		return iconButtonCrossBlack;
	}

	public static p getIconActiveLarge() {
		loadIcons();
		return iconActiveLarge;
	}

	public static p getIconInactiveLarge() {
		loadIcons();
		return iconInactiveLarge;
	}

	public static p getIconQuestionButtonLarge() {
		loadIcons();
		return iconQuestionButtonLarge;
	}

	public static p getIconToggleRightTiny() {
		loadIcons();
		return iconToggleRightTiny;
	}

	public static p getIconMailOpenLarge() {
		loadIcons();
		return iconMailOpenLarge;
	}

	public static p getIconBinLarge() {
		loadIcons();
		return iconBinLarge;
	}

	public static p getIconMobileMenuLarge() {
		loadIcons();
		return iconMobileMenuLarge;
	}

	public static p getIconMobileMenu() {
		loadIcons();
		return iconMobileMenu;
	}

	public static p getIconButtonCross() {
		loadIcons();
		return iconButtonCross;
	}

	public static p getIconHomeLarge() {
		loadIcons();
		return iconHomeLarge;
	}

	public static p getIconAppIcon() {
		loadIcons();
		return iconAppIcon;
	}

	private static void loadIcons() {
		// Only iconUndoneSmall is checked as the loaded marker. If a later theme.e or c call
		// throws, this field is already set, so no retry happens and the fields after the failing
		// one stay null.
		if (iconUndoneSmall == null) {
			c theme = AppMain.getTheme();

			// Both heights come from separate calls that each create a new component, so small and
			// medium icons end up the same size.
			int heightSmall = getMultibuttonIconHeight();
			int heightMedium = getMultibuttonIconHeight();

			int heightArrowIcon = getFooterButtonHeight();
			// With a footer height of 72, this gives 50, and heightHomeIcon gives 36. Only
			// iconButtonCrossBlack uses this 70% value; the two disable arrows below use the full
			// heightArrowIcon.
			int heightArrowDisableIcon = getFooterButtonHeight() * 70 / 100;
			int heightHomeIcon = getFooterButtonHeight() * 50 / 100;
			
			int buttonArrowHeight = getFooterButtonHeight() * 50 / 100;
			int buttonCloseHeight = getFooterButtonHeight() * 50 / 100;

			// With a smaller side of 720, iconAppIconHeight is 576 and iconToggleRightTinyHeight
			// is 144. These two depend on the screen side directly, not on the footer height.
			int iconAppIconHeight = getMinScreenSide() * 80 / 100;
			
			int iconToggleRightTinyHeight = getMinScreenSide() * 20 / 100;
			
			int statusLargeHeight = getFooterButtonHeight();
			
			int largeHeight = getFooterButtonHeight();
			// With a footer height of 72, this gives 72 * 80 / 100 = 57. The three "Large" icons
			// for question, mail and bin use this size, while iconMobileMenuLarge uses the full
			// 72.
			int mediumHeight = getFooterButtonHeight() * 80 / 100;

			// Every assignment follows the same pattern: theme.e is called with the file name,
			// then c is called on the result with the height computed above. Changing a size means
			// changing only the matching height variable.
			iconUndoneSmall = theme.e("undone.png").c(heightSmall);
			iconDoneSmall = theme.e("done.png").c(heightSmall);
			iconActiveSmall = theme.e("active.png").c(heightSmall);
			iconInactiveSmall = theme.e("inactive.png").c(heightSmall);
			iconToggleRightSmall = theme.e("toggle-right-alt.png")
					.c(heightSmall);
			iconToggleDownSmall = theme.e("toggle-down-alt.png")
					.c(heightSmall);
			iconPuzzleSmall = theme.e("puzzle.png").c(heightSmall);
			iconButtonPlaySmall = theme.e("button-play-mod.png").c(
					heightSmall);

			iconUndoneMedium = theme.e("undone.png").c(heightMedium);
			iconDoneMedium = theme.e("done.png").c(heightMedium);
			iconActiveMedium = theme.e("active.png").c(heightMedium);
			iconInactiveMedium = theme.e("inactive.png").c(heightMedium);
			iconToggleRightMedium = theme.e("toggle-right-alt.png")
					.c(heightMedium);
			iconToggleDownMedium = theme.e("toggle-down-alt.png")
					.c(heightMedium);
			iconPuzzleMedium = theme.e("puzzle.png").c(heightMedium);

			iconDocumentFile = theme.e("document-file.png")
					.c(heightMedium);
			iconDocumentEdit = theme.e("document-edit.png")
					.c(heightMedium);
			iconBinMedium = theme.e("bin.png").c(heightMedium);

			iconMailOpen = theme.e("mail-open.png").c(heightMedium);
			iconBinCopy = theme.e("bin.png").c(heightMedium);
			iconQuestionButton = theme.e("question-button.png").c(
					heightMedium);
			iconFlag = theme.e("flag.png").c(heightMedium);
			iconWrench = theme.e("wrench.png").c(heightMedium);

			iconHome = theme.e("home.png").c(heightMedium);
			iconArrowLeft = theme.e("arrow-left.png").c(
					heightArrowIcon);
			iconArrowRight = theme.e("arrow-right.png").c(
					heightArrowIcon);
			iconArrowLeftDisable = theme.e("arrow-left-disable.png").c(
					heightArrowIcon);
			iconArrowRightDisable = theme.e("arrow-right-disable.png").c(
					heightArrowIcon);
			
			iconButtonCrossBlack = theme.e("button-cross-black.png").c(heightArrowDisableIcon);
			iconButtonCross = theme.e("button-cross.png").c(buttonCloseHeight);
			iconMobileMenu = theme.e("mobile-menu_76.png").c(buttonArrowHeight);
			// This reuses home.png at half the footer height, for example 36 for a footer height
			// of 72. iconHome gets the multibutton-based height instead.
			iconHomeLarge = theme.e("home.png").c(heightHomeIcon);
			iconAppIcon = theme.e("icon.png").c(iconAppIconHeight);
			iconToggleRightTiny = theme.e("toggle-right-alt.png").c(iconToggleRightTinyHeight);
			
			iconActiveLarge = theme.e("active.png").c(
					statusLargeHeight);
			iconInactiveLarge = theme.e("inactive.png").c(
					statusLargeHeight);

			iconMobileMenuLarge = theme.e("mobile-menu_76.png").c(
					largeHeight);
			iconQuestionButtonLarge = theme.e("question-button.png").c(
					mediumHeight);
			iconMailOpenLarge = theme.e("mail-open.png").c(mediumHeight);
			iconBinLarge = theme.e("bin.png").c(mediumHeight);
		}
	}

	/**
	 * This creates a new component on every call and takes 90% of its U() value. For example, 80
	 * gives 72. A message with the value is passed to i.a each time.
	 */
	private static int getMultibuttonIconHeight() {
		int height = new com.codename1.c.c().U() * 90 / 100;
		i.a("IconsChecklistApp getIconForMultibuttonHeight " + height);
		return height;
	}

	/**
	 * Like every getter, this triggers the full load on first use, so the first call bears the
	 * cost of building all the icons.
	 */
	public static p getIconUndoneSmall() {
		loadIcons();
		return iconUndoneSmall;
	}

	public static p getIconDoneSmall() {
		loadIcons();
		return iconDoneSmall;
	}

	public static p getIconActiveSmall() {
		loadIcons();
		return iconActiveSmall;
	}

	public static p getIconInactiveSmall() {
		loadIcons();
		return iconInactiveSmall;
	}

	public static p getIconToggleRightSmall() {
		loadIcons();
		return iconToggleRightSmall;
	}

	public static p getIconToggleDownSmall() {
		loadIcons();
		return iconToggleDownSmall;
	}

	public static p getIconPuzzleSmall() {
		loadIcons();
		return iconPuzzleSmall;
	}

	public static p getIconButtonPlaySmall() {
		loadIcons();
		return iconButtonPlaySmall;
	}

	public static p getIconUndoneMedium() {
		loadIcons();
		return iconUndoneMedium;
	}

	public static p getIconDoneMedium() {
		loadIcons();
		return iconDoneMedium;
	}

	public static p getIconActiveMedium() {
		loadIcons();
		return iconActiveMedium;
	}

	public static p getIconInactiveMedium() {
		loadIcons();
		return iconInactiveMedium;
	}

	public static p getIconToggleRightMedium() {
		loadIcons();
		return iconToggleRightMedium;
	}

	public static p getIconToggleDownMedium() {
		loadIcons();
		return iconToggleDownMedium;
	}

	public static p getIconPuzzleMedium() {
		loadIcons();
		return iconPuzzleMedium;
	}

	public static p getIconDocumentFile() {
		loadIcons();
		return iconDocumentFile;
	}

	public static p getIconDocumentEdit() {
		loadIcons();
		return iconDocumentEdit;
	}

	public static p getIconBinMedium() {
		loadIcons();
		return iconBinMedium;
	}

	public static p getIconMailOpen() {
		loadIcons();
		return iconMailOpen;
	}

	public static p getIconBinCopy() {
		loadIcons();
		return iconBinCopy;
	}

	public static p getIconQuestionButton() {
		loadIcons();
		return iconQuestionButton;
	}

	public static p getIconFlag() {
		loadIcons();
		return iconFlag;
	}

	public static p getIconWrench() {
		loadIcons();
		return iconWrench;
	}

	public static p getIconHome() {
		loadIcons();
		return iconHome;
	}

	
	/**
	 * The left and right arrows use the full footer height. For example, a smaller side of 720
	 * gives 72-pixel-high arrows.
	 */
	public static p getIconArrowLeft() {
		loadIcons();
		return iconArrowLeft;
	}

	
	public static p getIconArrowRight() {
		loadIcons();
		return iconArrowRight;
	}

	
}
