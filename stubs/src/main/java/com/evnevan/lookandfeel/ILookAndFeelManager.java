/* Stand-in for the host platform: creates the widgets of the program's look. */
package com.evnevan.lookandfeel;

import com.evnevan.lookandfeel.dialog.MessageDialog;
import com.evnevan.lookandfeel.layout.LayoutFactory;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public interface ILookAndFeelManager {

	Composite createComposite(Composite parent);

	Composite createBorderedComposite(Composite parent);

	/** A composite inside a scrolled composite. */
	Composite createScrolledComposite(Composite parent, boolean horizontal, boolean vertical);

	ITabbedFolder createTabFolder(Composite parent);

	ILabel createLabel(Composite parent, String text);

	ILabel createLabel(Composite parent, Image image);

	ILabel createTitle(Composite parent, String text);

	/** text null means empty. */
	IText createText(Composite parent, String text);

	IText createPasswordText(Composite parent, String text);

	IButton createRadioButton(Composite parent, String text);

	IButton createCheckboxButton(Composite parent, String text);

	IDropdownList createCombo(Composite parent);

	/** empty true marks the field as an empty mandatory field, false clears the mark. */
	void updateText(IText text, boolean mandatory, boolean empty, boolean readOnly);

	Image loadImage(String bundleId, String path);

	LayoutFactory getLayoutFactory();

	MessageDialog createMessageDialog(String title, String text);
}
