/*
 * Models a formal parameter list as source elements, in two parsing steps. elementParse(JotParser)
 * copies the parser's formals into asts. elementParse() then turns each VarDef into a
 * SrcParameterDeclaration child that starts at that VarDef's position. The lookups, the type list,
 * add and remove each call parse() first and select children through PARAM_PRED, while paramCount
 * sizes the type array.
 */
package com.borland.jbuilder.jot.src;

import com.borland.compiler.frontend.ASTS;
import com.borland.compiler.frontend.VarDef;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotParameterDeclaration;
import com.borland.jbuilder.jot.JotParseException;

import java.util.Iterator;
import java.util.List;

class SrcParameters extends SrcElement {

  /**
   * Set from the number of VarDefs read, then raised or lowered by one on each add or remove;
   * addParameter also uses it to tell whether the list is still empty.
   */
  int paramCount = 0;
  VarDef asts[];

  void elementParse(JotParser jp) throws JotParseException {
    ASTS ast_params = jp.formals();
    asts = new VarDef[ast_params.length];
    ast_params.copyTo(asts);
  }

  void elementParse() throws JotParseException {
    // No VarDefs were read, so no children are built and paramCount keeps its value.
    if (asts == null) {
      return;
    }
    paramCount = asts.length;

    for (int i = 0; i < paramCount; i++) {

      SrcParameterDeclaration newElement = new
          SrcParameterDeclaration(this, asts[i]);
      newElement.startPosition = asts[i].pos;

      add(newElement);
    }
  }

  JotClass[] getParameterTypes() {
    if (parse()) {
      JotClass[] types = new JotClass[paramCount];
      int i = 0;
      for (Iterator iterator = new FilterIterator(elements.iterator(),
          PARAM_PRED); iterator.hasNext(); ) {
        JotParameter varDf = (JotParameter) iterator.next();
        types[i] = varDf.getType().getJotClass();
        // When no resolved class is available, the class built from the source is used instead.
        if (types[i] == null) {
          types[i] = varDf.getType().getJotClassSource();
        }
        i++;
      }
      return types;
    }
    return new JotClass[0];
  }

  void removeParameter(final JotParameter param) {
    if (parse()) {
      // scanText runs before the element list changes, as the base class's setText also does for a
      // parent.
      scanText();
      removeElement( (SrcSimpleElement) param);
      paramCount--;
      setModified();
    }
  }

  JotParameterDeclaration addParameter(JotMarker mark, boolean before,
                                               String type, String name) {
    if (parse()) {
      scanText();
      SrcParameterDeclaration pv = new SrcParameterDeclaration(this, type, name);

      insertElement(mark, before, true, paramCount == 0, 1, 1, pv);
      setModified();
      paramCount++;
      return pv;

    }
    return null;
  }

  JotParameterDeclaration getFirstParameter() {
    if (parse()) {
      for (Iterator i = new FilterIterator(elements.iterator(),
          PARAM_PRED); i.hasNext(); ) {
        return ( (JotParameterDeclaration) i.next());
      }
    }
    return null;
  }

  JotParameterDeclaration getParameter(String name) {
    if (parse()) {
      for (Iterator i = new FilterIterator(elements.iterator(),
          PARAM_PRED); i.hasNext(); ) {
        SrcParameterDeclaration p = (SrcParameterDeclaration) i.next();
        // The first declaration with an equal name wins, and a null name never matches.
        if (p.getName().equals(name)) {
          return p;
        }
      }
    }
    return null;
  }

  JotParameter[] getParameters() {
    if (parse()) {
      List l = new FilterList(elements, PARAM_PRED);
      return (JotParameter[]) l.toArray(new JotParameter[l.size()]);
    }
    else {
      return new JotParameter[0];
    }
  }

  static final Predicate PARAM_PRED = new TagPredicate(1048612);


  SrcParameters(SrcSimpleElement p, String text) {
    // The text is wrapped in parentheses, so "int a, String b" becomes "(int a, String b)".
    super(SrcTags.J_Parameters, p, "(" + text + ")");
  }

  SrcParameters(SrcSimpleElement p, char[] b, int s, int e) {
    super(SrcTags.J_Parameters, p, b, s, e);
  }

}
