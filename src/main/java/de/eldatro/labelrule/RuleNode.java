/*
 * Base of the label rule tree, whose inner nodes are Aggregation groups and whose leaves are
 * ElementLeaf tests, each carrying a not flag that inverts its result. Subclasses supply
 * evaluation, scoring, XML output and text rendering. compareTo orders siblings by kind and score
 * for Aggregation.sortAndPrepare.
 */
package de.eldatro.labelrule;

import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdTextCache;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class RuleNode implements Comparable<RuleNode> {

  private boolean not;

  @Override
  public int compareTo(RuleNode other) {
    // Leaves sort before aggregations, and within the same kind lower scores come first. Scores
    // are recomputed on every comparison, recursing through nested groups.
    boolean thisAggregation = this instanceof Aggregation;
    boolean otherAggregation = other instanceof Aggregation;
    if ((thisAggregation && !otherAggregation) || (!thisAggregation && otherAggregation)) {
      // Aggregationen nach hinten sortieren:
      return thisAggregation ? 1 : -1;
    }
    return Integer.valueOf(getScore()).compareTo(Integer.valueOf(other.getScore()));
  }

  public void setNot(boolean not) {
    this.not = not;
  }

  public RuleNode(boolean not) {
    this.not = not;
  }

  public boolean isNot() {
    return not;
  }

  public abstract List<RuleNode> getChildren();

  /**
   * Pre-order list of all descendants, excluding this node itself.
   */
  public List<RuleNode> getAll() {
    ArrayList<RuleNode> nodes = new ArrayList<>();
    for (RuleNode ruleNode : getChildren()) {
      nodes.add(ruleNode);
      nodes.addAll(ruleNode.getAll());
    }
    return nodes;
  }

  public abstract boolean evaluate(LogEvent error, IdTextCache cache, EntityManager em);

  public abstract void toXml(Document doc, Element parent);

  /**
   * A null parent makes the element the document root, as parse accepts an and, or or element
   * root; a document accepts only one root element.
   */
  protected static void appendToParent(Document doc, Element parent, Element element) {
    if (parent == null) {
      doc.appendChild(element);
    } else {
      parent.appendChild(element);
    }
  }

  public abstract int getScore();

  public abstract void sortAndPrepare();

  public abstract List<ElementLeaf> getAllLeafs();

  public abstract String toStringUI();

  protected abstract String toStringUI(int level);

  /**
   * Three spaces per level, e.g. level 2 gives six spaces.
   */
  protected String getTab(int level) {
    String tabs = "";
    for (int i = 0; i < level; i++) {
      tabs += "   ";
    }
    return tabs;
  }

}
