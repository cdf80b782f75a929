/*
 * Start screen that shows a single splash image chosen by CPU architecture and window shape, and
 * that lists the main menu commands. Building the command list also sets the DCM configuration
 * action's return view to this view, reaching the command factory through the Activator's service
 * lookup.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.action.command.ICommandFactory;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class InitialView extends AbstractS4View {
	public static final String ID = "com.evnevan.izarmobile.view.internal.InitialView";
	
	public final void createContents(final Composite composite) {
		Composite rowComposite = lookAndFeelManager.createComposite(composite);
		rowComposite.setLayout(new FillLayout());
		
		Image image = getImage(composite.getShell());
		lookAndFeelManager.createLabel(rowComposite, image);
	}

	/**
	 * On arm, a shell of 240x320 gives the portrait image, while 320x240, or a square shell, gives
	 * the landscape one. On any other architecture the 800x600 image is used whatever the size.
	 */
	private Image getImage(final Shell shell) {
	    Image image;
        Point point = shell.getSize();
        if (Platform.getOSArch().equals("arm")) {
        	if (point.x < point.y) {
        	    // hochkant anzeigen
        		image = lookAndFeelManager.loadImage("com.evnevan.izarmobile", "images/start_240x320.png");
        	} 
        	else {
        	    // Querformat
        		image = lookAndFeelManager.loadImage("com.evnevan.izarmobile", "images/start_320x240.png");
        	}
        }
        else {
        	image = lookAndFeelManager.loadImage("com.evnevan.izarmobile", "images/start_800x600.png");
        }
        return image;
	}

	@Override
	protected final List getCommands() {
		List actionIds = new ArrayList();
		
		actionIds.add("com.evnevan.izarmobile.action.OptionsViewStartAction");
		// These two keys belong to other bundles and are not registered by ActionRegistrar.
		actionIds.add("com.evnevan.edm.ui.mobile.action.ReadingTourListViewStartAction");
		actionIds.add("com.evnevan.dcm.ui.mobile.action.ConfigurationViewStartAction");
		actionIds.add("com.evnevan.izarmobile.action.ExitConfirmAction");
		
		// Building the command list also changes shared state in the factory. The return view is
		// set only when both the factory and the action are present; otherwise it is skipped
		// without error.
		final ICommandFactory commandf = (ICommandFactory) Activator.
				getInstance().getService(ICommandFactory.class);
		
		if (commandf != null) {
			// Return-Action der DCM setzen
			final AbstractS4Action action = commandf.findAction("com.evnevan.dcm.ui.mobile.action.ConfigurationViewStartAction");
			if (action != null) {
				action.setReturnViewID(InitialView.ID);
			}
		}
		
		return actionIds;
	}
}
