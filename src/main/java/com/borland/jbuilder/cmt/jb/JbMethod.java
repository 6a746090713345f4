/*
 * Models one method of a designed component's source and turns the calls in its body into two
 * ordered caches: every top-level call as a method call on a subcomponent, and the single-argument
 * setter calls among them as property settings. rebuildCallLists fills both caches from the parsed
 * code block, and most accessors call it lazily when a cache is null. The editing methods
 * (addPropertySetting, addMethodCall, moveMethodCall, removeMethodCall, removePropertySetting)
 * change the parsed source through the JotCodeBlock and then update the caches in place.
 * insertMethodCall can instead null methodCalls, which forces a rebuild on the next access. Local
 * variables of the method can also be exposed as subcomponents with live instances.
 */
package com.borland.jbuilder.cmt.jb;

import com.borland.jbuilder.cmt.CmtFeature;
import com.borland.jbuilder.cmt.CmtMethodCall;
import com.borland.jbuilder.cmt.CmtMethodSource;
import com.borland.jbuilder.cmt.CmtProperty;
import com.borland.jbuilder.cmt.CmtPropertySetting;
import com.borland.jbuilder.cmt.CmtPropertySource;
import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.cmt.CmtValue;
import com.borland.jbuilder.jot.JotAssignment;
import com.borland.jbuilder.jot.JotClass;
import com.borland.jbuilder.jot.JotCodeBlock;
import com.borland.jbuilder.jot.JotExpression;
import com.borland.jbuilder.jot.JotIf;
import com.borland.jbuilder.jot.JotMarker;
import com.borland.jbuilder.jot.JotMethod;
import com.borland.jbuilder.jot.JotMethodCall;
import com.borland.jbuilder.jot.JotMethodSource;
import com.borland.jbuilder.jot.JotParameter;
import com.borland.jbuilder.jot.JotReturn;
import com.borland.jbuilder.jot.JotSourceElement;
import com.borland.jbuilder.jot.JotStatement;
import com.borland.jbuilder.jot.JotTags;
import com.borland.jbuilder.jot.JotTry;
import com.borland.jbuilder.jot.JotVariableDeclaration;

import java.beans.MethodDescriptor;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StreamTokenizer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public class JbMethod extends JbFeature
  implements CmtMethodSource{
  /**
   * Setter names that isDelegatedCall reroutes through the component's container delegate when
   * that delegate is non-null.
   */
  private static String[] DELEGATED_METHOD_NAMES = new String[]{"setLayout", "setBackground"};

  /**
   * Text cached by toString on its first call.
   */
  String signature;
  /**
   * JbMethodCall wrappers in source order for all non-super top-level calls; null means stale, and
   * the next accessor rebuilds it.
   */
  ArrayList methodCalls;
  /**
   * JbPropertySetting entries for the calls in methodCalls that were recognised as setters, kept
   * in the same relative order.
   */
  ArrayList propertySettings;
  JotCodeBlock codeBlock;
  /**
   * Set only when jotMethod carries source; while null, rebuildCallLists leaves both caches empty.
   */
  JotMethodSource methodSource;
  JotMethod jotMethod;
  static final String METHODS_KEY="JbMethodMeths";
  static final String PROPS_KEY="JbMethod Props";


  /**
   * Both caches are replaced before the early returns, so a method without source or body ends up
   * with empty, non-null lists and is not rebuilt on every access.
   */
  synchronized void rebuildCallLists() {
    propertySettings= new ArrayList();
    methodCalls= new ArrayList();
    if (methodSource==null) return;
    if (getCodeBlock()==null) return;
      JotMethodCall[] calls=getCodeBlock().getMethodCalls();
      for (int c=0;c<calls.length;c++) {
        JotMethodCall call=calls[c];
        // Calls on super are never recorded, so they can't become anchors or settings.
        if (isSuperCall(call)) continue;
        //follow nested calls down to the innermost one
        String sn=null;
        // For a chain, jmc ends at the last call reached through getNestedMethodCall and sn holds
        // its name; without nesting, jmc stays call and sn stays null.
        JotMethodCall jmc=call;
        JotMethodCall nested=jmc.getNestedMethodCall();
        while (nested!=null) {
          jmc=nested;
          sn=jmc.getMethodName();
          nested=jmc.getNestedMethodCall();
        }
        String objName=jmc.getObjectName();
        // Strips the qualifier so "this.button1" is looked up as "button1".
        if (objName!=null&&objName.startsWith("this.")) objName=objName.substring(5);

        JbSubcomponent jsc=null;
        if ((objName==null||objName.equals("this"))&&jmc!=call) {//no target: use the subcomponent returned by the named method
          // Looks up a parameterless method named sn and takes the subcomponent it returns (see
          // getSubcomponent), so a call on a getter's result is credited to that subcomponent.
          JbMethod jm= (JbMethod)super.owner.getMethod(sn, new JotClass[0]);
          if (jm!=null) jsc=(JbSubcomponent)jm.getSubcomponent();
        }
        if (jsc==null)
          jsc=(JbSubcomponent)super.owner.getSubcomponent(objName);
        // mn is the outer call's name, not the innermost one, and it is the name matched against
        // setters below.
        String mn =call.getMethodName();
        JotExpression[] leads=call.getArguments();
        // A wrapper is made even when no subcomponent matched (jsc null), so methodCalls lists
        // every non-super call.
        JbMethodCall mc= new JbMethodCall(this,jsc,call);
        methodCalls.add(mc);
        if (jsc!=null) jsc.addMethodCall(mc);
        // Only a single-argument call on a known subcomponent can be a property setting.
        if (mn!=null&&jsc!=null&&leads.length==1) {
          CmtFeature f= jsc.getComponent().getPropertyFromSetter(mn);
          if (f!=null) {
            if (f instanceof CmtProperty){
              JbPropertySetting jps= new JbPropertySetting(jsc,(CmtProperty)f,mc);
              propertySettings.add(jps);
              jsc.mapPropertySettings((CmtProperty)f,jps);
            }else if (f instanceof JbEventSet) {
              // An event-set setter is recorded through the event set's property, and unlike the
              // branch above it is not mapped on the subcomponent.
              JbPropertySetting jps= new JbPropertySetting(jsc,((JbEventSet)f).property,mc);
              propertySettings.add(jps);
            }
          }else if (mn.startsWith("set")) {// possibly a new property
            // An unknown setX call registers a new property on the component; if addProperty
            // returns null, the call stays a plain method call.
            CmtPropertySource prop= ((JbComponent)jsc.getComponent()).addProperty(null,mn);
            if (prop!=null){
              JbPropertySetting jps= new JbPropertySetting(jsc,prop,mc);
              jsc.mapPropertySettings(prop,jps);
              propertySettings.add(jps);
            }
          }
        }
      }
  }

  /**
   * Scans backwards so the latest call with the name wins; "panel.add" is reduced to "add", while
   * a name whose only dot is its first character is kept whole.
   */
  CmtMethodCall findLastCall(String mn) {
    if (methodCalls==null) rebuildCallLists();
    int dot= mn.lastIndexOf('.');
    if (dot>0) mn= mn.substring(dot+1);
    for (int i=methodCalls.size()-1;i>=0;i-=1){
      JbMethodCall mc= (JbMethodCall)methodCalls.get(i);
      JotMethodCall jmc= mc.getJotMethodCall();
      if (!isSuperCall(jmc)&&jmc.getMethodName().equals(mn))
        return mc;
    }
    return null;
  }
  
  /**
   * Forward counterpart of findLastCall; an exception from one comparison, such as a call with a
   * null name, is printed and the scan goes on.
   */
  CmtMethodCall findFirstCall(String mn) {
    if (methodCalls==null) rebuildCallLists();
    int dot= mn.lastIndexOf('.');
    if (dot>0) mn= mn.substring(dot+1);
    int n=methodCalls.size();
    for (int i=0;i<n;i+=1){
      JbMethodCall mc= (JbMethodCall)methodCalls.get(i);
      JotMethodCall jmc= mc.getJotMethodCall();
      try{
        if (!isSuperCall(jmc)&&jmc.getMethodName().equals(mn))
          return mc;
      }catch(Throwable t){
        t.printStackTrace();
      }
    }
    return null;
  }

  CmtMethodCall findLastCallOf(CmtSubcomponent sub) {
    if (methodCalls==null) rebuildCallLists();
    // Reads the subcomponent's own call list rather than methodCalls; the rebuild above is what
    // fills that list.
    CmtMethodCall[] mcs= sub.getMethodCalls();
    for (int i=mcs.length-1;i>=0;i-=1){
      if (!mcs[i].isASetting())
        return mcs[i];
      else
        return null;
    }
    return null;
  }
  /**
   * Returns the subcomponent's first call that isn't a property setting, or null if it has none.
   */
  CmtMethodCall findFirstCallOf(CmtSubcomponent sub) {
    if (methodCalls==null) rebuildCallLists();
    CmtMethodCall[] mcs= sub.getMethodCalls();
    for (int i=0;i<mcs.length;i+=1){
      if (!mcs[i].isASetting())
        return mcs[i];
    }
    return null;
  }

  /**
   * Compares by identity against the source call behind each setting, so the marker must be the
   * same JotMethodCall object.
   */
  boolean isSettingMarker(JotMarker m) {
    if (propertySettings==null) rebuildCallLists();
    int n=propertySettings.size();
    for (int i=0;i<n;i+=1){
      JbPropertySetting mcs= (JbPropertySetting)propertySettings.get(i);
      if (mcs.methodCall!=null&&mcs.methodCall.jotMethodCall==m) return true;
    }
    return false;
  }

  boolean isSuperCall(JotMethodCall jmc) {
    String on=jmc.getObjectName();
    return on!=null&&on.equals("super");
  }

  /**
   * Picks the super call with the greatest comparable location in the unwrapped block, or null if
   * there is none.
   */
  JotMethodCall findLastSuperCall() {
    JotMethodCall call=null;
    JotMethodCall[] m=getCodeBlock().getMethodCalls();
    for (int i=0;i<m.length;i++)
      if (isSuperCall(m[i])) {
        if (call==null||getCodeBlock().getComparableLocation(call)<getCodeBlock().getComparableLocation(m[i]))
          call=m[i];
      }
    return call;
  }
  /**
   * Returns the latest declaration or assignment of any owner subcomponent that lies in this
   * block; a negative comparable location means the element is outside it. Any exception is
   * printed and the best marker found so far is returned.
   */
  JotMarker findLastSubcomponentMarker() {
    JotMarker location=null;
    CmtSubcomponent[] subs= super.owner.getSubcomponents();
    try{
    for (int i=0;i<subs.length;i+=1){
      JotVariableDeclaration vd= ((JbSubcomponent)subs[i]).getDeclaration();
      if (vd!=null) {
        int cl= getCodeBlock().getComparableLocation(vd);
        if (cl>=0&&(location==null||cl>getCodeBlock().getComparableLocation(location)))
          location=vd;
      }

      JotAssignment vdas= ((JbSubcomponent)subs[i]).getAssignment();
      //the RHS check is to make sure we don't have repeated variable declaration markers for the same assignment
      if (vdas!=null&&(vd==null||vdas.getRHS()!=vd.getInitializer())) {
        int cl= getCodeBlock().getComparableLocation(vdas);
        if (cl>=0&&(location==null||getCodeBlock().getComparableLocation(vdas)>getCodeBlock().getComparableLocation(location)))
          location=vdas;
      }

    }
    }catch(Throwable t){t.printStackTrace();}
    return location;
  }

  /**
   * Adds "name = source;" after the last declaration or assignment of a subcomponent in this block
   * (or after the super call, or at the start).
   */
  JotAssignment addSubcomponentAssignment(JbSubcomponent sub, String source) {
    JotMarker marker = getInsertionMarker();
    return getCodeBlock().addAssignment(marker, marker == null, sub.getName(), source);
  }

  JotMarker getAddMarker(){
    return (JotMarker)getAddCall();
  }

  /**
   * Prefers the last subcomponent declaration or assignment, then the last super call; null when
   * neither exists in the block.
   */
  JotMarker getInsertionMarker() {
    JotMarker loc= findLastSubcomponentMarker();
    if (loc==null) loc= findLastSuperCall();

    return loc;
  }

  /**
   * insertPropertySetting uses this call as a boundary: settings placed after its statement are
   * not used as anchors, and a new setting with no anchor is put ahead of it.
   */
  JbMethodCall getAddCall(){
    JbMethodCall addCall=(JbMethodCall)findFirstCall("add");
    if (addCall==null)
      addCall=(JbMethodCall)findFirstCall("setPageProducer");
    return addCall;
  }

  /**
   * Late settings are added after the last recorded call. Other settings are anchored on the
   * nearest existing setting of a neighbouring property in the component's property order, so new
   * settings keep that order in the source.
   */
  JbPropertySetting insertPropertySetting(JbPropertySetting old, CmtSubcomponent sub, CmtProperty prop, String text) {
    JbComponent jbc=(JbComponent)sub.getComponent();
    String mn= ((JbProperty)prop).getWriteMethod().getName();
    String code=sub.getSourceName()+"."+mn;
    // Returns null before any source or cache is changed.
    if (methodSource==null) return null;
    if (((JbProperty)prop).isLateSetting()) {
      if (methodCalls==null) rebuildCallLists();
      JbMethodCall marker= null;
      JotMethodCall lastMarker=null;
      // With no recorded calls, both markers stay null and the new call is appended with no
      // anchor.
      if (methodCalls.size()>0) {
        marker=(JbMethodCall)methodCalls.get(methodCalls.size()-1);
        lastMarker=marker.jotMethodCall;
      }
      JbMethodCall mc= createMethodCall(this,sub,lastMarker,false,mn,text);
      insertMethodCall(marker,false,mc);
      return placePropertySetting(old,null,false,mc,sub,prop);
    }else {
      JotCodeBlock cb= getCodeBlock();
      JbMethodCall addMarker=getAddCall();
      int addLocation=-1;
      if (addMarker!=null)
        addLocation= cb.getComparableLocation((JotMarker)addMarker.jotMethodCall.getParent());
      JbPropertySetting before=null,after=null;
      // index becomes the position of prop's state. If the property index is unknown, or no state
      // holds prop, index ends at states.length and the backward search covers every state.
      int index= jbc.getPropertyIndex(prop.getName());
      CmtPropertyState[] states= sub.getPropertyStates();
      if (index<0) index=states.length;
      for (;index<states.length&&states[index].getProperty()!=prop;index+=1) {
      }
      JbPropertyState jcps;
      // Example: states [text, font, color] with prop font gives index 1. The backward search
      // checks only text; if text has no usable setting, the forward search checks font and then
      // color.
      for (int i=index-1;i>=0&&before==null;i-=1){
        if (states[i] instanceof JbPropertyState) {
          jcps= (JbPropertyState)states[i];
          if (jcps.setting!=null&&!((JbProperty)jcps.getProperty()).isLateSetting())
            if (addLocation==-1||cb.getComparableLocation((JotMarker)jcps.setting.methodCall.jotMethodCall.getParent())<addLocation)
              before=jcps.setting;
        }
      }
      if (before==null) {
        for (int i=index;i<states.length&&after==null;i+=1) {
          if (states[i] instanceof JbPropertyState) {
            jcps= (JbPropertyState)states[i];
            if (jcps.setting!=null&&!((JbProperty)jcps.getProperty()).isLateSetting())
              if (addLocation==-1||cb.getComparableLocation((JotMarker)jcps.setting.methodCall.jotMethodCall.getParent())<addLocation)
                after=jcps.setting;
          }
        }
      }

      JbMethodCall mc=null;
      // A setting found earlier gets the new call just behind it (flag false); a setting found
      // later gets it just ahead (flag true).
      if (before!=null){
        mc=createMethodCall(this,sub,before.methodCall.jotMethodCall,false,mn,text);
        insertMethodCall(before.methodCall,false,mc);
        return placePropertySetting(old,before,false,mc,sub,prop);
      }
      if (after!=null){
        mc=createMethodCall(this,sub,after.methodCall.jotMethodCall,true,mn,text);
        insertMethodCall(after.methodCall,true,mc);
        return placePropertySetting(old,after,true,mc,sub,prop);
      }
      // With no add call, the source anchor is an assignment whose text ends in "getDataModule()"
      // if one exists, else the first super call in the block, else none.
      if (addLocation==-1){
         JotMarker marker=null;
         JotMethodCall superLast=null;
         JotMethodCall[] allCalls= cb.getMethodCalls();
         for (int i=0;i<allCalls.length;i++) {
           if (isSuperCall(allCalls[i])) {
             superLast=allCalls[i];
             break;
           }
         }
         JotAssignment preferredAssignment=null;
         JotAssignment[] allAssignments= cb.getAssignments();
         for (int i=0;i<allAssignments.length;i++) {
           if (allAssignments[i].getText().endsWith("getDataModule()")) {
             preferredAssignment=allAssignments[i];
             break;
           }
         }
         if (preferredAssignment!=null)
            marker=preferredAssignment;
         else
            marker=superLast;
         mc=createMethodCall(this,sub,marker,marker==null,mn,text);
         insertMethodCall(null,superLast==null,mc);
         return placePropertySetting(old,null,false,mc,sub,prop);
      }
      // With an add call but no neighbouring setting, the new call goes directly ahead of the add
      // call.
      mc=createMethodCall(this,sub,addMarker.jotMethodCall,true,mn,text);
      insertMethodCall(addMarker,true,mc);
      return placePropertySetting(old,null,false,mc,sub,prop);
    }
  }

  /**
   * For a delegated name the outer call targets the delegate and the returned wrapper holds the
   * nested call. For example, source name "frame", delegate "getContentPane", method "setLayout"
   * and text "x" give an outer "frame.getContentPane" and a nested "setLayout(x)".
   */
  JbMethodCall createMethodCall(JbMethod that,CmtSubcomponent sub,JotMarker marker,boolean after,String method,String text){
    JotCodeBlock cb=getCodeBlock();
    JotMethodCall jmc;
    if (!isDelegatedCall(sub,method))
      jmc= cb.addMethodCall(marker,after,
                         sub.getSourceName()+"."+method,
                         text);
    else{
      String delegate= sub.getComponent().getContainerDelegate();
      jmc= cb.addMethodCall(marker,after,
                            sub.getSourceName()+"."+delegate,null);
      jmc= jmc.addNestedMethodCall(method+"("+text+")");
    }
    return new JbMethodCall(that,sub,jmc);
  }

  /**
   * Name matching is exact and case-sensitive, and it is only tried when the component reports a
   * container delegate.
   */
  public static boolean isDelegatedCall(CmtSubcomponent sub,String method) {
    boolean hasDel= sub.getComponent().getContainerDelegate()!=null;
    if (hasDel) {
      for (int i=0; i<DELEGATED_METHOD_NAMES.length; i++) {
        if (method.equals(DELEGATED_METHOD_NAMES[i]))
          return true;
      }
    }
    return false;
  }

  /**
   * Reuses old and rebinds it to mc when given, so callers that hold it keep a valid object. With
   * no marker, after=true puts it first and false puts it last. With a marker, false puts it just
   * behind the marker and true at the marker's index. A marker missing from the list leads to
   * index 0 either way.
   */
  JbPropertySetting placePropertySetting(JbPropertySetting old,JbPropertySetting marker,boolean after,JbMethodCall mc,CmtSubcomponent sub,CmtProperty prop) {
    JbPropertySetting jps;
    if (old==null){
      jps=new JbPropertySetting((JbSubcomponent)sub,prop,mc);
    }else{
      jps=old;
      jps.setMethodCall(mc);
    }
    if (marker==null) {
      if (after)
        propertySettings.add(0,jps);
      else propertySettings.add(jps);
    }else {
      int ix=propertySettings.indexOf(marker);
      if (!after) ix+=1;
      if (ix<0)ix=0;
      propertySettings.add(ix,jps);
    }
    ((JbSubcomponent)sub).mapPropertySettings(prop,jps);
    return jps;
  }

  void insertMethodCall(CmtMethodCall marker, boolean after, CmtMethodCall mc) {
    // Nothing is cached yet, so a later rebuild will pick up the new source call.
    if (methodCalls==null)return;
    if (marker==null) {
      // after=true puts mc at the start of the list and false at its end.
      if (after) methodCalls.add(0,mc);
      else methodCalls.add(methodCalls.size(),mc);
      CmtSubcomponent sub=mc.getSubcomponent();
      // The subcomponent's own call list is extended only for a method named "jbInit".
      if (sub!=null&&name.equals("jbInit"))
        ((JbSubcomponent)sub).addMethodCall((JbMethodCall)mc);
      return;
    }
    int ix=methodCalls.indexOf(marker);
    if (ix>=0){
      // true inserts mc at the marker's index, ahead of it; false inserts it just behind.
      if (!after) ix+=1;
      methodCalls.add(ix,mc);
      CmtSubcomponent sub=mc.getSubcomponent();
      if (sub!=null&&name.equals("jbInit"))
        ((JbSubcomponent)sub).addMethodCall((JbMethodCall)mc);
      return;
    }
    // If the marker isn't in the cache, the cache is dropped so the next access rebuilds it from
    // source.
    methodCalls=null;
  }

  /**
   * Move the given method call (specified by subjectCall) to another position.
   * @param anchorCall The call used to as a marker to determine the position in the source
   * @param before Use <code>true</code> to move before the anchor call, or <code>false</code>
   * to move after the anchor call.
   * @param byPosition Use <code>true</code> to find a missing anchor among the calls of the
   * subcomponent, or <code>false</code> to find it among the calls of the same method name.
   * @param subjectCall The method to move to the new position.
   * @return The method call that now represents the subject object.
   */
  public CmtMethodCall moveMethodCall(CmtMethodCall anchorCall, boolean before, boolean byPosition, CmtMethodCall subjectCall) {
    // Returns early when the subject already sits right next to the anchor on the requested side:
    // with before=true, anchor at index 5 and subject at 4, nothing moves.
    if (methodCalls!=null) {
      int oldIndex=methodCalls.indexOf(anchorCall);
      int newIndex=methodCalls.indexOf(subjectCall);
      if (before) {
        if (oldIndex-newIndex==1) {
          return subjectCall;
        }
      }else {
        if (newIndex-oldIndex==1) {
          return subjectCall;
        }
      }
    }
    JbMethodCall nested=(JbMethodCall)subjectCall.getNestedMethodCall();
    String callName= subjectCall.getMethodName();
    String delegate= ((JbMethodCall)subjectCall).subcomponent.getComponent().getContainerDelegate();
    // A call that went through the container delegate is rebuilt as "delegate().name" so it
    // stays routed through the delegate.
    if (delegate!=null&&nested!=null&&delegate.equals(nested.getMethodName()))
      callName=delegate+"()."+subjectCall.getMethodName();
    // The move is a remove followed by an add, so the subject wrapper goes stale and callers must
    // use the returned call.
    removeMethodCall(subjectCall);
    CmtMethodCall added= addMethodCall(anchorCall,before,byPosition,subjectCall.getSubcomponent(),callName);
    CmtValue[] arguments=subjectCall.getArguments();
    // Arguments are rebuilt from their source text, in their original order, on the new call.
    for (int i=0;i<arguments.length;i++){
      added.addArgument(null,false,arguments[i].getText());
    }
    return added;
  }
  public void removeMethodCall(CmtMethodCall jbMethodCall) {
    // Removes the statement from the source first, then the wrapper from the cache if the cache
    // exists.
    getCodeBlock().removeMethodCall(((JbMethodCall)jbMethodCall).jotMethodCall);
    if (methodCalls!=null)
      methodCalls.remove(jbMethodCall);
  }

  /**
   * Add a new method call.
   * @param anchorCall The call used to as a marker to determine the position in the source
   * @param before Use <code>true</code> to add the new method call before the anchor call, or <code>false</code>
   * to place the new call after the anchor call.
   * @param byPosition Use <code>true</code> to find a missing anchor among the calls of the
   * subcomponent, or <code>false</code> to find it among the calls of the same method name.
   * @param sub The subcomponent on which the method should be called
   * @param method The name of the method to call
   * @return The newly added method call
   */
  public CmtMethodCall addMethodCall(CmtMethodCall anchorCall,boolean before, boolean byPosition,
                                     CmtSubcomponent sub,String method) {
    // A null anchor is resolved either by subcomponent (its first or last plain call) or by method
    // name (first or last call of that name). If nothing is found, the marker stays null and the
    // code block chooses the position.
    if (methodCalls==null) rebuildCallLists();
    JotMethodCall marker=null;
    if (anchorCall==null) {
      if (byPosition) {
        anchorCall=(before)?findFirstCallOf(sub):findLastCallOf(sub);
      }else{
        anchorCall=(before)?findFirstCall(method):findLastCall(method);
      }

    }
    if (anchorCall!=null) marker=((JbMethodCall)anchorCall).jotMethodCall;
    JotMethodCall jmc= getCodeBlock().addMethodCall(marker,before,
                                                    sub.getSourceName()+"."+method,"");
    JbMethodCall jbMethodCall = new JbMethodCall(this,sub,jmc);
    insertMethodCall(anchorCall,before,jbMethodCall);
    return jbMethodCall;
  }

  /** Adds a method call at a logical place*/
  public CmtMethodCall addMethodCall(CmtSubcomponent sub, String method){
    // Appends after the subcomponent's last plain call when one can be found.
    return addMethodCall(/*anchorCall=*/null,/*before=*/false,/*byPosition=*/true,sub,method);
  }
  /**
   * A null sub or param matches everything; param is compared with the outer call's method name.
   */
  public CmtMethodCall[] getMethodCalls(CmtSubcomponent sub,String param) {
    if (methodCalls==null)rebuildCallLists();
    ArrayList al= new ArrayList();
    for (int i=0,n=methodCalls.size();i<n;i++){
      JbMethodCall jmc= (JbMethodCall)methodCalls.get(i);
      if ((sub==null||jmc.getSubcomponent()==sub)&&
          (param==null||jmc.getMethodName().equals(param)))
        al.add(jmc);
    }
    return (CmtMethodCall[])al.toArray(new JbMethodCall[al.size()]);
  }
  public CmtMethodCall[] getMethodCalls() {
    if (methodCalls==null) rebuildCallLists();
    JbMethodCall[] mcs=new JbMethodCall[methodCalls.size()];
    return (CmtMethodCall[])methodCalls.toArray(mcs);
  }
  public void removePropertySetting(CmtPropertySetting old) {
    // Ensures the cache exists before removing the source statement and both cached entries for
    // the setting.
    if (propertySettings==null) rebuildCallLists();
    JbPropertySetting jpset=(JbPropertySetting) old;
    getCodeBlock().removeMethodCall(jpset.methodCall.jotMethodCall);
    if (methodCalls!=null)
      methodCalls.remove(jpset.methodCall);
    propertySettings.remove(old);
  }
  public CmtPropertySetting addPropertySetting(JbPropertySetting old, CmtSubcomponent sub, CmtProperty prop,String text) {
    // The cache has to exist first because placePropertySetting writes to propertySettings without
    // a null check.
    if (propertySettings==null) rebuildCallLists();
    return insertPropertySetting(old,sub,prop,text);
  }
  public CmtPropertySetting addPropertySetting(CmtSubcomponent sub, CmtProperty prop,String text) {
    return addPropertySetting(null,sub, prop, text);
  }
  /**
   * Records a setting in the cache only; the source is not touched.
   */
  protected void cachePropertySetting(CmtPropertySetting v) {
    if (propertySettings==null) rebuildCallLists();
    propertySettings.add(v);
  }
  public CmtPropertySetting getPropertySetting(CmtSubcomponent sub, String propName){
    if (propertySettings==null) rebuildCallLists();
    // Scans backwards so the latest setting wins; with two setText calls on one subcomponent, the
    // second is returned.
    for (int i= propertySettings.size()-1;i>=0; i-=1){
      JbPropertySetting set= (JbPropertySetting)propertySettings.get(i);
      if (set.getSubcomponent()==sub&&
          set.getProperty().getName().equals(propName))
        return set;
    }
    return null;
  }
  public CmtPropertySetting[] getPropertySettings(CmtSubcomponent sub){
    if (propertySettings==null) rebuildCallLists();
    ArrayList al=new ArrayList();
    int n=propertySettings.size();
    for (int i= 0;i<n;i+=1){
      JbPropertySetting set= (JbPropertySetting)propertySettings.get(i);
      if (set.getSubcomponent()==sub)
        al.add(set);
    }
    return (CmtPropertySetting[])al.toArray(new JbPropertySetting[al.size()]);
  }
  
  
  
  public CmtPropertySetting[] getPropertySettings(){
    if (propertySettings==null) rebuildCallLists();
    JbPropertySetting[] sets=new JbPropertySetting[propertySettings.size()];
    // Returns a new array, so callers can't change the cache through it.
    return (CmtPropertySetting[])propertySettings.toArray(sets);
  }

	public JotMethodSource getJotMethodSource() {
		return methodSource;
	}
	public JotMethod getJotMethod() {
		return jotMethod;
	}
   public void setName(String name) {
      super.setName(name);
      // Keeps the source method's name in step with the feature name when source exists.
      if (methodSource!=null)
        methodSource.setName(name);
   }
   /**
    * Built lazily by initLocalVars; maps a local variable name to a subcomponent wrapping it.
    */
   HashMap localVars;
   /**
    * Wraps each local variable whose type the owner can resolve, skipping primitives. It then
    * replays assignments of the form var.field = value onto the live instance by reflection,
    * converting the right-hand side to the field's type with JbValue.getValue. getField finds only
    * public fields, and each failure is printed and skipped.
    */
   private void initLocalVars(){
      localVars=new HashMap();
      JotVariableDeclaration[] allVars=getCodeBlock().getVariableDeclarations();
      for (int i=0;i<allVars.length;i++){
         String clazzName=allVars[i].getType().getName();
         String varName=allVars[i].getName();
         JotClass vClass=super.owner.getClass(clazzName,0);
         if (vClass==null)continue;
         if (!vClass.isArray()&&vClass.isPrimitive())continue;
         JbComponent pSet= (JbComponent)super.owner.getManager().getComponent(vClass,super.owner.context);
         if (super.owner!=null||vClass.isArray()){
            JbSubcomponent jbc= new JbSubcomponent(super.owner,pSet,allVars[i],this,2,vClass);
            localVars.put(varName,jbc);
         }
      }
      JotAssignment[] assignments=getCodeBlock().getAssignments();
      for (int i=0;i<assignments.length;i++){
         JotExpression lhs=assignments[i].getLHS();
         String parent=lhs.getVariable().getObjectName();
         // Unqualified assignments are skipped; only "x.f = ..." forms are applied.
         if (parent==null) continue;
         String field=lhs.getVariable().getMemberName();
         CmtSubcomponent s=(CmtSubcomponent)localVars.get(parent);
         if (s==null)continue;
         try{
            final Object o=s.getLiveInstance();
            final Field f=o.getClass().getField(field);
            f.set(o,JbValue.getValue(assignments[i].getRHS(),f.getType().getName(),super.owner,null));
         }catch(Exception ex){ex.printStackTrace();}
      }
   }
   public CmtSubcomponent getLocalVar(String name){
      // Returns null for a name that isn't a local of a resolvable, non-primitive type.
      if (localVars==null) initLocalVars();
      return (CmtSubcomponent)localVars.get(name);
   }

  public JbMethod(JbComponent owner, MethodDescriptor m) {
    super(owner,m);
    // Takes the first method with the descriptor's name, so overloads aren't distinguished by
    // parameters.
    jotMethod=owner.jotClass.getMethods(m.getMethod().getName())[0];
    if (jotMethod instanceof JotMethodSource)
      this.methodSource=(JotMethodSource)jotMethod;
  }

  public JbMethod(JbComponent owner, JotMethod m) {
    super(owner,m.getName());
    this.jotMethod=m;
    if (jotMethod instanceof JotMethodSource)
      this.methodSource=(JotMethodSource)jotMethod;
  }

  // descends into the body of a lone if or try statement
  private JotCodeBlock unwrapBlock(JotCodeBlock jcb){
    JotStatement[] jstmts=jcb.getStatements();
    if (jstmts.length==0)return jcb;
    int last=jstmts.length;
    JotTags jt=(JotTags)jstmts[jstmts.length-1];
    // A trailing statement with this tag isn't counted, so it doesn't stop a lone statement from
    // being unwrapped.
    if (jt.getTag()==262181) last--;
    // Any block that doesn't come down to exactly one statement is returned unchanged.
    if (last!=1) return jcb;
    jt=(JotTags)jstmts[0];
    switch (jt.getTag()){
    case 262186:
      // Recursion unwraps nested layers, so a try whose body is a lone if yields the if's body.
      return unwrapBlock(((JotTry)jt).getCodeBlock());
    case 262167:
      return unwrapBlock(((JotIf)jt).getCodeBlock());
    default:
      return jcb;
    }
  }

	public JotCodeBlock getCodeBlock() {
    // Cached on first use, so later changes to the method's structure won't change the block that
    // is returned.
    if (codeBlock!=null) return codeBlock;
		if (methodSource==null) return null;
		codeBlock=unwrapBlock(methodSource.getCodeBlock());
		return codeBlock;
	}

    public CmtSubcomponent getSubcomponent() {
        CmtSubcomponent sc=null;
        // Only a method with a return type can map to a subcomponent.
        if (methodSource==null||methodSource.getReturnType()==null) return sc;
        JotCodeBlock jcb=methodSource.getCodeBlock();
        if (jcb==null) return sc;
        JotStatement[] js=jcb.getStatements();
        // Uses the raw body, not the unwrapped one: "return button1;" as the last statement
        // resolves to the subcomponent named button1.
        if (js[js.length-1] instanceof JotReturn){
            JotSourceElement jse=((JotReturn)js[js.length-1]).getExpression();
            sc=super.owner.getSubcomponent(jse.getText());
        }
        return sc;
    }

	public JbMethod(JbComponent	owner, StreamTokenizer st) throws IOException {
		super(owner,st);
		// The header is read by the superclass constructor and the body by readBody, in that
		// order.
		readBody(st);
	}
	void printTo(PrintStream out) throws IOException {
		super.printTo(out);
	}
  public String toString() {
    if (signature==null)
    {
      // Parameter types are shortened to the part after the last dot, so paint(java.awt.Graphics,
      // int) gives "paint(Graphics,int)".
      signature = getName() + '(';
      JotParameter[] parms = getJotMethod().getParameters();
      for (int i=0; i<parms.length; i++) {
        String parmType = parms[i].getType().getName();
        if (i==0)
          signature += parmType.substring(parmType.lastIndexOf('.')+1);
        else
          signature += ","  + parmType.substring(parmType.lastIndexOf('.')+1);
      }
      signature += ')';
    }
    return signature;
  }
}
