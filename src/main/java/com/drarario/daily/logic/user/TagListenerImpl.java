/*
 * Asks UserManager to refresh the user info whenever a tag of any type is added or removed; every
 * other event stays a no-op.
 */
package com.drarario.daily.logic.user;

class TagListenerImpl extends InteractionManager.EmptyInteractionListener {

	final UserManager userManager;

	TagListenerImpl(UserManager userManager) {
		this.userManager = userManager;
	}

	@Override
	public void onTagAdded(String type, long id) {
		userManager.refreshUserInfo();
	}

	@Override
	public void onTagRemoved(String type, long id) {
		userManager.refreshUserInfo();
	}
}
