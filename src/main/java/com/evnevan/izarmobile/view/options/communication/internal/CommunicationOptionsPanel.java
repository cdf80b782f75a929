/*
 * Edits the "communication" preference set, which covers where a tour-reading receiver connects
 * and where an optohead connects. The receiver uses a Bluetooth address or a serial Bluetooth
 * port. The optohead uses a Bluetooth address, a serial Bluetooth port or a direct serial port.
 * The constructor gets the look-and-feel and preference services, builds a title and two bordered
 * groups of radio buttons with their inputs, then fills them from the store through initData. Each
 * radio's listener enables the input that belongs to it and disables the others in its group.
 * saveData writes the widget state back under the same encrypted context and reloads it through
 * initData.
 */
package com.evnevan.izarmobile.view.options.communication.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.izarmobile.osgi.internal.Activator;
import com.evnevan.izarmobile.util.internal.Messages;
import com.evnevan.lookandfeel.IButton;
import com.evnevan.lookandfeel.IDropdownList;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.IListEntry;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.IText;
import com.evnevan.lookandfeel.event.AbstractS4SelectionListener;
import com.evnevan.lookandfeel.layout.FormGridLayout;
import com.evnevan.lookandfeel.layout.ScrolledWrapperLayout;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * Panel with all view elements to configure communication options like bluetooth devices.
 */

public class CommunicationOptionsPanel {

/** Communication configurations. */
private IS4PreferenceStore configuration = null;

/** Button to enable usage of receiver via bluetooth in tour reading processes. */
private IButton enableBluetoothReceiver = null;
/** Button to enable usage of receiver via serial bluetooth in tour reading processes. */
private IButton enableSerialBluetoothReceiver = null;
/** Serial ports dropdownlist for receiver in tour reading processes. */
private IDropdownList portSerialBluetoothReceiver = null;
/** Text field with adress of bluetooth receiver in tour reading processes. */
private IText addressBluetoothReceiver = null;

/** Button to enable usage of optohead via bluetooth for configuration of devices. */
private IButton enableBluetoothOptoHead = null;
/** Text field with adress of bluetooth optohead for configuration of devices. */
private IText addressBluetoothOptoHead  = null;
/** Button to enable usage of optohead via direct serial connection for configuration of devices. */
private IButton enableSerialOptoHead = null;
/** Serial port dropdownlist for optohead for configuration of devices. */
private IDropdownList portSerialOptoHead = null;
/** Button to enable usage of serial bluetooth optohead for configuration of devices. */
private IButton enableSerialBluetoothOptoHead = null;
/** Serial ports dropdownlist for bluetooth optohead for configuration of devices. */
private IDropdownList portSerialBluetoothOptoHead = null;

/** Look and feel manager. */
private final ILookAndFeelManager lookAndFeelManager;


/** Border size. */
private static final int MARGINS_BORDER= 2;

/**
 * Constructor.
 * @param parent Composite to add the panel to.
 */
public CommunicationOptionsPanel(final Composite parent) {
    // Both services are looked up once here. lookAndFeelManager is used without a check in the
    // lines below, and configuration is first used in initData.
    lookAndFeelManager = (ILookAndFeelManager)Activator.getInstance().getService(ILookAndFeelManager.class);
    if(lookAndFeelManager == null) {
    	System.out.println("nullnull");
    }
    configuration = (IS4PreferenceStore)Activator.getInstance().getService(IS4PreferenceStore.class);

    final Composite mainComposite = lookAndFeelManager.createComposite(parent);
    mainComposite.setLayout(lookAndFeelManager.getLayoutFactory().createGridLayout(1, false));

    addTitle(mainComposite);
    final Composite dataComposite = lookAndFeelManager.createComposite(mainComposite);
    dataComposite.setLayout(new ScrolledWrapperLayout());
    dataComposite.setLayoutData(new GridData(GridData.FILL_BOTH));
    // The title stays in mainComposite, outside this composite, which holds both option groups and
    // fills the remaining space through its wrapper.
    final Composite composite = lookAndFeelManager.createScrolledComposite(dataComposite,
        false, true);
    composite.setLayout(lookAndFeelManager.getLayoutFactory().createGridLayout(1, false));
    addControlReading(composite);
    addControlConfiguration(composite);
    // initData must come after both add methods, because it writes into the widgets they create.
    initData();
}

/**
 * Adds panel title to composite.
 * @param composite Composite to add the title to.
 */
private void addTitle(final Composite composite) {
    final ILabel viewTitle =
        lookAndFeelManager.createTitle(composite, Messages.ACTION_START_COMMUNICATIONOPTIONSVIEW);
    final GridData titleGridData = new GridData(GridData.FILL_HORIZONTAL);
    titleGridData.horizontalIndent = 3;
    viewTitle.setLayoutData(titleGridData);
}

/**
 * Adds configurations options for tour reading processes.
 * @param composite Composite to add the configurations panel to.
 */
private void addControlReading(final Composite composite) {
    Composite dataComposite = lookAndFeelManager.createBorderedComposite(composite);
    FormGridLayout layout = new FormGridLayout();
    layout.marginWidth = MARGINS_BORDER;
    // Only the horizontal margin is set, to MARGINS_BORDER; the same layout setup is repeated for
    // the optohead group.
    dataComposite.setLayout(layout);
    dataComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    enableBluetoothReceiver =
        lookAndFeelManager.createRadioButton(dataComposite, Messages.BLUETOOTH_RECEIVER_ENABLE);
    // This radio enables the address field and disables the port list. The getSelection check
    // ignores the event sent when the button loses its selection. portSerialBluetoothReceiver is
    // assigned further down, but it is read when the event fires, not when the listener is made.
    enableBluetoothReceiver.addSelectionListener(new AbstractS4SelectionListener(){
        public void widgetSelected(SelectionEvent e) {
            if(enableBluetoothReceiver.getSelection()) {
            	addressBluetoothReceiver.setEnabled(true);
            	portSerialBluetoothReceiver.setEnabled(false);
            }
        } 
     });
    
    lookAndFeelManager.createLabel(dataComposite, Messages.BLUETOOTH_RECEIVER_ADDRESS);
    addressBluetoothReceiver = lookAndFeelManager.createText(dataComposite, null);
    addressBluetoothReceiver.setTextLimit(12);

    enableSerialBluetoothReceiver =
        lookAndFeelManager.createRadioButton(dataComposite, Messages.SERIAL_BLUETOOTH_RECEIVER_ENABLE);
    // The mirror of the listener above: the port list is enabled and the address field disabled.
    enableSerialBluetoothReceiver.addSelectionListener(new AbstractS4SelectionListener(){
        public void widgetSelected(SelectionEvent e) {
            if(enableSerialBluetoothReceiver.getSelection()) {
            	addressBluetoothReceiver.setEnabled(false);
            	portSerialBluetoothReceiver.setEnabled(true);
            }
        } 
     });

    lookAndFeelManager.createLabel(dataComposite, Messages.SERIAL_PORT);
    portSerialBluetoothReceiver = lookAndFeelManager.createCombo(dataComposite);
    // Ports come from the fixed list built by getSerialPorts and are not detected on the device.
    String[] ports = getSerialPorts();
    portSerialBluetoothReceiver.setItems(ports);
}

/**
 * Adds configurations options for tour transfer processes.
 * @param composite Composite to add the configurations panel to.
 */
private void addControlConfiguration(final Composite composite) {
    Composite dataComposite = lookAndFeelManager.createBorderedComposite(composite);
    FormGridLayout layout = new FormGridLayout();
    layout.marginWidth = MARGINS_BORDER;
    dataComposite.setLayout(layout);

    dataComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    
    enableBluetoothOptoHead = lookAndFeelManager.createRadioButton(dataComposite, Messages.BLUETOOTH_OPTOHEAD_ENABLE);
    // Of the three optohead inputs, this radio enables only the address field. The two optohead
    // listeners below follow the same pattern for their own port lists, and all three read fields
    // assigned later in this method.
    enableBluetoothOptoHead.addSelectionListener(new AbstractS4SelectionListener(){
        public void widgetSelected(SelectionEvent e) {
            if(enableBluetoothOptoHead.getSelection()) {
            	addressBluetoothOptoHead.setEnabled(true);
            	portSerialBluetoothOptoHead.setEnabled(false);
            	portSerialOptoHead.setEnabled(false);
            }
        } 
     });

    lookAndFeelManager.createLabel(dataComposite, Messages.BLUETOOTH_OPTOHEAD_ADDRESS);
    addressBluetoothOptoHead = lookAndFeelManager.createText(dataComposite, null);
    addressBluetoothOptoHead.setTextLimit(12);
    
    enableSerialBluetoothOptoHead = lookAndFeelManager.createRadioButton(dataComposite, Messages.SERIAL_BLUETOOTH_ENABLE);
    enableSerialBluetoothOptoHead.addSelectionListener(new AbstractS4SelectionListener(){
        public void widgetSelected(SelectionEvent e) {
            if(enableSerialBluetoothOptoHead.getSelection()) {
            	addressBluetoothOptoHead.setEnabled(false);
            	portSerialBluetoothOptoHead.setEnabled(true);
            	portSerialOptoHead.setEnabled(false);
            }
        } 
     });
    
    lookAndFeelManager.createLabel(dataComposite, Messages.SERIAL_PORT);
    portSerialBluetoothOptoHead = lookAndFeelManager.createCombo(dataComposite);
    // One ports array fills both optohead port lists, the second at the end of this method.
    String[] ports = getSerialPorts();
    portSerialBluetoothOptoHead.setItems(ports);

    enableSerialOptoHead = lookAndFeelManager.createRadioButton(dataComposite, Messages.SERIAL_ENABLE);
    enableSerialOptoHead.addSelectionListener(new AbstractS4SelectionListener(){
        public void widgetSelected(SelectionEvent e) {
            if(enableSerialOptoHead.getSelection()) {
            	addressBluetoothOptoHead.setEnabled(false);
            	portSerialBluetoothOptoHead.setEnabled(false);
            	portSerialOptoHead.setEnabled(true);
            }
        } 
     });
    
    lookAndFeelManager.createLabel(dataComposite, Messages.SERIAL_PORT);
    portSerialOptoHead = lookAndFeelManager.createCombo(dataComposite);
    portSerialOptoHead.setItems(ports);
}

/**
 * Initialize page with communication configurations.
 */
public final void initData() {
	IPreferenceStore sc = null;
	// Scope 0, name "communication" and encryption on. saveData builds an identical context, so
	// both methods address the same stored set.
	IS4PreferenceContext context = new S4PreferenceContext();
	context.setScope(0);
	context.setName("communication");
	context.setEncrypted(true);

    try {
    	// If loading fails, the error is logged and the method returns, leaving every widget in
    	// the state it was created in.
    	sc = configuration.load(context);
	} catch (Exception e) {
	    Activator.getInstance().log(1, this, e);
	    return;
	}

    // Each block restores a radio and enables its input from the same flag, so an input is
    // editable only if its own flag was stored true. The radios are set one by one, so the stored
    // flags alone decide which are selected.
    boolean retValue = sc.getBoolean("enableBluetoothReceiver");
    enableBluetoothReceiver.setSelection(retValue);
    addressBluetoothReceiver.setEnabled(retValue);
    addressBluetoothReceiver.setText(sc.getString("addressBluetoothReceiver"));

    retValue = sc.getBoolean("enableSerialBluetoothReceiver");
    enableSerialBluetoothReceiver.setSelection(retValue);
    portSerialBluetoothReceiver.setEnabled(retValue);
    String str = sc.getString("portSerialBluetoothReceiver");
    // The stored port goes in as combo text, while saveData stores a port only when it is taken
    // from the list selection.
    portSerialBluetoothReceiver.setText(str);
   
    retValue = sc.getBoolean("enableBluetoothOptoHead");
    enableBluetoothOptoHead.setSelection(retValue);
    addressBluetoothOptoHead.setEnabled(retValue);
    addressBluetoothOptoHead.setText(sc.getString("addressBluetoothOptoHead"));

    retValue = sc.getBoolean("enableSerialBluetoothOptoHead");
    enableSerialBluetoothOptoHead.setSelection(retValue);
    portSerialBluetoothOptoHead.setEnabled(retValue);
    str = sc.getString("portSerialBluetoothOptoHead");
    portSerialBluetoothOptoHead.setText(str);

    retValue = sc.getBoolean("enableSerialOptoHead");
    enableSerialOptoHead.setSelection(retValue);
    portSerialOptoHead.setEnabled(retValue);
    str = sc.getString("portSerialOptoHead");
    portSerialOptoHead.setText(str);

}

/**
 * Save configurations values to configuration store.
 * @throws Exception if the configurations could not be stored.
 */
public final void saveData() throws Exception {
	IPreferenceStore sc = null;
	IS4PreferenceContext context = new S4PreferenceContext();
	context.setScope(0);
	context.setName("communication");
	context.setEncrypted(true);

    try {
    	// Unlike initData, this rethrows a load failure after logging it, so the caller learns
    	// that nothing was written.
    	sc = configuration.load(context);
	} catch (Exception e) {
	    Activator.getInstance().log(1, this, e);
		throw e;
	}

    // Flags and addresses are always written. A port is written only when its radio is selected
    // and a list entry is chosen; otherwise the previously stored port remains.
    sc.setValue("enableBluetoothReceiver", enableBluetoothReceiver.getSelection());
    sc.setValue("addressBluetoothReceiver", addressBluetoothReceiver.getText());
    sc.setValue("enableSerialBluetoothReceiver", enableSerialBluetoothReceiver.getSelection());
    // Example: with the serial Bluetooth receiver selected but no list entry chosen, only the flag
    // true is written and the old port value stays in the store.
    if(enableSerialBluetoothReceiver.getSelection()) {
    	IListEntry l = portSerialBluetoothReceiver.getSelection();
    	if(l != null) {
    		sc.setValue("portSerialBluetoothReceiver", l.getText());
    	}
    }
    
    sc.setValue("enableBluetoothOptoHead", enableBluetoothOptoHead.getSelection());
    sc.setValue("addressBluetoothOptoHead", addressBluetoothOptoHead.getText());
    sc.setValue("enableSerialBluetoothOptoHead", enableSerialBluetoothOptoHead.getSelection());
    if(enableSerialBluetoothOptoHead.getSelection()) {
    	IListEntry l = portSerialBluetoothOptoHead.getSelection();
    	if(l != null) {
        	sc.setValue("portSerialBluetoothOptoHead", l.getText());
    	}
    }
    
    sc.setValue("enableSerialOptoHead", enableSerialOptoHead.getSelection());
    if(enableSerialOptoHead.getSelection()) {
    	IListEntry l = portSerialOptoHead.getSelection();
    	if(l != null) {
        	sc.setValue("portSerialOptoHead", l.getText());
    	}
    }
    
    try {
    	// The edited set is saved under the same context it was loaded with.
    	configuration.save(sc, context);
    } catch (Exception e) {
	    // A failed save is logged and passed on. The reload below is skipped, so the edits stay.
	    Activator.getInstance().log(1, this, ExceptionMessages.UI_4);
	    throw e;
	}
    // Reloading refreshes the widgets from the stored values, so each input's enabled state again
    // follows its own saved flag.
    initData();
}
    
/**
 * Returns a new array on each call, so every combo receives its own list.
 */
private String[] getSerialPorts()
{
	// Names are built without probing the system. Index 0 gives COM1 and index 99 gives COM100,
	// 100 entries in all.
	int MAX_SERIAL_PORTS = 100;
	String[] ports = new String[MAX_SERIAL_PORTS];
	for(int i = 0; i <= MAX_SERIAL_PORTS - 1; i++)
		ports[i] = "COM" + (i + 1);
	return ports;
	
}

}
