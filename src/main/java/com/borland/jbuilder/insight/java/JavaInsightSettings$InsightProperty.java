package com.borland.jbuilder.insight.java;

import com.borland.primetime.properties.GlobalProperty;

/**
* Abstract base for wrappers around GlobalProperties; each instance registers
* itself with JavaInsightSettings.
*/

public abstract class JavaInsightSettings$InsightProperty {
    protected GlobalProperty property;
    public GlobalProperty getProperty(){ return property; }
    /**
     * Registration happens before the subclass constructor assigns property. Code that walks the
     * registry during construction sees this as null.
     */
    protected JavaInsightSettings$InsightProperty(){
        JavaInsightSettings.getProperties().add(this);
    }
    public abstract void reset();
    public abstract void fetch();
    public abstract void commit();
}
