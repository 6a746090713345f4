package com.borland.compiler.symtab;

import com.borland.compiler.util.Hashtable;

/**
 * A pool of symbols, types and constants, indexed by their pool numbers.
 */
public class Pool implements SymConstants {

    public IntChain lines[];

    /** the actual pool entries
     */
    public Forwardable[] pool;

    /** last index in array
     */
    public int pp = 1;

    /** Scopes for looking up reference numbers
     */
    public Scope scope = null;

    /** Hashtable of already installed entries.
     *  Used for string constants and namepairs.
     */
    public Hashtable seen = new Hashtable();

    void addTypeRefs(Typ t, IntChain lines) {
	if (t != null) 
	    switch (t.tag) {
	    case 11:
		ScopeEntry e = scope.lookup(t.obj.name);
		while (e.scope != null &&
		       !(e.obj.kind == 2 && 
			 e.obj.fullName() == t.obj.fullName()))
		    e = e.next();
		// Reuses the pool index of a class already entered under the same full name; otherwise
		// adds the class to the pool.
		int i = (e.scope != null) ? e.obj.forward : put(t.obj);
		IntChain lc = lines;
		while (lc != null) {
		    // Used slots run from size to the end of each chain node, since addLine fills slots
		    // backwards.
		    for (int j = lc.size; j < lc.slots.length; j++)
			addLine(i, lc.slots[j]);
		    lc = lc.parent;
		}
		break;
	    case 13:
		addTypeRefs(((ArrayTyp)t).elemtyp, lines);
		break;
	    case 14:
		FunTyp ft = (FunTyp)t;
		addTypeRefs(ft.restyp, lines);
		for (int j = 0; j < ft.argtyps.length; j++)
		    addTypeRefs(ft.argtyps[j], lines);
		TypSet ts = ft.thrown;
		while (ts != null) {
		    addTypeRefs(ts.typ, lines);
		    ts = ts.next;
		}
		
	    }
    }

    public void assembleRefs() {
	// Runs only once per pool; later calls return at once.
	if (scope != null) return;
	scope = new Scope(null, null);
	// first install all variables and classes
	// as their fully qualified names
	for (int i = 1; i < pp; i++) {
	    Forwardable f = pool[i];
	    if (f instanceof Obj) {
		scope.enter((Obj)f);
		addTypeRefs(((Obj)f).typ, null);
		f.forward = i;
	    } else if (f instanceof Typ && !(f instanceof ConstTyp)) {
		addTypeRefs((Typ)f, lines[i]);
	    }
	}
	// then install all other symbols
	for (int i = 1; i < pp; i++) {
	    Forwardable f = pool[i];
	    if (f instanceof Obj && ((Obj)f).forward == 0) {
		scope.enter((Obj)f);
		f.forward = i;
	    } else if (f instanceof Typ && !(f instanceof ConstTyp)) {
		addTypeRefs((Typ)f, lines[i]);
	    }
	}
	// Finally compress linenumber representation
	for (int i = 1; i < pp; i++) {
	    if (lines[i] != null) {
		int nslots = 0;
		IntChain lc = lines[i];
		while (lc != null) {
		    nslots += lc.slots.length - lc.size;
		    lc = lc.parent;
		}
		// Flattens the chain into one array, then sorts it ascending and drops duplicates, e.g.
		// 7,3,7 becomes 3,7.
		IntChain lc2 = new IntChain(null, nslots);
		int n = nslots;
		lc = lines[i];
		while (lc != null) {
		    for (int j = lc.size; j < lc.slots.length; j++)
			lc2.slots[--n] = lc.slots[j];
		    lc = lc.parent;
		}
		if (nslots > 1) {
		    sortRange (lc2.slots, 0, nslots - 1);
		    lc2.slots = removeDuplicates (lc2.slots);
		}
		lines[i] = lc2;
	    }
	}
    }
		    
		
    public void addLine(int i, int pc) {
	IntChain lc = lines[i];
	if (lc == null || lc.size == 0) lc = new IntChain(lc);
	// Slots fill back to front and size counts the free ones; a full node becomes the parent of a
	// new one.
	lc.slots[--lc.size] = pc;
	lines[i] = lc;
    }

    /** Given a sorted array, return an equivalent one with duplicates removed.
     */
    int[] removeDuplicates (int[] is) {
	// Requires sorted input; compacts in place and copies only if something was removed.
	int j = 0, i = 0;
	while (i < is.length) {
	    is[j] = is[i];
	    i++;
	    while (i < is.length && is[j] == is[i]) i++;
	    j++;
	}
	if (j < i) {
	    int[] nis = new int[j];
	    System.arraycopy(is, 0, nis, 0, j);
	    is = nis;
	}
	return is;
    }

    private static void sortRange (int[] is, int l, int r) {
	int i = l, j = r;
	int x = is [(i+j)/2];
	while (true) {
	    while (is[i] < x) i++;
	    while (x < is[j]) j--;
	    if (i <= j) {
		int t = is[i];
		is[i] = is[j];
		is[j] = t;
		i++; j--;
	    }
	    if (i > j) break;
	}
	if (l < j) sortRange(is, l, j);
	if (i < r) sortRange(is, i, r);
    }


    /** Get the index of a forwardable in the pool.
     */
    public int get(Forwardable f) {
	return f.forward;
    }

    /** Put a constant into the pool if it was not already in.
     */
    public int putHashed(Forwardable o) {
	// String constants and name pairs are shared by equality through seen; everything else by
	// identity through its forward index.
	if (o instanceof StringConst || o instanceof NamePair) {
	    Integer i = (Integer)seen.get(o);
	    if (i != null) return i.intValue();
	    int j = put(o);
	    seen.put(o, new Integer(j));
	    return j;
	}
	return put(o);
    }

    /** Put a forwardable into the pool if it was not already in.
     */
    public int put(Forwardable f) {
	// f is added again whenever its forward index is not a slot of this pool holding f itself.
	if (f.forward >= pp || pool[f.forward] != f) {
	    f.forwardTo(pp);
	    if (pp == pool.length) grow();
	    pool[pp++] = f;
	    // Two slots for longs and doubles
	    if (f instanceof LongConst || f instanceof DoubleConst) {
		if (pp == pool.length) grow();
		pool[pp++] = null;
	    }
	}
	return f.forward;
    }
    
    private void grow() {
	Forwardable[] newpool = new Forwardable[2 * pool.length];
	System.arraycopy(pool, 0, newpool, 0, pool.length);
	pool = newpool;
	IntChain []newvalues = new IntChain[2 * lines.length];
	System.arraycopy(lines, 0, newvalues, 0, lines.length);
	lines = newvalues;
    }

    /** Construct initially empty pool.
     */
    public Pool() {
	this(new Forwardable[64], new IntChain[64]);
    }

    /**
     * lines is indexed by pool number, so it must be at least as long as pool; grow doubles both
     * together.
     */
    public Pool(Forwardable[] pool, IntChain[] value) {
	this.pool = pool;
	this.lines = value;
    }
}
