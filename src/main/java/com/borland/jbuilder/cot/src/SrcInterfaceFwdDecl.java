/*
 * Models an interface declaration that has a name but no body: an optional leading token kept as
 * abstractToken, the interface keyword, the name and an optional semicolon. getInterface finds the
 * full interface of the same scoped name among the declaring container's types and caches it.
 * setName renames that interface and this declaration together, and setAbstract adds or removes
 * the modifier token and fires TYPE_CHANGED.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotContainer;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotInterface;
import com.borland.jbuilder.cot.CotInterfaceFwdDecl;
import com.borland.jbuilder.cot.CotType;

class SrcInterfaceFwdDecl extends DeclBase implements CotInterfaceFwdDecl {
  /**
   * Set while setName runs, so a nested call back into setName returns without doing anything.
   */
  private boolean settingName = false;
  SrcToken abstractToken;
  CotInterface cachedInterface;

  protected void elementParse() throws SrcParseException {
    readChar();
    token = nextToken();
    tokenType = tokenCode(token);
    // A first token with this code is stored as abstractToken and passed over before the keyword
    // is required.
    if(tokenType == 1310721) {
      add(abstractToken = new SrcToken(this, text, tokenStart, pos - 1));
      token = nextToken();
    }
    expect("interface");
    children.add(new SrcToken(this, text, tokenStart, pos - 1));
    token = nextName(true);
    nameIdentifier = new IdentifierElement(this, text, tokenStart, pos - 1);
    children.add(nameIdentifier);
    token = nextToken();
    if(!token.equals("")) {
      expect(";");
    }
  }

  public void setAbstract(boolean isAbstract) {
    if(this.parse()) {
      // Only a change of state edits the text and fires an event; asking for the current state
      // does nothing.
      if(isAbstract && this.abstractToken == null) {
        this.abstractToken = new SrcToken(this, "abstract");
        this.insertElement(null, true, false, false, this.modifierAnchor(), 0, this.abstractToken);
        this.setModified();
        this.getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      } else if(!isAbstract && this.abstractToken != null) {
        this.removeElement(this.abstractToken);
        this.abstractToken = null;
        this.setModified();
        this.getSrcFile().fire(CotFileEvent.TYPE_CHANGED, this);
      }
    }

  }

  public boolean isAbstract() {
    return this.parse() && this.abstractToken != null;
  }

  public void setName(String newName) {
    if(!settingName && this.parse()) {
      // The finally block clears the flag even when a rename throws, so later renames still run.
      try {
        settingName = true;
        InterfaceDef interfaceDef = (InterfaceDef)this.getInterface();
        if(interfaceDef != null) {
          interfaceDef.setName(newName);
        }

        this.nameIdentifier.setName(newName);
      } finally {
        settingName = false;
      }
    }
  }

  public CotInterface getInterface() {
    // A successful lookup is cached for good; when no interface matches, the search repeats on
    // every call.
    if(this.parse() && this.cachedInterface == null) {
      String scopedName = this.getScopedName();
      CotType[] declaredTypes = ((CotContainer)this.getDeclaringType()).getDeclaredTypes();

      for(int index = 0; index < declaredTypes.length; ++index) {
        CotType type = declaredTypes[index];
        if(type.isInterface() && scopedName.equals(type.getScopedName())) {
          this.cachedInterface = (CotInterface)type;
          break;
        }
      }
    }

    return this.cachedInterface;
  }

  public boolean isForwardDeclaration() {
    return true;
  }

  SrcInterfaceFwdDecl(SrcSimpleElement parent, String name) {
    super(parent, "interface " + name);
  }

  SrcInterfaceFwdDecl(SrcSimpleElement owner, String source, int start, int end) {
    super(owner, source, start, end);
  }
}
