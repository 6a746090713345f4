package com.borland.jbuilder.designer.ui;

/**
 * Runnable that calls the given design view's refresh with the stored model when run.
 */
class ModelRefresher implements Runnable {
	private final DesignView view;
	Model model;
	public void run() {
		this.view.refresh(this.model);
	}

	public ModelRefresher(DesignView designView, Model model) {
		this.view = designView;
		this.model = model;
	}
}
