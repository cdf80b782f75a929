/* Stand-in for the host platform: an entry of a drop-down list. */
package com.evnevan.lookandfeel;

public interface IListEntry {

	String getText();
}
