/* Stand-in for the host platform: a label. */
package com.evnevan.lookandfeel;

public interface ILabel {

	void setLayoutData(Object layoutData);

	void setVisible(boolean visible);
}
