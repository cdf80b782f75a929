package com.evnevan.izarmobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.internal.LanguageOptionsView;

import java.io.IOException;

/**
 * @see AbstractS4Action
 * 
 */
public class LanguageOptionsViewSaveAction extends AbstractS4Action {

	/**
	 * The ID of the Action.
	 */
	public final static String ID = "com.evnevan.izarmobile.action.LanguageOptionsViewSaveAction";

	/**
	 * Constructor for an {@link Action} which is registered within the plugin.
	 */
	public LanguageOptionsViewSaveAction() {
		this.setText(Messages.ACTION_SAVE_LANGUAGE);
	}

	/**
	 * Save the selected {@link Locale} within the {@link LanguageOptionsView}.
	 */
	public final void run() {
		// The cast assumes the view registered under this id is a LanguageOptionsView.
		LanguageOptionsView lov = (LanguageOptionsView) this
				.findView("com.evnevan.izarmobile.view.internal.LanguageOptionsView");
		try {
			lov.storeLocale();
		} catch (IOException e) {
			// On an IOException the error message is shown, and the restart note below follows
			// anyway.
			Activator.getInstance().log(1, this, e);
			this
					.showMessage(Messages.ERROR_MESSAGE,
							Messages.LANGUAGE_ERROR_SAVE);
		}
		// This note is shown after every run, whether or not storing the locale succeeded.
		this.showMessage(Messages.LANGUAGE_NOTE,
				Messages.LANGUAGE_NOTE_RESTART);
	}

	public final boolean needsAuthorization() {
		return true;
	}
}
