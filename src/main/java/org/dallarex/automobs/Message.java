/*
 * Mutable holder for one feed entry's four strings, each null until set. copy gives a separate
 * instance with the same values, so one Message can be filled entry by entry while snapshots of it
 * are kept.
 */
package org.dallarex.automobs;

/**
 * One entry parsed from a feed: its title, link, description and date.
 */
public class Message {
	private String title;
	private String link;
	private String description;
	private String date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/** A new Message with the same values, so a parser may reuse this one for the next entry. */
	public Message copy() {
		// Copying the references is enough because strings are immutable, so setters called later
		// on either object leave the other unchanged.
		Message copy = new Message();
		copy.title = title;
		copy.link = link;
		copy.description = description;
		copy.date = date;
		return copy;
	}
}
