package de.eldatro.labelrule;

import java.io.Serializable;

/**
 * One label update of a relabel run, collected per application in ReLabelerResult.
 */
public class LabelUpdate implements Serializable {

	private static final long serialVersionUID = 1L;
}
