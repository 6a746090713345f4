/*
 * Loads compiled class files into the project's class table through a JavaMaker. `openClass` reads
 * a class whose pending-read flag is set: it takes the bytes from the maker's storage, parses them
 * with `readClass`, tells the maker, and completes the supertypes. `resetClass` returns a class
 * object to that unread state so it will be read again. `refClass`, `redoClass` and `load` use the
 * reset when the maker reports a change or a fresh load is wanted. The fields `refLoading` and
 * `refLoadingName` are saved and restored around each wrapped call. While they are set, read
 * errors go to the maker instead of the error report, and cross-reference loading is switched on
 * only for the named class.
 */
package com.borland.compiler.frontend;

import com.borland.compiler.symtab.Basic;
import com.borland.compiler.symtab.ClassObj;
import com.borland.compiler.symtab.CompilerErrors;
import com.borland.compiler.symtab.Proj;
import com.borland.compiler.util.Strings;

public class MakerClassFile extends com.borland.compiler.symtab.ClassFile  {
   public void openClass(com.borland.compiler.symtab.ClassObj c) throws java.io.IOException { 
      Basic.assert_(c.kind==2,"mcf95");  

      // Unless the owner has kind 1, the enclosing class is opened first, recursively, so an outer
      // class is read before the class nested in it.
      if (c.owner!=null && c.owner.kind!=1)
         openClass(c.owner.enclClass());
 
      // 0x800000 marks a class whose class file still has to be read
      if ((c.modifiers & 0x800000) != 0) {
         // The flag is cleared before reading. A nested `openClass` on the same class while it is
         // loading, such as through supertype completion, therefore skips the read instead of
         // repeating it.
         c.modifiers &= ~0x800000;
         c.locals = new com.borland.compiler.symtab.Scope(null, c);

         com.borland.compiler.interfaces.Storage s = null; 
         try {
            try {
               s = maker.classStore(c.flatname); 
            } catch (com.borland.compiler.symtab.LoadError e) { 
               // first remove from the class table
               com.borland.compiler.symtab.Proj.cur.classes.remove(c.flatname);
               // The exception is rethrown after the entry is removed, so the class table keeps no
               // entry for a class whose store could not be obtained.
               throw e;   
            }
            // a missing class store is JavaMaker.nullStore, not null
            if (s != JavaMaker.nullStore) { 
              // read the class file 
               if (s.read(buf) > buf.length) buf = s.read(); 
               // `s.read(buf)` first tries the existing buffer; if the reported size exceeds its
               // length, a freshly read array replaces it. Parsing then starts at the front of
               // whichever array holds the bytes.
               bp = 0; 
              
              // if Verbose, print the class start message    
               if (com.borland.compiler.symtab.Proj.cur.switches.verbose) 
                  System.out.println(Strings.format(Messages.get(37),s.getPath()));
                                                   
               // turn on xref only while reading the class whose references are loaded
               if (refLoadingName!=null && refLoadingName.equals(c.flatname))
                  com.borland.compiler.symtab.Proj.cur.switches.loadXref = true;
               readClass(c);
               // The maker is told of the load with the xref switch as it stands, and the switch
               // is then cleared so no later class inherits it.
               maker.classLoadedNotify(c, com.borland.compiler.symtab.Proj.cur.switches.loadXref);
               com.borland.compiler.symtab.Proj.cur.switches.loadXref = false;
            
               // complete superclass and superinterfaces
               if (c.superclass != null) 
                  c.superclass.complete(); 
               // Supertypes are completed only after this class is fully read; each may open its
               // own class file in turn.
               for (int j=0; j<c.interfaces.length; j++) 
                  c.interfaces[j].complete();
            }
         } catch (AbortException e) {
            // An aborted read puts the class back in its unread state with the pending flag set,
            // so a later `openClass` tries again, and the abort still reaches the caller.
            resetClass(c, c.flatname);
            throw e;
         } 
      }
   
   } 

   /**
    * Of the modifiers, only bit 0x4000000 is kept, and the pending-read flag is added. Interfaces
    * become an empty array rather than null, so loops over `interfaces.length` still work, and the
    * locals become the project's shared empty scope until the next read.
    */
   private void resetClass(com.borland.compiler.symtab.ClassObj c, com.borland.compiler.symtab.Name name) 
   {                                       
   	c.modifiers = 
   	   (c.modifiers & 0x4000000) | 0x800000;
   	c.kind = 2;   
   	c.superclass = null;
   	c.interfaces = new com.borland.compiler.symtab.ClassObj[0];
   	c.locals = com.borland.compiler.symtab.Proj.cur.emptyScope;
   	c.pool    = null;
   	c.nextanonnum  = 1;
   	c.nextlocalnum = 1;
   }


   protected com.borland.compiler.symtab.ClassObj refClass(com.borland.compiler.symtab.Name flatname)
   {
     	com.borland.compiler.symtab.ClassObj c = (com.borland.compiler.symtab.ClassObj)
     		Proj.cur.classes.get(flatname);
     		 
   	// `makerSession` records the last session in which this class was checked, so `classChanged`
   	// is asked at most once per class per session. A class not yet in the table yields null.
   	if (c!=null && c.makerSession < maker.session){
   		c.makerSession = maker.session; 
   		if (maker.classChanged(flatname)){
   			resetClass(c, flatname);
   		}
   	}  

     	return c;
     }
  
   
   public void completeClass(com.borland.compiler.symtab.ClassObj c, int pos) {                    
      try {
         openClass(c);
      } catch (java.io.IOException ex) {
         // A null exception message is replaced by "IOException". While loading references, the
         // failure goes to `maker.incompleteClass` instead of an error at `pos`.
         String st = ex.getMessage();
         if (st == null) st = "IOException";
         if (refLoading)
            maker.incompleteClass(c.flatname,  st);
         else
            Report.error(pos, CompilerErrors.cannotAccessGivenClass, c, st);
      }
   }

   
   public void redoClass(com.borland.compiler.symtab.Name name) {
   	com.borland.compiler.symtab.ClassObj c = (com.borland.compiler.symtab.ClassObj)
   		Proj.cur.classes.get(name);
   	// Only a known class is reset; an unknown name needs nothing, since it will be read when first
   	// entered.
   	if (c != null){ // if c == null, then class has not been mentioned yet. 
   		resetClass(c, name);
   	}   	
   }
   
   public void cloneClassNotify(ClassObj c, ClassObj p){
	maker.cloneClassNotify(c, p);
   }
   
   public void outClassNotify(com.borland.compiler.interfaces.Storage dirstore,
                                  ClassObj q, com.borland.compiler.interfaces.Storage classStore){
	maker.outClassNotify(dirstore, q, classStore);
   }
      
   /**
    * Fills a package's scope with import entries for its classes. `dateBroken` is a one-element
    * array so that `maker.listClasses` can set it as an out value, and it becomes the result. When
    * the scope already exists and the class list is unchanged, the method returns true at once and
    * skips the owned-class pass below.
    */
   public boolean loadDirectory(com.borland.compiler.symtab.ClassObj c) throws java.io.IOException {                    
      boolean[] dateBroken = new boolean[1];
      dateBroken[0]=false;
      // return value is a warning boolean.

      com.borland.compiler.symtab.Name classDirName = c.flatname;

      // A null or empty flat name means the unnamed package.
      if (classDirName == null || classDirName.len == 0)
         classDirName = JavaMaker.UnnamedPackage;
      
      if (c.locals != null) {       
         if (maker.classListChanged(classDirName)){
         	     c.locals = new com.borland.compiler.symtab.Scope(null, c);
            // if src directory's class list has changed, clear scope and do load
         	     com.borland.compiler.symtab.Name[] nms = maker.listClasses(classDirName, dateBroken);
         	     if (nms != null)
        	   	    for (int j = 0; j < nms.length; j++) { 
        	   	    	com.borland.compiler.symtab.Name nm = nms[j];
        	   	    	com.borland.compiler.symtab.ScopeEntry defObj = c.locals.lookup(nm);
        			    // The found entry's scope is read without a null check. A name is entered
        			    // only when the entry does not already belong to `c.locals` itself, which
        			    // keeps duplicates out of the scope.
        			    if (defObj.scope != c.locals)
            	   		    c.locals.enter(com.borland.compiler.symtab.ClassObj.newImport(nm, c));
            	   	}
         } else
            // otherwise skip
            return true;         
        
      } else {
         // locals not built yet, so do the load
         c.locals = new com.borland.compiler.symtab.Scope(null, c);
         com.borland.compiler.symtab.Name[] nms = maker.listClasses(classDirName, dateBroken);
         if (nms != null)
  	   	    for (int j = 0; j < nms.length; j++) { 
  	   	    	com.borland.compiler.symtab.Name nm = nms[j];
  	   		    if (c.locals.lookup(nm).scope != c.locals)
      	   		    c.locals.enter(com.borland.compiler.symtab.ClassObj.newImport(nm, c));
      	   	}
         
      }   	
           	
      // Enter the known classes owned by this package that are not yet in its scope.

  	  for (java.util.Enumeration e = Proj.cur.classes.elements() ; e.hasMoreElements() ;) {
     	     // Only table entries of kind 2 whose owner is this package are added, covering
     	     // classes known to the project but absent from the maker's list.
     	     com.borland.compiler.symtab.ClassObj q = (com.borland.compiler.symtab.ClassObj)e.nextElement();
  	     
  	   	  	  if (q.kind != 2) 
  	   	  	  	 continue;
  	   	  	  if (c != q.owner)
  	   	  	  	 continue;
  	   	  	  if (c.locals.lookup(q.name).scope != c.locals)
   	   		    c.locals.enter(com.borland.compiler.symtab.ClassObj.newImport(q.name, c));
         }         
            
  	   	return dateBroken[0];
   }

   public com.borland.compiler.symtab.ClassObj load(com.borland.compiler.symtab.Name classname)
      throws com.borland.compiler.symtab.LoadError
   {
   	// The superclass's two-argument load is called directly, not this class's override, so this
   	// path sets none of the reference-loading fields.
   	return super.load(classname, false);
   }


 boolean refLoading;
 com.borland.compiler.symtab.Name refLoadingName;
 public com.borland.compiler.symtab.ClassObj load(com.borland.compiler.symtab.Name classname, boolean loadingRefsForName)
 	 throws com.borland.compiler.symtab.LoadError
 {
  	// The previous values are saved so that nested loads restore the outer state on return or on
  	// an exception.
  	com.borland.compiler.symtab.Name prevLoadingName = refLoadingName;        
  	if (loadingRefsForName) {
  		if (refLoadingName!=null){
  			// When a reference load for another name is already in progress, the clash is printed
  			// and the new name then replaces the old one until this call returns.
  			System.out.println("****mcf159");
  			System.out.println("classname = " + classname);
  			System.out.println("loadingRefsForName = " + refLoadingName);
  		}
  		refLoadingName = classname;
  	}
  	
  	boolean prevLoading = refLoading;
  	refLoading = true;
  	
  	try {
  		com.borland.compiler.symtab.ClassObj clazz= (com.borland.compiler.symtab.ClassObj) Proj.cur.classes.get(classname);
  		if (clazz!=null){
  			// An existing class is reset so it is read again, and it is stamped with the current
  			// session so that `refClass` does not check or reset it again this session.
  			resetClass(clazz, classname);
  			clazz.makerSession=maker.session;
  		}

  		// The one-argument load goes to the superclass implementation, so this override does not
  		// re-enter itself.
  		com.borland.compiler.symtab.ClassObj x = load(classname);
  		
  		if (loadingRefsForName)
  			refLoadingName = prevLoadingName;
  		refLoading = prevLoading;
  		return x;
  		
  	} catch (IllegalArgumentException e){
  		System.out.println("****mcf159");
  		System.out.println("my classname = " + classname);
  		System.out.println("other classname = " + e.getMessage());
  		e.printStackTrace(System.out);

  		// The IllegalArgumentException's message is treated as the name of the other class, and
  		// both names are reported in the LoadError.
  		throw new com.borland.compiler.symtab.LoadError("mcf159: " + classname + " and " + e.getMessage());
  	
  	} finally {
		// Both fields are restored on every exit, including when a LoadError passes through.
		if (loadingRefsForName)
			refLoadingName = prevLoadingName;
		refLoading = prevLoading;  
  	}

 }
  
  public java.util.Enumeration references(com.borland.compiler.symtab.ClassObj c)
  // keep track of refLoading
  {
  	boolean prevLoading = refLoading;
  	// `refLoading` is true only while `c.references()` runs; the returned enumeration is consumed
  	// after the flag has been restored.
  	refLoading = true;
  	try {
  		return c.references();
  	} finally {
  		refLoading = prevLoading;
  	}
  	
  }
  
  public void completeClass(com.borland.compiler.symtab.ClassObj c)
  /// keep track of refLoading
  {
  	boolean prevLoading = refLoading;
  	// While the flag is true, an IOException during completion is reported through
  	// `maker.incompleteClass` by `completeClass(c, pos)`.
  	refLoading = true;
  	try {
  		c.complete();
  	} finally {
  		refLoading = prevLoading;
  	}
  }
 
 
 public com.borland.compiler.symtab.ClassObj enterClass(com.borland.compiler.symtab.Name classname) 
    throws com.borland.compiler.symtab.LoadError 
 { if (classname==null) return null; 
   
   return super.enterClass(classname);
 }

 /**
  * All storage lookups, session stamps, change queries and notifications go through this maker.
  */
 JavaMaker maker;
 
 public MakerClassFile(JavaMaker maker){
	 this.maker = maker;
 }

	
}
