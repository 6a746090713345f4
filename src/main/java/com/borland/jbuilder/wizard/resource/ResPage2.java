/*
 * Builds a wizard page that finds the string literals in the browser's active Java file, lists
 * them in a table with proposed resource keys, and on applyKeys moves the checked ones into a
 * resource, rewriting each literal as a getString call on a static ResourceBundle field. activated
 * drives the scan: getNextStatement alternates between field initializers (nextFieldInitializer)
 * and method or constructor statements (advanceStatement, getNextMethod, getNextClass), and
 * nextResourceCall takes constants one by one from a ConstantScanner over each element.
 * sourceToKey and keyToSource map source text to keys and back; they are seeded from the resource
 * and checked whenever a new key must be unique. Each table row keeps its scanner snapshot and
 * owning class in hidden model columns 3 and 4, which valueChanged and applyKeys read back.
 */
package com.borland.jbuilder.wizard.resource;

import com.borland.jbuilder.cmt.editors.StringEditor;
import com.borland.jbuilder.cmt.jb.JbResource;
import com.borland.jbuilder.designer.DesignerViewer;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotClassSource;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotConstructor;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotFieldDeclaration;
import com.borland.jbuilder.jot.JotInnerClass;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotSourceFile;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ResPage2 extends BasicWizardPage implements ListSelectionListener {

        static String prefix = ResStrings.getString(17);

        //bundle class whose contents were last read
        JotClassSource cachedResSource;
        /**
         * True until activated first selects row 0, so later activations keep whatever row the
         * user has selected.
         */
        boolean pendingSelection=true;

        static boolean loaded = false;
        /**
         * When true, makeKey builds numbered keys from the text in keyInput instead of deriving
         * them from the literal.
         */
        static boolean autoGenerateKeys = false;
        private Image icon;
        /**
         * Records which mode resolveKey used last: true for text-based keys, false for
         * setter-based keys.
         */
        boolean keyBasedOnText;
        /**
         * Makes readContentsField rebuild the key maps; readContentsField also sets it when the
         * wizard's bundle class is not cachedResSource.
         */
        boolean needsReload = true;
        /**
         * getNextClass state: true once the current top class's inner classes have been fetched,
         * so the next time that top class comes up it is returned itself and topClassIndex moves
         * on.
         */
        boolean innerClassesVisited = false;
        /**
         * Set by nextFieldInitializer when it runs out of initializers; getNextClass clears it for
         * each new class, which makes getNextStatement check initializers again.
         */
        boolean fieldsDone = false;
        JbResource resource;
        Hashtable keyToSource;	         //keyed by key field / valued by user resource text
        Hashtable sourceToKey;	        //keyed by source encoded text / valued by default keys
        String lastKey;
        /**
         * Bundle name read from an existing ResourceBundle field initializer, cut to its last
         * dotted segment; "Res" when no usable constant is found.
         */
        String bundleName = "Res";
        /**
         * Name of the ResourceBundle field that rewritten literals call getString on;
         * ensureBundleField sets it for each class.
         */
        String bundleFieldName;
        /**
         * Walk positions: topClassIndex and innerClassIndex for getNextClass, methodIndex for
         * getNextMethod, statementIndex for advanceStatement, classIndex and fieldIndex for
         * nextFieldInitializer; keySuffix is the counter generateUniqueKey appends.
         */
        int innerClassIndex,
            keySuffix,
            statementIndex,
            methodIndex,
            classIndex,
            topClassIndex = 0,
            fieldIndex;
        /**
         * currentText is the element text the cursor scans; savedStatement holds a statement while
         * getNextStatement checks for more field initializers.
         */
        String contentsText,savedStatement,currentText,fileName,pendingName;

        JotStatement currentStatement;
        JotPackages   packages;
        JotSourceFile sourceFile;
        JotCodeBlock currentBlock;
        JotClass  currentClass;
        JotStatement [] statements;
        JotMethod [] methods;
        JotClass [] innerClasses,topClasses;

        JotClassSource bundleClass;
        JotField [] fields;

        /**
         * Non-null while the current element is a field initializer rather than a statement; it
         * decides which element a new ConstantScanner is bound to.
         */
        JotExpression currentInitializer;
        JotFieldDeclaration contentsField,bundleField;
        /**
         * Scanner over currentText; activated stores a clone of it in each row so that row keeps
         * its own element and offsets.
         */
        ConstantScanner cursor;

        Node node;
        JBProject project;
        ResWizard wizard;
        WizardHost host;
        JTable table;
        DefaultCellEditor textEditor;
        JLabel statusLabel;
        GridBagLayout gridBagLayout2;
        JTextField keyField;
        JPanel statusPanel;
        DefaultTableModel tableModel;
        JPanel mainPanel ;

        BorderLayout layout = new BorderLayout();
        JTextField keyInput;

        final static String wizardPageKey = "ResWizard:ResPage1";

	/**
	 * Shows the context of the selected literal in the status label and its tooltip, using the
	 * scanner kept in hidden column 3.
	 */
	public void valueChanged( ListSelectionEvent ev ){
                int row = table.getSelectedRow();
                if(row>=0){
                Object cell ;

		cell = tableModel.getValueAt(row,3);
		ConstantScanner sc;
		String truncator;
		sc = (ConstantScanner) cell;
		// A field-initializer row shows its parent element's full text; a statement row shows only
		// the source line that holds the literal.
		if (sc.element instanceof JotExpression) {
			truncator = ((JotExpression) (sc.element)).getParent().getText();
		} else {
			truncator = getStatementContext(sc.text,sc.start,true);
		}
		statusLabel.setText(truncator);
		statusLabel.setToolTipText(truncator);
                }
        }

        /**
         * Returns the class itself, or, when the packages report that its declaring file was
         * reread, the class of the same name from that file; null gives null.
         */
        JotClass refreshClass(JotClass clazz_) {
                if(clazz_==null)
                        return null;

                JotSourceFile sf = ((JotClassSource) clazz_).getDeclaringFile();

                if (packages.checkReread(sf))
                        clazz_ = sf.getClass(clazz_.getName());
                return clazz_;
        }
        /**
         * Rewrites each checked row: the key/value pair goes into the resource and the literal
         * becomes bundleFieldName.getString(key). Nothing is committed unless at least one
         * element's text was set.
         */
        void applyKeys() {
                boolean dirty = false;

                sendMsg("");

                // Fetched afresh so each key is checked against the resource's current contents.
                resource = JbResource.getInstance(project, wizard.getResName(), false);
                String src = null;

                ConstantScanner last = null;
                int scanOffset = 0;

		for (int row1 = 0; row1 < tableModel.getRowCount(); row1++) {
			if (((Boolean) tableModel.getValueAt(row1,0)).booleanValue() == true) {
				JotClass class_ = (JotClass) tableModel.getValueAt(row1,4);

				// Rows are in scan order, grouped by class, so the bundle field is found or added
				// once for each run of rows from the same class.
				if (class_ != currentClass) {
					currentClass = class_;
					ensureBundleField((JotClassSource) class_);
				}

				String key = (String) tableModel.getValueAt(row1,1);
				src = (String) tableModel.getValueAt(row1,2);

				ConstantScanner sc = (ConstantScanner) tableModel.getValueAt(row1,3);

				// Rows share an element when it holds several literals. Each edit changes the text
				// length, so later rows take the edited text and shift their offsets by the total
				// change so far. Example: replacing "ab" (4 chars) with res.getString("k1") (19
				// chars) moves the next literal's start and end by 15.
				if (last != null && sc.element == last.element) { //same statement as previous row's
					sc.text = last.text;
					sc.start += scanOffset;
					sc.end += scanOffset;
				} else
					scanOffset = 0;

				last = sc;

				boolean keyInUse = false;
				// A key that already exists is reused only if its stored value equals the literal
				// without quotes; otherwise the conflict is reported and the row is skipped.
				if (resource.containsKey(key)) {
					src = src.substring(1, src.length() - 1); //discard quotes
					String existing = resource.get(key);
					if (!src.equals(existing)) {
						String s = MessageFormat.format(ResStrings.getString(0),
							new Object[]{key, existing});
						sendMsg(s);
						continue;
					}
					keyInUse = true;
				} else if (!isAsciiString(key)) {
					System.err.println(ResStrings.getString(18));
					continue;
				}

				if (!keyInUse) {
					// write the key to the resource
					try {
						// New pairs are recorded in both maps, and the resource receives the
						// quoted source form.
						sourceToKey.put(src, key);
						keyToSource.put(key, src);

						resource.setValueSource(key, src);
					} catch (Exception e) {}
				}

				// sc.end is the inclusive index of the closing quote, so the text resumes at
				// sc.end + 1.
				int olen = sc.text.length();

				//replace the literal with a bundle lookup
				sc.text = sc.text.substring(0, sc.start) +
					 bundleFieldName + ".getString(" + StringEditor.textToSource(key) +
					 ")" + sc.text.substring(sc.end + 1);

				int nlen = sc.text.length();
				// Change in length from this edit; it accumulates in scanOffset for the next row
				// in the same element and moves this row's end to the end of the new call.
				int off = nlen - olen;
				scanOffset += off;
				sc.end += off;

				// Field-initializer rows hold a JotExpression and statement rows a JotStatement,
				// so the edited text goes back through the matching setter.
				try {
					if (sc.element instanceof JotExpression) {
						((JotExpression) sc.element).setText(sc.text);
					} else {
						((JotStatement) sc.element).setText(sc.text);
					}
					dirty = true;
				} catch (Exception e1) {}
			}
                }
                // The resource and the source file are committed, then the file is reread so the
                // Jot model reflects the edits, and an open designer for the node is reopened on
                // the new source.
                if (dirty) {
                        resource.commit();
                        packages.commit(sourceFile);
                        sourceFile.reRead();
                        DesignerViewer dv = (DesignerViewer)wizardHost.getBrowser().getViewerOfType(node, DesignerViewer.class);
                        if (dv != null)
                                dv.open(true);
		}
        }

        /**
         * Returns classes in this order: the declared inner classes of a top class (one level
         * only), then the top class itself, then the next top class; null once all top classes are
         * done. Example with top class A and inner classes B and C: B, C, A, null. A top class
         * without inner classes is returned on the first call. Each call clears bundleField and
         * methods; a non-null result clears fieldsDone.
         */
        public JotClass getNextClass(){         //reiterates classes as long as needed
                JotClass cclass = null;

                try{
                        bundleField = null;         //reset to reget from class
                        methods = null;

                        if (topClassIndex == topClasses.length) {
                                cclass = currentClass = null;
                        } else {
                                if (innerClasses==null || innerClassIndex == innerClasses.length) {
                                        cclass = currentClass = topClasses[topClassIndex];
                                        if(!innerClassesVisited && !(currentClass instanceof JotInnerClass)) { //case of the top level
                                                innerClasses = cclass.getDeclaredInnerClasses();
                                                innerClassIndex = 0;

                                                innerClassesVisited = true;
                                                if(innerClasses.length>0){
                                                        cclass = currentClass = innerClasses[innerClassIndex++];
                                                }else{
                                                        topClassIndex++;
                                                        innerClassesVisited = false;
                                                }
                                        }else{
                                                topClassIndex++;
                                                innerClassesVisited = false;
                                        }
                                }else{
                                        cclass = currentClass = innerClasses[innerClassIndex++];
                                }
                        }
                        if(currentClass!=null)
                                fieldsDone = false;     //getting a new one
                }catch(Exception e){
                        e.printStackTrace();
                        return null;
                }
                return cclass;
        }
        /**
         * Returns the code block of the next constructor or method, moving to later classes as
         * needed; null when classes run out or on any exception.
         */
        public JotCodeBlock getNextMethod(){
                try{
                        statements = null;

                        // Constructors come first, then methods, in one array; classes with
                        // neither give a zero-length array and the loop moves straight to the next
                        // class.
                        while(methods == null || methodIndex == methods.length){
                                currentClass = getNextClass();
                                if(currentClass==null)
                                        break;
                                JotConstructor [] ctr = currentClass.getDeclaredConstructors();
                                JotMethod [] meth = currentClass.getDeclaredMethods();
                                methods = new JotMethod[ctr.length+meth.length];
                                System.arraycopy(ctr,0,methods,0,ctr.length);
                                System.arraycopy(meth,0,methods,ctr.length,meth.length);
                                methodIndex = 0;
                        }
                        currentBlock = null;
                        if(methods==null)
                                return null;
                        // The cast assumes each declared constructor and method is a
                        // JotMethodSource with a code block.
                        currentBlock = ((JotMethodSource) methods[methodIndex]).getCodeBlock();
                        methodIndex++;
                }catch(Exception e){
                        return null;
                }
                return currentBlock;
        }
        //next string constant from the cursor, moving on through statements as needed
        String nextResourceCall(){
                // The ".getString(" argument is passed to each getNextConstant call, for both the
                // current cursor and each new one.
                String result = null;

                try{
                        result = cursor.getNextConstant(".getString(");
			while (result == null) {
                                            //cursor exhausted: move to the next statement
				currentText = getNextStatement();
				// When statements run out, field initializers get one more pass and their result
				// is returned; once classIndex has passed the last top class, that result is null.
				if (currentText == null) {
					fieldsDone = false;
					return nextFieldInitializer();
				}
				// The scanner is bound to the initializer when one is current, so applyKeys later
				// writes the edit back to the right element.
				cursor = new ConstantScanner(currentText, (currentInitializer == null) ?
								 currentStatement :
								 (JotSourceElement) currentInitializer);
				result = cursor.getNextConstant(".getString(");
			}
                }catch(Exception e){}
                return result;
        }
        /**
         * Returns the text of the next statement and sets currentStatement, loading the next
         * method's statements when the current array is used up; null when no methods remain.
         */
        String advanceStatement(){
                currentText = null;
                try{
			// Empty blocks have zero statements, so the loop keeps fetching until it finds a
			// non-empty block or getNextMethod returns null.
			while (statements == null || statements.length == statementIndex) {
                                                // recall if was not initialized or was done enumerating the method
				currentBlock = getNextMethod();
				if (currentBlock == null)
					break;
				statements = currentBlock.getStatements();
				statementIndex = 0;
                        }

                        if(statements!=null){   //return the next statement
                                currentStatement = statements[statementIndex];
                                statementIndex++;
                                return currentStatement.getText();
                        }
                }catch(Exception e){}
                return null;
        }
        /**
         * Field initializers take priority. When fieldsDone is false they are read first.
         * Otherwise a statement is taken, and if that move reached a new class (fieldsDone
         * cleared), the statement is kept in savedStatement and returned only if no initializer
         * turns up.
         */
        public String getNextStatement(){       //returns the next statement in the file, or null

                String statement = null;

		if (!fieldsDone) {
			statement = nextFieldInitializer();
			if (fieldsDone) {
				currentInitializer = null;
				statement = advanceStatement(); //no more field initializers
			}
		} else {
			statement = advanceStatement();
			if (!fieldsDone) {
				savedStatement = statement; //save, in case there are more field
								 //initializers anywhere
				statement = nextFieldInitializer();
				if (fieldsDone) {
					currentInitializer = null;
					statement = savedStatement;
				}
			}
		}
                return statement;
        }
        //walks through field declarations in all top classes, then tries to
        //reiterate for an advanceStatement()
        String nextFieldInitializer(){
                // Fields are loaded from topClasses[classIndex] only at the start of a pass;
                // fields without an initializer are skipped.
                if(fields == null && !fieldsDone && classIndex < topClasses.length){
                        fields = topClasses[classIndex].getDeclaredFields();
                        fieldIndex = 0;
                }
                if(fields != null && fieldIndex < fields.length){
                        currentInitializer = ((JotFieldDeclaration)fields[fieldIndex++]).getInitializer();
                        // The loop stops at the first field with an initializer or at the end of
                        // the array.
                        while(currentInitializer == null && fieldIndex < fields.length){
                                currentInitializer = ((JotFieldDeclaration)fields[fieldIndex++]).getInitializer();
                        }
                        if(currentInitializer != null)
                                return currentInitializer.getText();
                }
		// End of this class's fields: the pass is marked done and the next call moves to the next
		// top class.
		fieldsDone = true;
		fields = null;
		classIndex++;	//increment for next time

		return null;
        }
        //****************************** Resource related functions ***********************
        String makeKey(String encoded){
                // Returns the key already mapped to this quoted source, or a new key. With
                // autoGenerateKeys a numbered key is made. Otherwise the key is derived from the
                // literal text, and a number is added if the key is already taken. Any exception
                // leaves the current value, which may be null.
                String key = (String) sourceToKey.get(encoded);
                StringBuffer txtKey;

                try{
                        if (key == null && autoGenerateKeys)
                                key = generateUniqueKey();
                        if (key == null) {
                                // The first and last characters are the quotes, so the source must
                                // be at least two characters long.
                                txtKey = new StringBuffer(encoded.substring(1, encoded.length() - 1).trim());

                                final int maxKeyLength = 20;

                                int len = txtKey.length();
                                int k = 0;
                                int k0 = 0;
                                while (k < len) {
                                        char c = txtKey.charAt(k);
                                        // Each run of characters that are not ASCII identifier
                                        // characters becomes one underscore; when the previous bad
                                        // character sits at k-1, the current one is deleted by
                                        // shifting the rest left. Example: "Hello, world!" gives
                                        // "Hello_world_". Because k0 starts at 0, a bad character
                                        // at index 1 is deleted rather than turned into an
                                        // underscore ("a b" gives "ab").
                                        if (!(Character.isJavaIdentifierPart(c) && isAsciiChar(c))) {
                                                if (k0 == k - 1) {
                                                        for (int p = k0 + 1; p < len - 1; p++)
                                                                txtKey.setCharAt(p, txtKey.charAt(p + 1));
                                                        len--;
                                                        k = k0;
                                                } else {
                                                        txtKey.setCharAt(k, '_');
                                                        k0 = k;
                                                }
                                        }
                                        // Past 20 characters the key is cut at the last underscore
                                        // if one lies beyond index 1, otherwise at 20 characters,
                                        // which also ends the loop.
                                        if (k > maxKeyLength) {
                                                if (k0 > 1)
                                                        len = k0;
                                                else
                                                        len = maxKeyLength;
                                        }
                                        k++;
                                }

                                txtKey.setLength(len);

                                // An empty result takes a stock key from ResStrings, and a lone
                                // underscore becomes "KEY".
                                if (len == 0)
                                        key = ResStrings.getString(1);
                                else if (len == 1 && txtKey.charAt(0) == '_')
                                        key = "KEY";
                                else
                                        key = new String(txtKey);

				int incr = 1;
                                String base = key;

				// Hashtable.contains tests values, so this checks the keys already assigned; a
				// clash gives base1, base2 and so on.
				while (sourceToKey.contains(key)) {
                                        key = base + incr;
					incr++;
				}
                        }
                }catch(Exception e){}
                return key;
        }
        /**
         * Derives a key from a setter call in the statement line: the receiver plus the property
         * name, or the property alone for this. A source already mapped keeps its key; a line
         * without ".set" falls back to makeKey; any throwable gives null.
         */
        String keyFromSetterCall(String stmt,String source){
                String key = (String) sourceToKey.get(source);
                if(key==null)
                try {
			int inc;
                        int k = stmt.indexOf(".set");
                        if(k<0)
                                return makeKey(source);

                        int b;

			// Example: for "jButton1.setText(\"OK\")" k is 8, the backward scan stops at index 0
			// and the forward scan stops after "Text", so id is "jButton1", prop is "Text" and the
			// key is "jButton1_Text". "this.setTitle(...)" gives "Title".
			for (b = k - 1; b > 0 && Character.isJavaIdentifierPart(stmt.charAt(b)); b--);

			for (inc = k + 4; inc < stmt.length() && 
                           Character.isJavaIdentifierPart(stmt.charAt(inc)); inc++);

			String id = stmt.substring(b, k);
			String prop = stmt.substring(k + 4, inc); //get past "." and "set"

                        if (id.equals("this"))
                                key = prop;
                        else
                                key = id + "_" + prop;

                        int incr = 1;
                        String base = key;

			// As in makeKey, a taken key gets a number: jButton1_Text1, jButton1_Text2 and so on.
			while (sourceToKey.contains(key)) {
                                key = base + incr;
                                incr++;
			}
		} catch (Throwable t) {
                        return null;
                }
                return key;
        }
        /**
         * Builds the keyInput text plus a three-digit keySuffix, raising the suffix until the key
         * is unused. Example: "msg" with suffix 7 gives "msg007"; if that is taken, "msg008". The
         * suffix is not raised after a key is returned, so the caller must record the key in
         * sourceToKey before the next call.
         */
        String generateUniqueKey(){
                String key = null;
                String uniqueKey = keyInput.getText();
                key = uniqueKey;

                // Returns null and shows a message when the text is not a Java identifier; makeKey
                // then builds a text-based key instead.
                if (!isJavaIdentifier(uniqueKey)) {
                        String s = ResStrings.getString(18);
                        sendMsg(s);
                        return null;
                } else {
                        // Suffixes below 10 get "00" and those below 100 get "0"; from 1000 on the
                        // number is longer than three digits.
                        if (keySuffix < 10)
                                key += "00";
                        else if (keySuffix < 100)
                                key += "0";
                        key += keySuffix;

                        while (sourceToKey.contains(key)) {
                                keySuffix++;
                                if (keySuffix < 10)
                                        key = uniqueKey + "00";
                                else if (keySuffix < 100)
                                        key = uniqueKey + "0";
                                key += keySuffix;

                        }
                }
                return key;
        }
	/**
	 * Null counts as non-ASCII, so applyKeys skips a null key.
	 */
	private static boolean isAsciiString(String s) {
		if (s == null)
			return false;
		for (int i = 0; i < s.length(); i++)
			if (!isAsciiChar(s.charAt(i)))
				return false;
		return true;
	}

	private static boolean isAsciiChar(char c) {
		return c <= 0x007f;
	}

        /**
         * Loads a class by name, turning a missing class into NoClassDefFoundError; init uses it
         * to fill the static Boolean and String class fields once.
         */
        static Class class$(String args0) {
                try {
                        return Class.forName(args0);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError(e.getMessage());
                }
        }


	//***************************** Resource Editing Methods ***************************

        void readContentsField(){ //reads the contents field from the bundle class when this was not cached previously
                // Parses an Object[][] "contents" initializer into the key maps. The first
                // constant of each pair, without quotes, is the key; the second, still quoted, is
                // the source text. All failures are swallowed, leaving whatever maps were filled
                // so far.
                sendMsg("");

                contentsText = "";
                try {
                        JotClassSource cls = wizard.getResJotClass();

                        if (cls != null) {
                                if (cachedResSource != cls)
                                        needsReload = true;
                                if (needsReload) {
                                        cachedResSource = cls;


                                        sourceToKey.clear();
                                        keyToSource.clear();

					// The lookup is on currentClass; when no such field exists one is added to
					// bundleClass.
					contentsField = (JotFieldDeclaration) currentClass.getDeclaredField("contents");
					if (contentsField == null)
						contentsField = bundleClass.addField(null, false, "Object[][]", "contents");
					else {
						String pairs = "";
                                                int k1,k2;
                                                JotType cfType;
                                                cfType = contentsField.getType();
						if (contentsField instanceof JotFieldDeclaration) {
							if (cfType.getName().endsWith("Object[][]")) {
								JotSourceElement cs = contentsField.getInitializer();
								if (cs != null) {
									String tx = cs.getText();
									// Only the text between the outer braces is kept.
									k1 = tx.indexOf("{") + 1;
									k2 = tx.lastIndexOf("}");
									if (k1 != -1 && k2 != -1) {
										contentsText = tx.substring(k1, k2).trim();
										// A comma is appended when none follows the last closing
										// brace, so the final pair ends the same way as the
										// others.
										k1 = contentsText.lastIndexOf("}");
										k2 = contentsText.indexOf(",", k1);
										if (k2 == -1)
											contentsText += ",";
										ConstantScanner sc = new ConstantScanner(contentsText, cs);
										String src, id;
										// Constants are read two at a time; an odd count leaves a
										// null second constant for the last key.
										src = sc.getNextConstant(null);
										while (src != null) {
											id = sc.getNextConstant(null);
											src = src.substring(1, src.length() - 1);
											sourceToKey.put(id, src);
											keyToSource.put(src, id);
											src = sc.getNextConstant(null);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e1) {}
	}

	/**
	 * Reloads both maps from the resource's rows, each of which holds a key at index 0 and a value
	 * at index 1; a later row with the same value replaces the earlier key in sourceToKey.
	 */
	void loadFromResource() {
		sourceToKey.clear();
                keyToSource.clear();

		JbResource res = wizard.getResource();
		String id, src;
		String contents[][] = res.getContents();
		for (int i = 0; i < contents.length; i++) {
			src = contents[i][1];
			id = contents[i][0];
			sourceToKey.put(src, id);
			keyToSource.put(id, src);
		}
	}
        /**
         * The wizard's setting picks text-based keys (makeKey) or setter-based keys
         * (keyFromSetterCall on the literal's source line).
         */
        String resolveKey(ConstantScanner sc,String source){
                String key = null;

                if (wizard.isKeyBasedOnText()){
			key = makeKey(source);
                        keyBasedOnText = true;                  //cache values
                }else{
			key = keyFromSetterCall(getStatementContext(sc.text, sc.start, true), source);
                        keyBasedOnText = false;
                }
                return key;
        }
	void reset() {
	}
	/**
	 * Returns the name of the first class in the file whose superclass name ends in
	 * "ListResourceBundle", and sets bundleClass, but only when the file's package equals pack;
	 * otherwise null.
	 */
	private String findBundleClass(JotSourceFile src, String pack) {
		try {
			if (src != null) {
				packages.checkReread(src);
				JotClass classes[] = src.getClasses();
				String pkg = src.getPackage();

				if (pkg != null && pkg.equals(pack)) {
					for (int i = 0; i < classes.length; i++) {

						JotType jt = classes[i].getSuperclass();

						if (jt != null && jt.getName().endsWith("ListResourceBundle")) {
							String name = classes[i].getName();
							bundleClass = (JotClassSource) classes[i];
							return name;
						}
					}
				}
			}
		} catch (Exception e) {}
		return null;
	}
	/**
	 * Returns the source line around offset off, ending one character before the newline. Example:
	 * str "a\nfoo(\"x\");\nb" and off 6 give "foo(\"x\")" without the semicolon. The trim flag is
	 * not read, and any exception returns null.
	 */
	public String getStatementContext(String str, int off, boolean trim) {
		try {
			int lineStart = str.substring(0, off).lastIndexOf('\n') + 1;
			int lineEnd = str.substring(off).indexOf('\n');
			// With no newline after off, the line runs to the end of the string.
			if (lineEnd == -1)
				lineEnd = str.length();
			else
				lineEnd += off - 1;
			return str.substring(lineStart, lineEnd);
		} catch (Exception e) {
			// ignore
			return null;
		}
	}

	//Finds the class's ResourceBundle field for the wizard's bundle, or adds one
	void ensureBundleField(JotClassSource clazz) {
		// The cast assumes the class's fields are field declarations.
		JotFieldDeclaration [] fields = (JotFieldDeclaration [])(clazz.getDeclaredFields());

                bundleFieldName = "res"; //default
                    //check all fields for correct field/prop
                boolean isUsed = false;

                String rPack = wizard.getResName();

                for (int k = 0; k < fields.length; k++) {
                        // An existing ResourceBundle field is reused only if the first constant in
                        // its initializer, without quotes, equals the wizard's resource name;
                        // constants of two characters or fewer fall back to "Res".
                        if (fields[k].getType().getName().endsWith("ResourceBundle")) {
                                JotSourceElement init = fields[k].getInitializer();
                                if (init != null) {
                                    String txt = init.getText();
                                    ConstantScanner sc = new ConstantScanner(txt, init);
                                    bundleName = sc.getNextConstant(null);
                                    if (bundleName != null && bundleName.length() > 2)
                                            bundleName = bundleName.substring(1, bundleName.length() -
                                                                1); //discard quotes
                                    else
                                            bundleName = "Res";
                                    if (rPack.equals(bundleName)) {
                                            bundleName = bundleName.substring(bundleName.lastIndexOf(".") + 1);
                                            bundleFieldName = fields[k].getName();
                                            bundleField = fields[k];
                                            return;
                                    }
                                }
			}
                        // Only the default name "res" is checked here, since bundleFieldName does
                        // not change inside this loop.
                        if(fields[k].getName().equals(bundleFieldName))
                                isUsed = true;
		}

		// When "res" is taken, numbers are tried until one is free. Example: with fields res and
		// res1 the new field is res2.
		String name = bundleFieldName;
                int suffix = 0;
                while (isUsed) {
                        suffix++;
			name = bundleFieldName + suffix;
                        isUsed = false;
                        for (int k0 = 0;k0 < fields.length; k0++)
                                if (fields[k0].getName().equals(name)) {
                                        isUsed = true;
                                        break;
                                }
		}

                bundleFieldName = name;
                JotFieldDeclaration insertAfter = null;
		// The new field goes after the first declared field, or with no anchor when the class has
		// no fields.
		if (fields.length > 0)
			insertAfter = fields[0];
		bundleField = clazz.addField(insertAfter, true, "ResourceBundle",
					bundleFieldName);
		// The field is initialized with ResourceBundle.getBundle on the wizard's resource name,
		// made static, and java.util.ResourceBundle is added to the imports.
		bundleField.setInitializer("ResourceBundle.getBundle(\"" + rPack + "\")");

		bundleField.setModifiers(java.lang.reflect.Modifier.STATIC);
		sourceFile.addImport("java.util.ResourceBundle");
	}

        public void sendMsg(String s){
                statusLabel.setText(s);
        }
        boolean isJavaIdentifier(String s) {
                if (s.length() == 0)
                        return false;
                if (!Character.isJavaIdentifierStart(s.charAt(0)))
                        return false;
                for (int i = 1; i < s.length(); i++)
                        if (!Character.isJavaIdentifierPart(s.charAt(i)))
                                return false;
                return true;
        }
        public JbResource getResource() {

                        return wizard.getResource();
        }
        /**
         * Loads the source file on first activation, fills the table with every literal when it is
         * empty, then resolves keys for all rows. Exceptions are swallowed, but focus and the base
         * activation still happen.
         */
        public void activated(WizardHost host) {
                wizardHost = host;

                //read all classes from the file
                try {
                        // The Jot model is loaded only once; classIndex is reset each time so
                        // field initializers are scanned from the first top class.
                        if (sourceFile == null) {
                                packages = project.getJotPackages();
                                sourceFile = (JotSourceFile)packages.getFile(((JavaFileNode)node).getUrl());
                                topClasses = sourceFile.getClasses(); //is top class, beware
                                if(topClasses.length>0)
                                        currentClass = topClasses[0];
                        }
                        classIndex = 0;

                        // The key maps are reset to the resource's contents before keys are
                        // resolved, so keys resolved on earlier activations do not count as taken.
                        loadFromResource();
                        if (sourceFile != null) {
				if (tableModel.getRowCount() == 0) {
                                        topClassIndex = 0;
                                        Object [] vec = new Object[5];
                                        // Every row starts checked; the key column stays null
                                        // until the resolve loop below fills it.
                                        vec[0] = new Boolean(true);

                                               //get statements in a block
					currentText = getNextStatement();
					cursor = new ConstantScanner(currentText, (currentInitializer == null) ?
                                                     (JotSourceElement) currentStatement :
                                                     (JotSourceElement) currentInitializer);

					String cstr = nextResourceCall();
					while (cstr != null) {
                                                vec[2] = cstr;
						// DefaultTableModel.addRow copies the array into a new row, so vec can be
						// reused. The cursor is cloned because it keeps moving after this row is
						// added.
						vec[3] = cursor.clone();
                                                vec[4] = (cursor instanceof JotExpression) ? topClasses[classIndex] : currentClass;
						tableModel.addRow(vec);
                                                cstr = nextResourceCall();
					}
                                }

                                int rows = tableModel.getRowCount();

                                // Keys are recorded as they are made, so makeKey and
                                // keyFromSetterCall number later duplicates instead of reusing
                                // them.
                                for (int k = 0; k < rows; k++) {
                                        String source = (String) tableModel.getValueAt(k, 2);
                                        String key = resolveKey((ConstantScanner) tableModel.getValueAt(k, 3), source);
                                        tableModel.setValueAt(key, k, 1);
				        sourceToKey.put(source, key);
                                        keyToSource.put(key, source);
                                }
			}
                        if (tableModel.getRowCount() == 0) {
                                String s = MessageFormat.format(ResStrings.getString(14),
                                        new Object[]{fileName});
				sendMsg(s);
                        }else{ //select the first row
                                // Selecting row 0 fires valueChanged, which fills the status label
                                // with that row's context.
                                if(pendingSelection){
                                    table.getSelectionModel().setSelectionInterval(0,0); //notice valueChanged
                                    pendingSelection = false;
                                }
                        }
                } catch (Exception ex) {}

                table.requestFocus();
		super.activated(host);

	}
        public void dispose() {
                removeAll();
        }

        /**
         * The table scroller fills row 0 of the grid, and the status label spans row 1 under it;
         * layout errors are swallowed.
         */
        public void layoutUI() {
                try {
                        setLayout(layout);
                        statusPanel.setLayout(new GridLayout(1, 1));
                        mainPanel.setLayout(gridBagLayout2);
                        add(mainPanel, BorderLayout.CENTER);
                        JScrollPane scroller = new JScrollPane();
                        scroller.getViewport().add(table);
                        mainPanel.add(scroller, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                                              ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,10,0,10), 0, 0));
                        mainPanel.add(statusPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                              ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4,0,4,10), 0, 0));
                        statusPanel.add(statusLabel);
                }
                catch(Exception ex) {}
        }

	/*resets the iteration state and the key maps*/
	public void initData() {
		// Clears the class, method and statement walk; classIndex, the inner-class state and the
		// field walk are reset elsewhere.
		topClasses = null;
		topClassIndex = 0;
		methods = null;
		methodIndex = 0;
		statements = null;
		statementIndex = 0;

                sourceToKey = new Hashtable();	        //keyed by source encoded text / valued by default keys
                keyToSource = new Hashtable();
	}
        /**
         * Builds the table: three visible columns (include flag, key, source) over a five-column
         * model whose hidden columns hold the scanner and the class.
         */
        public void init() {

                initData();

                // Only column 1 is editable as text; column 2 has no editor, and column 0 uses a
                // checkbox editor.
                TableColumn [] columns = new TableColumn[3];
                Vector identifiers = new Vector();

                columns[0] = new TableColumn(); columns[0].setPreferredWidth(14);
                columns[0].setMaxWidth(14); columns[0].setMinWidth(14);
                columns[0].setHeaderValue("  ");
                columns[0].setModelIndex(0);
                columns[0].setCellRenderer(new BooleanTableCellRenderer());
                columns[0].setCellEditor(new DefaultCellEditor(new JCheckBox()));
                identifiers.add("resourceFlag");

                columns[1] = new TableColumn(); columns[1].setPreferredWidth(150);
                columns[1].setHeaderValue(ResStrings.getString(4));
                columns[1].setModelIndex(1);
                columns[1].setCellEditor(textEditor);
                identifiers.add(columns[1].getHeaderValue());

                columns[2] = new TableColumn(); columns[2].setPreferredWidth(350);
                columns[2].setHeaderValue(ResStrings.getString(5));
                columns[2].setModelIndex(2);
                columns[2].setCellEditor(null);
                identifiers.add(columns[2].getHeaderValue());

                identifiers.add("Context");
                identifiers.add("JotClass");            //the class to which the method/statement pertains

                tableModel.setColumnIdentifiers(identifiers);


                DefaultTableColumnModel dtc = new DefaultTableColumnModel();
                dtc.addColumn(columns[0]);
                dtc.addColumn(columns[1]);
                dtc.addColumn(columns[2]);

                table.getTableHeader().setReorderingAllowed(false);
                table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                table.setColumnModel(dtc);
                table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
                table.setDefaultRenderer(booleanClass==null? (booleanClass = class$("java.lang.Boolean")):booleanClass,new BooleanTableCellRenderer());
                table.setDefaultRenderer(stringClass==null? (stringClass = class$("java.lang.String")):stringClass,new DefaultTableCellRenderer());
                // Automatic column creation is turned off before setModel, otherwise setting the
                // model would replace the three-column model with one column for each of the five
                // model columns.
                table.setAutoCreateColumnsFromModel(false);
                table.setModel(tableModel);
                table.getSelectionModel().addListSelectionListener(this);

		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);

		layoutUI();
        }

        /**
         * The active browser node must be a JavaFileNode; its URL gives the file to scan and the
         * name shown when no literals are found.
         */
        public ResPage2(Project projet, WizardHost host, ResWizard wizard) {
                mainPanel = new JPanel();
                tableModel = new DefaultTableModel();
                statusPanel = new JPanel();
                keyField = new JTextField();
                gridBagLayout2 = new GridBagLayout();
                statusLabel = new JLabel();
                textEditor = new DefaultCellEditor(new JTextField());
                table = new ResourceTable(this);
                icon = icon;
                this.host = host;
                this.wizard = wizard;
                project = (JBProject)projet;
                node = host.getBrowser().getActiveNode();
                fileName = ((JavaFileNode)node).getUrl().getFile();
                setPageStyle(STYLE_COMPLEX);
                setSmallIcon(new ImageIcon(this.getClass().getResource("ResourceWizard.gif")));
                setPageTitle(ResStrings.getString(24));

                setInstructions(ResStrings.getString(22) + ResStrings.getString(23));

                init();
        }

        /**
         * Class objects filled lazily through class$ and used by init for the default renderers.
         */
        static Class booleanClass,stringClass,designerViewerClass;

}
