/* Stand-in for the host platform: the command factory service. */
package com.evnevan.host;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.action.command.ICommandFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CommandFactory implements ICommandFactory {

	private final Map<String, AbstractS4Action> actions = new ConcurrentHashMap<>();

	public void registerAction(final String key, final AbstractS4Action action) {
		actions.put(key, action);
	}

	public AbstractS4Action findAction(final String key) {
		return actions.get(key);
	}
}
