/* Stand-in for the host platform: creates layouts. */
package com.evnevan.lookandfeel.layout;

import org.eclipse.swt.layout.GridLayout;

public class LayoutFactory {

	public GridLayout createGridLayout(final int columns, final boolean equalWidth) {
		return new GridLayout(columns, equalWidth);
	}
}
