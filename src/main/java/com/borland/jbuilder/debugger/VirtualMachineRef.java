/*
 * Pairs a VM with a countdown.
 */
package com.borland.jbuilder.debugger;

import com.sun.jdi.VirtualMachine;

class VirtualMachineRef
{
    private VirtualMachine virtualMachine;
    private int remaining;

    public int count()
    {
        // Decrements before returning: built with 2, the first call gives 1 and the second gives
        // 0.
        return --remaining;
    }

    public VirtualMachine virtualMachine()
    {
        return virtualMachine;
    }

    public VirtualMachineRef(int count, VirtualMachine vm)
    {
        remaining = count;
        virtualMachine = vm;
    }
}
