/*
 * A panel whose bottom-tabbed pane holds two InspectorGrid tables, properties at tab 0 and events
 * at tab 1, each showing a PropertyStateTableModel. Models live in an array indexed by tab.
 * setTarget with a subcomponent empties that array so that activateTab builds each model through
 * updateModel the first time its tab is shown, while setTarget with state arrays builds every
 * model at once through setStates. Selection changes reach activateTab through TabChangeListener
 * and onTabChanged. Old models are released before they are replaced. commitState commits through
 * the DesignerViewer, then repaints the property table.
 */
package com.borland.jbuilder.designer.inspector;

import com.borland.jbuilder.cmt.CmtPropertyState;
import com.borland.jbuilder.cmt.CmtSubcomponent;
import com.borland.jbuilder.designer.DesignerViewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

// Given a viewer that can provide us with a subcomponent, we can display
// the component's properties and events.

public class InspectorView extends JPanel {
    /**
     * Set to -1 by setStates and setTarget, so the next activateTab call installs a model even for
     * the tab index already shown.
     */
    int currentTab; // current selected tab, 0 properties, 1 events
    // Property Display Detail Level for both tables
    static int propertyDisplayLevel = 1;

    /**
     * Both flags are passed unchanged to every model built here.
     */
    static final boolean hasHeaders = true;
    static final boolean hasSorting = true;
    ChangeListener changeListener;
    DesignerViewer context;

    JTable eventTable, tables[]; // event table, tables array, tables[0] is the property table

    InspectorGrid propertyTable;
    JTabbedPane tabbedPane;
    /**
     * emptyModel has no context and no states and is shared by both tables whenever there is no
     * subcomponent; it reads propertyDisplayLevel once, when the view is constructed.
     */
    PropertyStateTableModel models[], // one model per tab, created on demand
            emptyModel = new PropertyStateTableModel(null, null, false, false, propertyDisplayLevel);

    /**
     * Entries 12 and 2 of ResTable read "Properties" and "Events".
     */
    static final String tabTitles[] = {ActionTextResources.getString(12) /* "Properties" */,
                                       ActionTextResources.getString(2) /* "Events" */}; // The Resources Table

    CmtSubcomponent subcomponent = null;  // target whose states fill the models on demand

////////////////////////////////////////////////////////////////////////////////////////////

    void commitState(CmtPropertyState propertyState) {
        // The commit runs first; the repaint happens only while the properties tab is showing,
        // because the event table uses a different model.
        context.commit();

        // ON VALUE CHANGE REPAINT THE PROPERTY TABLE FOR CHANGE NOTIFICATION
        if (propertyTable != null
            &&  tabbedPane != null
            &&  tabbedPane.getSelectedIndex() == 0 )
            propertyTable.repaint();
    }

////////////////////////////////////////////////////////////////////////////////////////////

    void onTabChanged() {
        if (tabbedPane.getSelectedIndex() >= 0) {
            activateTab(tabbedPane.getSelectedIndex());
        }
    }

////////////////////////////////////////////////////////////////////////////////////////////

    void activateTab(int index) {
        // When there are no models yet, nothing is installed and currentTab is left unchanged.
        JTable table = tables[index];
        if (table == null)
            return;
        if (models == null) {
            return;
        }

        if (index < 0 || index >= models.length)
            index = 0;

        // Example: after setTarget(sub) sets currentTab to -1, activateTab(1) sees 1 != -1, finds
        // models[1] null, builds it from sub.getEventStates() and installs it on the event table.
        if (index != currentTab) {
            currentTab = index;
            if (models[currentTab] == null) {
                updateModel(currentTab);
            } // if

            table.setModel(models[currentTab]);

            // updateModel leaves the slot null for indexes other than 0 and 1, so validate is
            // skipped in that case.
            if (models[currentTab] != null)
                table.validate();
        } // if
    } // activateTab()

    void onStringsChanged(String[] names) {
    }

////////////////////////////////////////////////////////////////////////////////////////////

    public DesignerViewer getContext() {
        return context;
    }

////////////////////////////////////////////////////////////////////////////////////////////

    void setContext(DesignerViewer context) {
        // Clearing the context reactivates the properties tab, but only if another tab is current;
        // activateTab skips the index that is already current.
        this.context = context;
        if (context == null)
            activateTab(0); // properties
    }
////////////////////////////////////////////////////////////////////////////////////////////

    public void updateModel(int index) {
        // With no subcomponent, every tab shares emptyModel. Index 0 takes property states and
        // index 1 takes event states. Any other index leaves its slot unchanged.
        if (subcomponent == null) {
            models[index] = emptyModel;
        } else {
            switch (index) {
                case 0:
                    models[index] = new PropertyStateTableModel(context, subcomponent.getPropertyStates(), hasSorting, hasHeaders, propertyDisplayLevel);
                    break;
                case 1:
                    models[index] = new PropertyStateTableModel(context, subcomponent.getEventStates(), hasSorting, hasHeaders, propertyDisplayLevel);
                    break;
            } // switch
        }
    } // updateModel()

////////////////////////////////////////////////////////////////////////////////////////////

    void setStates(CmtPropertyState states[][]) {
        // generate table models from property states
        if (models != null) {
            // Releases the old models before the array is replaced.
            for (int i = 0; i < models.length; i++) {
                if (models[i] != null)
                    models[i].release();
            }
        }
        // Null or empty input still leaves two empty slots, so later tab indexes 0 and 1 stay in
        // range.
        if (states == null || states.length <= 0) {
            models = new PropertyStateTableModel[2];
            currentTab = -1;
        } else {
            // Builds one model for each row of states, so the number of tabs that can get a model
            // follows states.length.
            models = new PropertyStateTableModel[states.length];
            for (int i = 0; i < states.length; i++) {
                models[i] = new PropertyStateTableModel(context, states[i], hasSorting, hasHeaders, propertyDisplayLevel);
            } // for
            if (context != null)
                context.getComponentSource();
            currentTab = -1;
        } // if

        tabbedPane.validate();
    } // setStates()

////////////////////////////////////////////////////////////////////////////////////////////

    public void setTarget(CmtSubcomponent subcomponent) {
        // Stored before activateTab runs, because updateModel reads it to build the lazy models.
        this.subcomponent = subcomponent;
        if (models != null) { // release previous models
            for (int i = 0; i < models.length; i++) {
                if (models[i] != null)
                    models[i].release();
            }
        } // if

        // All slots start null, so each tab builds its model on first activation.
        models = new PropertyStateTableModel[2]; // empty

        int currentTab = this.currentTab;
        int selTab = tabbedPane.getSelectedIndex();
        // The same index is selected again, and a selection model does not fire when the index
        // does not change, so activateTab is called directly to install a model for that tab.
        this.currentTab = -1;
        tabbedPane.setSelectedIndex(selTab);
        activateTab(selTab);
    } // setTarget...

    /**
     * With subcomponent null, any later updateModel call falls back to emptyModel.
     */
    public void setTarget(CmtPropertyState propertyStates[], CmtPropertyState[] eventStates) {
        subcomponent = null;
        setStates(new CmtPropertyState[][] {propertyStates, eventStates});
        // Selecting tab 0 when another tab is showing fires the change listener, which activates
        // tab 0. Otherwise tab 0 is activated directly.
        if (tabbedPane.getSelectedIndex() != 0)
            tabbedPane.setSelectedIndex(0);
        else
            activateTab(0);

    }

    public boolean isEditing() {
        // Reports only the property table's editing state.
        return propertyTable.isEditing();
    }

    public int getPropertyDisplayLevel() {
        return propertyDisplayLevel;
    }

    /**
     * The field is static, so the new level applies to all views, and only to models built after
     * this call.
     */
    public void setPropertyDisplayLevel(int displayLevel) {
        propertyDisplayLevel = displayLevel;
    }
////////////////////////////////////////////////////////////////////////////////////////////

    void clearModels() {
        // The listener is removed first, so later tab changes no longer call activateTab.
        tabbedPane.getModel().removeChangeListener(changeListener);
        propertyTable.setModel(new DefaultTableModel());
        eventTable.setModel(new DefaultTableModel());
    }

    public void primeHint() {
    }

////////////////////////////////////////////////////////////////////////////////////////////

    public InspectorView(DesignerViewer context) {
        // The context is assigned first, because setTarget passes it on to the models it builds.
        this.context = context;

        tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
        propertyTable = new InspectorGrid(this);
        eventTable = new InspectorGrid(this);

        tables = new JTable[] {propertyTable,
               eventTable};
        tabbedPane.add(ActionTextResources.getString(12), /* Properties */
                       new JScrollPane(propertyTable));

        tabbedPane.add(ActionTextResources.getString(2), /* Events */
                       new JScrollPane(eventTable));

        // Runs before the listener is attached. The array holds two null rows, so setStates builds
        // two models with null states, and tab 0, already selected as the first tab added, is
        // activated directly.
        setTarget(null, null);

        // Both tables are then pointed at the shared empty model, replacing the model installed by
        // activateTab.
        propertyTable.setModel(emptyModel); // defaults
        eventTable.setModel(emptyModel);

        changeListener = new TabChangeListener (this);
        tabbedPane.getModel().addChangeListener(changeListener);

        this.setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        // Tab 0 is already selected, so this fires no change.
        tabbedPane.setSelectedIndex(0); // default to properties tab

    } // InspectorView()

////////////////////////////////////////////////////////////////////////////////////////////

} // InspectorView
