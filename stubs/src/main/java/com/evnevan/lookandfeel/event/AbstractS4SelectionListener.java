/* Stand-in for the host platform: a selection listener that only needs widgetSelected. */
package com.evnevan.lookandfeel.event;

import org.eclipse.swt.events.SelectionAdapter;

public abstract class AbstractS4SelectionListener extends SelectionAdapter {
}
