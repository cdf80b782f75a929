/*
 * Shows the supported languages as radio buttons under a title, preselects the one that matches
 * the current locale, and on request writes the chosen language back as the new locale. The
 * constructor builds the widgets and then calls initData, which needs every button field to be set
 * already. initData and storeLocale map between buttons and the locale constants in the same
 * language order. A language added to addControls must also be added to both of those methods.
 */
package com.evnevan.izarmobile.view.options.language.internal;

import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.IButton;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.utils.locale.S4Locale;

import java.io.IOException;
import java.util.Locale;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * A Panel for language properties
 */

public class LanguageOptionsPanel {

	/**
	 * Radio buttons, one per language; each stays null until addControls runs, and both initData
	 * and storeLocale dereference all of them.
	 */
	private IButton enableArabic = null;

	private IButton enableGerman = null;

	private IButton enableEnglish = null;

	private IButton enableFrench = null;

	private IButton enableHungarian = null;

	private IButton enableCzech = null;

	private IButton enableChinese = null;

	private IButton enableDanish = null;

	private IButton enablePolish = null;

	private IButton enableRussian = null;

	private IButton enableItalian = null;

	private IButton enableBulgarian = null;

	private IButton enableMacedonian = null;

	/**
	 * Fetched once in the constructor and used by addTitle and addControls to create every widget.
	 */
	private final ILookAndFeelManager lookAndFeelManager;

	/**
	 * Create the panel.
	 * 
	 * @param parent
	 *            the parent.
	 */
	public LanguageOptionsPanel(Composite parent) {

		final Activator activator = Activator.getInstance();

		lookAndFeelManager = (ILookAndFeelManager) 
		activator.getService(ILookAndFeelManager.class);
		
		// create a composite
		Composite innerComposite = lookAndFeelManager.createComposite(parent);

		// Create a layout
		GridLayout layout = lookAndFeelManager.getLayoutFactory()
				.createGridLayout(1, true);
		// Puts seven pixels between the title row and the controls row.
		layout.verticalSpacing = 7;
		innerComposite.setLayout(layout);

		// Order matters: initData reads the button fields that addControls assigns, so it must
		// come after it.
		addTitle(innerComposite);
		addControls(innerComposite);
		initData();
	}

	/**
	 * Adds the title to the option panel.
	 * 
	 * @param parent
	 *            the parent.
	 */
	private void addTitle(Composite parent) {

		// create the title
		final ILabel title = lookAndFeelManager.createTitle(parent,
				Messages.ACTION_START_LANGUAGEOPTIONSVIEW);
		// Default grid data, so the title keeps its preferred size and is only indented by three
		// pixels.
		final GridData data = new GridData();
		data.horizontalIndent = 3;
		title.setLayoutData(data);
	}

	/**
	 * Adds the control to the option panel.
	 * 
	 * @param parent
	 *            the parent.
	 */
	private void addControls(Composite parent) {

		// composite for the controls
		Composite control = lookAndFeelManager.createComposite(parent);
		// Two columns of unequal width; the thirteen buttons fill rows left to right, giving seven
		// rows, with the last row holding only the Arabic button.
		control.setLayout(new GridLayout(2, false));
		control.setLayoutData(new GridData(GridData.FILL_BOTH));

		// radio buttons for languages
		enableGerman = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_GERMAN);
		enableEnglish = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_ENGLISH);
		enableFrench = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_FRENCH);
		enableHungarian = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_HUNGARIAN);
		enableDanish = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_DANISH);
		enableCzech = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_CZECH);
		enableChinese = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_CHINESE);
		enablePolish = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_POLISH);
		enableRussian = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_RUSSIAN);
		enableItalian = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_ITALIAN);
		enableBulgarian = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_BULGARIAN);
		enableMacedonian = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_MACEDONIAN);
		enableArabic = lookAndFeelManager.createRadioButton(control,
				Messages.LANGUAGE_ARABIC);
	}

	/**
	 * Init data.
	 */
	public final void initData() {
		// Each button is selected only when the current locale is the very same object as its
		// constant, since == compares references. If the locale matches none of them, every button
		// ends up unselected.
		Locale lang = S4Locale.getLocale();
		enableGerman.setSelection(lang == S4Locale.GERMAN);
		enableEnglish.setSelection(lang == S4Locale.ENGLISH);
		enableFrench.setSelection(lang == S4Locale.FRENCH);
		enableHungarian.setSelection(lang == S4Locale.HUNGARIAN);
		enableDanish.setSelection(lang == S4Locale.DANISH);
		enableCzech.setSelection(lang == S4Locale.CZECH);
		enableChinese.setSelection(lang == S4Locale.CHINESE);
		enablePolish.setSelection(lang == S4Locale.POLISH);
		enableRussian.setSelection(lang == S4Locale.RUSSIAN);
		enableItalian.setSelection(lang == S4Locale.ITALIAN);
		enableBulgarian.setSelection(lang == S4Locale.BULGARIAN);
		enableMacedonian.setSelection(lang == S4Locale.MACEDONIAN);
		enableArabic.setSelection(lang == S4Locale.ARABIC);

	}

	/**
	 * Stores the locale to the configuration.
	 * 
	 * @throws IOException
	 */
	public final void storeLocale() throws IOException {

		// Kept when no button is selected; in that case the final else branch logs the fallback.
		Locale lang = S4Locale.DEFAULT_LOCALE;

		// Checked in a fixed order and the first selected button wins. If more than one were
		// selected, German would take precedence over English, and so on down to Arabic.
		if (enableGerman.getSelection()) {
			lang = S4Locale.GERMAN;
		} else if (enableEnglish.getSelection()) {
			lang = S4Locale.ENGLISH;
		} else if (enableFrench.getSelection()) {
			lang = S4Locale.FRENCH;
		} else if (enableHungarian.getSelection()) {
			lang = S4Locale.HUNGARIAN;
		} else if (enableDanish.getSelection()) {
			lang = S4Locale.DANISH;
		} else if (enableCzech.getSelection()) {
			lang = S4Locale.CZECH;
		} else if (enableChinese.getSelection()) {
			lang = S4Locale.CHINESE;
		} else if (enablePolish.getSelection()) {
			lang = S4Locale.POLISH;
		} else if (enableRussian.getSelection()) {
			lang = S4Locale.RUSSIAN;
		} else if (enableItalian.getSelection()) {
			lang = S4Locale.ITALIAN;
		} else if (enableBulgarian.getSelection()) {
			lang = S4Locale.BULGARIAN;
		} else if (enableMacedonian.getSelection()) {
			lang = S4Locale.MACEDONIAN;
		} else if (enableArabic.getSelection()) {
			lang = S4Locale.ARABIC;
		} else {
			Activator.getInstance()
					.log(1, this,
							"Invalid language selected. Falling back to default.");
		}

		// Applies the chosen locale, or the default one, in every case, including the logged
		// fallback.
		S4Locale.setLocale(lang);
	}
}
