/*
 * Walks a tree of SrcElement nodes depth first to gather every node that matches either a class or
 * a numeric tag. Each getElements call first reparses the tree until a full pass changes no
 * element counts. It then counts the matches and fills an array of exactly that size in a second
 * walk, so the count and collect variants for the same filter must agree on what matches. The walk
 * is preorder: a node is taken before its children, so parents come before their descendants in
 * the result.
 */
package com.borland.jbuilder.jot.src;

import java.util.Iterator;

/**
 * This class provides methods to traverse a tree of SrcElements.
 */

final class SrcDepthFirst {

	// One way to traverse the tree
	static int collectElements(SrcElement sE, Class cLass,
					 SrcElement[] aEs, int iNd) {
		if (cLass.isAssignableFrom(sE.getClass())) {
			// The bound check stops a short array from overflowing, and the running index is
			// returned so the caller's recursion continues from where the child left off.
			if (iNd < aEs.length) aEs[iNd++] = sE;
		}
		for (Iterator it = sE.elements.iterator(); it.hasNext();) {
			Object eLement = it.next();
			if (eLement instanceof SrcElement) {
				iNd = collectElements((SrcElement)eLement, cLass, aEs, iNd);
			}
		}

		return iNd;
	}

	static SrcElement[] getElements(SrcElement sE, Class cLass) {
		while (parseAllElements(sE));

		int count = countElements(sE, cLass);

		SrcElement[] aEs = new SrcElement[count];
		collectElements(sE, cLass, aEs, 0);

		return aEs;
	}

	static int collectElements(SrcElement sE, int kIND,
							   SrcElement[] aEs, int iNd) {
		if (kIND == sE.tag) {
			if (iNd < aEs.length) aEs[iNd++] = sE;
		}
		for (Iterator it = sE.elements.iterator(); it.hasNext();) {
			Object eLement = it.next();
			if (eLement instanceof SrcElement) {
				iNd = collectElements((SrcElement)eLement, kIND, aEs, iNd);
			}
		}

		return iNd;
	}

	static SrcElement[] getElements(SrcElement sE, int kIND) {
		long nT = System.currentTimeMillis();
		while (parseAllElements(sE));
		long n = System.currentTimeMillis();

		int count = countElements(sE, kIND);
		SrcElement[] aEs = new SrcElement[count];
		collectElements(sE, kIND, aEs, 0);

		nT = System.currentTimeMillis();

		return aEs;
	}

	// The other way to traverse the tree
	static int countElements(SrcElement sE, Class cLass) {
		int iNd = 0;

		if (cLass.isAssignableFrom(sE.getClass())) iNd += 1;

		if (sE.elements != null)
			for (Iterator it = sE.elements.iterator(); it.hasNext();) {
				Object eLement = it.next();
				if (eLement instanceof SrcElement) {
					int ii = countElements((SrcElement)eLement, cLass);
					iNd += ii;
				}
			}

		return iNd;
	}

	static int countElements(SrcElement sE, int kIND) {
		int iNd = 0;

		if (kIND == sE.tag) iNd += 1;

		if (sE.elements != null)
			for (Iterator it = sE.elements.iterator(); it.hasNext();) {
				Object eLement = it.next();
				if (eLement instanceof SrcElement) {
					int ii = countElements((SrcElement)eLement, kIND);
					iNd += ii;
				}
			}

		return iNd;
	}

	static boolean parseAllElements(SrcElement sE) {
		// If element was modified, the count might be different.
		int before = elementCountAbove(sE);
		// If the total size of the element lists on the path to the root changed, the tree was
		// reshaped during parsing, so the pass stops and returns true; getElements then starts a
		// fresh pass from the top rather than keep iterating a list that may have changed.
		if (sE.parse()) {
			// The element count just changed
			if (before != elementCountAbove(sE))
				return true;

			// No changes, keep going
			for (Iterator it = sE.elements.iterator(); it.hasNext();) {
				Object eLement = it.next();
				if (eLement instanceof SrcElement) {
					if (parseAllElements((SrcElement)eLement))
						return true;
				}
			}
		}

		return false;
	}

	static boolean isModified(SrcElement sE) {
		// Only the element itself and its direct parent are consulted; higher ancestors are not
		// checked.
		if (sE.isModified())
			return true;
		else {
			if (sE.parent instanceof SrcElement)
				return ((SrcElement)sE.parent).isModified();
			else
				return false;
		}
	}

	static int elementCountAbove(SrcElement sE) {
		int iNd = 0;
		// Sums the child list sizes of this element and of each ancestor; for example, a node with
		// 2 children under a parent with 5 and a root with 1 gives 8.
		for (SrcSimpleElement pP = sE; pP != null; pP = pP.parent) {
			if ((pP instanceof SrcElement) &&
				((SrcElement)pP).elements != null)
				iNd += ((SrcElement)pP).elements.size();
		}

		return iNd;
	}

	private SrcDepthFirst() {}
}
