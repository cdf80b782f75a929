/*
 * Registers the izarmobile actions with the shared command factory when the component is
 * activated, so that views can name their commands by a string key alone. The framework calls
 * activate, which gets the factory through the component context and stores one new instance of
 * each action under its key. The views' getCommands lists name these same keys: for example,
 * FtpOptionsView asks for five of them and InitialView asks for two.
 */
package com.evnevan.izarmobile.osgi.internal;

import com.evnevan.action.command.ICommandFactory;
import com.evnevan.izarmobile.action.internal.CommunicationOptionsViewSaveAction;
import com.evnevan.izarmobile.action.internal.CommunicationOptionsViewStartAction;
import com.evnevan.izarmobile.action.internal.ExitConfirmAction;
import com.evnevan.izarmobile.action.internal.FtpOptionsViewDeleteConfirmAction;
import com.evnevan.izarmobile.action.internal.FtpOptionsViewNewAction;
import com.evnevan.izarmobile.action.internal.FtpOptionsViewSaveAction;
import com.evnevan.izarmobile.action.internal.FtpOptionsViewStartAction;
import com.evnevan.izarmobile.action.internal.FtpOptionsViewTestConnectionAction;
import com.evnevan.izarmobile.action.internal.InitialViewStartAction;
import com.evnevan.izarmobile.action.internal.LanguageOptionsViewSaveAction;
import com.evnevan.izarmobile.action.internal.LanguageOptionsViewStartAction;
import com.evnevan.izarmobile.action.internal.LoginAction;
import com.evnevan.izarmobile.action.internal.OptionsViewStartAction;
import com.evnevan.izarmobile.action.internal.RegisterAction;

import org.osgi.service.component.ComponentContext;

/**
 * A Declarative Services component that keeps no state and does all of its work in activate.
 */
public class ActionRegistrar {
    
    /**
     * Each activation creates a new set of fourteen action instances and passes them to
     * registerAction under the same fourteen keys.
     */
    public final void activate(final ComponentContext context) {
        
        // The string is the name of a reference in the component description, not a class name.
        // The reference must be bound before activate runs, because the result is used without a
        // null check.
        ICommandFactory commandFactory = (ICommandFactory)
                context.locateService("commandFactory");
        
        // Keys use the package com.evnevan.izarmobile.action, not the .internal package the classes
        // are in. The key is only a name and must match the view strings exactly.
        commandFactory.registerAction("com.evnevan.izarmobile.action.LoginAction", new LoginAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.RegisterAction", new RegisterAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.InitialViewStartAction",
                                      new InitialViewStartAction());
        
        // InitialView's getCommands lists the ExitConfirmAction key.
        commandFactory.registerAction("com.evnevan.izarmobile.action.ExitConfirmAction",
                                      new ExitConfirmAction());
        
        // CommunicationOptionsView, FtpOptionsView, LanguageOptionsView and InitialView all list
        // this key, so renaming it means editing all four lists.
        commandFactory.registerAction("com.evnevan.izarmobile.action.OptionsViewStartAction",
                                      new OptionsViewStartAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.CommunicationOptionsViewStartAction",
                                      new CommunicationOptionsViewStartAction());
        
        // CommunicationOptionsView lists this save key first, before the key that returns to the
        // options view.
        commandFactory.registerAction("com.evnevan.izarmobile.action.CommunicationOptionsViewSaveAction",
                                      new CommunicationOptionsViewSaveAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.FtpOptionsViewStartAction",
                                      new FtpOptionsViewStartAction());
        
        // This key and the next three (delete confirm, new, test connection) are exactly the FTP
        // keys that FtpOptionsView lists, in a different order there.
        commandFactory.registerAction("com.evnevan.izarmobile.action.FtpOptionsViewSaveAction",
                                      new FtpOptionsViewSaveAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.FtpOptionsViewDeleteConfirmAction",
                                      new FtpOptionsViewDeleteConfirmAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.FtpOptionsViewNewAction",
                                      new FtpOptionsViewNewAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.FtpOptionsViewTestConnectionAction",
                                      new FtpOptionsViewTestConnectionAction());
        
        commandFactory.registerAction("com.evnevan.izarmobile.action.LanguageOptionsViewStartAction",
                                      new LanguageOptionsViewStartAction());
        
        // LanguageOptionsView lists this save key first.
        commandFactory.registerAction("com.evnevan.izarmobile.action.LanguageOptionsViewSaveAction",
                                      new LanguageOptionsViewSaveAction());
    }
}
