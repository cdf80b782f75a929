/*
 * Options view for communication settings that hosts a CommunicationOptionsPanel. It listens to
 * part events on its own page so that it can reload the panel's data each time it becomes active,
 * and it removes that listener when it closes. Its command list offers saving and going back to
 * the options view.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.izarmobile.view.options.communication.internal.CommunicationOptionsPanel;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

public class CommunicationOptionsView extends AbstractS4View implements IPartListener {
    public static final String ID = "com.evnevan.izarmobile.view.internal.CommunicationOptionsView";
    
    private CommunicationOptionsPanel panel = null;
    
    /**
     * The listener is added here, after the panel exists, because partActivated uses the panel.
     */
    public final void createContents(final Composite composite) {
        panel = new CommunicationOptionsPanel(composite);
        getViewSite().getPage().addPartListener(this);
    }

    @Override
    protected final List getCommands() {
		List actionIds = new ArrayList();
		
		actionIds.add("com.evnevan.izarmobile.action.CommunicationOptionsViewSaveAction");
		actionIds.add("com.evnevan.izarmobile.action.OptionsViewStartAction");
		
		return actionIds;
	}
    
    public final CommunicationOptionsPanel getPanel() {
        return panel;
    }

	/**
	 * The page sends events for every part, so only events for this view trigger initData, and
	 * they do so on every activation, not only the first.
	 */
	@Override
	public final void partActivated(IWorkbenchPart part) {
		if (part == this) {
			panel.initData();
			setFocus();
		}
	}

	@Override
	public void partBroughtToTop(IWorkbenchPart part) {
	}

	@Override
	public void partClosed(IWorkbenchPart part) {
		// Removing the listener on close stops the page from calling back into a closed view.
		if (part == this) {
			getViewSite().getPage().removePartListener(this);
		}
	}

	@Override
	public void partDeactivated(IWorkbenchPart part) {
	}

	@Override
	public void partOpened(IWorkbenchPart part) {
	}
}
