package com.caldefen.android;

/**
 * Queues one dialog item built from GlobalState's title, message and button texts, passing 5 and
 * this checker's context.
 */
final class InitRunnable implements Runnable {
	private LocationChecker instance;

	public InitRunnable(LocationChecker locationChecker) {
		this.instance = locationChecker;
	}

	@Override
	public final void run() {
		DialogItem item = new DialogItem(LocationChecker.getContext(this.instance), 5, GlobalState.dialogTitle, GlobalState.dialogMessage, GlobalState.dialogButton);
		DialogQueueManager.getInstance();
		DialogQueueManager.enqueue(item);
	}
}
