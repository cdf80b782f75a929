/* Stand-in for the host platform: actions registered under string keys. */
package com.evnevan.action.command;

import com.evnevan.action.AbstractS4Action;

public interface ICommandFactory {

	void registerAction(String key, AbstractS4Action action);

	/** The action registered under key, or null. */
	AbstractS4Action findAction(String key);
}
