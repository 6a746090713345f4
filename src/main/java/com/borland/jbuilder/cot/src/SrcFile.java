/*
 * Models one source file: it loads the text through VFS, scans the top-level declarations into an
 * element list, and answers type, include, line and column queries from that list. Most public
 * queries and edits call parse() first and return null or an empty array when it fails. Edits
 * insert or remove elements, mark the file modified, and then notify the registered
 * CotFileListeners through fire. elementParse rebuilds the shared per-parse state (directive
 * store, type resolver, error list), and commit or commitTo write the regenerated text back out.
 */
package com.borland.jbuilder.cot.src;

import com.borland.jbuilder.cot.CotAliasDef;
import com.borland.jbuilder.cot.CotComment;
import com.borland.jbuilder.cot.CotConstDef;
import com.borland.jbuilder.cot.CotDirective;
import com.borland.jbuilder.cot.CotEStructFwdDecl;
import com.borland.jbuilder.cot.CotEnumDef;
import com.borland.jbuilder.cot.CotExceptionDef;
import com.borland.jbuilder.cot.CotFileEvent;
import com.borland.jbuilder.cot.CotFileListener;
import com.borland.jbuilder.cot.CotFiles;
import com.borland.jbuilder.cot.CotInclude;
import com.borland.jbuilder.cot.CotInterfaceDef;
import com.borland.jbuilder.cot.CotInterfaceFwdDecl;
import com.borland.jbuilder.cot.CotMarker;
import com.borland.jbuilder.cot.CotModuleDef;
import com.borland.jbuilder.cot.CotNames;
import com.borland.jbuilder.cot.CotParseException;
import com.borland.jbuilder.cot.CotSourceFile;
import com.borland.jbuilder.cot.CotStructDef;
import com.borland.jbuilder.cot.CotType;
import com.borland.jbuilder.cot.CotTypeDef;
import com.borland.jbuilder.cot.CotUnionDef;
import com.borland.jbuilder.cot.CotValueDef;
import com.borland.jbuilder.cot.CotValueFwdDecl;
import com.borland.jbuilder.node.IDLFileNode;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SrcFile extends SrcParser implements CotSourceFile
{
	/**
	 * Replaced by each elementParse, so lookupType and lookupTypeDef only work after a parse has
	 * run.
	 */
	TypeResolver typeLookup;
	/**
	 * Recreated on every elementParse; getIncludes and getInclude read it directly after parse().
	 */
	DirectiveStore includeTracker;
	CotType cachedType;
	/**
	 * Stays null while no listener is registered, and is reset to null when the last one is
	 * removed, so fire can skip building an event.
	 */
	private ArrayList listeners;

	CotFiles files;
	long timestamp;
	Url url;

	/**
	 * Lazily built cache of newline positions, with the text length as its last entry; setText
	 * clears it.
	 */
	private int[] lineOffsets;
	/**
	 * Stays null until the first error is recorded, and is cleared at the start of each
	 * elementParse.
	 */
	private ArrayList parseErrors;

	/**
	 * loadFrom ignores any read failure, so the file can end up with no text.
	 */
	public SrcFile(CotFiles files, IDLFileNode node)
	{
		super(null);
		this.files = files;
		url = node.getUrl();
		loadFrom(url);
	}

	/**
	 * The timestamp is left at 0 here, so checkReread compares the file's modification time
	 * against 0.
	 */
	public SrcFile(CotFiles files , Url url, InputStream in) throws IOException
	{
		super(null, in);
		this.files = files;
		this.url = url;
	}

	public SrcFile(CotFiles files , Url url, String text)
	{
		// Delegates to the range constructor and then sets url, which that constructor leaves
		// unset.
		this(files, text, 0, text.length());
		this.url = url;
	}

	/**
	 * url remains null unless the caller assigns it afterwards; getName then returns null.
	 */
	public SrcFile(CotFiles files , String text, int start, int end)
	{
		super(null, text, start, end);
		this.files = files;
		this.url = url;
	}

/*************************/
/** Private constants ****/
/*************************/

	private static final String ELEMENT_NAME = "SrcElement";

/*************************/
/** Private Methods ******/
/*************************/

/**
 * find the offsets of all newlines in source text
 */
	private int[] getLineOffsets()
	{
		// Example: for the text "ab\ncd" the scan finds a newline at 2, and the cache becomes {2,
		// 5}.
		if (lineOffsets == null) {
			int [] offsets = new int [100];
			int n = 0;
			String text = this.getText();
			int len = text.length();
			for (int i = 0; i < len; i++) {
				if (text.charAt(i) == '\n') {
					// When the scratch array is full, its size is doubled (starting from 100) and
					// the entries found so far are copied over.
					if (offsets.length <= n) {
						int[] tmp = offsets;
						offsets = new int[offsets.length*2];
						System.arraycopy(tmp, 0, offsets, 0, tmp.length);
					}
					offsets[n++] = i;
				}
			}
			// The array is trimmed to n+1 entries, and the last entry is the text length, so
			// getLine can place offsets that come after the final newline.
			lineOffsets = new int[n + 1];
			System.arraycopy(offsets, 0, lineOffsets, 0, n);
			lineOffsets[n] = len;
		}
		return lineOffsets;
	}

/*************************/
/** Package Methods ******/
/*************************/

	CotTypeDef lookupTypeDef(CotMarker marker, String scopedName)
	{
		// The cast throws ClassCastException if the resolved type is not a CotTypeDef.
		return (CotTypeDef) typeLookup.resolveType(marker, scopedName);
	}

	CotType lookupType(CotMarker marker, String scopedName)
	{
		return typeLookup.resolveType(marker, scopedName);
	}

	/*
		Inserts a type definition and notifies the listeners.
	*/
	CotTypeDef insertTypeDef(CotMarker marker, boolean below, CotTypeDef td)
	{
		// A null definition, or a file that fails to parse, returns null and leaves the file
		// unchanged.
		if (td == null || !parse())
			return null;
		this.insertElement(marker, below, true, 0, 0, "", "", (SrcParser) td);
		setModified();
		// TYPE_ADDED is sent only after the element is in place and the file is marked modified,
		// so listeners see the new state.
		fire(CotFileEvent.TYPE_ADDED, td);
		return td;
	}

	void loadFrom(Url url)
	{
		try
		{
			// The timestamp is recorded only after the read succeeds; any exception is ignored and
			// leaves the timestamp as it was.
			InputStream in = VFS.getBuffer(url).getInputStream();
			read(in);
			in.close();

			setTimestamp(VFS.getLastModified(url));
		}
		catch (Exception ex) {}
	}

	DirectiveStore getIncludeTracker()
	{
		// Created on demand here, but elementParse replaces it with a fresh store on each parse.
		if (includeTracker == null)
			includeTracker = new DirectiveStore(this);
		return includeTracker;
	}

	DirectiveStore getPragmaTable()
	{
		return getIncludeTracker();
	}

	DirectiveStore getHintsSeed()
	{
		return getIncludeTracker();
	}

	DirectiveStore getHintManager()
	{
		return getIncludeTracker();
	}

	DirectiveStore getHintTable()
	{
		return getIncludeTracker();
	}

	void addParseError(SrcParseException ex)
	{
		if (parseErrors == null)
			parseErrors = new ArrayList();
		// The message and positions are rewrapped in a SrcFileParseException bound to this file,
		// which is the form getParseErrors returns.
		parseErrors.add(new SrcFileParseException(ex.getMessage(), this, ex.beginPosition, ex.endPosition));
	}

	/**
	 * A token that starts no declaration at the top level is a syntax error.
	 */
	void parseElement(Object context) throws SrcParseException
	{
		// The context argument is ignored; message 18 is formatted with the current token as its
		// argument.
		reportError(false, java.text.MessageFormat.format(SrcMessages.getMessage(18), new Object[] {currentToken}));
	}

	protected void elementParse() throws SrcParseException
	{
		// A fresh store, error list and resolver stop directives, errors or names from an earlier
		// parse from carrying over.
		includeTracker = new DirectiveStore(this);
		parseErrors = null;
		this.typeLookup = new TypeResolver(this);

		int start;

		skipWhitespace();
		currentToken = nextToken();
		// The element start is taken from the token start before the token is classified, so every
		// element built in the switch begins at its keyword.
		start = tokenStart;
		while(!currentToken.equals(""))
		{
			tokenType = tokenTypeOf(currentToken);
			// A token of this type becomes a one-character SrcToken covering start to start+1.
			if (tokenType == 67108901)
				elements.add(new SrcToken(this, text, start, start+1));
			else if (tokenType == 1310721 || tokenType == 1048583) {
				// skip the rest of the directive
				currentToken = skipDirective();
				// skipDirective supplies the next token itself, so continue skips the nextToken
				// call at the bottom of the loop.
				continue;
			} else if ((tokenType & 0x20000) != 0) {
				readHeader();
				switch (tokenType) {
					case 196625:
						add(new ModuleDef(this, text, start, tokenEnd-1));
						break;

					case 196635:
						add(new StructDeclaration(this, text, start, tokenEnd-1));
						break;

					case 196624:
						// Unlike the add cases, these branches build a parser and call its parse()
						// without adding it to the element list here.
						new SrcInterfaceParser(this, text, start, tokenEnd-1).parse();
						break;

					case 196638:
						new TypedefDeclaration(this, text, start, tokenEnd-1).parse();
						break;

					case 196640:
						new ExtendedDef(this, text, start, tokenEnd-1).parse();
						break;

					case 655371:
						new ExtensibleStructParser(this, text, start, tokenEnd-1).parse();
						break;

					case 196613:
						add(new ConstDecl(this, text, start, tokenEnd-1));
						break;

					case 196617:
						add(new EnumDecl(this, text, start, tokenEnd-1));
						break;

					case 196618:
						add(new SrcExceptionDef(this, text, start, tokenEnd-1));
						break;

					case 196639:
						add(new SrcUnion(this, text, start, tokenEnd-1));
						break;
				}
			}
			else {
				// Any other token is reported as unexpected through parseElement.
				parseElement(null);
			}

			currentToken = nextToken();
			start = tokenStart;
		}
	}

	/**
	 * Each listener receives the same event object, in the order it registered, while the file's
	 * lock is held.
	 */
	protected synchronized void fire(int id, Object element)
	{
		if (listeners != null)
		{
			CotFileEvent evt = new CotFileEvent(this, id, element);
			Iterator itor = listeners.iterator();
			while (itor.hasNext())
				evt.dispatch((CotFileListener) itor.next());
		}
	}

	protected void read(InputStream in)
	{
		// The parse flags and element list are cleared before new text is read, so the next
		// parse() starts over; read exceptions are ignored.
		parsed = false;
		dirty = false;
		elements = null;
		try
		{
			super.read(in);
		}
		catch (Exception ex) {}
	}

/*************************/
/** CotSourceFile ********/
/*************************/

	public CotDirective addDirective(CotMarker marker, boolean below, String txt)
	{
		// Returns null without inserting anything when parsing fails or forText builds no
		// directive; unlike addBlankLine, no listener event is sent.
		if (!parse())
			return null;
		CotDirective uh = SrcDirective.forText(this, txt);
		if (uh == null)
			return null;
		this.insertElement(marker, below, false, 0, 0, "", "", (SrcParser) uh);
		setModified();
		return uh;
	}

	public void addBlankLine(CotMarker marker, boolean below)
	{
		if (!parse())
			return;
		// A blank line is an SrcWhitespace element with empty text.
		insertElement(marker, below, false, 0, 0, "", "", new SrcWhitespace(this, ""));
		setModified();
		fire(CotFileEvent.FILE_CHANGED, null);
	}

	public CotComment addComment(CotMarker marker, boolean below, int commentType, String commentText)
	{
		// The file is marked modified and FILE_CHANGED is fired with whatever the superclass
		// returns.
		CotComment comment = super.addComment(marker, below, commentType, commentText);
		setModified();
		fire(CotFileEvent.FILE_CHANGED, comment);
		return comment;
	}

	public void removeType(CotType t)
	{
		// A typedef declarator that belongs to an enclosing typedef is removed through
		// removeTypedef; any other type is cast to SrcSimpleElement. TYPE_REMOVED fires only when
		// the removal reports success.
		if (t instanceof SrcTypedef && ((SrcTypedef) t).enclosingTypedef != null)
		{
			if (removeTypedef((SrcTypedef) t))
			{
				setModified();
				fire(CotFileEvent.TYPE_REMOVED, t);
			}
		}
		else if (removeElement(((SrcSimpleElement) t)))
		{
			setModified();
			fire(CotFileEvent.TYPE_REMOVED, t);
		}
	}

	public CotAliasDef addAlias(CotMarker marker, boolean below, String baseType, String newType)
	{
		// This parse() check runs before the element is constructed, and insertTypeDef checks
		// parse() again before inserting it.
		if (parse())
			return (CotAliasDef) insertTypeDef(marker, below, new SrcTypedef(this, baseType, newType));
		else
			return null;
	}

	public CotUnionDef addUnion(CotMarker marker, boolean below, String name, String disc)
	{
		if (parse())
			return (CotUnionDef) insertTypeDef(marker, below, new SrcUnion(this, name, disc));
		else
			return null;
	}

	public CotStructDef addStruct(CotMarker marker, boolean below, String name)
	{
		if (parse())
			return (CotStructDef) insertTypeDef(marker, below, new StructDeclaration(this, name));
		else
			return null;
	}

	public CotEStructFwdDecl addEStructFwdDecl(CotMarker marker, boolean below,
										 String name)
	{
		if (parse())
			return (CotEStructFwdDecl) insertTypeDef(marker, below,
										 new ExtensibleStructFwdDecl(this, name));
		else
			return null;
	}

	public CotEnumDef addEnum(CotMarker marker, boolean below, String name)
	{
		if (parse())
			return (CotEnumDef) insertTypeDef(marker, below, new EnumDecl(this, name));
		else
			return null;
	}

	public CotConstDef addConst(CotMarker marker, boolean below, String name, String type, String value)
	{
		if (parse())
			return (CotConstDef) insertTypeDef(marker, below, new ConstDecl(this, name, type, value));
		else
			return null;
	}

	public CotExceptionDef addException(CotMarker marker, boolean below, String name)
	{
		if (parse())
			return (CotExceptionDef) insertTypeDef(marker, below, new SrcExceptionDef(this, name));
		else
			return null;
	}

	public CotValueDef addValue(CotMarker marker, boolean below, String name)
	{
		if (parse())
			return (CotValueDef) insertTypeDef(marker, below, new ValueTypeDecl(this, name));
		else
			return null;
	}

	public CotValueFwdDecl addValueFwdDecl(CotMarker marker, boolean below,
										 String name, boolean abstract_)
	{
		if (parse())
			return (CotValueFwdDecl) insertTypeDef(marker, below,
										 new ValueFwdDecl(this, name, abstract_));
		else
			return null;
	}

	public CotInterfaceDef addInterface(CotMarker marker, boolean below, String name)
	{
		if (parse())
			return (CotInterfaceDef) insertTypeDef(marker, below, new InterfaceDef(this, name));
		else
			return null;
	}

	public CotInterfaceFwdDecl addInterfaceFwdDecl(CotMarker marker, boolean below,
										 String name)
	{
		if (parse())
			return (CotInterfaceFwdDecl) insertTypeDef(marker, below,
										 new SrcInterfaceFwdDecl(this, name));
		else
			return null;
	}

	public CotModuleDef addModule(CotMarker marker, boolean below, String name)
	{
		if (parse())
			return (CotModuleDef) insertTypeDef(marker, below, new ModuleDef(this, name));
		else
			return null;
	}

	public CotType getDeclaredType(String name) {
		if (parse()) {
			String sname = name;
			CotType rval = null;
			// A name that is not fully scoped is turned into scoped form by appending it to the
			// empty root scope; the forward-declaration branches below still compare the name as
			// given.
			if (!CotNames.isFullyScoped(name)) {
				sname = CotNames.appendType("", sname);
			}
			Iterator itor = elements.iterator();
			while (itor.hasNext()) {
				SrcSimpleElement el = (SrcSimpleElement) itor.next();
				if (el instanceof CotInterfaceFwdDecl) {
					CotInterfaceFwdDecl iface = (CotInterfaceFwdDecl) el;
					if (name.equals(iface.getScopedName())) {
						rval = iface.getInterface();
						// A forward declaration resolves to its full definition when one is found,
						// and otherwise to the forward declaration itself.
						return rval != null ? rval : iface;
					}
				}
				else if (el instanceof CotEStructFwdDecl) {
					CotEStructFwdDecl estruct = (CotEStructFwdDecl) el;
					if (name.equals(estruct.getScopedName())) {
						rval = estruct.getStruct();
						return rval != null ? rval : estruct;
					}
				}
				else if (el instanceof DeclBase) {
					DeclBase sd = (DeclBase) el;
					// Forward declarations are skipped. Scoped declarations match only by their
					// own scoped name; other declarations are searched inside with findType first
					// and then matched by their own name. The first match wins.
					if (!sd.isForwardDeclaration()) {
						if (sd instanceof ScopedTypeDecl) {
							if (sname.equals(((ScopedTypeDecl) sd).getScopedName())) {
								rval = sd;
							}
						}
						else {
							rval = sd.findType(sname);
							if (rval == null && sname.equals(sd.getScopedName())) {
								rval = sd;
							}
						}
						if (rval != null)
						 	return rval;
					}
				}
			}
		}
		return null;
	}

	public CotType[] getDeclaredTypes()
	{
		if (parse() == false)
			return new CotType[0];

		// This local list shadows the field, and this.elements is the parsed element list. Scoped
		// declarations are added alone; other declarations add their nested types through
		// applyList and then themselves.
		ArrayList elements = new ArrayList();
		Iterator itor = this.elements.iterator();
		while (itor.hasNext())
		{
			SrcSimpleElement el = (SrcSimpleElement) itor.next();
			if (el instanceof ScopedTypeDecl)
				elements.add(el);
			else if (el instanceof DeclBase)
			{
				((DeclBase) el).applyList(elements);
				elements.add(el);
			}
		}

		return (CotType[]) elements.toArray(new CotType[elements.size()]);
	}

	public final int getColumn(int ofs)
	{
		// getLine is 1-based while offsets is 0-based, so subtracting 2 gives the newline that
		// ends the previous line; the first line uses -1. A result of 0 or less is clamped to 1.
		int line = getLine(ofs);
		int lineStart = line > 1 ? getLineOffsets()[line - 2] : -1;
		int col = ofs - lineStart;
		return (col > 0 ? col : 1);
	}

	public final int getLine(int ofs)
	{
		int[] o = getLineOffsets();
		int start = 0, end = o.length - 1, mid = 0;

		while (end >= start)
		{
			mid = (end + start) / 2;
			if (ofs < o[mid])
				end = mid - 1;
			else if (ofs > o[mid])
				start = mid + 1;
			else
			{
				start = mid;
				break; // found!
			}
		}
		return (start + 1); // line # if counting from 1
	}

	public CotInclude[] getIncludes()
	{
		if (parse())
		{
			List includes = includeTracker.getIncludes();
			return (CotInclude[]) includes.toArray(
				new CotInclude[includes.size()]);
		}
		else
			return new CotInclude[0];
	}

	public CotInclude getInclude(String filename) {
		if (parse()) {
			// Returns the first include whose filename matches exactly, or null.
			List includes = includeTracker.getIncludes();
			Iterator itor = includes.iterator();
			while (itor.hasNext()) {
				CotInclude incl = (CotInclude) itor.next();
				if (filename.equals(incl.getFilename()))
					return incl;
			}
		}
		return null;
	}

	public void removeInclude(CotInclude include) {
		// No modified flag or listener event is set here.
		removeDirective(include);
	}

	public CotInclude addInclude(CotMarker marker, boolean below, String filename, boolean local)
	{
		if (parse())
		{
			// Example: filename "a.idl" with local false produces #include "a.idl". With a null
			// marker, the directive goes below the first element when the file has elements;
			// otherwise the null marker is passed through.
			String begin = local ? "<" : "\"";
			String end = local ? ">" : "\"";
			String directive = "#include " + begin + filename + end;
			if (marker == null && elements.size() > 0) {
				return (CotInclude) addDirective((CotMarker) elements.get(0), true, directive);
			}
			else {
				return (CotInclude) addDirective(marker, below, directive);
			}
		}
		else
			return null;
	}

	/**
	 * Parses the whole file and returns its syntax errors, in the order met.
	 */
	public CotParseException[] getParseErrors()
	{
		// parseAll is used here rather than parse().
		parseAll();
		if (parseErrors == null)
			return new CotParseException[0];
		return (CotParseException[]) parseErrors.toArray(new CotParseException[parseErrors.size()]);
	}

	public CotFiles getCotFiles()
	{
		return files;
	}

	public boolean checkReread()
	{
		// Any difference from the stored time, earlier or later, releases the file back to its
		// CotFiles and reloads it; true is returned even if that reload silently fails.
		if (VFS.getLastModified(url) != getTimestamp())
		{
			release();
			loadFrom(url);
			return true;
		}
		return false;
	}

	public void release()
	{
		files.release(this);
	}

	public void commitAs(String fname, boolean overwrite)
	{
		commitTo(fname, overwrite);
	}

/** Commits current content of this file to the specified pathname.
	@param fname target pathname.
	@param overwrite not used.
*/
	public void commitTo(String fname, boolean overwrite)
	{
		// The overwrite flag is ignored, and neither url nor timestamp changes, so the file stays
		// bound to its original location.
		String txt = out();
		// Bytes are produced with the platform default charset; a write failure is reported as
		// commit reports it.
		byte[] b = txt.getBytes();
		try {
			File f = new File(fname);
			Url tempUrl = new Url(f);
			OutputStream out = VFS.getOutputStream(tempUrl);
			out.write(b);
			out.close();
		}
		catch (IOException ex)
		{
			System.err.println("SrcFile.commitTo: "+ex);
			ex.printStackTrace();
		}
	}

/** Commit the current content to this file, overwriting the
	current file if one exists.  Nothing is written when the
	file is read-only.
*/
	public void commit (boolean overwrite)
	{
		try {
			if (isReadOnly())
				return;

			// The text is written with the platform default charset.
			String txt = out();
			OutputStream output = VFS.getBuffer(url).getOutputStream();
			OutputStreamWriter oStreamWriter = new OutputStreamWriter(output);
			oStreamWriter.write(txt);
			oStreamWriter.close();
			// Recording the new modification time keeps checkReread from treating this write as an
			// outside change.
			setTimestamp(VFS.getLastModified(url));
		}
		catch(Exception vfsException)
		{
			System.err.println("SrcFile.commit: "+vfsException);
			vfsException.printStackTrace();
		}
	}

	public void removeCotFileListener(CotFileListener listener)
	{
		if (listeners != null)
		{
			listeners.remove(listener);
			// The list is dropped once it is empty, so fire does nothing until a listener is added
			// again.
			if (listeners.isEmpty())
				listeners = null;
		}
	}

	public void addCotFileListener(CotFileListener listener)
	{
		if (listeners == null)
			listeners = new ArrayList(2);
		listeners.add(listener);
	}

	public CotType getType(String name)
	{
		// Unlike getDeclaredType, the name is not rescoped, and a scoped declaration is also
		// searched inside when the name begins with its scoped name. Example: with declaration
		// "A", the query "AB" passes that prefix test and goes to findType.
		if (!parse())
			return null;
		CotType ct = null;
		Iterator itor = elements.iterator();
		while (itor.hasNext()) {
			SrcSimpleElement el = (SrcSimpleElement) itor.next();
			if (el instanceof CotInterfaceFwdDecl) {
				CotInterfaceFwdDecl iface = (CotInterfaceFwdDecl) el;
				if (name.equals(iface.getScopedName())) {
					ct = iface.getInterface();
					return ct != null ? ct : iface;
				}
			}
			else if (el instanceof CotEStructFwdDecl) {
				CotEStructFwdDecl estruct = (CotEStructFwdDecl) el;
				if (name.equals(estruct.getScopedName())) {
					ct = estruct.getStruct();
					return ct != null ? ct : estruct;
				}
			}
			else if (el instanceof ScopedTypeDecl) {
				ScopedTypeDecl sd = (ScopedTypeDecl) el;
				if (name.equals(sd.getScopedName())) {
					ct = sd;
				}
				else if (name.startsWith(sd.getScopedName())) {
					ct = sd.findType(name);
				}
			}
			else if (el instanceof DeclBase) {
				DeclBase sd = (DeclBase) el;
				if (!sd.isForwardDeclaration()) {
					ct = sd.findType(name);
					if (ct == null && name.equals(sd.getScopedName())) {
						ct = sd;
					}
				}
			}
			// The loop stops at the first element that yields a type.
			if (ct != null)
			 	break;
		}
		return ct;
	}

	public CotType[] getTypes()
	{
		if (parse() == false)
			return new CotType[0];

		ArrayList elements = new ArrayList();
		Iterator itor = this.elements.iterator();
		while (itor.hasNext())
		{
			SrcSimpleElement el = (SrcSimpleElement) itor.next();
			// A scoped declaration comes before its nested types; any other declaration comes
			// after them, the reverse of getDeclaredTypes.
			if (el instanceof ScopedTypeDecl)
			{
				DeclBase dr = (DeclBase) el;
				elements.add(dr);
				dr.applyList(elements);
			}
			else if (el instanceof DeclBase)
			{
				DeclBase dr = (DeclBase) el;
				dr.applyList(elements);
				elements.add(dr);
			}
		}

		return (CotType[]) elements.toArray(new CotType[elements.size()]);
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public Url getUrl()
	{
		return url;
	}

	public void setText(String text)
	{
		super.setText(text);
		// The cached offsets depend on the text, so they are cleared.
		lineOffsets = null;
	}

	public String getName()
	{
		// Returns null when url is unset, and toString then returns null as well.
		return url != null ? url.getFileObject().getName() : null;
	}

	public String toString()
	{
		return getName();
	}

	public String out()
	{
		// The buffer is sized to the current text length before the elements write into it.
		StringBuffer buf = new StringBuffer(text.length());
		out(buf);
		return buf.toString();
	}

	public boolean isReadOnly()
	{
		return VFS.isReadOnly(url);
	}
}
