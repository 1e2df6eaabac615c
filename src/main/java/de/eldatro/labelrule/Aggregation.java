/*
 * Combines child rule nodes with AND or OR, optionally negated, and evaluates them against a log
 * event with short-circuiting. sortAndPrepare must run before evaluate. It orders the children so
 * leaves and low-score nodes are checked first, copies them into an array that evaluate iterates,
 * and recurses into each child. Scoring, XML output and text rendering walk the children list
 * directly, so they work without preparation.
 */
package de.eldatro.labelrule;

import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdTextCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Aggregation extends RuleNode {

  private final List<RuleNode> children;
  /**
   * Filled only by sortAndPrepare; until then childrenArrayLength stays 0 and evaluate treats the
   * node as having no children.
   */
  private RuleNode[] childrenArray;
  private int childrenArrayLength;

  @Override
  public List<RuleNode> getChildren() {
    return children;
  }

  private boolean istAnd;

  public boolean isIstAnd() {
    return istAnd;
  }

  public void setIstAnd(boolean istAnd) {
    this.istAnd = istAnd;
  }

  public Aggregation(final List<RuleNode> children, boolean istAnd, boolean not) {
    super(not);
    this.istAnd = istAnd;
    this.children = children;
  }

  @Override
  public boolean evaluate(LogEvent error, IdTextCache cache, EntityManager em) {
    // An empty group yields true, or false when negated.
    if (childrenArrayLength < 1) {
      return !isNot();
    }
    // Example: for an AND whose children give true then false, the loop stops at the second child
    // and returns isNot(); an OR stops at its first true child.
    for (int i = 0; i < childrenArrayLength; i++) {
      boolean evaluate = childrenArray[i].evaluate(error, cache, em);
      if (istAnd && !evaluate) {
        return isNot();
      }
      if (!istAnd && evaluate) {
        return !isNot();
      }
    }
    // Reached only when no child short-circuited: every child was true for AND (true unless
    // negated) or every child was false for OR (false unless negated).
    return istAnd != isNot();
  }

  @Override
  public String toString() {
    int size = children.size();
    return (isNot() ? "NOT (" : "") + (istAnd ? "AND (" + size + ")" : "OR (" + size + ")")
        + (isNot() ? ")" : "");
  }

  @Override
  public void toXml(Document doc, Element parent) {
    String tag = (istAnd ? "and" : "or");
    Element element = doc.createElement(tag);
    element.setAttribute("not", isNot() ? "true" : "false");
    appendToParent(doc, parent, element);
    for (RuleNode node : children) {
      node.toXml(doc, element);
    }
  }

  @Override
  public int getScore() {
    if (children.isEmpty()) {
      return 0;
    }
    int sum = 0;
    for (RuleNode node : children) {
      sum += node.getScore();
    }
    // AND averages with integer division and OR sums; e.g. children scoring 20 and 1 give 10 for
    // AND and 21 for OR.
    return istAnd ? sum / children.size() : sum;
  }

  @Override
  public void sortAndPrepare() {
    // Sorts the constructor's list in place using RuleNode.compareTo, so getChildren and toXml
    // also see the new order afterwards.
    Collections.sort(children);
    childrenArray = children.toArray(new RuleNode[] {});
    childrenArrayLength = childrenArray.length;

    for (RuleNode node : children) {
      node.sortAndPrepare();
    }
  }

  @Override
  public List<ElementLeaf> getAllLeafs() {
    ArrayList<ElementLeaf> back = new ArrayList<>();
    for (RuleNode node : children) {
      back.addAll(node.getAllLeafs());
    }
    return back;
  }

  @Override
  protected String toStringUI(int level) {
    StringBuilder sb = new StringBuilder(getTab(level));
    sb.append(isNot() ? "NOT " : "");
    sb.append(istAnd ? "AND" : "OR");
    for (RuleNode child : children) {
      sb.append("\n");
      sb.append(child.toStringUI(level + 1));
    }
    return sb.toString();
  }

  @Override
  public String toStringUI() {
    return toStringUI(0);
  }

}
