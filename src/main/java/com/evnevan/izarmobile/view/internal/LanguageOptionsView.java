/*
 * Options view for choosing the UI language, hosting a LanguageOptionsPanel. Like the
 * communication options view, it reloads the panel's data on each activation through a page part
 * listener that it removes when it closes. storeLocale lets callers save the selection through the
 * view.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.izarmobile.view.options.language.internal.LanguageOptionsPanel;
import com.evnevan.ui.view.AbstractS4View;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

public class LanguageOptionsView extends AbstractS4View implements IPartListener {
    public static final String ID = "com.evnevan.izarmobile.view.internal.LanguageOptionsView";
    
	private LanguageOptionsPanel panel = null;
    
    /**
     * The panel must be created before the listener is added, because partActivated calls into it.
     */
    public final void createContents(final Composite composite) {
        panel = new LanguageOptionsPanel(composite);
        
       getViewSite().getPage().addPartListener(this);
    }

    @Override
    protected final List getCommands() {
		List actionIds = new ArrayList();
		
		actionIds.add("com.evnevan.izarmobile.action.LanguageOptionsViewSaveAction");
		actionIds.add("com.evnevan.izarmobile.action.OptionsViewStartAction");
		
		return actionIds;
	}

    /**
     * Delegates to the panel, and any IOException goes to the caller.
     */
    public final void storeLocale() throws IOException {
        panel.storeLocale();
    }

	@Override
	public void partActivated(IWorkbenchPart part) {
		// Only events for this view reload the panel's data, and they do so on every activation.
		if (part == this) {
			panel.initData();
			setFocus();
		}
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {}

	@Override
	public void partClosed(IWorkbenchPart part) {
		// Unregisters on close so the page does not call back into a closed view.
		if (part == this) {
			getViewSite().getPage().removePartListener(this);
		}
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {}

	@Override
	public void partOpened(IWorkbenchPart part) {}
}
