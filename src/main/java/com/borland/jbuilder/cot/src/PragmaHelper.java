package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotScoped;
import com.borland.jbuilder.cot.util.StringEscaping;

final class PragmaHelper {
   DirectiveStore repository;
   SrcParser element;
   static String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

   private final String scopedName() {
      return ((CotScoped)element).getScopedName();
   }

   void setPragmaVersion(String version) {
      String myName = scopedName();
      String text = "#pragma version " + myName + " " + version;
      CotDirective versionPragma = repository.getVersionPragma((CotScoped)element);
      if (versionPragma != null) {
         if (version.equals("1.0")) {
            repository.removeDirective(versionPragma);
         } else {
            versionPragma.setText(text);
         }
      } else {
         if (!element.getText().trim().endsWith(";"))
            element.add(new SrcToken(element, ";"));
         element.add(new SrcWhitespace(element, LINE_SEPARATOR));
         element.add(new SrcPragma(element, text));
      }
   }

   String getPragmaVersion() {
      String version = repository.getVersion((CotScoped)element);
      return version != null ? version : "1.0";
   }

   void setRepositoryId(String repId) {
      String myName = scopedName();
      // The ID is escaped with StringEscaping before it is embedded, so quotes or special
      // characters in it cannot break the directive text.
      String text = "#pragma ID " + myName + " " + StringEscaping.escapeString(repId);
      SrcPragma repIdPragma = (SrcPragma)repository.getRepositoryIdPragma((CotScoped)element);
      if (repIdPragma != null) {
         // The default ID depends on the current prefix and version, so changing the version first
         // changes which ID counts as the default here.
         if (repId.equals(CotNames.getDefaultRepositoryId(myName, getRepositoryEntry(), getPragmaVersion()))) {
            repository.removeDirective(repIdPragma);
         } else {
            repIdPragma.setText(text);
         }
      } else {
         if (!element.getText().trim().endsWith(";"))
            element.add(new SrcToken(element, ";"));
         element.add(new SrcWhitespace(element, LINE_SEPARATOR));
         element.add(new SrcPragma(element, text));
      }
   }

   String getRepositoryId() {
      String text = repository.getRepositoryId((CotScoped)element);
      return text != null ? text : CotNames.getDefaultRepositoryId(scopedName(), getRepositoryEntry(), getPragmaVersion());
   }

   String getRepositoryEntry() {
      return repository.getPrefixAt(element);
   }

   PragmaHelper(SrcParser element, DirectiveStore repository) {
      this.element = element;
      this.repository = repository;
   }
}
