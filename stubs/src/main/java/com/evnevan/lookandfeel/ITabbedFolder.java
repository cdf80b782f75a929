/* Stand-in for the host platform: a tab folder. */
package com.evnevan.lookandfeel;

import org.eclipse.swt.widgets.TabFolder;

public interface ITabbedFolder {

	/** Called when all tabs are added: selects the first one and lays the folder out. */
	void finished();

	TabFolder getNativeWidget();

	int getSelectionIndex();
}
