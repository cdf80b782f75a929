/*
 * Options view for FTP server settings that hosts an FtpOptionsPanel and offers test, delete, new,
 * save and back commands. Unlike the other options views here, it adds no part listener, so the
 * panel is set up only in createContents.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.izarmobile.view.options.ftp.internal.FtpOptionsPanel;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class FtpOptionsView extends AbstractS4View {
    public static final String ID = "com.evnevan.izarmobile.view.internal.FtpOptionsView";
    
    private FtpOptionsPanel panel = null;
    
    public final void createContents(final Composite composite) {
        panel = new FtpOptionsPanel(composite);
    }
    
    /**
     * Each string must match a key registered in ActionRegistrar exactly.
     */
    protected final List getCommands() {
		List actionIds = new ArrayList();
		
		actionIds.add("com.evnevan.izarmobile.action.FtpOptionsViewTestConnectionAction");
		actionIds.add("com.evnevan.izarmobile.action.FtpOptionsViewDeleteConfirmAction");
		actionIds.add("com.evnevan.izarmobile.action.FtpOptionsViewNewAction");
		actionIds.add("com.evnevan.izarmobile.action.FtpOptionsViewSaveAction");
		actionIds.add("com.evnevan.izarmobile.action.OptionsViewStartAction");
		
		return actionIds;
	}
    
    public final FtpOptionsPanel getPanel() {
        return panel;
    }
}
