/*
 * Persists one labelling rule: a label key and its metadata, an optional regular expression
 * restricting which applications it applies to, and a boolean rule tree stored as XML text in
 * ruleXml. The database holds only the XML, so after loading, parse() must run to compile the
 * application pattern and build the in-memory RuleNode tree that matches() and the other tree
 * methods need. In the other direction, buildXml() serialises an edited tree back into ruleXml
 * before saving. Rules sort with ignore rules first, then non-generic before generic, then by
 * applications and label key; createCopy, notModified and isUpdated support copying a rule and
 * detecting changes to it.
 */
package de.eldatro.bo;

import de.eldatro.bo.idtext.IdTextCache;
import de.eldatro.labelrule.Aggregation;
import de.eldatro.labelrule.ElementLeaf;
import de.eldatro.labelrule.LabelKeyPlaceholder;
import de.eldatro.labelrule.RuleNode;
import de.eldatro.ui.shared.KategorieEnum;
import de.eldatro.ui.shared.PrioritaetEnum;
import de.eldatro.ui.shared.StatusEnum;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.PersistenceUnit;
import javax.persistence.PersistenceUnits;
import javax.persistence.SequenceGenerator;
import javax.persistence.Transient;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The query's ordering puts ignore rules first and non-generic before generic, close to compareTo,
 * but it then orders by labelKey only, whereas compareTo first compares anwendungen.
 */
@NamedQueries(@NamedQuery(name = "LabelRule.alle", query = "from de.eldatro.bo.LabelRule c order by c.istIgnore DESC, c.generic, c.labelKey"))
@Entity
@PersistenceUnits(@PersistenceUnit(unitName = "lema"))
public class LabelRule implements Serializable, Comparable<LabelRule> {

  private static final long          serialVersionUID = 1L;

  /**
   * Regular expression for application names; null or empty means the rule applies to every
   * application.
   */
  @Column(nullable = true)
  private String                     anwendungen;

  /**
   * Compiled form of anwendungen, filled by parse(); it is not stored in the database, and it
   * stays null until parse() runs or when anwendungen is empty, which matchesAnwendung treats as
   * "match all".
   */
  transient Pattern                  anwendungenPattern;

  @Column(nullable = true)
  private String                     beschreibung;

  /**
   * Derived from labelKey by setLabelKey: true when the key contains placeholders that
   * resolveLabelKey replaces per event.
   */
  @Column(nullable = false)
  private boolean                    generic;

  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "labelrule")
  @SequenceGenerator(name = "labelrule", sequenceName = "labelrule_Seq", allocationSize = 1)
  private Integer                    id;

  /**
   * Ignore rules come before all other rules in both compareTo and the named query.
   */
  @Column(nullable = false)
  private boolean                    istIgnore;

  @Column(nullable = true)
  private String                     labelBemerkung;

  @Column(nullable = true)
  private String                     labelBeschreibung;

  @Column(nullable = true)
  private String                     labelJiraId;

  /**
   * Integer code of a KategorieEnum; the Enum accessors below convert in both directions, and null
   * means no category.
   */
  @Column(nullable = true)
  private Integer                    labelKategorie;

  @Column(nullable = false)
  private String                     labelKey;

  @Column(nullable = true)
  private Integer                    labelPrioritaet;

  @Column(nullable = true)
  private Integer                    labelStatus;

  @Column(nullable = false)
  private Timestamp                  erstelltAm;

  @Column(nullable = false)
  private Integer                    erstelltVon;

  @Column(nullable = false)
  private Timestamp                  geaendertAm;

  @Column(nullable = false)
  private Integer                    geandertVon;

  @Column(nullable = true)
  private boolean                    sendReportOnEveryEvent;

  /**
   * Counts filled in by callers for display; they are not stored in the database and createCopy
   * does not carry them over.
   */
  @Transient
  private int                        anzahlLabels;

  @Transient
  private int                        anzahlEvents;

  /**
   * rule tree
   */
  private transient RuleNode         ruleTree;

  /**
   * ruleXML e.g <and><element .../></and>
   */
  @Column(length = 10000)
  private String                     ruleXml;

  public int getAnzahlLabels() {
    return anzahlLabels;
  }

  public void setAnzahlLabels(int anzahlLabels) {
    this.anzahlLabels = anzahlLabels;
  }

  public int getAnzahlEvents() {
    return anzahlEvents;
  }

  public void setAnzahlEvents(int anzahlEvents) {
    this.anzahlEvents = anzahlEvents;
  }

  public boolean isSendReportOnEveryEvent() {
    return sendReportOnEveryEvent;
  }

  public void setSendReportOnEveryEvent(boolean sendReportOnEveryEvent) {
    this.sendReportOnEveryEvent = sendReportOnEveryEvent;
  }

  public Timestamp getErstelltAm() {
    return erstelltAm;
  }

  public void setErstelltAm(Timestamp erstelltAm) {
    this.erstelltAm = erstelltAm;
  }

  public Integer getErstelltVon() {
    return erstelltVon;
  }

  public void setErstelltVon(Integer erstelltVon) {
    this.erstelltVon = erstelltVon;
  }

  public Timestamp getGeaendertAm() {
    return geaendertAm;
  }

  public void setGeaendertAm(Timestamp geaendertAm) {
    this.geaendertAm = geaendertAm;
  }

  public Integer getGeandertVon() {
    return geandertVon;
  }

  public void setGeandertVon(Integer geandertVon) {
    this.geandertVon = geandertVon;
  }

  /**
   * Boxed setter overloads accept null; the int overloads further down always store a value.
   */
  public void setLabelKategorie(Integer labelKategorie) {
    this.labelKategorie = labelKategorie;
  }

  public void setLabelPrioritaet(Integer labelPrioritaet) {
    this.labelPrioritaet = labelPrioritaet;
  }

  public void setLabelStatus(Integer labelStatus) {
    this.labelStatus = labelStatus;
  }

  /**
   * Kopie erstellen, gedacht fuer Rollback. Der ruleTree wird aus ruleXml neu geparst.
   */
  public LabelRule createCopy() {
    // Every persistent field is copied, but the transient counters are not; the rule tree is not
    // shared with this rule and is rebuilt from the copied ruleXml.
    final LabelRule copy = new LabelRule();
    copy.setAnwendungen(getAnwendungen());
    copy.setBeschreibung(getBeschreibung());
    copy.setErstelltAm(getErstelltAm());
    copy.setErstelltVon(getErstelltVon());
    copy.setGeaendertAm(getGeaendertAm());
    copy.setGeandertVon(getGeandertVon());
    copy.setGeneric(isGeneric());
    copy.setId(getId());
    copy.setIstIgnore(isIstIgnore());
    copy.setLabelBemerkung(getLabelBemerkung());
    copy.setLabelBeschreibung(getLabelBeschreibung());
    copy.setLabelJiraId(getLabelJiraId());
    // Category, priority and status go through their enum types, so the copy holds whatever code
    // the enum's convert() returns.
    copy.setLabelKategorieEnum(getLabelKategorieEnum());
    // setLabelKey recomputes generic from the key, overriding the value copied by setGeneric
    // above.
    copy.setLabelKey(getLabelKey());
    copy.setLabelPrioritaetEnum(getLabelPrioritaetEnum());
    copy.setLabelStatusEnum(getLabelStatusEnum());
    copy.setRuleXml(getRuleXml());
    copy.setSendReportOnEveryEvent(isSendReportOnEveryEvent());
    try {
      // parse needs ruleXml to be set, so it must come after setRuleXml; checked parse failures
      // are rethrown unchecked, so createCopy declares no exceptions.
      copy.parse();
    }
    catch (final Exception e) {
      throw new RuntimeException(e);
    }
    return copy;
  }

  /**
   * Requires ruleTree to be set; it sorts the tree, writes it into a fresh DOM document,
   * serialises that to text and replaces ruleXml, so call it before persisting an edited tree.
   */
  public void buildXml() throws ParserConfigurationException, TransformerException {
    // sortieren
    ruleTree.sortAndPrepare();

    // convert ruletree
    final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
    final DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
    final Document document = documentBuilder.newDocument();
    // The tree writes itself into the empty document, which then becomes the root of the XML text.
    ruleTree.toXml(document, null);

    // Write the document of XML
    final TransformerFactory transformerFactory = TransformerFactory.newInstance();
    final Transformer transformer = transformerFactory.newTransformer();
    final DOMSource source = new DOMSource(document);
    final ByteArrayOutputStream bos = new ByteArrayOutputStream();
    final StreamResult result = new StreamResult(bos);
    // A default Transformer copies the DOM unchanged into the byte buffer.
    transformer.transform(source, result);
    // The transformer writes UTF-8, its default output encoding.
    setRuleXml(bos.toString(StandardCharsets.UTF_8));
  }

  public String getAnwendungen() {
    return anwendungen;
  }

  public String getBeschreibung() {
    return beschreibung;
  }

  public Integer getId() {
    return id;
  }

  public String getLabelBemerkung() {
    return labelBemerkung;
  }

  public String getLabelBeschreibung() {
    return labelBeschreibung;
  }

  public String getLabelJiraId() {
    return labelJiraId;
  }

  public Integer getLabelKategorie() {
    return labelKategorie;
  }

  public String getLabelKey() {
    return labelKey;
  }

  public Integer getLabelPrioritaet() {
    return labelPrioritaet;
  }

  public Integer getLabelStatus() {
    return labelStatus;
  }

  public RuleNode getRuleTree() {
    return ruleTree;
  }

  public String getRuleXml() {
    return ruleXml;
  }

  public boolean isGeneric() {
    return generic;
  }

  public boolean isIstIgnore() {
    return istIgnore;
  }

  /**
   * The application filter runs first and skips tree evaluation when it fails; ruleTree must have
   * been built by parse or setRuleTree.
   */
  public boolean matches(final String anwendung, final LogEvent error, IdTextCache cache,
                         EntityManager em) {
    if (!matchesAnwendung(anwendung)) { return false; }
    return ruleTree.evaluate(error, cache, em);
  }

  /**
   * matches() requires the whole name to fit the pattern: with anwendungen "shop.*", "shopWeb"
   * matches but "myshop" does not.
   */
  public boolean matchesAnwendung(final String anwendung) {
    return (anwendungenPattern == null) || anwendungenPattern.matcher(anwendung).matches();
  }

  /**
   * Reads ruleXml (which must not be null), recompiles the application pattern and replaces
   * ruleTree; call it after loading from the database and whenever ruleXml or anwendungen change.
   */
  public void parse() throws ParserConfigurationException, SAXException, IOException {
    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    // keine DOCTYPE-Deklarationen (externe Entities) zulassen
    dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
    final DocumentBuilder db = dbf.newDocumentBuilder();
    // Disallowing DOCTYPE declarations makes the parser reject documents that declare entities, so
    // no external content is read while parsing.
    final Document doc = db.parse(new InputSource(new StringReader(ruleXml)));

    // A null or empty anwendungen clears anwendungenPattern, so every application matches.
    if ((anwendungen != null) && !"".equals(anwendungen)) {
      // An invalid expression throws PatternSyntaxException here, before the tree is parsed.
      anwendungenPattern = Pattern.compile(anwendungen);
    }
    else {
      anwendungenPattern = null;
    }

    // beginnen mit dem Wurzelelement (and|or|element)
    ruleTree = parse(doc.getDocumentElement());
    // The tree is sorted and prepared right after building, as buildXml does before serialising.
    ruleTree.sortAndPrepare();
  }

  /**
   * from XML based rules get ruletree.
   */
  private RuleNode parse(Element node) {
    // Recursively turns the XML into the rule tree; any element name other than and, or, element
    // throws IllegalArgumentException, so a bad rule fails on load.
    final String nodeName = node.getNodeName();

    // valid node can only be (and|or|element)
    if (!nodeName.equals("and") && !nodeName.equals("or") && !nodeName.equals("element")) { throw new IllegalArgumentException(
      "Nur and|or|element zulaessig, gefunden: " + nodeName); }

    // Aggregator Node
    if ("and".equals(nodeName) || "or".equals(nodeName)) {
      // Each child element is parsed recursively and kept in document order; "and" builds a
      // conjunction and "or" a disjunction.
      final List<RuleNode> children = new ArrayList<RuleNode>();
      final NodeList childNodes = node.getChildNodes();
      for (int ii = 0; ii < childNodes.getLength(); ++ii) {
        final Element item = (Element) childNodes.item(ii);
        children.add(parse(item));
      }
      // DOM getAttribute returns an empty string for a missing attribute, so only not="true"
      // negates the node.
      final String not = node.getAttribute("not");
      return new Aggregation(children, "and".equals(nodeName), (not != null) & "true".equals(not));
    }
    // Leaf Node.
    else {
      final String not = node.getAttribute("not");
      final String key = node.getAttribute("key");
      final String value = node.getAttribute("value");
      final String mode = node.getAttribute("mode");

      // Only keys that ElementLeaf reports as supported are accepted; any other key throws.
      if ((key != null) && ElementLeaf.istSupported(key)) {

        // An empty value becomes null, and a missing mode is derived from it: no value gives mode
        // empty, value ".*" gives exists, and value "Error" gives containsString, while an
        // explicit mode attribute always wins.
        final String valueClean = (value != null) && (!"".equals(value)) ? value : null;

        // read/set mode of matching
        final String modeClean =
                ((mode != null) && (mode.length() > 0)) ? mode : valueClean == null ? ElementLeaf.Mode.empty.name()
                                                                                       : ".*".equals(valueClean) ? ElementLeaf.Mode.exists.name()
                                                                                                                     : ElementLeaf.Mode.containsString.name();

        // create node just with necessary data.
        final boolean notClean = (not != null) & "true".equals(not);
        return new ElementLeaf(key, valueClean, modeClean, notClean);
      }
      else {
        // The message includes the key so a bad rule can be located in the XML.
        throw new IllegalArgumentException("Key null bzw. nicht zulaessig: " + key);
      }
    }

  }

  /*
   * Beschreibungstext ersetzen durch ersetzen von variablen durch Variableninhalte
   */
  public String resolveLabelBeschreibung(String anwendung, LogEvent logEvent, IdTextCache cache) {
    // varibalen ersetzen
    return labelBeschreibung == null || labelBeschreibung.equals("")
                                                                    ? ""
                                                                    : LabelKeyPlaceholder.replacePlaceholder(labelBeschreibung,
                                                                                                             anwendung,
                                                                                                             logEvent,
                                                                                                             cache);
  }

  /*
   * Labelkey ersetzen durch varibalen ersetzen
   */
  public String resolveLabelKey(String anwendung, LogEvent logEvent, IdTextCache cache) {
    // varibalen ersetzen
    return LabelKeyPlaceholder.replacePlaceholder(labelKey, anwendung, logEvent, cache);
  }

  public void setAnwendungen(String anwendungen) {
    this.anwendungen = anwendungen;
  }

  public void setBeschreibung(String beschreibung) {
    this.beschreibung = beschreibung;
  }

  public void setGeneric(boolean generic) {
    this.generic = generic;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setIstIgnore(boolean istIgnore) {
    this.istIgnore = istIgnore;
  }

  public void setLabelBemerkung(String labelBemerkung) {
    this.labelBemerkung = labelBemerkung;
  }

  public void setLabelBeschreibung(String labelBeschreibung) {
    this.labelBeschreibung = labelBeschreibung;
  }

  public void setLabelJiraId(String labelJiraId) {
    this.labelJiraId = labelJiraId;
  }

  /**
   * The int overloads store a boxed value and so can never clear the field to null.
   */
  public void setLabelKategorie(int labelKategorie) {
    this.labelKategorie = labelKategorie;
  }

  /**
   * Keeping generic in step with the key here means any code that sets a key also fixes the rule's
   * generic/specific sort position.
   */
  public void setLabelKey(String labelKey) {
    this.labelKey = labelKey;
    if (labelKey != null) {
      setGeneric(LabelKeyPlaceholder.hatPlatzhalter(labelKey));
    }
    else {
      setGeneric(false);
    }
  }

  public void setLabelPrioritaet(int labelPrioritaet) {
    this.labelPrioritaet = labelPrioritaet;
  }

  public void setLabelStatus(int labelStatus) {
    this.labelStatus = labelStatus;
  }

  public void setLabelStatusEnum(StatusEnum labelStatus) {
    // A null enum clears the stored code; the getters map the stored code back through each enum's
    // get().
    this.labelStatus = labelStatus != null ? labelStatus.convert() : null;
  }

  public StatusEnum getLabelStatusEnum() {
    return StatusEnum.get(labelStatus);
  }

  public void setLabelKategorieEnum(KategorieEnum kategorieEnum) {
    this.labelKategorie = kategorieEnum != null ? kategorieEnum.convert() : null;
  }

  public KategorieEnum getLabelKategorieEnum() {
    return KategorieEnum.get(labelKategorie);
  }

  public void setLabelPrioritaetEnum(PrioritaetEnum prioritaetEnum) {
    this.labelPrioritaet = prioritaetEnum != null ? prioritaetEnum.convert() : null;
  }

  public PrioritaetEnum getLabelPrioritaetEnum() {
    return PrioritaetEnum.get(labelPrioritaet);
  }

  public void setRuleTree(RuleNode ruleTree) {
    this.ruleTree = ruleTree;
  }

  public void setRuleXml(String ruleXml) {
    this.ruleXml = ruleXml;
  }

  @Override
  public String toString() {
    // Produces for example "ERR_DB, Anwendungen=Alle,  NEU" for a new rule without applications,
    // or "ERR_DB, Anwendungen=shop.*,  ID=7" for a stored one.
    return getLabelKey()
           + ", Anwendungen="
           + ((getAnwendungen() != null) && (getAnwendungen().length() > 0) ? getAnwendungen()
                                                                              : "Alle")
           + ", "
           + (getId() != null ? " ID=" + getId() : " NEU");
  }

  /*
   * Vergleicht alle persistenten Felder.
   */
  public boolean notModified(Object obj) {
    // Null-safe field-by-field equality; the creation and modification timestamps and user ids are
    // not compared, so a rule that differs only in those still counts as unmodified.
    if (this == obj) { return true; }
    if (obj == null) { return false; }
    if (getClass() != obj.getClass()) { return false; }
    final LabelRule other = (LabelRule) obj;
    if (anwendungen == null) {
      if (other.anwendungen != null) { return false; }
    }
    else if (!anwendungen.equals(other.anwendungen)) { return false; }
    if (beschreibung == null) {
      if (other.beschreibung != null) { return false; }
    }
    else if (!beschreibung.equals(other.beschreibung)) { return false; }
    if (generic != other.generic) { return false; }
    if (id == null) {
      if (other.id != null) { return false; }
    }
    else if (!id.equals(other.id)) { return false; }
    if (istIgnore != other.istIgnore) { return false; }
    if (labelBemerkung == null) {
      if (other.labelBemerkung != null) { return false; }
    }
    else if (!labelBemerkung.equals(other.labelBemerkung)) { return false; }
    if (labelBeschreibung == null) {
      if (other.labelBeschreibung != null) { return false; }
    }
    else if (!labelBeschreibung.equals(other.labelBeschreibung)) { return false; }
    if (labelJiraId == null) {
      if (other.labelJiraId != null) { return false; }
    }
    else if (!labelJiraId.equals(other.labelJiraId)) { return false; }
    if (labelKategorie == null) {
      if (other.labelKategorie != null) { return false; }
    }
    else if (!labelKategorie.equals(other.labelKategorie)) { return false; }
    if (labelKey == null) {
      if (other.labelKey != null) { return false; }
    }
    else if (!labelKey.equals(other.labelKey)) { return false; }
    if (labelPrioritaet == null) {
      if (other.labelPrioritaet != null) { return false; }
    }
    else if (!labelPrioritaet.equals(other.labelPrioritaet)) { return false; }
    if (labelStatus == null) {
      if (other.labelStatus != null) { return false; }
    }
    else if (!labelStatus.equals(other.labelStatus)) { return false; }
    // Comparing ruleXml rather than ruleTree means an edited tree only counts as modified once
    // buildXml has refreshed the text.
    if (ruleXml == null) {
      if (other.ruleXml != null) { return false; }
    }
    else if (!ruleXml.equals(other.ruleXml)) { return false; }
    if (sendReportOnEveryEvent != other.sendReportOnEveryEvent) { return false; }
    return true;
  }

  /**
   * check if labelRule was updated compared to an old version
   */
  public boolean isUpdated(LabelRule alt) {
    // id not the same
    if (!getId().equals(alt.getId())) return true;
    // ruleXml changed
    if (!getRuleXml().equals(alt.getRuleXml())) return true;
    // labelKey changed
    if (!getLabelKey().equals(alt.getLabelKey())) return true;

    // Only id, ruleXml and labelKey count here; changes to applications, descriptions, category,
    // priority, status or flags report false.
    return false;
  }

  /**
   * Null sorts before any string: (null, "a") gives -1, ("a", null) gives 1, two nulls give 0.
   */
  private int compareString(String s1, String s2) {
    if (s1 == null && s2 == null) return 0;
    return s1 == null || s2 == null ? s1 == null ? -1 : 1 : s1.compareTo(s2);
  }

  @Override
  public int compareTo(LabelRule o) {
    // Ignore rules sort before all others and are then ordered only by applications and key.
    if (istIgnore != o.istIgnore) return istIgnore ? -1 : 1;
    if (istIgnore) {
      // keinerlei Verarbeitung, nur anhand anwendungen und labelKey vergleichen
      return compareAnwendungLabel(o);
    }
    // Among non-ignore rules, non-generic rules come before generic ones.
    if (isGeneric() != o.isGeneric()) { return isGeneric() ? 1 : -1; }
    return compareAnwendungLabel(o);
  }

  /**
   * Applications sort descending, because compareString's result is negated below, and rules with
   * equal applications sort by labelKey ascending.
   */
  private int compareAnwendungLabel(LabelRule o) {
    // anwendungen alphabetisch absteigend, danach labels.
    int compareAnwendung = compareString(anwendungen, o.anwendungen);
    // bei gleichen, labelkey als key
    if (compareAnwendung == 0) return getLabelKey().compareTo(o.getLabelKey());
    // Negating reverses the order: "B" sorts before "A", and a null anwendungen, which
    // compareString puts first, ends up after every non-null value.
    return -compareAnwendung;
  }

}
