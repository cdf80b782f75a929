/* Stand-in for the host platform: a text field. */
package com.evnevan.lookandfeel;

public interface IText {

	String getText();

	void setText(String text);

	void setTextLimit(int limit);

	void setEnabled(boolean enabled);

	void setLayoutData(Object layoutData);
}
