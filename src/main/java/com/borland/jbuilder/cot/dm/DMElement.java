/*
 * Base for read-only data-model elements that link a parent chain to a file and an optional
 * subcomponent. Registering a subcomponent also records it in the file's ElementIndex, so the
 * parent must be set before a subcomponent is attached. Names, scoped names, the file and the init
 * method are computed lazily and cached in fields. Property states are built from bean descriptors
 * and seeded from the subcomponent's stored values, and hints then go through the hint container
 * set up in that step. Source-position and mutation methods are stubs or throw
 * IllegalAccessException.
 */
package com.borland.jbuilder.cot.dm;

import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.jb.JbPropertyState;
import com.borland.jbuilder.cot.CotElement;
import com.borland.jbuilder.cot.CotFile;
import com.borland.jbuilder.cot.CotFilePosition;
import com.borland.jbuilder.cot.CotHint;
import com.borland.jbuilder.cot.CotHintContainer;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotModule;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotSourceElement;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.dm.accessors.PropertyAccessorManager;
import com.borland.jbuilder.cot.dm.accessors.PropertyState;
import com.borland.jbuilder.jot.UserDataCollector;
import com.borland.primetime.util.FastStringBuffer;

import java.beans.PropertyDescriptor;
import java.util.Iterator;
import java.util.LinkedList;

class DMElement implements CotElement{

  /**
   * Containment chain used by getFile, getScopedName and getDeclaringType.
   */
  DMElement parent;
  DMFile file;
  /**
   * Cached on first getScopedName call and never recomputed, so later name changes are not
   * reflected.
   */
  String scopedName;
  CmtMethodSource initMethod;
  String name;
  CmtSubcomponent subcomponent;
  Object[] userData;
  PropertyState[] propertyStates;
  /**
   * Stays null until initPropertyStates runs, and until then setHint and getHint do nothing.
   */
  CotHintContainer hintContainer;

  static final String ENTITY_SUFFIX = "Entity";
  static final String FALSE_VALUE = "false";
  static final String VISIBLE_HINT = "visible";

  static final String DATA_MODEL_EXCEPTION = "dm::DataModelException";
  static final String VALUE_STATUS_TYPE = "dm::ValueStatus";
  static final String CHANGE_OPS_TYPE = "dm::ChangeOps";
  static final String AUTHENTICATION_TYPE = "dm::Authentication";

  /**
   * Lowercases only the first character, so "CustomerId" becomes "customerId". An empty string
   * throws at charAt(0).
   */
  static final String decapitalize(String s) {
    if (Character.isUpperCase(s.charAt(0))) {
      FastStringBuffer buf = new FastStringBuffer(s);
      buf.setCharAt(0, Character.toLowerCase(s.charAt(0)));
      return buf.toString();
    }
    return s;
  }

  /**
   * Mirror of decapitalize: "total" becomes "Total", and an empty string throws.
   */
  static final String capitalize(String s) {
    if (Character.isLowerCase(s.charAt(0))) {
      FastStringBuffer buf = new FastStringBuffer(s);
      buf.setCharAt(0, Character.toUpperCase(s.charAt(0)));
      return buf.toString();
    }
    return s;
  }

  /**
   * For example, "long" becomes "sequence<long>".
   */
  static final String sequenceOf(String type) {
    return new StringBuffer("sequence<").append(type).append(">").toString();
  }

  static final String rowsName(String s) {
    return s + "Rows";
  }

  /**
   * Strips a trailing "Entity" instead of appending "Row": "CustomerEntity" becomes "Customer",
   * while "Customer" becomes "CustomerRow".
   */
  static final String entityRowName(String s) {
    if (s.endsWith(ENTITY_SUFFIX)) {
      return s.substring(0, s.length() - ENTITY_SUFFIX.length());
    }
    return s + "Row";
  }

  /**
   * Builds one PropertyState per descriptor, in descriptor order. When a subcomponent exists, each
   * state starts from that subcomponent's stored value for the same property name. Requires
   * getFile() to find a file for the accessor manager.
   */
  void initPropertyStates (PropertyDescriptor[] pds, CotHintContainer hc) {

    PropertyAccessorManager pam = getFile().accessorManager;

    hintContainer = hc;
    Object liveInstance = (subcomponent != null) ?
        subcomponent.getLiveInstance() : null;

    int pdCount = pds.length;

    this.propertyStates = new PropertyState[pdCount];

    for (int i = 0; i < pdCount; i++) {
      propertyStates[i] = new PropertyState(pds[i], hc, liveInstance, pam);
      if (subcomponent != null) {
        JbPropertyState jbState =
            (JbPropertyState) subcomponent.getPropertyState(pds[i].getName());
        if (jbState != null) {
          propertyStates[i].setValue(jbState.getValue(), false);
        }
      }
    }
  }

  void initPropertyStates (PropertyDescriptor[] pds) {
    initPropertyStates(pds, new DMHintContainer(this));
  }


  /**
   * Replaces any hint of the same name, so each name holds at most one hint. A rejected change is
   * ignored.
   */
  void setHint (String hname, String hval) {
    if (hintContainer != null) {
      try {
        CotHint hint = hintContainer.getHint(hname);
        if (hint != null) {
          hintContainer.removeHint(hint);
        }
        hintContainer.addHint(null, false, hname, hval);
      } catch (IllegalAccessException ex) {
      }
    }
  }

  /**
   * Walks from this element up through its parents. Because the loop does not stop at the first
   * match, the outermost CotFile wins. A null result is not cached, so the walk repeats on each
   * call.
   */
  DMFile getFile () {
    if (file == null) {
      DMElement element = this;
      while (element != null) {
        if (element instanceof CotFile) {
          file = (DMFile) element;
        }
        element = element.parent;
      }
    }
    return file;
  }

  /**
   * Fetched once from the module component, which must be a CmtComponentSource.
   */
  CmtMethodSource getInitMethod () {
    if (initMethod == null) {
      initMethod = ((CmtComponentSource) getComponent())
          .getInitMethod(null);
    }
    return initMethod;
  }

  CmtComponent getComponent () {
    return getFile().moduleComponent();
  }

  /**
   * Keeps the file's index in step: the old subcomponent is unregistered before the new one is
   * registered under this element. Passing null only unregisters.
   */
  void setSubcomponent (CmtSubcomponent sub) {
    if (subcomponent != null) {
      getFile().elementIndex.unregister(subcomponent);
    }
    subcomponent = sub;
    if (subcomponent != null) {
      getFile().elementIndex.register(subcomponent, this);
    }
  }

  CmtSubcomponent getSubcomponent () {
    return subcomponent;
  }

  public CotSourceElement getParent () {
    return null;
  }

  public void setModified (boolean modified) {
  }

  public boolean isModified () {
    return false;
  }

  public void setText (String text) {
  }

  public String getText () {
    return null;
  }

  public int getEndPosition () {
    return 0;
  }

  public int getStartPosition () {
    return 0;
  }

  public CotFilePosition getFilePosition () {
    return null;
  }

  /**
   * Elements are read-only through the public interface; name, version and repository id always
   * throw.
   */
  public void setName (String newName) throws IllegalAccessException {
    throw new IllegalAccessException(DMMessages.getMessage(1));
  }

  public void setVersion (String version) throws IllegalAccessException {
    throw new IllegalAccessException(DMMessages.getMessage(1));
  }

  public String getVersion () {
    return "1.0";
  }

  public void setRepositoryId (String repositoryId) throws IllegalAccessException {
    throw new IllegalAccessException(DMMessages.getMessage(1));
  }

  /**
   * Built from the scoped name and the fixed version "1.0".
   */
  public String getRepositoryId () {
    return CotNames.getDefaultRepositoryId(getScopedName(), "", getVersion());
  }

  /**
   * Only module and interface ancestors contribute, each segment prefixed by "::". For example,
   * "total" inside interface "Orders" inside module "Sales" yields "::Sales::Orders::total".
   */
  public String getScopedName () {
    if (scopedName == null) {
      LinkedList l = new LinkedList();
      l.addFirst(getName());
      DMElement e = parent;
      while (e != null) {
        if (e instanceof CotModule || e instanceof CotInterface) {
          l.addFirst( ( (CotType) e).getName());
        }
        e = e.parent;
      }
      FastStringBuffer b = new FastStringBuffer();
      for (Iterator iter = l.iterator(); iter.hasNext(); ) {
        b.append("::").append( (String) iter.next());
      }
      scopedName = b.toString();
    }
    return scopedName;
  }

  public CotHint getHint (String hintName) {
    return hintContainer != null
        ? hintContainer.getHint(hintName) : null;
  }

  public CotHint[] getHints () {
    return hintContainer != null
        ? hintContainer.getHints() : new CotHint[0];
  }

  public void removeHint (CotHint hint) {
  }

  /**
   * Public hint edits are refused; internal code changes hints through setHint, which uses the
   * container directly.
   */
  public CotHint addHint (CotMarker marker, boolean below, String hintName, String hintValue) throws
      IllegalAccessException {
    throw new IllegalAccessException();
  }

  public String getPragmaName () {
    return getScopedName();
  }

  public Object getUserData (Object key) {
    return UserDataCollector.retrieve(userData, key);
  }

  public void addUserData (Object key, Object value) {
    userData = UserDataCollector.add(userData, key, value);
  }

  public CotType getDeclaringType () {
    return (parent instanceof DMType) ? (DMType) parent : null;
  }

  /**
   * Caches the subcomponent's name on the first call that has a subcomponent.
   */
  public String getName () {
    if (name == null && subcomponent != null) {
      name = subcomponent.getName();
    }
    return name;
  }

  /**
   * The parent is assigned first because setSubcomponent reaches the index through getFile, which
   * walks the parent chain.
   */
  DMElement (DMElement parent, CmtSubcomponent sub) {
    this.parent = parent;
    setSubcomponent(sub);
  }

}
