/*
 * A single test on one field of a log event, built from key, value and mode strings and optionally
 * negated. Supported keys are the lowercased IdTextEnum constant names plus line and umgebung. The
 * constructor validates the combination and precompiles regexps, and evaluate then dispatches on
 * the kind of key and the mode. Id-text keys read a numeric id from the event and resolve it to
 * text through IdTextCache only for the text modes. getScore gives a rough cost that
 * RuleNode.compareTo uses, so cheap leaves run first inside an Aggregation.
 */
package de.eldatro.labelrule;

import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdText;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class ElementLeaf extends RuleNode {

  public static enum Mode {
    empty, exists, equals, equalsIgnoreCase, containsString, regexpFind, regexpMatch, startsWith, endsWith;
  }

  /**
   * Must stay declared before SUPPORTED_KEYS_SET, whose initializer copies this list; static
   * fields initialize in textual order.
   */
  public static final List<String> SUPPORTED_KEYS = supportedKeys();

  private static final Set<String> SUPPORTED_KEYS_SET = Collections.unmodifiableSet(new HashSet<>(
      SUPPORTED_KEYS));

  private final IdTextEnum keyIdTextIntegerEnum;
  private final Pattern value;

  public IdTextEnum getKeyIdTextIntegerEnum() {
    return keyIdTextIntegerEnum;
  }

  private String key;
  private Mode mode;
  /**
   * Id that equals mode compares against for id-text keys; it stays null until
   * setIdForEqualsCompare is called, and equals is false until then.
   */
  private Number idForEqualsCompare;
  private String valueString;

  public String getValueString() {
    return valueString;
  }

  public void setValueString(String valueString) {
    this.valueString = valueString;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public Mode getMode() {
    return mode;
  }

  public void setMode(Mode mode) {
    this.mode = mode;
  }

  public ElementLeaf(String key, String value, String mode, boolean not) {
    super(not);
    this.key = key;
    // Throws IllegalArgumentException for a mode name that is not a Mode constant.
    this.mode = Mode.valueOf(mode);
    this.valueString = value;
    if ((this.mode == Mode.regexpFind || this.mode == Mode.regexpMatch)) {
      // DOTALL lets . match line breaks, so patterns can span multi-line texts such as a stack
      // trace.
      this.value = Pattern.compile(value, Pattern.DOTALL);
    } else {
      this.value = null;
    }
    this.keyIdTextIntegerEnum = IdTextEnum.parse(key);
    // Checked after compiling, so an invalid regexp fails with PatternSyntaxException before an
    // unsupported key is reported.
    if (!istSupported(key)) {
      throw new IllegalArgumentException("key " + key + " nicht unterstuetzt.");
    }
    if ((valueString == null || valueString.length() < 1)
        && (this.mode != Mode.empty && this.mode != Mode.exists)) {
      throw new IllegalArgumentException("Value muss gefuellt sein bei mode=" + this.mode);
    }
    // empty and exists ignore any value, so it is dropped and toXml later writes an empty value
    // attribute.
    if (valueString != null && valueString.length() > 0
        && (this.mode == Mode.empty || this.mode == Mode.exists)) {
      this.valueString = null;
    }
  }

  public Pattern getValue() {
    return value;
  }

  public String getKey() {
    return key;
  }

  private static List<String> supportedKeys() {
    ArrayList<String> back = new ArrayList<>();
    for (IdTextEnum value : IdTextEnum.values()) {
      back.add(value.name().toLowerCase());
    }
    back.add("line");
    back.add("umgebung");
    // The public list is sorted; membership checks go through the hash set instead.
    Collections.sort(back);
    return Collections.unmodifiableList(back);
  }

  public static boolean istSupported(String key) {
    return SUPPORTED_KEYS_SET.contains(key);
  }

  @Override
  public boolean evaluate(LogEvent error, IdTextCache cache, EntityManager em) {
    if (isNot()) {
      return !evaluate0(error, cache, em);
    }
    return evaluate0(error, cache, em);
  }

  boolean evaluate0(LogEvent error, IdTextCache cache, EntityManager em) {
    // A null enum falls through to the line and umgebung branches, and any other key throws.
    if (keyIdTextIntegerEnum != null) {
      Number id = error.get(keyIdTextIntegerEnum);
      if (mode == Mode.empty || mode == Mode.exists) {
        // Only the presence of the id counts here, unlike line, where values below 1 also count as
        // empty.
        return mode == Mode.empty ? id == null : id != null;
      }
      // equals compares ids, not texts, so no cache lookup is needed.
      if (mode == Mode.equals) {
        return idForEqualsCompare != null && id != null && id.equals(idForEqualsCompare);
      }
      IdText<? extends Number> idText = id != null ? cache.get(em, keyIdTextIntegerEnum, id) : null;
      // A missing id or an invalid cached text makes every text mode false, before negation is
      // applied.
      if (idText != null && idText.isValid()) {
        if (mode == Mode.regexpFind) {
          return value.matcher(idText.getText()).find();
        }
        if (mode == Mode.regexpMatch) {
          return value.matcher(idText.getText()).matches();
        }
        if (mode == Mode.containsString) {
          return idText.getText().contains(valueString);
        }
        if (mode == Mode.equalsIgnoreCase) {
          return idText.getText().equalsIgnoreCase(valueString);
        }
        if (mode == Mode.startsWith) {
          return idText.getText().startsWith(valueString);
        }
        if (mode == Mode.endsWith) {
          return idText.getText().endsWith(valueString);
        }
        throw new IllegalStateException("mode nicht bekannt: " + mode);
      }
      return false;
    } else if ("line".equals(key)) {
      if (mode == Mode.empty || mode == Mode.exists) {
        boolean empty = error.getLine() == null || error.getLine().intValue() < 1;
        return mode == Mode.empty ? empty : !empty;
      } else {
        if (error.getLine() == null) {
          return false;
        }
        String line = error.getLine().toString();
        if (mode == Mode.regexpFind) {
          return value.matcher(line).find();
        }
        if (mode == Mode.regexpMatch) {
          return value.matcher(line).matches();
        }
        if (mode == Mode.containsString) {
          return line.contains(valueString);
        }
        if (mode == Mode.equals) {
          return line.equals(valueString);
        }
        if (mode == Mode.equalsIgnoreCase) {
          return line.equalsIgnoreCase(valueString);
        }
        if (mode == Mode.startsWith) {
          return line.startsWith(valueString);
        }
        if (mode == Mode.endsWith) {
          return line.endsWith(valueString);
        }
        throw new IllegalStateException("mode nicht bekannt: " + mode);
      }
    } else if ("umgebung".equals(key)) {
      // umgebung matches every event.
      return true;
    } else {
      throw new IllegalArgumentException("key nicht unterstuetzt " + key);
    }
  }

  @Override
  public String toString() {
    return (isNot() ? "NOT (" : "") + key + " " + mode + " "
        + (valueString != null ? valueString : "") + (isNot() ? ")" : "");
  }

  @Override
  public void toXml(Document doc, Element parent) {
    Element em = doc.createElement("element");
    em.setAttribute("key", key);
    em.setAttribute("value", valueString != null ? valueString : "");
    em.setAttribute("mode", mode.name());
    em.setAttribute("not", isNot() ? "true" : "false");
    appendToParent(doc, parent, em);
  }

  @Override
  public List<RuleNode> getChildren() {
    return Collections.emptyList();
  }

  @Override
  public int getScore() {
    // Cost estimate: 1 for id checks and for non-id keys, 20 for the plain string modes, 30 for
    // regexpFind and 40 for regexpMatch, doubled for MeldungLang and ExceptionStacktrace.
    if (keyIdTextIntegerEnum != null) {
      boolean longText = keyIdTextIntegerEnum == IdTextEnum.MeldungLang
          || keyIdTextIntegerEnum == IdTextEnum.ExceptionStacktrace;
      if (mode == Mode.empty || mode == Mode.equals || mode == Mode.exists) {
        return 1;
      } else if (mode == Mode.containsString || mode == Mode.endsWith || mode == Mode.startsWith
          || mode == Mode.equalsIgnoreCase) {
        return longText ? 40 : 20;
      } else if (mode == Mode.regexpFind) {
        return longText ? 60 : 30;
      } else if (mode == Mode.regexpMatch) {
        return longText ? 80 : 40;
      } else {
        throw new IllegalArgumentException("Mode unbekannt");
      }
    } else {
      return 1;
    }
  }

  @Override
  public void sortAndPrepare() {
  }

  @Override
  public List<ElementLeaf> getAllLeafs() {
    // Fixed-size single-element list; Aggregation.getAllLeafs copies it into its own list.
    return Arrays.asList(this);
  }

  public void setIdForEqualsCompare(Number id) {
    // Allowed only for id-text keys in equals mode; other leaves throw.
    if (keyIdTextIntegerEnum != null && mode == Mode.equals) {
      idForEqualsCompare = id;
    } else {
      throw new IllegalArgumentException("Darf nicht gesetzt werden.");
    }
  }

  @Override
  public String toStringUI() {
    return toStringUI(0);
  }

  @Override
  protected String toStringUI(int level) {
    return getTab(level) + toString();
  }
}
