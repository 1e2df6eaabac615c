package de.eldatro.ui.shared;

import java.io.Serializable;

/**
 * Filter of a label search.
 */
public class LabelFilter implements Serializable {

	private static final long serialVersionUID = 1L;
}
