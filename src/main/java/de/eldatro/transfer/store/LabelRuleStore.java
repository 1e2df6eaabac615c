/*
 * Serializable map from rule id to the UI text of each rule's tree, filled one rule at a time.
 */
package de.eldatro.transfer.store;

import de.eldatro.bo.LabelRule;
import de.eldatro.labelrule.RuleNode;

import java.io.Serializable;
import java.util.HashMap;

public class LabelRuleStore implements Serializable {

  private static final long serialVersionUID = 1L;
  private final HashMap<Integer, String> rules = new HashMap<>();

  public HashMap<Integer, String> getRules() {
    return rules;
  }

  public void append(LabelRule rule) {
    // Only the first rule per id is rendered; duplicates skip the toStringUI call.
    if (!rules.containsKey(rule.getId())) {
      RuleNode ruleTree = rule.getRuleTree();
      rules.put(rule.getId(), ruleTree.toStringUI());
    }
  }

}
