/* Stand-in for the host platform: a radio button or check box. */
package com.evnevan.lookandfeel;

import org.eclipse.swt.events.SelectionListener;

public interface IButton {

	boolean getSelection();

	void setSelection(boolean selected);

	void addSelectionListener(SelectionListener listener);
}
