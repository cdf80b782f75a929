/* Stand-in for the host platform: the body of one tab of a tab folder. */
package com.evnevan.lookandfeel.widgets.tab;

import com.evnevan.lookandfeel.ITabbedFolder;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabItem;

public class TabBody extends Composite {

	/** Adds a tab with this text to the folder, holding this body; its content fills it. */
	public TabBody(final ITabbedFolder parent, final int style, final String text) {
		super(parent.getNativeWidget(), style);
		setLayout(new FillLayout());
		final TabItem item = new TabItem(parent.getNativeWidget(), SWT.NONE);
		item.setText(text);
		item.setControl(this);
	}
}
