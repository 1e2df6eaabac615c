/*
 * Expands placeholders written as (Key) or (Key.text) in label templates using values from a log
 * event. replacePlaceholder scans the template with PLACEHOLDER, splits each match with parse into
 * a constant name and optional extra info, and asks that constant's resolve for the value.
 * validate and hatPlatzhalter check templates with the same pattern. Constants tied to an
 * IdTextEnum yield the event's id or, with .text, its cached text, while the others read the stack
 * trace, the line or a built message from the event.
 */
package de.eldatro.labelrule;

import de.eldatro.bo.LogEvent;
import de.eldatro.bo.idtext.IdText;
import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.bo.idtext.IdTextEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum LabelKeyPlaceholder {

  ExceptionKlasse(IdTextEnum.ExceptionKlasse),
  ExceptionMeldung(IdTextEnum.ExceptionMeldung),
  ExceptionStacktrace,
  Klasse(IdTextEnum.Klasse),
  Klassifizierung(IdTextEnum.Klassifizierung),
  Line,
  MeldungKurz(IdTextEnum.MeldungKurz),
  MethodName(IdTextEnum.MethodName),
  Modul(IdTextEnum.Modul),
  OriginalExceptionmessage,
  SubKomponente(IdTextEnum.SubKomponente),
  ThreadName(IdTextEnum.ThreadName),
  User(IdTextEnum.User),
  Version(IdTextEnum.Version),
  Hostname(IdTextEnum.Hostname),
  ServerId(IdTextEnum.ServerId),
  ClientId(IdTextEnum.ClientId)
  ;

  private final IdTextEnum textIntegerEnum;

  /**
   * Only letters inside the parentheses, optionally followed by .text, so the extra info is either
   * null or text; e.g. (Klasse.text) matches but (a b) does not.
   */
  private static final Pattern PLACEHOLDER = Pattern.compile("\\([a-zA-Z]+(\\.text)?\\)");

  /**
   * True when there is no placeholder at all; false on the first parenthesized word that names no
   * constant, e.g. (foo).
   */
  public static boolean validate(String toValidate) {
    Matcher matcher = LabelKeyPlaceholder.PLACEHOLDER.matcher(toValidate);
    while (matcher.find()) {
      PlaceholderElement element = parse(matcher);
      try {
        LabelKeyPlaceholder.valueOf(element.getPatternOhneKlammern());
      } catch (IllegalArgumentException e) {
        return false;
      }
    }
    return true;
  }

  private static class PlaceholderElement {
    public PlaceholderElement(String patternOhneKlammern, String extraInfo) {
      this.patternOhneKlammern = patternOhneKlammern;
      this.extraInfo = extraInfo;
    }

    private final String patternOhneKlammern;
    private final String extraInfo;

    public String getPatternOhneKlammern() {
      return patternOhneKlammern;
    }

    public String getExtraInfo() {
      return extraInfo;
    }
  }

  public static boolean hatPlatzhalter(String toCheck) {
    return PLACEHOLDER.matcher(toCheck).find();
  }

  public static String getEntryInfo() {
    StringBuilder sb = new StringBuilder();
    sb.append("(Key) oder (Key.text) mit Key=");
    for (LabelKeyPlaceholder element : LabelKeyPlaceholder.values()) {
      sb.append("\n   ").append(element);
    }
    return sb.toString();
  }

  public static String replacePlaceholder(String toReplace, String anwendung, LogEvent logEvent,
      IdTextCache cache) {
    StringBuilder back = new StringBuilder();
    Matcher matcher = PLACEHOLDER.matcher(toReplace);
    int lastIndex = 0;
    while (matcher.find()) {
      // Copies the literal text between the previous match and this one.
      if (lastIndex < matcher.start()) {
        back.append(toReplace.substring(lastIndex, matcher.start()));
      }
      PlaceholderElement element = parse(matcher);
      try {
        LabelKeyPlaceholder p = LabelKeyPlaceholder.valueOf(element.getPatternOhneKlammern());
        String resolve = p.resolve(anwendung, logEvent, cache, element.getExtraInfo());
        if (resolve != null) {
          // Newlines become spaces so a multi-line value such as a stack trace stays on one line.
          resolve = resolve.replace("\n", " ").trim();
          back.append(resolve);
          lastIndex = matcher.end();
        } else {
          // A placeholder without a value discards the whole result, so callers get null rather
          // than a partial label.
          return null;
        }
      } catch (IllegalArgumentException e) {
        System.out.println("Parse-Fehler: " + toReplace + ", " + element.getPatternOhneKlammern());
        return null;
      }
    }
    if (lastIndex < toReplace.length()) {
      back.append(toReplace.substring(lastIndex, toReplace.length()));
    }
    // The result is capped at 255 characters after substitution.
    if (back.length() > 255) {
      return back.substring(0, 255);
    }
    return back.toString();
  }

  private static PlaceholderElement parse(Matcher matcher) {
    String pattern = matcher.group();
    // Strips the parentheses, so (Klasse.text) becomes Klasse.text, which is then split into the
    // name Klasse and the extra info text.
    String patternOhneKlammern = pattern.substring(1, pattern.length() - 1);
    String extraInfo = null;
    int indexOf = patternOhneKlammern.indexOf('.');
    // The pattern requires a letter before any dot, so a dot is never at index 0.
    if (indexOf > 0) {
      extraInfo = patternOhneKlammern.substring(indexOf + 1);
      patternOhneKlammern = patternOhneKlammern.substring(0, indexOf);
    }
    return new PlaceholderElement(patternOhneKlammern, extraInfo);
  }

  private LabelKeyPlaceholder() {
    this(null);
  }

  private LabelKeyPlaceholder(IdTextEnum idTextIntegerEnum) {
    this.textIntegerEnum = idTextIntegerEnum;
  }

  public String resolve(String anwendung, LogEvent logEvent, IdTextCache cache, String extraInfo) {
    if (this.textIntegerEnum != null) {
      Number id = logEvent.get(textIntegerEnum);
      // An absent id yields null, which makes replacePlaceholder return null; the stack trace and
      // line branches below yield ? instead.
      if (id != null) {
        if (extraInfo != null && extraInfo.equals("text")) {
          IdText<? extends Number> idText = cache.get(textIntegerEnum, id);
          // An invalid cached text renders as ?.
          if (!idText.isValid()) {
            return "?";
          }
          return idText.getText();
        } else {
          return id.toString();
        }
      } else {
        return null;
      }
    } else if (this == ExceptionStacktrace) {
      return logEvent.getExceptionStacktrace() != null ? logEvent.getExceptionStacktrace()
          .toString() : "?";
    } else if (this == OriginalExceptionmessage) {
      return logEvent.buildMessageMitException(cache);
    } else if (this == Line) {
      return logEvent.getLine() != null ? logEvent.getLine().toString() : "?";
    }
    return null;
  }

}
