package com.borland.jbuilder.designer;

import java.io.Serializable;

import javax.swing.JButton;

/**
 * Holds one button's action command, label, numeric id and enabled flag; the constructor does not
 * set the button field, so it stays null until assigned.
 */
public  class ButtonDescriptor implements Serializable{
    JButton button;
    String actionCommand;
    String label;
    int    buttonId;
    boolean enabled;

    public int getID(){
        return buttonId;
    }
    public ButtonDescriptor(String actionCommand, String label,int id_ , boolean enable) {
        this.actionCommand=actionCommand;
        this.label=label;
        buttonId=id_;
        enabled=enable;
    }
}
