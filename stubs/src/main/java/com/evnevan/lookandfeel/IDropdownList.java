/* Stand-in for the host platform: a drop-down list. */
package com.evnevan.lookandfeel;

public interface IDropdownList {

	void setItems(String[] items);

	void setEnabled(boolean enabled);

	/** Selects the item with this text, if there is one. */
	void setText(String text);

	/** The selected entry, or null. */
	IListEntry getSelection();
}
