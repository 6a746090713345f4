/*
 * Links one child object of a visual designer's component source to a live object at design time.
 * The child is a variable declaration or assignment in the parsed Java source model, and its live
 * object comes from evaluating the initializer through JbValue or, failing that, from reflective
 * construction. Property states, event states and event adapters are built lazily from the
 * JbComponent's properties, its event sets and the init method's property settings, and each cache
 * is rebuilt whenever it is null. Edits such as adding settings, changing scope, renaming or
 * copying into another component are written back through the outer JbComponent and the init
 * method. The live object can also be written to a serialized file in the project's output path.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.compiler.frontend.csg3ReflImpl;
import com.borland.jbuilder.cmt.CmtComponent;
import com.borland.jbuilder.cmt.CmtComponentSource;
import com.borland.jbuilder.cmt.CmtEvent;
import com.borland.jbuilder.cmt.CmtEventState;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.cmt.editors.CustomizerDialog;
import com.borland.jbuilder.jot.JotArrayClass;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotField;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotNames;
import com.borland.jbuilder.jot.JotNew;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotSubscript;
import com.borland.jbuilder.jot.JotTags;
import com.borland.jbuilder.jot.JotType;
import com.borland.jbuilder.jot.JotVariableDeclaration;
import com.borland.jbuilder.node.JBClassLoader;
import com.borland.jbuilder.node.JBPackages;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.FastStringBuffer;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.Container;
import java.awt.Dialog;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class JbSubcomponent implements CmtSubcomponent {
  static String lastName;
  /**
   * Container view of the live instance, possibly a delegate; it is cleared whenever the live
   * instance is released or replaced, so getAsContainer derives it again.
   */
  Container container;
  /**
   * Assignments whose left side is an element of this array subcomponent; getLiveInstance replays
   * them onto the array it builds.
   */
  ArrayList elementAssignments;
  /**
   * Calls on this subcomponent registered through addMethodCall; when any exist,
   * addPropertySetting writes into the method of the first one.
   */
  ArrayList methodCalls;
  /**
   * Maps each property to its current setting; mapPropertySettings keeps it and newPropertyState
   * reads it.
   */
  HashMap propertySettings; 
  /**
   * The main (non-element) assignment; its right-hand side takes precedence over the declaration's
   * initializer in getInitializer.
   */
  JotAssignment assignment;
  CustomizerDialog customizerDialog;
  /**
   * Raised by callers and cleared only after serialize(OutputStream) has written and closed the
   * stream.
   */
  boolean needsSerialize;
  JotClass declaredType;
  /**
   * The design-time object, null until getLiveInstance or setLiveInstance supplies one and again
   * after releaseLiveInstance.
   */
  protected Object liveInstance;
  JotClass liveClass;
  JotClass componentType;
  /**
   * Built lazily by buildEventStates and dropped by releaseEventStates.
   */
  ArrayList eventStates;
  /**
   * Event adapters keyed by JbEventSet, built lazily by buildEventAdapters.
   */
  HashMap eventAdapters;
  protected ArrayList propertyStates;
  PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
  /**
   * 1 means a field of the outer class and 2 a local variable of the init method, as setScope
   * treats them.
   */
  int scope;
  JbMethod initMethod;
  JotVariableDeclaration declaration;
  JbComponent component;
  JbComponent outerComponent;
  /**
   * Shared by all instances: getLiveInstance raises it just before reflective construction and
   * lowers it after the attempt.
   */
  static boolean designTimeInstantiation = false; 

  static final String LIVE_THIS_TAG = "JbSubLiveThis";
  static final String RESOURCE_TAG = "JbSubResource";
  static final String PROPS_TAG = "JbSubProps";
  static final String EVENTS_TAG = "JbSubEvents";
  static final String SUBCOMPONENT_TAG = "JbSub";


  public void setAsContainer(Container container) {
    this.container = container;
  }

  /**
   * Derived on first use: the live instance itself, or the Container returned by the component's
   * named delegate method when that call succeeds.
   */
  public Container getAsContainer() {
    if (container == null) {
      // might be a valid container instance if this instanceof Container
      Object inst = getLiveInstance();
      // Without a live instance or component there is nothing to derive, and null is returned
      // without caching.
      if (inst == null || component == null) {
        return null;
      } else if (!(inst instanceof Container)) {
        return null;
      }

      // got a valid container so look for a delegate, using the delegate method
      // named by the component
      container = (Container) inst;
      String delegateMethodName = component.getContainerDelegate();
      if (delegateMethodName != null) {
        try {
          // The delegate must be a public no-argument method; if it is missing, throws, or returns
          // null or a non-Container, the instance itself stays the container.
          Method method = inst.getClass().getMethod(delegateMethodName);
          if (method != null) {
            Object delegate = null;
            try {
              delegate = method.invoke(inst);
              if (delegate != null && delegate instanceof Container) {
                container = (Container) delegate;
              }
            } catch (Exception ex0) {
            }
          }
        } catch (Exception ex) {
        }
      }
    }
    return container;
  }


  /**
   * Replaces every "%%" in src with the name outerComponent.minimumClassName gives for the
   * declared class, and returns src unchanged when it has none. Example with the name "JButton":
   * for "a%%b%%", pos=1 appends "a" and the name and sets bp=3, pos=4 appends "b" and the name and
   * sets bp=6, and since bp equals the length no tail is added, giving "aJButtonbJButton".
   */
  private String expandClassPlaceholders(String src)
  {
              int pos = src.indexOf("%%");
              if (pos >= 0) {
                String trueClass = outerComponent.minimumClassName(
                  getDeclaredClass().getName(), component);

                FastStringBuffer sb = new FastStringBuffer();
                int bp = 0;
                while (pos >= 0) {
                  sb.append(src.substring(bp, pos));
                  sb.append(trueClass);
                  bp = pos + 2;
                  pos = src.indexOf("%%", pos + 2);
                }
                // Copies whatever follows the last placeholder.
                if (bp < src.length())
                  sb.append(src.substring(bp));
                return sb.toString();
              }
              return src;
    
  }
  /**
   * An existing assignment only gets a new right-hand side; otherwise the init method adds a
   * statement, which is then recorded through setAssignment(JotAssignment), so initMethod must be
   * set on that path.
   */
  public void setAssignment(String source) {
    if (assignment != null) {
      assignment.setRValue(expandClassPlaceholders(source));
    } else {
      setAssignment(initMethod.addSubcomponentAssignment(this,expandClassPlaceholders(source)));
    }
  }

  public void setAssignment(JotAssignment a) {
    // 524326: tag of an array element (subscript) on the left-hand side
    if ( ((JotTags) a.getLHS()).getTag() == 524326) {
        elementAssignments.add(a);
    } else {
      this.assignment = a;
    }
  }

  public JotAssignment getAssignment() {
    return assignment;
  }

  /**
   * The assignment wins over the declaration; with neither, nothing is stored. Unlike
   * setAssignment, "%%" placeholders are not expanded here.
   */
  public void setInitializer(String source) {
    if (assignment != null) {
      assignment.setRValue(source);
    } else if (declaration != null) {
      declaration.setInitializer(source);
    }
  }

  public JotExpression getInitializer() {
    return (assignment != null) ? assignment.getRHS() : ((declaration != null) ? declaration.getInitializer() : null);
  }

  public void setCustomizerDialog(Dialog dialog) {
    // Only a CustomizerDialog is accepted; any other Dialog fails the cast.
    customizerDialog = (CustomizerDialog) dialog;
  }

  public Dialog getCustomizerDialog(){
    return customizerDialog;
  }

  public void setNeedsSerialize(boolean dirty) {
      needsSerialize = dirty;
  }

  public boolean isNeedsSerialize() {
      return needsSerialize;
  }

  /**
   * Asks the user to confirm, then writes the live instance to "<name>.ser" in the project's
   * output path and reports the result in the status bar.
   */
  public void serialize() throws NotSerializableException, IOException {
      Object liveThis = getLiveInstance();
      JBProject project = outerComponent.context.getProject();

      String className = liveThis.getClass().getName();
      String fileName = getName() + ".ser";
      Url url = project.getPaths().getOutPath().getRelativeUrl(fileName);
      // From here fileName holds the file path of the resolved URL, which the messages show.
      fileName = url.getFile();

      String title = Strings.format(MessageCatalog.getString(55), new Object []{ getName() });
      String msg = Strings.format(MessageCatalog.getString(56), new String[] {fileName});

      boolean shouldSerialize = (JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
                                                      msg,
                                                      title,
                                                      JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION);
      // On cancel only a status message is shown and nothing is written.
      if (!shouldSerialize) {
        showStatus("",MessageCatalog.getString(3));
        return;
      }

      // Every failure is reported in the status bar; NotSerializableException and IOException are
      // rethrown to the caller, while any other throwable ends here.
      try {
        serialize(new BufferedOutputStream(VFS.getOutputStream(url), 1024));
        showStatus("", Strings.format(MessageCatalog.getString(58), new Object[] {
                      getName(),fileName
                    }));
      } catch(Throwable ex) {
        showStatus("", Strings.format(MessageCatalog.getString(23), new Object[] {
                      getName(),
                      ex.getMessage()
                    }));
        if (ex instanceof NotSerializableException) throw (NotSerializableException) ex;
        if (ex instanceof IOException) throw (IOException) ex;
      }
  }

  /**
   * Creates the live instance if needed; closing the ObjectOutputStream also closes out, and
   * needsSerialize is cleared only after the write and close succeed.
   */
  public void serialize(OutputStream out) throws NotSerializableException, IOException {
    ObjectOutputStream serializer = new ObjectOutputStream(out);
    serializer.writeObject(getLiveInstance());
    serializer.close();
    setNeedsSerialize(false);
  }


  /**
   * Builds one JbEventState per event, set by set in the component's order, passing the event's
   * index within its set and the adapter mapped to that set (null if none). Adapters are built
   * first because the states refer to them; without a component the list stays empty.
   */
  synchronized void buildEventStates() {
    if (eventAdapters == null)
      buildEventAdapters();
    eventStates = new ArrayList();
    if (component == null)
      return;
    JbEventSet[] eventSets = component.getEventSets();

    for (int i = 0; i < eventSets.length; i++) {
      JbEvent[] events = (JbEvent[]) eventSets[i].getEvents();
      JbEventAdapter evtAdapter = eventAdapters != null ?
          (JbEventAdapter) eventAdapters.get(eventSets[i]) : null;
      for (int j = 0; j < events.length; j++) {
        JbEventState state = new JbEventState(this, events[j], evtAdapter, j);
        eventStates.add(state);
      }
    }
  }

  /**
   * Each property setting of this subcomponent whose write method JbEventSet.extractName
   * recognizes yields an adapter keyed by its event set. The extracted name is tried first, then
   * the property name with a trailing "<es>" removed, so a property "action<es>" is looked up as
   * "action".
   */
  synchronized void buildEventAdapters() {
    eventAdapters = new HashMap();
    if (initMethod != null) {
      CmtPropertySetting[] psets = initMethod.getPropertySettings(this);
      for (int i = 0; i < psets.length; i++) {
        JbPropertySetting pset = (JbPropertySetting) psets[i];
        JotMethod method = pset.property.getWriteMethod();
        String adaptedName = JbEventSet.extractName(outerComponent.context, method, false);
        if (adaptedName != null) {
          JbEventSet jbEventSet = component.findEventSet(adaptedName);
          if (jbEventSet == null) {
            adaptedName = pset.property.getName();
            if (adaptedName.endsWith("<es>")) {
                adaptedName = adaptedName.substring(0,adaptedName.length()-4);
            }
            jbEventSet = component.findEventSet(adaptedName);
          }
          eventAdapters.put(jbEventSet, JbEventAdapter.newEventAdapter(this, jbEventSet, pset));
        }
      }
    }
  }


  /**
   * A subcomponent the outer component knows by name gets a FieldNamePropertyState first; arrays
   * and subcomponents without a component get nothing more, and all others get one JbPropertyState
   * per component property, in property order.
   */
  synchronized void buildPropertyStates() {
    propertyStates = new ArrayList();

    // a subcomponent known to the outer component by name gets a field name state
    if (outerComponent != null && outerComponent.getSubcomponent(getName()) != null) {
      propertyStates.add(new FieldNamePropertyState(this));
    }

    JotClass declaredClass = getDeclaredClass();
    if (component == null || (declaredClass != null && declaredClass.isArray()))
      return;

    JbProperty[] properties = (JbProperty[]) component.getProperties();
    for (int i = 0; i < properties.length; i++) {
      JbPropertyState propertyState = newPropertyState(properties[i]);
      propertyStates.add(propertyState);
    }
  }


  /**
   * Overridable hook: the new state receives the setting already mapped to p, or null if the
   * property has none.
   */
  protected JbPropertyState newPropertyState(JbProperty p) {
    return new JbPropertyState(this, p, (JbPropertySetting)propertySettings.get(p));
  }



  public String toString() {
    return getName() + " (" +
           (component != null ? JotNames.getShortClassName(component.getName()) : "no comp") + "): " +
           super.toString();
  }

  /**
   * Besides dropping the live instance, each state's back-reference is cleared so states still
   * held elsewhere stop pointing here; the next access rebuilds the list.
   */
  public void release() {
    releaseLiveInstance();
    if (propertyStates != null) {
      for (int i = 0; i < propertyStates.size(); i++) {
        Object state = propertyStates.get(i);
        if (state instanceof JbPropertyState) {
          ((JbPropertyState)state).subcomponent = null;
        } else if (state instanceof FieldNamePropertyState) {
          ((FieldNamePropertyState)state).subcomponent = null;
        }
      }
    }
    propertyStates = null;
  }

  /**
   * The next getLiveInstance creates a fresh object; the container is cleared because it was
   * derived from the old one.
   */
  public void releaseLiveInstance() {
    liveInstance = null;
    container = null;
  }

  /**
   * Set at the first creation attempt; while it is true, getLiveInstance returns the current field
   * without evaluating anything again.
   */
  boolean instantiating;
  boolean fromLiveThis = false;

  /**
   * Result codes of resolveLiveThis.
   */
  private static int stateFound = 2;
  private static int stateNotFound = 1;
  private static int stateNone = 0;

  /**
   * Used when the outer component is instantiating its own class: reads the field named like this
   * subcomponent from the live "this" object. It returns stateFound with liveInstance set,
   * stateNotFound when the class, the field or its value can't be obtained, and stateNone when not
   * instantiating "this" or no live-this object exists.
   */
  private int resolveLiveThis()
  {
    int retState = stateNone;

    if (JbComponent.isInstantiatingThis())
    {
      JbSubcomponent subcomp = (JbSubcomponent) getOuterComponent().getSubcomponent(null); //this
      Object thisInstance = (subcomp == null) ? null : subcomp.getLiveInstance();
      if (thisInstance != null && subcomp.isLiveThis()) {
        JotClass sourceClass = subcomp.component.sourceClass;
        Field f = null;
        try {
          String className = JotNames.typeToDotSignature(sourceClass.getName());
          // The source class is loaded by its dotted name through the project's packages; any
          // failure here leaves f null and yields stateNotFound.
          Class clazz = subcomp.component.context.getPackages().loadClass(className);
          Field fields[] = clazz.getDeclaredFields();
          for (int i = 0; i < fields.length; i++) {
          }
          f = clazz.getDeclaredField(getName());
        } catch (Exception nsfe) {
        }
        if (f != null) {
          try {
            // Any failure reading the field, such as denied access, gives stateNotFound.
            liveInstance = f.get(thisInstance);
            retState = stateFound;
          } catch (Exception illge) {retState = stateNotFound;}
        } else {
          retState = stateNotFound;
        }
      }
    }
    return retState;
  }

  /**
   * Returns the live instance, creating it on the first call.
   * Returns <code>null</code> if no instance could be created, or if the
   * declared type is <code>javax.swing.ImageIcon</code> and the initializer
   * produced no value.
   */
  public Object getLiveInstance() {
    if (liveInstance == null && !instantiating) {
      instantiating = true;
      boolean showMessage = true;
      boolean designerAssigned = false;
      // A value found in the live "this" object is returned as is; no initializer is evaluated and
      // no property state is updated.
      if (JbComponent.isInstantiatingThis() && (resolveLiveThis() == stateFound)) {
        return liveInstance;
      }
      Throwable theException = null;
      String errMsg = "";
      try {
          JotExpression initExp = getInitializer();
          JotClass dclass = getDeclaredClass();
          // JOT finds no class for a type that is not on the project's path
          if (dclass == null)
            throw new ClassNotFoundException(declaration.getType().getName());
          String className = dclass.getName();

          // The initializer decides the path: a constant, a new expression (array or object), a
          // getBundle call, any other call, or any other expression evaluated as the declared
          // type. Having an initializer at all suppresses the error message when the fallback
          // construction below is reached and fails.
          if (initExp != null) {
              designerAssigned = true;
              if (initExp.isConstant()) {
                  liveInstance = JbValue.getValue(initExp, className, getOuterComponent(), initMethod);
              }
              else if( initExp.getNew() != null ) {
                JotNew jNew = initExp.getNew();
                // The array comes from the new expression, then each recorded element assignment
                // is evaluated and stored at its index; a failing element is printed and skipped
                // without discarding the array.
                if(getDeclaredClass().isArray()) {
                  liveInstance = JbValue.getValue(initExp, getDeclaredClass().getType().getName(), getOuterComponent(), initMethod);
                  for(int i=0;i<elementAssignments.size();i++) {
                    JotAssignment assignment = (JotAssignment)elementAssignments.get(i);
                    try {
                      Object value = JbValue.getValue(assignment.getRHS(), getLiveClass().getName(), getOuterComponent(), initMethod);
                      // The subscript is evaluated as an int, so "buttons[2] = b" stores the value
                      // of b in slot 2.
                      int    idx   = ((Integer) JbValue.getValue(((JotSubscript) assignment.getLHS()).getIndex(),
                                                     "int",
                                                     getOuterComponent(),
                                                     initMethod)).intValue();

                      if (className.equals("int")) {
                        Array.setInt(liveInstance,idx, ((Integer) value).intValue());
                      } else {
                        Array.set(liveInstance, idx, value);
                      }
                    }
                    catch(Exception ex) {
                      System.err.println(MessageCatalog.getString(31) +
                                         assignment.getText());
                    }
                  }
                }
                else {
                  jNew.getArguments();
                  liveInstance = JbValue.getValue(initExp, className, getOuterComponent(), initMethod);
                }
              } else if( initExp.getMethodCall() != null) {
                // The first argument of getBundle is evaluated as the resource path; the project
                // resource found there is registered in the outer component's resource map under
                // this name. The live instance becomes that JbResource, or null if none was found.
                if (liveInstance == null && (initExp.getMethodCall().getMethodName().equals("getBundle"))) {
                  //instantiate the call
                  JotExpression firstArg = (initExp.getMethodCall().getArguments()[0]);
                  String path = (String)JbValue.getValue(firstArg, "java.lang.String",
                                                  getOuterComponent(), initMethod);
                  JbResource  res = outerComponent.getResource(outerComponent.context.getProject(), path, false);
                  if (res != null) {
                    outerComponent.addResourceToMap(path,res,getName());
                  }
                  liveInstance = res;
                } else {
                  liveInstance = JbValue.getValue(initExp, className, getOuterComponent(), initMethod);
                }
              } else {
                  liveInstance = JbValue.getValue(initExp, getDeclaredClass().getType().getName(), getOuterComponent(), initMethod);
              }
          }
          // Reached with no initializer or when evaluation produced null; an ImageIcon is then
          // left null instead of being constructed.
          if (liveInstance == null) {
              if ("javax.swing.ImageIcon".equals(className)) {
                  return null;
              }
              // A different live class set through setLiveClass replaces the declared class as the
              // class to construct.
              if ((liveClass != null) & (liveClass != dclass))
                className = liveClass.getName();

              // a project's packages load through its class path; others (no project) through ours
              ClassLoader clsLoader = outerComponent.context.getPackages() instanceof JBPackages ?
                  (ClassLoader)((JBPackages)outerComponent.context.getPackages()).getLoader(className) :
                  JbSubcomponent.class.getClassLoader();
              // Raised just before construction; it is lowered after the try block whatever the
              // outcome.
              JbSubcomponent.setIsDesignTimeInstantiation(true);
              if(designerAssigned) {
                showMessage = false;
              }
              liveInstance = instantiate(clsLoader, className);
          }
          // After creation, each JbPropertyState runs update(); a failing state is skipped so one
          // bad property does not discard the instance.
          if (propertyStates == null)
            buildPropertyStates();

          int count = propertyStates.size();
          for (int i = 0; i < count; i++) {
                try {
                  CmtPropertyState state = (CmtPropertyState) propertyStates.get(i);
                  if (state instanceof JbPropertyState)
                    ((JbPropertyState) state).update();
                } catch (Exception ex) {
            }
          }
      } catch (NoSuchMethodException nsme) {
        errMsg = nsme.getMessage();
        theException = nsme;
      } catch (ClassNotFoundException cnfe) {
          // A wrapped cause supplies the message; access problems map to one catalog message, and
          // an instantiation problem is explained by checking the declared class for an interface,
          // an abstract class or a missing no-argument constructor. The exception is not kept, so
          // the designer message carries no throwable.
          Throwable ex = cnfe.getException();
          if (ex != null) {
            errMsg = ex.getMessage();
            if (ex instanceof IllegalAccessException) {
              errMsg = MessageCatalog.getString(0);
            }
          } else {
            errMsg = cnfe.getMessage();
            // indexOf(...) > 0 requires the text to appear after the first character of the
            // message.
            if (errMsg.indexOf("IllegalAccessException") > 0) {
              errMsg = MessageCatalog.getString(0);
            } else if (errMsg.indexOf("InstantiationException") > 0){
              JotClass jotClass = getDeclaredClass();
              if (jotClass.isInterface()) {
                errMsg = (MessageCatalog.getString(5));
              } else if ((jotClass.getModifiers() & Modifier.ABSTRACT) != 0) {
                errMsg = (MessageCatalog.getString(4));
              }  else if (jotClass.getConstructor(new JotClass[]{}) == null) {
                errMsg = (MessageCatalog.getString(37)) ;
              }
            }
          }
      } catch (IllegalAccessException iae) {
          errMsg = MessageCatalog.getString(0);
          theException = iae;
      } catch (InstantiationException nsme) {
          errMsg = nsme.getMessage();
          theException = nsme;
      } catch (IOException ioe) {
        errMsg = ioe.getMessage();
        theException = ioe;
      }
      catch (Exception e) {
          errMsg = e.getMessage();
          theException = e;
      }
      catch (Throwable te) {
          errMsg = te.getMessage();
          theException = te;
      }

      designTimeInstantiation = false;
      // The message is suppressed only when an initializer existed and the fallback construction
      // was reached.
      if (liveInstance == null && showMessage) {
        addDesignerMessage(Strings.format(MessageCatalog.getString(32),
                new String []{ getName(), errMsg }), theException);
      }
    }
    return liveInstance;
  }

  /**
   * Returns the live instance, creating it first if <code>execute</code> is true.
   * May return null.
   */
  public Object getLiveInstance(boolean execute) {
      if (execute) {
          return getLiveInstance();
      } else {
          return liveInstance;
      }
  }

  /**
   * The cached container is cleared because it may have been derived from the previous instance.
   */
  public void setLiveInstance(Object liveInstance) {
    this.liveInstance = liveInstance;
    container=null;
  }

  /**
   * Names containing "[]" after their first character go to instantiateArray; others go through
   * csg3ReflImpl.instantiate. If that throws NoSuchMethodError, the class is loaded directly and
   * its no-argument constructor is tried. After that, each public constructor is tried with
   * arguments made by newInstance on each parameter type, so a parameter of type
   * java.util.ArrayList gets a new empty list, while primitive or interface parameters make that
   * constructor fail and the next one is tried.
   */
  Object instantiate(ClassLoader clsLoader, String className) throws ClassNotFoundException,
                                       NoSuchMethodException, SecurityException, IllegalAccessException,
                                       InstantiationException, java.io.IOException {
    if (className.indexOf("[]") > 0) {
      // handle instantiating arrays less strictly
      return instantiateArray(clsLoader, className);
    } else {
      try {
        return (className.indexOf("[]") < 0)
            ? csg3ReflImpl.instantiate(clsLoader, className)
            : clsLoader.loadClass(className).newInstance();
      } catch (NoSuchMethodError err) {
        System.err.println(Strings.format(MessageCatalog.getString(38),
                new String[] {className, getName()}));
        Class ctrClass = null;
        Constructor constructor = null;
        Object value = null;
        try {
          ctrClass = clsLoader.loadClass(className);
        } catch (Throwable t) {
          // A class that cannot even be loaded is signalled as NoSuchMethodError; getLiveInstance
          // catches it as a Throwable.
          throw new NoSuchMethodError();
        }
        // try the default constructor
        try {
          return ctrClass.newInstance();
        } catch (Throwable t) {
          // ok how about any old constructor?
          if (ctrClass != null) {
            constructor = null;
            try {
              Constructor[] constructors = ctrClass.getConstructors();
              for (int i = 0; i < constructors.length; i++) {
                Class[] params = constructors[i].getParameterTypes();

                for (int j = 0; j < params.length; j++) {
                }
                try {
                  Object[] args = new Object[params.length];
                  for (int j = 0; j < params.length; j++) {
                    args[j] = params[j].newInstance();
                  }
                  try {
                    value = constructors[i].newInstance(args);
                    return value;
                  } catch (Throwable t2) {
                  }
                } catch (Throwable t2) {
                }
              }
            } catch (Throwable t3) {
            }
          }
          // give up
          throw new NoSuchMethodException();
        }
      }
    }
  }

  /**
   * With a new initializer the array is built from it through JbValue; otherwise the element class
   * is loaded from the part before the first '[' and the dimension count comes from
   * JotArrayClass.getDimensions, so "java.lang.String[][]" loads "java.lang.String".
   */
  Object instantiateArray(ClassLoader clsLoader, String className) throws ClassNotFoundException,
                                              NoSuchMethodException, SecurityException, IllegalAccessException,
                                              InstantiationException, java.io.IOException {
    Object liveInstance = null;
    JotExpression initExp = getInitializer();
    if ((initExp != null) && (initExp.getNew() != null)) {
      liveInstance = JbValue.newArrayFromExpression(initExp.getNew(), outerComponent);
    }
    else
    {
      int bIndex = className.indexOf('[');
      String baseName = (bIndex < 0) ? className : className.substring(0, bIndex);
      Class elemType = clsLoader.loadClass(baseName);
      int dim = JotArrayClass.getDimensions(className);

      liveInstance = JbValue.newArray(null, dim,
                                        elemType, baseName, outerComponent);

    }
    return liveInstance;
  }


  /**
   * Nothing happens without an init method or when no setting of that name exists there.
   */
  public void removePropertySetting(String setName) {
    if (initMethod != null) {
      CmtPropertySetting propertySetting = initMethod.getPropertySetting(this, setName);
      if (propertySetting != null) {
        initMethod.removePropertySetting(propertySetting);
      }
    }
   }

  /**
   * When method calls on this subcomponent were recorded, the setting goes into the method of the
   * first call instead of the current init method.
   */
  public CmtPropertySetting addPropertySetting(CmtProperty prop, String value) {
    if (initMethod == null)
      outerComponent.prepareInitMethod();
    if (methodCalls != null && methodCalls.size() > 0){
      initMethod = (JbMethod)((JbMethodCall)methodCalls.get(0)).getMethod();
    }
    return initMethod.addPropertySetting(null, this, prop, value);
  }


  /**
   * Replaces any existing setting for prop; for a property not mapped yet, it is also registered
   * in the component's propertiesByWriteMethod cache under its write method's name, unless that
   * name is already there.
   */
  public void mapPropertySettings(CmtProperty prop, CmtPropertySetting setting) {
    if (propertySettings.get(prop) != null) {
      propertySettings.remove(prop);
    } else {
      // must be a new property setting, so update the properties cache
      if (((JbComponent) getComponent()).propertiesByWriteMethod.get(prop.getWriteMethod().getName()) == null) {
        ((JbComponent) getComponent()).propertiesByWriteMethod.put(prop.getWriteMethod().getName(), prop);
      }
    }
    propertySettings.put(prop, setting);
  }

  // get the property setting for a specific method call
  public CmtPropertySetting getPropertySetting(String methodName) {
    if (initMethod != null)
      return initMethod.getPropertySetting(this, methodName);
    else
      return null;
  }


  /**
   * The default index refers to the component's flat event list, and the state is then found by
   * that event's name; a negative or out-of-range index gives null.
   */
  public CmtEventState getDefaultEventState() {
    int defaultEvent = component.getDefaultEventIndex();
    if (defaultEvent >= 0) {
      CmtEvent[] events = component.getEvents();
      if (defaultEvent < events.length) {
        CmtEvent event = events[defaultEvent];
        return getEventState(event.getName());
      }
    }
    return null;
  }

  /**
   * Linear search returning the first state whose event has this name, or null.
   */
  public CmtEventState getEventState(String name) {
    if (eventStates == null)
      buildEventStates();
    for (int i = 0; i < eventStates.size(); i++) {
      JbEventState state = (JbEventState) eventStates.get(i);
      if (state.event.getName().equals(name)) return state;
    }
    return null;
  }

  public CmtEventState[] getEventStates() {
    if(eventStates == null)
      buildEventStates();
    CmtEventState[] states = new JbEventState[eventStates.size()];
    return (CmtEventState[]) eventStates.toArray(states);
  }


  /**
   * Each cached adapter re-links its event sets, then one change event for this subcomponent is
   * fired through its JbComponent.
   */
  public void fixupEventAdapters() {
    if (eventAdapters == null)
        buildEventAdapters();
    for (Iterator iter = eventAdapters.values().iterator(); iter.hasNext();) {
      JbEventAdapter adapter = (JbEventAdapter)iter.next();
      adapter.fixupEventSets();
    }
    ((JbComponent)getComponent()).fireSubcomponentChanged(this);
  }


  /**
   * States are built if needed only so each adapted event can be released; afterwards both caches
   * are null and the next access rebuilds them from the current settings.
   */
  void releaseEventStates() {
    if (eventStates == null)
        buildEventStates();
    for (Iterator iter = eventStates.iterator(); iter.hasNext();) {
      JbEventState state = (JbEventState)iter.next();
        if (state.adapter != null) {
          state.adapter.releaseEvent(state.event);
      }
    }
    eventStates = null;
    eventAdapters = null;
  }


  public JbEventAdapter[] getEventAdapters() {
    if (eventAdapters == null)
      buildEventAdapters();
    // The order follows HashMap iteration, not the order of the event sets.
    JbEventAdapter[] list = new JbEventAdapter[eventAdapters.size()];
    int i = 0;
    for (Iterator iter = eventAdapters.values().iterator(); iter.hasNext();) {
      list[i++] = (JbEventAdapter) iter.next();
    }
    return list;
  }

  /**
   * The first request for an event set without an adapter creates one with no setting and caches
   * it, so later calls for the same set return the same adapter.
   */
  public JbEventAdapter getEventAdapter(JbEvent event) {
    if (eventAdapters == null)
      buildEventAdapters();

    JbEventAdapter eventAdapter = (JbEventAdapter) eventAdapters.get(event.eventSet);

    if (eventAdapter == null) {
      eventAdapter = JbEventAdapter.newEventAdapter(this, event.eventSet, null);
      eventAdapters.put(event.eventSet, eventAdapter);
    }
    return eventAdapter;
  }


  /**
   * PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.removePropertyChangeListener(listener);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * The list is built before it is changed, so a later lazy build cannot discard the change.
   */
  public void removePropertyState(CmtPropertyState propertyState) {
    if (propertyStates == null)
      buildPropertyStates();
    propertyStates.remove(propertyState);
  }

  public void addPropertyState(CmtPropertyState propertyState) {
    if (propertyStates == null)
      buildPropertyStates();
    propertyStates.add(propertyState);
  }


  /**
   * Same scheme as getDefaultEventState, applied to the component's properties.
   */
  public CmtPropertyState getDefaultPropertyState() {
    int defaultProperty = component.getDefaultPropertyIndex();
    if (defaultProperty >= 0) {
      CmtProperty[] properties = component.getProperties();
      if (defaultProperty < properties.length) {
        CmtProperty property = properties[defaultProperty];
        return getPropertyState(property.getName());
      }
    }
    return null;
  }

  /**
   * The FieldNamePropertyState, when present, is matched like any other state through its
   * property's name.
   */
  public CmtPropertyState getPropertyState(String name) {
    if (propertyStates == null)
      buildPropertyStates();
    for (int i = 0; i < propertyStates.size(); i++) {
      CmtPropertyState state = (CmtPropertyState) propertyStates.get(i);
      if (state.getProperty().getName().equals(name)) return state;
    }
    return null;
  }

  public CmtPropertyState[] getPropertyStates() {
    if(propertyStates == null)
      buildPropertyStates();
    CmtPropertyState[] states = new CmtPropertyState[propertyStates.size()];
    return (CmtPropertyState[]) propertyStates.toArray(states);
  }


  /**
   * Moves the declaration between a field of the outer class (1) and a local of the init method
   * (2): a declaration with the same type and name is created in the new place before the old one
   * is removed. Without a declaration only the number changes.
   */
  public void setScope(int scope) {
    if (scope != this.scope) {
      if (declaration != null) {
        JotVariableDeclaration newDeclaration = null;
        if (scope == 1) // field
          newDeclaration = outerComponent.classSource.addField(null,
                                              false,
                                              declaration.getType().getName(),
                                              declaration.getName());
        else
        if (scope == 2) // local variable
          newDeclaration = initMethod.methodSource.getCodeBlock().addVariableDeclaration(null,
                                       false,
                                       declaration.getType().getName(),
                                       declaration.getName());

        if (this.scope == 1)
          outerComponent.classSource.removeField((JotField) declaration);
        else if (this.scope == 2)
          initMethod.methodSource.getCodeBlock().removeVariableDeclaration(declaration);

        declaration = newDeclaration;
      }
      this.scope = scope;
    }
  }


  public int getScope() { return scope; }


  public CmtMethodSource getInitMethod() { return initMethod; }

  public CmtComponentSource getOuterComponent() { return outerComponent; }

  /**
   * Cached after the first non-null result: the component's type, else the declared type, else the
   * JOT class of the declaration's type.
   */
  public JotClass getComponentType() {
    if (componentType == null) {
      if (component != null)
        componentType = component.getType();
      else
      if (declaredType != null)
        componentType = declaredType;
      else
      if (declaration != null) {
        JotType type = declaration.getType();
        if (type != null)
          componentType = type.getJotClass();
      }
    }
    return componentType;
  }

  //NOTE: sometimes this might be null, if component is not a valid class!
  public CmtComponent getComponent() {
    return component;
  }

  /**
   * Prefers a live class set through setLiveClass, then the component's live type, then the
   * declaration's class; any throwable gives null.
   */
  public JotClass getLiveClass() {
      try {
          JotClass live = liveClass;
          if (live == null) {
              if (component != null) {
                  live = component.getLiveType();
              } else if (declaration != null) {
                  return declaration.getType().getJotClass();
              }
          }
          return live;
      } catch (Throwable ex) {
          return null;
      }
  }

  /**
   * Falls back to the component's type and caches it; stays null without a component unless the
   * six-argument constructor supplied one.
   */
  public JotClass getDeclaredClass() {
      if (declaredType == null && component != null) {
          declaredType = component.getType();
      }
      return declaredType;
  }

  /**
   * The class is looked up through the outer component's packages and then used by getLiveInstance
   * when creating the object.
   */
  public void setLiveClass(String className) {
    liveClass = outerComponent.context.getPackages().getClass(className, 1);
  }

  /**
   * Renames the source declaration and refreshes the outer component's subcomponent list; a
   * subcomponent without a declaration cannot be renamed.
   */
  public void setName(String name) {
    if (declaration != null) {
      declaration.setName(name);
      outerComponent.refreshSubcomponents();
    }
  }

  public String getSourceName() { return getName(); }

  public String getName() {
    // A subcomponent without a declaration stands for the component itself.
    return (declaration != null) ? declaration.getName() : "this";
  }



  public void addImport(String type) { outerComponent.sourceFile.addImport(type); }



  public JotVariableDeclaration getDeclaration() { return declaration; }


  /**
   * Decides whether a setting's source may be copied into the target component. Each word not
   * directly after "new" is looked up as a subcomponent of this subcomponent's own outer
   * component. The first such name found in neither the map nor the target ends the scan: it is
   * added to the target and true returned when allSettings is true, otherwise false is returned. A
   * null map always gives true. For "new Foo(panel1)", "Foo" is skipped as the class after "new"
   * and "panel1" is checked.
   */
  boolean resolveSubcomponentReferences(String source, HashMap propertySettings, boolean allSettings,
                                        CmtComponentSource outerComponent) {
    if (propertySettings == null)
      return true;

    StreamTokenizer tokenizer = new StreamTokenizer(new StringReader(source));

    boolean nameFound = false;
    try {
      while (tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
        if (tokenizer.ttype == StreamTokenizer.TT_WORD) {
          if (tokenizer.sval.equals("new")){
            nameFound = true;
          } else {
            if (!nameFound) {
              CmtSubcomponent component =  this.outerComponent.getSubcomponent(tokenizer.sval);
              if ((component != null) &&
                  (propertySettings.get(tokenizer.sval) == null) &&
                  (outerComponent.getSubcomponent(tokenizer.sval) == null)) {
                if (allSettings) {
                  JbSubcomponent jbComp = (JbSubcomponent)outerComponent.addSubcomponent(
                                 component.getComponent().getType().getName(),
                                 component.getName(),
                                 component.getScope());
                  return true;
                } else {
                  return false; // do not allow settings for subcomponents
                }                                                             // that don't exist
              }
            }
            // Any word resets the flag, so only the one word after "new" is skipped.
            nameFound = false;
          }
        }
      }
    }
    catch(Exception ex) {ex.printStackTrace();}
    return true;
  }

  public boolean isFromLiveThis() { return fromLiveThis; }

  boolean liveThis = false;


  public void setLiveThis(boolean isThis) { liveThis = isThis; }

  public static boolean setIsDesignTimeInstantiation(boolean designTime) {
    designTimeInstantiation = designTime;
    return designTimeInstantiation;
  }

  public static boolean isDesignTimeInstantiation() { return designTimeInstantiation; }

  public CmtMethodCall[] getMethodCalls() {
    JbMethodCall[] mcs = new JbMethodCall[methodCalls.size()];
    return (CmtMethodCall[])methodCalls.toArray(mcs);
  }

  public void addMethodCall(JbMethodCall call){
    initMethod = (JbMethod)call.getMethod();
    methodCalls.add(call);
  }

  public boolean isLiveThis() { return liveThis; }

  /**
   * Copies this subcomponent with its initializer, property settings and method calls
   * into <code>targetComp</code>.
   * Returns <code>null</code> if <code>targetComp</code> already has a subcomponent of
   * this name or if this subcomponent has no declaration.
   * @param hmNewSubs If <code>null</code>, settings and calls are copied without further checks.
   * Otherwise, names of subcomponents taken as present in the target.
   * @param bCreateSubs If <code>false</code>, method calls and property settings that
   * reference subcomponents missing from both <code>hmNewSubs</code> and <code>targetComp</code>
   * are not copied; if <code>true</code>, those subcomponents are added to <code>targetComp</code>.
  */
  public CmtSubcomponent copy(CmtComponentSource targetComp, HashMap hmNewSubs, boolean bCreateSubs) {
    // A name clash with the target or a missing declaration means nothing is copied.
    if (targetComp.getSubcomponent(getName()) != null) {
      return null;
    }
    if (getDeclaration() == null) {
      return null;
    }
    // The target subcomponent gets this one's component type, name and scope before anything else
    // is copied, so component must be set.
    JbSubcomponent targetSubcomp = (JbSubcomponent)targetComp.addSubcomponent(
                             component.getType().getName(),
                             getName(),
                             scope);

    JotSourceElement init = (JotSourceElement)getInitializer();
    // A declaration initializer is copied as text. When the source came only from an assignment
    // whose text contains no "this", the target's initializer is cleared and the assignment is
    // recreated from the same text.
    if (init != null)
    {
      if (declaration.getInitializer() == null){
        if (assignment != null && !(init.getText().indexOf("this") > -1) ){
          targetSubcomp.setInitializer(null);
        }
      } else {
        targetSubcomp.setInitializer(init.getText());
      }
      if (assignment != null && !(init.getText().indexOf("this") > -1) ){
        targetSubcomp.setAssignment(init.getText());
      }
    }

    if (initMethod != null) {
      JbComponent jbTargetComp = (JbComponent) targetComp;
      // The target's init method is prepared first; each setting is copied only when
      // resolveSubcomponentReferences accepts its source, and property states are rebuilt when the
      // source had any settings.
      jbTargetComp.prepareInitMethod();
      CmtPropertySetting[] propertySettings = this.initMethod.getPropertySettings(this);
      for (int ips = 0; ips < propertySettings.length; ips++) {
        String src = propertySettings[ips].getValueSource();
        if (resolveSubcomponentReferences(src, hmNewSubs, bCreateSubs, targetComp)) {
          targetSubcomp.addPropertySetting(propertySettings[ips].getProperty(),
                                           src);
        }
      }

        if (propertySettings.length > 0)
          targetSubcomp.buildPropertyStates();

      int settingsCount = 0;
      // since there's no easy way to get all the method calls out of
      // the setters (e.g. addActionListener is just a method call to the
      // subcomponent)
      // iterate over all methods to find method calls for this subcomponent
        CmtMethodCall[] methodCalls = initMethod.getMethodCalls();
        for (int ims = 0; ims < methodCalls.length; ims++)
        {
          if(methodCalls[ims].getSubcomponent() != this) continue;  //not the method call to our object
          CmtValue[] params = methodCalls[ims].getArguments();
          // A one-argument call that is a setting was already handled with the property settings
          // above.
          if((params.length == 1) && methodCalls[ims].isASetting()) continue;  //this call is one of our property settings
          //skip calls whose arguments reference subcomponents missing in the target
          int argsChecked = 0;
          // argsChecked counts the arguments that passed; a missing reference with bCreateSubs
          // false breaks early. For two arguments where the second names a missing subcomponent,
          // argsChecked stays 1, which differs from 2, so the call is skipped.
          for(int iprm=0; iprm<params.length; iprm++)
          {
            if (hmNewSubs != null) {
              CmtSubcomponent cmtSubcomp = params[iprm].getSubcomponent();
              if (cmtSubcomp != null) {
                String subcompName = cmtSubcomp.getName();
                if (hmNewSubs.get(subcompName) == null && targetComp.getSubcomponent(subcompName) == null) {
                  if (bCreateSubs) {
                    targetComp.addSubcomponent(
                                   cmtSubcomp.getComponent().getType().getName(),
                                   subcompName,
                                   cmtSubcomp.getScope());
                  }
                  else {
                    break;
                  }
                }
              }
            }
            argsChecked++;
          }
          if (argsChecked != params.length) continue;
          // The copied call is added to the target's init method, and its arguments are appended
          // in order from their source text, each after the previous one.
          CmtMethodCall newCall = ((JbComponent)targetComp).initMethod.addMethodCall(targetSubcomp, methodCalls[ims].getMethodName());
          CmtValue curr = null;
          settingsCount++;
          for(int iprm=0; iprm<params.length; iprm++)
          {
            curr = newCall.addArgument(curr,false, params[iprm].getText());

          }
        }
    }

    return targetSubcomp;
  }



  /**
   * Header and message are joined by a space, so an empty header leaves a leading space.
   */
  void showStatus(String header, String message) {
    Browser.getActiveBrowser().getStatusView().setText(header + " " + message);
  }

  public void addDesignerMessage(String message, Throwable exception) {
    outerComponent.addDesignerMessage(message, exception);
  }


  /**
   * The given declared class replaces the one getDeclaredClass would otherwise derive from the
   * component.
   */
  public JbSubcomponent(JbComponent parentComponent, JbComponent jbComponent, JotVariableDeclaration decl,
                        JbMethod init, int scope, JotClass declaredClass) {
    this(parentComponent, jbComponent, decl, init, scope);
    this.declaredType = declaredClass;
  }

  /**
   * The collections start empty so their users need no null checks; states, adapters and the live
   * instance stay null until first built.
   */
  public JbSubcomponent(JbComponent parentComponent, JbComponent jbComponent, JotVariableDeclaration decl, JbMethod init, int scope) {
      propertySettings = new HashMap();
      methodCalls = new ArrayList();
      elementAssignments = new ArrayList();

      outerComponent = parentComponent;
      component = jbComponent;
      declaration = decl;
      initMethod = init;
      this.scope = scope;
  }



}
