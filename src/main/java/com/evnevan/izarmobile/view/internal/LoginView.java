/*
 * Builds the login screen or, when the rights check fails, a registration notice showing the
 * target device id and the program version. The license and privilege profiles are imported before
 * that check. getCommands repeats the same check, so the view offers either the login or the
 * register action. setFocus can skip the form through the no-login or auto-login settings and run
 * InitialViewStartAction directly. Otherwise the login name and the crypted passkey are read from
 * the form's fields, and loginFailed reveals the hidden failure label.
 */
package com.evnevan.izarmobile.view.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.izarmobile.action.internal.InitialViewStartAction;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.izarmobile.view.options.internal.AboutTabBody;
import com.evnevan.license.ILicenseProfileManager;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.IText;
import com.evnevan.privilege.IPrivilegeProfileManager;
import com.evnevan.rightmanagement.login.ILogin;
import com.evnevan.targetdeviceid.ITargetDeviceId;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

/**
 * View for user login. If user login fails, shows the programs registration ID
 * for user registration. User login data is optionally crypted.
 */
public class LoginView extends AbstractS4View {

    /**
     * The ID of the view as specified by the extension.
     */
    public final static String ID = "com.evnevan.izarmobile.view.internal.LoginView";

    /** Label to show if login fails. */
    private ILabel loginFailedLabel = null;

    /** Text field with login data. */
    private IText loginNameText = null;

    /** Text field with password for login data. */
    private IText loginPassText = null;

    /**
     * Looked up once in the constructor from the bundle activator. setFocus and getLoginPasskey
     * check it for null, while createContents and getCommands call it directly.
     */
    private final ILogin login;
    
    /**
     * Constructor.
     */
    public LoginView() {
    	super();
        login = (ILogin)Activator.getInstance().getService(ILogin.class);
    }
    
    public final void createContents(final Composite parent) {     	
    	// Both profile files are imported before the rights test below, and the boolean result is
    	// not consulted here; the test goes only by the login service.
    	loadPrivilegeAndLicence();
    	// A passing test builds the login form, otherwise the registration notice; getCommands
    	// applies the same test so the offered commands match what is shown.
    	if (login.areRightsOK()) {
            Composite managedComposite = lookAndFeelManager.createComposite(parent);
            managedComposite.setLayout(lookAndFeelManager.getLayoutFactory().createGridLayout(1, false));

            lookAndFeelManager.createTitle(managedComposite, Messages.LOGIN_TITLE);
        
	        final ILabel loginNameLabel = lookAndFeelManager.createLabel(managedComposite, Messages.LOGIN_NAME);
	        loginNameLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        loginNameText = lookAndFeelManager.createText(managedComposite, "");
	        loginNameText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	
	        final ILabel loginPassLabel = lookAndFeelManager.createLabel(managedComposite, Messages.LOGIN_PASSKEY);
	        loginPassLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        loginPassText = lookAndFeelManager.createPasswordText(managedComposite, "");
	        loginPassText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        // Created hidden and made visible only by loginFailed; the label stays in the grid
	        // while hidden, so revealing it needs no relayout of the other fields.
	        loginFailedLabel = lookAndFeelManager.createLabel(managedComposite, Messages.LOGIN_FAILED);
	        loginFailedLabel.setLayoutData(new GridData(GridData.FILL_BOTH));
	        loginFailedLabel.setVisible(false);
        
            managedComposite.pack();
    	} else {
            Composite managedComposite = lookAndFeelManager.createComposite(parent);
            managedComposite.setLayout(lookAndFeelManager.getLayoutFactory().createGridLayout(1, false));

            lookAndFeelManager.createTitle(managedComposite, Messages.LOGIN_FALSERIGHTDATA_TITLE);
        
	        final ILabel falseRightDataText = lookAndFeelManager.createLabel(managedComposite, Messages.LOGIN_FALSERIGHTDATA_TEXT);
	        falseRightDataText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        // This call can block for up to 100 seconds while the tracker waits; a null result
	        // just leaves out the device id label.
	        final ITargetDeviceId deviceId = getTargetDeviceIdService();
 	        if (deviceId != null) {
 		        final ILabel deviceKeyLabel = lookAndFeelManager.createLabel(managedComposite, deviceId.getDeviceIdHumanReadable());
 		        deviceKeyLabel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
 	        }
	        lookAndFeelManager.createLabel(managedComposite, Messages.OPTIONS_ABOUT_VERSION +  " " + AboutTabBody.VERSION);
            managedComposite.pack();
    	}
        // The parent is packed after either branch, so it takes the size of whichever composite
        // was built.
        parent.pack();
    }
    
    /*
     * (non-Javadoc)
     * @see com.evnevan.ui.view.AbstractS4View#getCommands()
     */
    protected final List getCommands() {
        List commands = new ArrayList();
    	// Exactly one of the login or register commands is offered, and exit confirmation is
    	// always added last.
    	if (login.areRightsOK()) {
            commands.add("com.evnevan.izarmobile.action.LoginAction");
        } else {
            commands.add("com.evnevan.izarmobile.action.RegisterAction");
    	}
        commands.add("com.evnevan.izarmobile.action.ExitConfirmAction");
        return commands;
    }

    /**
     * Imports privilege profile file.
     * @return true, if import is successful, else false.
     */
    public final boolean loadPrivilege() {
        IPrivilegeProfileManager pm;
        // Returns false without importing when the service is not registered. An import exception
        // is logged and also yields false.
        pm = (IPrivilegeProfileManager)Activator.getInstance().getService(IPrivilegeProfileManager.class);

        if (pm == null) {
            return false;
        }
        try {
            pm.importProfileFromFile();
            return true;
        } catch (Exception e) {
        	Activator.getInstance().log(1, this, e);
            return false;
        }
    }
    
    /**
     * Imports license profile file.
     * @return true, if import is successful, else false.
     */
    public final boolean loadLicense() {
        ILicenseProfileManager lm;
        // Same pattern as loadPrivilege, except that an import exception is printed with its stack
        // trace instead of going to the activator log.
        lm = (ILicenseProfileManager)Activator.getInstance().getService(ILicenseProfileManager.class);

        if (lm == null) {
            return false;
        }
        try {
            lm.importProfileFromFile();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Imports priviledge and license profile files.
     * @return true, if import is successful, else false.
     */
    public final boolean loadPrivilegeAndLicence() {
    	// The non-short-circuit & runs both imports even when the license import fails; the result
    	// is true only when both succeed.
    	if (loadLicense() & loadPrivilege()) {
    		return true;
    	} else {
    		return false;
    	}
    }
    
    public final ITargetDeviceId getTargetDeviceIdService() {
        ITargetDeviceId id = null;

        BundleContext bundleContext = Activator.getInstance().getBundleContext();
        // A new tracker is made for each call, opened before the wait and closed after it, so none
        // outlives the lookup.
        ServiceTracker tracker = new ServiceTracker(bundleContext, ITargetDeviceId.class.getName(), null);
        tracker.open();
        try {
            // waitForService takes milliseconds, so this waits up to 100 seconds; a timeout yields
            // null.
            id = (ITargetDeviceId) tracker.waitForService(100000);
        } catch (InterruptedException e) {
        	// An interrupt is logged with its message and then treated like a missing service.
        	Activator.getInstance().log(1, this, ExceptionMessages.LOGIN_2, e.getMessage());
            id = null;
        }
        tracker.close();
        // Timeout and interrupt both reach this check, so a missing service is logged in either
        // case.
        if (id == null) {
        	Activator.getInstance().log(1, this, ExceptionMessages.LOGIN_1);
        }

        return id;
    }

    /**
     * Sets focus on view and executes automatical login if flagged.
     */
    public final void setFocus() {
        super.setFocus();
        // No-login takes precedence over auto-login. Either setting starts the initial view
        // straight away without the form, and this runs again on every setFocus call.
        if (login != null) {
            if (login.isNoLoginEnabled()) {
                final InitialViewStartAction action = new InitialViewStartAction();
                action.run();
            } else if (login.isAutoLoginEnabled()) {
                final int result = login.autoLogin();
                // Only a result of 1 starts the initial view; any other result leaves the login
                // form in place.
                if (result == 1) {
                    final InitialViewStartAction action = new InitialViewStartAction();
                    action.run();
                }
            }
        }
    }

    /**
     * Gets login name from text field (trimmed, without leading or ending blanks).
     * @return user login name.
     */
    public final String getLoginName() {
        // Reads the field built in the rights-OK branch of createContents, so that branch must
        // have run first.
        return loginNameText.getText().trim();
    }

    /**
     * Gets user password and optionally crypts login data with password.
     * @return user password.
     */
    public final String getLoginPasskey() {
        String passKey = "";
        if (login != null) {
            // Name and password are both trimmed before being passed to crypt; without a login
            // service the returned passkey is empty.
            passKey = login.crypt(loginNameText.getText().trim(), loginPassText.getText().trim());
        }
        return passKey;
    }

    /**
     * Shows failed login message.
     */
    public final void loginFailed() {
        // Only reveals the label; nothing in this class hides it again.
        loginFailedLabel.setVisible(true);
    }
}
