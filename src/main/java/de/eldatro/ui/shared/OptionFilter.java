package de.eldatro.ui.shared;

/**
 * Text kind that a history or option request filters on; Alle filters on none.
 */
public enum OptionFilter {
	Alle
}
