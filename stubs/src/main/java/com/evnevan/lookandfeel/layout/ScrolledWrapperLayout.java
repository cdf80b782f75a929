/* Stand-in for the host platform: the one child fills the composite. */
package com.evnevan.lookandfeel.layout;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class ScrolledWrapperLayout extends Layout {

	protected Point computeSize(final Composite composite, final int wHint, final int hHint, final boolean flushCache) {
		final Control[] children = composite.getChildren();
		return children.length == 0 ? new Point(0, 0) : children[0].computeSize(wHint, hHint, flushCache);
	}

	protected void layout(final Composite composite, final boolean flushCache) {
		for (final Control child : composite.getChildren()) {
			child.setBounds(composite.getClientArea());
		}
	}
}
