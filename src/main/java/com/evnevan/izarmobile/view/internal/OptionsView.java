/*
 * Shows the options panel and offers commands that open the options sub-views for tour reading,
 * GPS, tour filter, FTP, language, communication and security. The last command returns to the
 * initial view.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.izarmobile.view.options.internal.OptionsPanel;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

/**
 * View for options settings.
 */
public class OptionsView extends AbstractS4View {

    /**
     * The ID of the view as specified by the extension.
     */
    public final static String ID = "com.evnevan.izarmobile.view.internal.OptionsView";

    /**
     * The constructor.
     */
    public OptionsView() {
        super();
    }

    public final void createContents(final Composite parent) {

        // The panel builds its widgets into parent in its constructor, so no reference to it is
        // kept.
        new OptionsPanel(parent); 
    }

    protected final List getCommands() {
        // Eight command ids in a fixed order, the last leading back to the initial view.
        List commands = new ArrayList();
        commands.add("com.evnevan.edm.ui.mobile.action.TourReadingOptionsViewStartAction");
        commands.add("com.evnevan.edm.ui.mobile.action.GpsOptionsViewStartAction");
        commands.add("com.evnevan.edm.ui.mobile.action.TourFilterOptionsViewStartAction");
        commands.add("com.evnevan.izarmobile.action.FtpOptionsViewStartAction");
        commands.add("com.evnevan.izarmobile.action.LanguageOptionsViewStartAction");
        commands.add("com.evnevan.izarmobile.action.CommunicationOptionsViewStartAction");
        commands.add("com.evnevan.izarmobile.action.SecurityOptionsViewStartAction");
        commands.add("com.evnevan.izarmobile.action.InitialViewStartAction");
        return commands;
    }
}
