/*
 * Holds one title and HTML content pair for MarkIntroduceAdapter; toString prints both fields.
 */
package com.ixsara.deayouonline.activity;

class MarkIntroItem {
	String title;
	String content;
	private final MarkIntroduceActivity activity;

	MarkIntroItem(MarkIntroduceActivity activity) {
		this.activity = activity;
	}
	@Override
	public String toString() {
		return "ViewHoler [title=" + title + ", content=" + content + "]";
	}
}
