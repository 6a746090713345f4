/*
 * Pairs a status code with its description text and icon, all held in public mutable fields set by
 * the constructor.
 */
package com.borland.primetime.teamdev.cvsimp;

import javax.swing.Icon;

class StatusDescriptor {
    public StatusDescriptor(int status, String desc, Icon icon) {
        this.status = status;
        this.desc = desc;
        this.icon = icon;
    } // ctor
    
    public int status;
    public String desc;
    public javax.swing.Icon icon;
}
