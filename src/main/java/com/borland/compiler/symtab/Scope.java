package com.borland.compiler.symtab;

import java.util.Enumeration;

/** A scope is used to hold all locally visible symbols. */
  public class Scope 
    implements SymConstants, Cloneable, Enumeration
  {
    public static int count = 0;

    /**
     * Shared sentinel for every empty hash slot of a top scope; its null scope ends each lookup
     * chain, so the loops never need a null check.
     */
    private final static ScopeEntry EMPTY_ENTRY = 
      new ScopeEntry(null, null, null, null);

    /** The list of elements in this scope in the order they were entered. */
    public ScopeEntry elems;

    /** A hashtable to locate the scope entry of a given name quickly.
     *  The table has HASH_SIZE slots where all names whose indices agree
     *  modulo HASH_SIZE are put in the same slot.
     *  The elements are indexed by a field "index" of the respective name.
     */
    public ScopeEntry[] hashtable;

    /** The owner of this scope:
     *  a class, if this is a class scope,
     *  a method, if this is a local scope.
     *  In addition, all objects accessible in this scope are also owned
     *  by this object, except for inherited objects of a class scope.
     */
    public Obj owner;

    /** The next enclosing scope. */
    public Scope next;

    /** Is scope open for insertions? */
    boolean open;

    /** Is scope frozen? Frozen scopes are local scopes in the process of
     *  scanning an enclosing scope.
     */
    boolean frozen = false;

    /** Size of hash array.
     */
    static final int HASH_MASK = 127;
    static final int HASH_SIZE = HASH_MASK+1;

 /* ---------- Accessing elements ---------- */

    /** return next abstract element */
    public Object nextElement() {
        // Advances the elems field itself, so enumerating a scope empties its element list for
        // later callers.
        Obj result = null;
        if (elems != null) {
          result = elems.obj;
          elems = elems.sibling;
        }
        return result;
      }
    public boolean hasMoreElements() {
        return (elems != null);
      }

    /** return first scope entry of scope
     */
    public ScopeEntry elements() {
        return elems;
      }

    /** Find entry with given name in this scope and return it.
     *  Return an entry with null scope if no such entry exists.
     *  This function does not have any side effects and can
     *  therefore be applied even to frozen scopes.
     *  Used only for internal purposes in Scope.
     *  @param  name    The name to be searched.
     */
  private ScopeEntry findEntry(Name name) {
        // Hash chains run through the slot shared by all names equal modulo HASH_SIZE; the loop
        // stops at a null-scope entry, which is the sentinel or an entry from an enclosing top.
        Basic.assert_(open && !frozen, "scp198");
        ScopeEntry e = hashtable[name.index & HASH_MASK];
        while (e.scope != null && e.obj.name != name) e = e.shadowed;
        return e;
      }

    /** Find entry with given name in this scope and return it.
     *  Return an entry with null scope if no such entry exists.
     *  This function has side effects if the object is a class still to be
     *  read from the class file. Is should therefore not be applied
     *  to to frozen scopes.
     *  @param  name    The name to be searched.
     */
    public ScopeEntry lookup(Name name) {
        return lookup(name, 0);
      }

     /**
      * Like lookup(name), but a found object whose 0x800000 modifier bit is set is completed up to
      * the given stage before it is returned.
      */
     public ScopeEntry lookup(Name name, int stage) {
    Basic.assert_(open, "scp181");
    Basic.assert_(!frozen, "scp182");
    ScopeEntry e = hashtable[name.index & HASH_MASK];
    while (e.scope != null && e.obj.name != name) e = e.shadowed;
    if (e.obj != null && (e.obj.modifiers & 0x800000) != 0) {
        e.obj.complete(stage);
    }
    return e;
  }

    /** Make the elements of another scope visible behind those of
     *  this scope, and make it the next scope.
     *  Used to set up the base scope for a class.
     */
    public void baseOn (Scope n) {
      // Appends n's chain after the last entry of this scope in each slot, so local names still
      // shadow the base scope's names.
      if (n != null) for (int i=0; i<HASH_SIZE; i++) {
        if (hashtable[i].scope == null) hashtable[i] = n.hashtable[i];
        else {
          ScopeEntry l = hashtable[i];
          while (l.shadowed.scope != null) l = l.shadowed;
          l.shadowed = n.hashtable[i];
        }
      }
      next = n;
    }

    /** Include all elements from another scope.
     */
    public void include (Scope s) {
      if (s != null) {
        // Only scopes with no owner or whose owner has the 0x200 modifier bit may be included.
        Basic.assert_(s.owner == null || (s.owner.modifiers & 0x200) != 0, 
            "scp151");
        // Includes an enclosing scope with the same owner first, so its entries end up shadowed by
        // those of s.
        if (s.next != null && s.next.owner == s.owner) include(s.next);
        ScopeEntry e = s.elements();
        while (e != null) {
          enter(e.obj);
          e = e.sibling;
        }
      }
    }

    /** Enter an object in this scope, iff one with the same name and kind
     *  is not already there. 
     */
    public void enterIfAbsent(Obj sym) {
      // Walks all same-named entries of this scope; it enters sym only if none of them has sym's
      // kind.
      ScopeEntry e = findEntry(sym.name);
      while (e.scope == this && e.obj.kind != sym.kind) e = e.next();
      if (e.scope != this) enter(sym);
    }

    /** Enter an object in this scope.
     *  Pre: No object with the same name and kind exists in the scope
     *       which is legal with respect to shadowing and hiding.
     */
    public void enter(Obj sym) {
      Basic.assert_(open && !frozen, "scp125" );
      /* Enter here sym into the innermost enclosing block. */
      int i = sym.name.index & HASH_MASK;
      // The new entry heads both the hash chain and the element list, so it shadows older entries
      // with the same name.
      hashtable[i] = new ScopeEntry(sym, hashtable[i], elems, this);
      elems = hashtable[i];
      // Objects without an owner take this scope's owner; an existing owner is kept.
      if (sym.owner == null) sym.owner = this.owner;
    }

    /** Close scope for insertions.
     */
    public void leave () {
      Basic.assert_(open && !frozen, "scp87");
      // Unfreezes the enclosing scope, undoing what restore or duplicate set; this needs next to
      // be non-null.
      next.frozen = false;
      open = false;
      ScopeEntry e = elems;
      // Entries must leave in reverse order of entry, so each one is still at the head of its
      // slot; the assertion checks this.
      while (e != null) {
        int i = e.obj.name.index & HASH_MASK;
        Basic.assert_(hashtable[i] == e, "scp94");
        hashtable[i] = hashtable[i].shadowed;
        // A null shadowed link marks the entry as removed; reinsert relies on it.
        e.shadowed = null;
        e = e.sibling;
      }
    }

    /** Reopen a scope for insertions.
     */
    public void restore () {
      Basic.assert_(open == false && frozen == false, "scp114");
      next.frozen = true;
      open = true;
      // Re-adds the element list to the hash chains, oldest first.
      reinsert(elems);
    }
   
    /** Recursively restore shadowed entries (used by restore())
     */
    private void reinsert(ScopeEntry e) {
      // Recursion reaches the oldest entry first, so entries regain their original shadowing
      // order; it stops at an entry that is still linked.
      if (e != null && e.shadowed == null) {
        reinsert(e.sibling);
        int i = e.obj.name.index & HASH_MASK;
        e.shadowed = hashtable[i];
        hashtable[i] = e;
      }
    }

    /** Is the scope frozen by an open duplicate?
     */
    public boolean isFrozen() {
      return frozen;
    }

    public void setFrozen(boolean frozen) {
      this.frozen = frozen;
    }

    /** Duplicate scope in preparation to scan an enclosing scope.
     */
    public Scope duplicate() {
      Basic.assert_(open, "scp76");
      Basic.assert_(!frozen, "scp77");
      // The original is frozen while the copy shares its hashtable array, because entries made
      // through the copy change the shared slots.
      frozen = true;
      return new Scope(this, owner, hashtable);
    }

    /** Construct a new scope from a given next scope, owner, and hashtable.
     */
    public Scope (Scope next, Obj owner, ScopeEntry[] hashtable) {
      open = true;
      this.next = next;
      this.owner = owner;
      this.hashtable = hashtable;
      this.elems = null;
    }

    /** Construct a new scope from a given next scope and owner.
     *  If a next scope does not actually exist, a top scope is constructed.
     */
    public Scope (Scope next, Obj owner) {
      // A new array copies the enclosing slot heads, so new entries shadow outer ones without
      // changing the enclosing scope's table.
      this(next, owner, new ScopeEntry[HASH_SIZE]);
      if (next == null) {
        for (int i=0; i<HASH_SIZE; i++) hashtable[i] = EMPTY_ENTRY;
      } else {
        for (int i=0; i<HASH_SIZE; i++) hashtable[i] = next.hashtable[i];
      }
    }
  }
