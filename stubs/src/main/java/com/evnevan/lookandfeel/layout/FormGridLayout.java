/* Stand-in for the host platform: a two-column form, each label beside its field; a button takes a row of its own. */
package com.evnevan.lookandfeel.layout;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Layout;

public class FormGridLayout extends Layout {

	private static final int SPACING = 5;

	public int marginWidth = 5;

	protected Point computeSize(final Composite composite, final int wHint, final int hHint, final boolean flushCache) {
		return place(composite, wHint, false);
	}

	protected void layout(final Composite composite, final boolean flushCache) {
		place(composite, composite.getClientArea().width, true);
	}

	/** Places the rows when move is set; returns the size they take. */
	private Point place(final Composite composite, final int width, final boolean move) {
		final Control[] children = composite.getChildren();
		final List<Control[]> rows = new ArrayList<>();
		for (int i = 0; i < children.length; i++) {
			rows.add(children[i] instanceof Button || i + 1 == children.length ? new Control[] { children[i] }
					: new Control[] { children[i], children[++i] });
		}
		int labelWidth = 0;
		int fieldWidth = 0;
		int rowWidth = 0;
		for (final Control[] row : rows) {
			if (row.length == 1) {
				rowWidth = Math.max(rowWidth, row[0].computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
			} else {
				labelWidth = Math.max(labelWidth, row[0].computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
				fieldWidth = Math.max(fieldWidth, row[1].computeSize(SWT.DEFAULT, SWT.DEFAULT).x);
			}
		}
		final int fieldX = marginWidth + labelWidth + SPACING;
		final int preferredWidth = Math.max(rowWidth + 2 * marginWidth, fieldX + fieldWidth + marginWidth);
		final int totalWidth = width == SWT.DEFAULT ? preferredWidth : width;
		int y = marginWidth;
		for (final Control[] row : rows) {
			int height = 0;
			for (final Control control : row) {
				height = Math.max(height, control.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
			}
			if (move && row.length == 1) {
				row[0].setBounds(marginWidth, y, totalWidth - 2 * marginWidth, height);
			} else if (move) {
				row[0].setBounds(marginWidth, y, labelWidth, height);
				row[1].setBounds(fieldX, y, Math.max(totalWidth - fieldX - marginWidth, 0), height);
			}
			y += height + SPACING;
		}
		return new Point(preferredWidth, y - SPACING + marginWidth);
	}
}
